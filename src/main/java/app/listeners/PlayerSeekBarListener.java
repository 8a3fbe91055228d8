/*
 * Maps seek-bar movement on the player screen to screen brightness or volume, with the mode given
 * at construction choosing which. Changes are applied in onProgressChanged; the start and stop
 * tracking callbacks do nothing.
 */
package app.listeners;

import android.view.WindowManager;
import android.widget.SeekBar;

import com.renrenor.foxmovie.screens.PlayerScreen;

public final class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final PlayerScreen screen;

    public PlayerSeekBarListener(PlayerScreen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    private final void dispatchTouch(SeekBar seekBar) {
    }

    private final void dispatchStart(SeekBar seekBar) {
    }

    private final void dispatchStop(SeekBar seekBar) {
    }

    private final void dispatchChange(SeekBar seekBar) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        PlayerScreen playerScreen = this.screen;
        // fromUser is not checked, so changes set from code also reach the window or the volume.
        switch (this.mode) {
            case 0:
                // Mode 0 sets window brightness as progress divided by 100, so progress 50 gives
                // 0.5. This assumes a bar maximum of 100 to stay within the 0 to 1 range.
                WindowManager.LayoutParams attributes = playerScreen.getWindow().getAttributes();
                attributes.screenBrightness = progress / 100.0f;
                playerScreen.getWindow().setAttributes(attributes);
                return;
            default:
                // Any other mode passes the raw progress to the screen's setVolume, which decides
                // how it is scaled.
                playerScreen.setVolume(progress);
                return;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
