/*
 * Handles the player screen's buttons, with the action id given at construction choosing which
 * one. The ids are 0 for leaving the screen, 1 for the fill/fit resize toggle, 2 for the
 * control-lock toggle, and any other value for the track dialog. The lock state lives in the
 * screen's controlsLocked, and action 0 reads it too. The dialog guard trackDialogShown is set
 * here and cleared by PlayerDismissListener.
 */
package app.listeners;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.media3.ui.AspectRatioFrameLayout;

import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.screens.PlayerScreen;

import app.ui.AdManager;

public final class PlayerClickListener implements View.OnClickListener {
    public final int actionId;
    public final PlayerScreen screen;

    public PlayerClickListener(PlayerScreen screen, int actionId) {
        this.actionId = actionId;
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        PlayerScreen playerScreen = this.screen;
        switch (this.actionId) {
            case 0:
                // While the controls are locked, the close button does nothing.
                if (!playerScreen.controlsLocked) {
                    playerScreen.finish();
                    return;
                }
                return;
            case 1:
                // This swaps only between FILL and FIT; any other resize mode is left unchanged,
                // so the first tap from, say, ZOOM has no effect.
                if (playerScreen.playerView.getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_FILL) {
                    playerScreen.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                    return;
                } else {
                    if (playerScreen.playerView.getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_FIT) {
                        playerScreen.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                        return;
                    }
                    return;
                }
            case 2:
                // The icon is chosen from the lock state before it is flipped: unlocked gets the
                // open icon as it locks, locked gets the close icon as it unlocks.
                if (!playerScreen.controlsLocked) {
                    playerScreen.rotateButton.setImageDrawable(ContextCompat.getDrawable(playerScreen.getApplicationContext(), R.drawable.ic_fullscreen_open_icon));
                } else {
                    playerScreen.rotateButton.setImageDrawable(ContextCompat.getDrawable(playerScreen.getApplicationContext(), R.drawable.ic_fullscreen_close_icon));
                }
                playerScreen.controlsLocked = !playerScreen.controlsLocked;
                if (playerScreen.controlsLocked) {
                    // INVISIBLE rather than GONE keeps each view's space, so the layout does not
                    // shift while locked.
                    playerScreen.controlsLayout.setVisibility(View.INVISIBLE);
                    playerScreen.bottomBarLayout.setVisibility(View.INVISIBLE);
                    playerScreen.rootLayout.setVisibility(View.INVISIBLE);
                    playerScreen.backButton.setVisibility(View.INVISIBLE);
                    playerScreen.posterView.setVisibility(View.INVISIBLE);
                    playerScreen.sideBarLayout.setVisibility(View.INVISIBLE);
                    playerScreen.qualityLayout.setVisibility(View.INVISIBLE);
                    playerScreen.subtitleLayout.setVisibility(View.INVISIBLE);
                    return;
                }
                // Unlocking makes the same eight views visible again; a view added to one list
                // must be added to the other.
                playerScreen.controlsLayout.setVisibility(View.VISIBLE);
                playerScreen.bottomBarLayout.setVisibility(View.VISIBLE);
                playerScreen.rootLayout.setVisibility(View.VISIBLE);
                playerScreen.backButton.setVisibility(View.VISIBLE);
                playerScreen.posterView.setVisibility(View.VISIBLE);
                playerScreen.sideBarLayout.setVisibility(View.VISIBLE);
                playerScreen.qualityLayout.setVisibility(View.VISIBLE);
                playerScreen.subtitleLayout.setVisibility(View.VISIBLE);
                return;
            default:
                // The flag stops a second dialog from opening over the first, and the dialog opens
                // only when AdManager.hasContent reports true for the player.
                if (!playerScreen.trackDialogShown && AdManager.hasContent(playerScreen.player)) {
                    playerScreen.trackDialogShown = true;
                    // The dismiss listener clears trackDialogShown, which is what allows the
                    // dialog to open again.
                    AdManager.createDialog(playerScreen.player, new PlayerDismissListener(playerScreen)).show(playerScreen.getSupportFragmentManager(), null);
                    return;
                }
                return;
        }
    }
}
