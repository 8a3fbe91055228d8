/*
 * Checks sign-in. A signed-up account finishes the screen, opens TaskScreen and stores its email.
 * Empty, malformed or too-short input and Firebase Auth refusals each show their own toast and
 * leave the screen open. Each case builds a new SignInScreen after TestApp.fresh() and a sign-up.
 */
package com.renrenor.foxmovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renrenor.foxmovie.screens.SignInScreen;
import com.renrenor.foxmovie.screens.TaskScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.data.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() {
        TestApp.fresh();
    }

    @Test
    public void signInOfSignedUpAccountOpensTaskScreenAndStoresEmail() {
        // An email with mixed case, a digit and a hyphen must be stored exactly as typed.
        TestApp.signUp("member@mail.Example-1.co.uk", "password1", "password1");
        // Takes the activity started by the sign-up out of the way, so the later read returns the
        // one sign-in started.
        TestApp.nextActivity(100);
        SignInScreen screen = signIn("member@mail.Example-1.co.uk", "password1");
        assertTrue(screen.isFinishing());
        assertEquals(TaskScreen.class.getName(), TestApp.nextActivity(1000).getComponent().getClassName());
        assertEquals("member@mail.Example-1.co.uk", AppPreferences.getEmail(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void badInputAndRefusedSignInShowTheirToasts() {
        TestApp.signUp("member2@mail.com", "password1", "password1");
        TestApp.nextActivity(100);
        // Empty email is reported first, then format, then a password under 8 characters
        // ("passwor" has 7). Only valid input reaches Firebase Auth, whose messages for a wrong
        // password and an unknown user are shown as they come.
        assertToast("FIELD CAN'T BE EMPTY", "", "password1");
        assertToast("ENTER VALID EMAIL", "member2@mail", "password1");
        assertToast("MINIMUM 8 CHARACTERS REQUIRED", "member2@mail.com", "passwor");
        assertToast("The password is invalid or the user does not have a password.", "member2@mail.com", "password2");
        assertToast("There is no user record corresponding to this identifier. The user may have been deleted.",
                "nobody@mail.com", "password1");
    }

    private static void assertToast(String toast, String email, String password) {
        SignInScreen screen = signIn(email, password);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // Every failure must leave the sign-in screen open.
        assertFalse(screen.isFinishing());
    }

    private static SignInScreen signIn(String email, String password) {
        SignInScreen screen = Robolectric.buildActivity(SignInScreen.class).setup().get();
        screen.emailInput.setText(email);
        screen.passwordInput.setText(password);
        screen.signInButton.performClick();
        // Runs the main looper so the toast and any finish triggered by the click have happened
        // before the caller asserts.
        ShadowLooper.idleMainLooper();
        return screen;
    }
}
