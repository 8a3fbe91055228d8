/*
 * Touch listener on the player view that feeds every event to PlayerScreen's gesture detector
 * without consuming it.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

import com.renrenor.foxmovie.screens.PlayerScreen;

/**
 * Hands the player view's touches to the screen's gesture detector; the view keeps handling them
 * too (controller show/hide).
 */
public final class PlayerTouchListener implements View.OnTouchListener {
    public final PlayerScreen screen;
    public final int kind;

    public PlayerTouchListener(PlayerScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector sees every event, including DOWN, MOVE and UP, so gestures made of several
        // events are recognised.
        screen.gestureDetector.onTouchEvent(event);
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs; returning true would stop the controller from showing or hiding on tap.
        return false;
    }
}
