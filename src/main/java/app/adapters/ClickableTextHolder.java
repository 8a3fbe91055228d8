package app.adapters;

import H1.d0_2;

import android.view.View;
import android.widget.TextView;

import app.settings.SettingsItemListener;

public final class ClickableTextHolder extends d0_2 implements View.OnClickListener {
    public SettingsItemListener listener;
    public TextView label;

    @Override
    public final void onClick(View v) {
        // Only the position is reported, and null is always passed as the second argument.
        int position = c();
        listener.f(position, null);
    }

    public ClickableTextHolder(View itemView) {
        super(itemView);
    }
}
