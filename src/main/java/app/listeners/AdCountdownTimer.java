/*
 * Counts down five seconds in one-second ticks, writing the whole seconds left into a text view,
 * then hides the layout and runs the finish callback.
 */
package app.listeners;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.runnables.SwitchRunnable;

public final class AdCountdownTimer extends CountDownTimer {
    public final TextView countdownText;
    public final LinearLayout layout;
    public final Runnable onFinished;

    public AdCountdownTimer(TextView countdownText, LinearLayout layout, SwitchRunnable onFinished) {
        super(5000L, 1000L);
        this.countdownText = countdownText;
        this.layout = layout;
        this.onFinished = onFinished;
    }

    @Override
    public final void onFinish() {
        // The layout is hidden before the callback runs.
        layout.setVisibility(View.GONE);
        onFinished.run();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 3400 ms left shows "Ad in 3".
        String text = "Ad in " + (millisUntilFinished / 1000L);
        countdownText.setText(text);
    }
}
