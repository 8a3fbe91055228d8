// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package controls;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class SettingViewHolder extends RecyclerView.ViewHolder {
    public TextView mainTextView;
    public TextView subTextView;
    public ImageView iconView;
    public PlayerControlView controlView;

    public SettingViewHolder(PlayerControlView controlView, View view) {
        super(view);
    }
}
