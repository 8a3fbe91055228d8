package app.listeners;

import android.view.View;

import androidx.core.content.ContextCompat;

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
                if (!playerScreen.isFirstLoad) {
                    playerScreen.finish();
                    return;
                }
                return;
            case 1:
                if (playerScreen.playerView.getResizeMode() == 3) {
                    playerScreen.playerView.setResizeMode(0);
                    return;
                } else {
                    if (playerScreen.playerView.getResizeMode() == 0) {
                        playerScreen.playerView.setResizeMode(3);
                        return;
                    }
                    return;
                }
            case 2:
                if (!playerScreen.isFirstLoad) {
                    playerScreen.rotateButton.setImageDrawable(ContextCompat.getDrawable(playerScreen.getApplicationContext(), R.drawable.ic_fullscreen_open_icon));
                } else {
                    playerScreen.rotateButton.setImageDrawable(ContextCompat.getDrawable(playerScreen.getApplicationContext(), R.drawable.ic_fullscreen_close_icon));
                }
                playerScreen.isFirstLoad = !playerScreen.isFirstLoad;
                if (playerScreen.isFirstLoad) {
                    playerScreen.controlsLayout.setVisibility(4);
                    playerScreen.bottomBarLayout.setVisibility(4);
                    playerScreen.rootLayout.setVisibility(4);
                    playerScreen.backButton.setVisibility(4);
                    playerScreen.posterView.setVisibility(4);
                    playerScreen.sideBarLayout.setVisibility(4);
                    playerScreen.qualityLayout.setVisibility(4);
                    playerScreen.subtitleLayout.setVisibility(4);
                    return;
                }
                playerScreen.controlsLayout.setVisibility(0);
                playerScreen.bottomBarLayout.setVisibility(0);
                playerScreen.rootLayout.setVisibility(0);
                playerScreen.backButton.setVisibility(0);
                playerScreen.posterView.setVisibility(0);
                playerScreen.sideBarLayout.setVisibility(0);
                playerScreen.qualityLayout.setVisibility(0);
                playerScreen.subtitleLayout.setVisibility(0);
                return;
            default:
                if (!playerScreen.isLoaded && AdManager.hasContent(playerScreen.player)) {
                    playerScreen.isLoaded = true;
                    AdManager.createDialog(playerScreen.player, new PlayerDismissListener(playerScreen)).show(playerScreen.getSupportFragmentManager(), null);
                    return;
                }
                return;
        }
    }
}
