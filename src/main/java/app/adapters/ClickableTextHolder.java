/*
 * A row holder that reports a click as its current adapter position to the listener's openDetails,
 * passing null as the second argument.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

import app.listeners.SettingsItemListener;

public final class ClickableTextHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public SettingsItemListener listener;
    public TextView label;

    @Override
    public final void onClick(View v) {
        int position = getBindingAdapterPosition();
        // listener must be assigned before the first click, and a removed holder reports
        // NO_POSITION (-1).
        listener.openDetails(position, null);
    }

    public ClickableTextHolder(View itemView) {
        super(itemView);
    }
}
