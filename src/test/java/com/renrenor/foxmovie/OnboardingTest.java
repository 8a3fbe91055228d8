/*
 * Drives the onboarding screens under Robolectric and checks where each one leads. Each check
 * builds a screen, clicks a view or sends back through the dispatcher, then reads the next started
 * activity's intent from TestApp. Every helper builds a new activity, so no screen is carried from
 * one step to the next. TestApp.fresh() runs before each test.
 */
package com.renrenor.foxmovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.renrenor.foxmovie.screens.GetStartedScreen;
import com.renrenor.foxmovie.screens.LetYouInScreen;
import com.renrenor.foxmovie.screens.ResetPassword;
import com.renrenor.foxmovie.screens.SignInScreen;
import com.renrenor.foxmovie.screens.SignUpScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Before
    public void setUp() {
        TestApp.fresh();
    }

    @Test
    public void getStartedLeadsToLetYouInWhoseButtonsLeadOn() {
        GetStartedScreen start = Robolectric.buildActivity(GetStartedScreen.class).setup().get();
        start.findViewById(R.id.getStartedButton).performClick();
        assertNext(LetYouInScreen.class);
        // Get Started must finish itself as well as start Let You In.
        assertTrue(start.isFinishing());

        // Each click call builds its own Let You In screen, so the three buttons are checked
        // independently. Each one must finish the screen it was pressed on.
        assertEquals(SignInScreen.class.getName(), click(R.id.signInButton));
        assertEquals(SignUpScreen.class.getName(), click(R.id.signUpText));
        assertEquals(GetStartedScreen.class.getName(), click(R.id.backButton));
    }

    @Test
    public void backFromEachScreenGoesWhereScreenActionSays() {
        // Back on the first screen only finishes it: the null shows that no other activity was
        // started.
        GetStartedScreen getStarted = back(GetStartedScreen.class);
        assertTrue(getStarted.isFinishing());
        assertEquals(null, TestApp.nextActivity(100));
        // Back on Let You In finishes it and starts Get Started. Sign in and sign up go back to
        // Let You In, and reset password goes back to sign in; for those three only the started
        // screen is asserted.
        assertTrue(back(LetYouInScreen.class).isFinishing());
        assertNext(GetStartedScreen.class);
        back(SignInScreen.class);
        assertNext(LetYouInScreen.class);
        back(SignUpScreen.class);
        assertNext(LetYouInScreen.class);
        back(ResetPassword.class);
        assertNext(SignInScreen.class);
    }

    /**
     * Returns the class name of the activity the click started. It throws NullPointerException if
     * nothing was started, which fails the test just as a wrong screen would.
     */
    private static String click(int id) {
        LetYouInScreen screen = Robolectric.buildActivity(LetYouInScreen.class).setup().get();
        screen.findViewById(id).performClick();
        assertTrue(screen.isFinishing());
        return TestApp.nextActivity(1000).getComponent().getClassName();
    }

    /**
     * Back goes through the OnBackPressedDispatcher, so callbacks registered on it run. The cast
     * throws ClassCastException for an activity that isn't a ComponentActivity.
     */
    private static <A extends Activity> A back(Class<A> screen) {
        A activity = Robolectric.buildActivity(screen).setup().get();
        ((androidx.activity.ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
        return activity;
    }

    private static void assertNext(Class<?> screen) {
        Intent next = TestApp.nextActivity(1000);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }
}
