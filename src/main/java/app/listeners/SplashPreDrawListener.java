/*
 * Holds back drawing of the start screen until it has initialized, then routes the user onward. A
 * saved login preference leads to home, otherwise firebaseLoggedIn leads to interest selection,
 * and any other state leads to the get-started screen.
 */
package app.listeners;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import app.runnables.SwitchRunnable;
import com.renrenor.foxmovie.screens.ChooseYourInterestScreen;
import com.renrenor.foxmovie.screens.GetStartedScreen;
import com.renrenor.foxmovie.screens.HomeScreen;
import com.renrenor.foxmovie.screens.StartScreen;

public final class SplashPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final StartScreen screen;
    public final View view;

    public SplashPreDrawListener(StartScreen screen, View view) {
        this.screen = screen;
        this.view = view;
    }

    @Override
    public final boolean onPreDraw() {
        StartScreen activity = screen;
        // While initialized is false, the listener stays registered and returning false skips this
        // frame, so the check repeats on the next draw pass.
        if (activity.initialized) {
            // Removed before navigating so that the redirect happens only once.
            view.getViewTreeObserver().removeOnPreDrawListener(this);
            if (activity.hasLoginPref) {
                activity.startActivity(new Intent(activity, HomeScreen.class));
                activity.finish();
            } else if (activity.firebaseLoggedIn) {
                activity.startActivity(new Intent(activity, ChooseYourInterestScreen.class));
                activity.finish();
            } else {
                activity.startActivity(new Intent(activity, GetStartedScreen.class));
                activity.finish();
            }
        }
        // Posted on every pass, including the one that navigates, to run half a second later on
        // the current thread's looper.
        new Handler().postDelayed(new SwitchRunnable(activity, 17), 500);
        return false;
    }
}
