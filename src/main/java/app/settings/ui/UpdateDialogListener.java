/*
 * Handles a view click in one of three ways, picked by the mode given at construction, with owner
 * and extra cast to the types that mode expects. Mode 0 opens the fragment's update URL in a
 * viewer and dismisses the dialog held in extra. Mode 1 shows a toast and dismisses that dialog.
 * Any other mode treats the owner as a MovieViewHolder and forwards its adapter position and its
 * adapter's filtered movies to the SettingsItemListener held in extra.
 */
package app.settings.ui;

import app.adapters.MovieViewHolder;
import app.listeners.SettingsItemListener;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public final class UpdateDialogListener implements View.OnClickListener {
    public final int mode ;
    public final Object owner ;
    public final Object extra ;

    public UpdateDialogListener(final int kind, final Object target, final Object extra) {
        this.mode = kind;
        this.owner = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(final View view) {
        // Each case returns right away; a wrong pairing of mode and objects fails with
        // ClassCastException.
        switch (this.mode) {
            case 0:
                final SettingsFragment settingsFragment = (SettingsFragment) this.owner;
                settingsFragment.startActivity(
                  new Intent(Intent.ACTION_VIEW, Uri.parse(settingsFragment.appData.getUpdateUrl())));
                ((Dialog) this.extra).dismiss();
                return;
            case 1:
                Toast.makeText(((SettingsFragment) this.owner).requireContext(), "Remind me later clicked!", Toast.LENGTH_SHORT).show();
                ((Dialog) this.extra).dismiss();
                return;
            default:
                // getBindingAdapterPosition gives the row's position in its own adapter, and the
                // listener uses it as an index into its own list.
                final MovieViewHolder movieViewHolder = (MovieViewHolder) this.owner;
                ((SettingsItemListener) this.extra).openDetails(movieViewHolder.getBindingAdapterPosition(), movieViewHolder.adapter.filteredMovies);
                return;
        }
    }
}
