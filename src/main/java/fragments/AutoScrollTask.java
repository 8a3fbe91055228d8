/*
 * TimerTask that advances the home page's featured carousel by one position each time the timer
 * fires.
 */
package fragments;

import app.settings.ui.HomeFragment;

import java.util.TimerTask;

/**
 * Moves the home page's featured carousel on by one card, wrapping to the first after the last.
 */
public class AutoScrollTask extends TimerTask {
    public final HomeFragment fragment;

    public AutoScrollTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The timer runs on its own thread, so the scroll is posted to the list's thread.
        fragment.featuredList.post(() -> {
            int count = fragment.featuredAdapter.getItemCount();
            // With no items the step is skipped, which also avoids a modulo by zero and the
            // ArithmeticException it would throw.
            if (count > 0) {
                // With 5 cards and card 4 first visible, (4 + 1) % 5 gives 0, wrapping back to the
                // first; if no card is visible, NO_POSITION (-1) plus 1 also lands on 0.
                int next = (fragment.layoutManager.findFirstVisibleItemPosition() + 1) % count;
                fragment.featuredList.smoothScrollToPosition(next);
            }
        });
    }
}
