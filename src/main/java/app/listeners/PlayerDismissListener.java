/*
 * Clears the player screen's trackDialogShown flag when the track dialog closes, so
 * PlayerClickListener can open it again.
 */
package app.listeners;

import android.content.DialogInterface;

import com.renrenor.foxmovie.screens.PlayerScreen;

public final class PlayerDismissListener implements DialogInterface.OnDismissListener {
    public final PlayerScreen screen;

    public PlayerDismissListener(PlayerScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.screen.trackDialogShown = false;
    }
}
