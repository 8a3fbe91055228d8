/*
 * Robolectric tests of where StartScreen sends the user, depending on the hasLogin and
 * firebaseLogin flags in the siData preferences. Each run builds StartScreen, runs tasks posted up
 * to one second ahead, fires a pre-draw on the content view by hand, and then waits through
 * TestApp.nextActivity for the intent of the screen that was started.
 */
package com.renrenor.foxmovie;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.renrenor.foxmovie.screens.ChooseYourInterestScreen;
import com.renrenor.foxmovie.screens.GetStartedScreen;
import com.renrenor.foxmovie.screens.HomeScreen;
import com.renrenor.foxmovie.screens.StartScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {

    @Before
    public void setUp() {
        TestApp.fresh();
    }

    @Test
    public void newUserIsRoutedToGetStarted() {
        StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
        // idleMainLooper with a duration advances the looper's clock, so tasks StartScreen posted
        // with a delay of up to one second run here.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        start.findViewById(android.R.id.content).getViewTreeObserver().dispatchOnPreDraw();
        Intent next = TestApp.nextActivity(2000);
        assertEquals(GetStartedScreen.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void savedLoginGoesHomeAndFirebaseLoginGoesToInterests() {
        // With only firebaseLogin true, the route is the interests screen.
        assertEquals(ChooseYourInterestScreen.class.getName(), route(false, true));
        // hasLogin wins over firebaseLogin.
        assertEquals(HomeScreen.class.getName(), route(true, true));
    }

    /**
     * Both flags are written with commit before StartScreen is built, so its setup reads them.
     * getNextStartedActivity removes each intent it returns, so a second call in the same test
     * sees only the intent of the second StartScreen.
     */
    private static String route(boolean hasLogin, boolean firebaseLogin) {
        RuntimeEnvironment.getApplication().getSharedPreferences("siData", 0).edit()
                .putBoolean("hasLogin", hasLogin).putBoolean("firebaseLogin", firebaseLogin).commit();
        StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        start.findViewById(android.R.id.content).getViewTreeObserver().dispatchOnPreDraw();
        return TestApp.nextActivity(2000).getComponent().getClassName();
    }
}
