// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package y1;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class i_2 extends RecyclerView.ViewHolder {
    public View a;
    public TextView M;
    public TextView N;
    public ImageView O;
    public n_2 P;

    public i_2(n_2 controlView, View view) {
        super(view);
    }

    public int c() {
        return 0;
    }
}
