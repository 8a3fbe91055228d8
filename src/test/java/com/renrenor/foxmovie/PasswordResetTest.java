/*
 * Checks the reset-password screen. A signed-up address gets the success toast and an unknown one
 * gets the "Email not exist" toast. Empty or malformed input puts an error on the email field
 * instead.
 */
package com.renrenor.foxmovie;

import static org.junit.Assert.assertEquals;

import com.renrenor.foxmovie.screens.ResetPassword;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    @Before
    public void setUp() {
        TestApp.fresh();
    }

    @Test
    public void resetMailForKnownAddressOnly() {
        TestApp.signUp("known@mail-1.Example.com", "password1", "password1");
        // The same mixed-case string that was signed up, with digits and a hyphen in the domain,
        // must be accepted as a valid, known address.
        reset("known@mail-1.Example.com");
        assertEquals("Successful.. Please check your email", ShadowToast.getTextOfLatestToast());
        reset("unknown@mail.com");
        assertEquals("Email not exist", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyOrMalformedAddressSetsTheFieldError() {
        assertEquals("FIELD CAN'T BE EMPTY", reset("").emailField.getError().toString());
        // An address with no domain suffix is rejected as malformed before any lookup.
        assertEquals("ENTER VALID EMAIL", reset("known@mail").emailField.getError().toString());
    }

    private static ResetPassword reset(String email) {
        ResetPassword screen = Robolectric.buildActivity(ResetPassword.class).setup().get();
        screen.emailField.setText(email);
        screen.sendResetButton.performClick();
        // Runs the pending main-looper tasks so any toast or field error posted after the click is
        // in place before the caller asserts.
        ShadowLooper.idleMainLooper();
        return screen;
    }
}
