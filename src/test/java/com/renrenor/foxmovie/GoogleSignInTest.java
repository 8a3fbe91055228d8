/*
 * Checks the account-picker sign-in from the let-you-in and sign-up screens under Robolectric. A
 * result that carries an account name must finish the screen, start TaskScreen and write the name
 * and the googleLogin flag into the siData preferences. A result without one must show the error
 * toast and keep the screen open. Every case goes through pick, which clicks the button, answers
 * the started for-result activity with RESULT_OK and the given intent, and drains the main looper
 * before the asserts run.
 */
package com.renrenor.foxmovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.renrenor.foxmovie.screens.LetYouInScreen;
import com.renrenor.foxmovie.screens.SignUpScreen;
import com.renrenor.foxmovie.screens.TaskScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoogleSignInTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // The tests read the same siData file the screens write, so the email and googleLogin
        // checks see what the last pick stored.
        prefs = TestApp.fresh().getSharedPreferences("siData", 0);
    }

    @Test
    public void pickedAccountIsStoredAndOpensTaskScreen() {
        LetYouInScreen screen = Robolectric.buildActivity(LetYouInScreen.class).setup().get();
        pick(screen, R.id.googleSignInText, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "picked@gmail.com"));
        assertTrue(screen.isFinishing());
        assertEquals(TaskScreen.class.getName(), TestApp.nextActivity(1000).getComponent().getClassName());
        assertEquals("picked@gmail.com", prefs.getString("email", null));
        assertTrue(prefs.getBoolean("googleLogin", false));

        // The sign-up screen's Google button takes the same way.
        SignUpScreen signUp = Robolectric.buildActivity(SignUpScreen.class).setup().get();
        pick(signUp, R.id.button_google, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "other@gmail.com"));
        assertTrue(signUp.isFinishing());
        assertEquals(TaskScreen.class.getName(), TestApp.nextActivity(1000).getComponent().getClassName());
        // The second pick overwrites the first, so this passes only if each pick stores its own
        // account name.
        assertEquals("other@gmail.com", prefs.getString("email", null));
    }

    @Test
    public void resultWithoutAccountShowsTheErrorAndStays() {
        LetYouInScreen screen = Robolectric.buildActivity(LetYouInScreen.class).setup().get();
        pick(screen, R.id.googleSignInText, new Intent());
        // With no KEY_ACCOUNT_NAME extra nothing is written, so googleLogin stays at its false
        // default.
        assertEquals("8: ", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertFalse(prefs.getBoolean("googleLogin", false));
    }

    private static void pick(Activity screen, int button, Intent result) {
        screen.findViewById(button).performClick();
        ShadowActivity shadow = shadowOf(screen);
        // If the click started nothing for result, chooser is null and the next line throws
        // instead of failing an assertion.
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
    }
}
