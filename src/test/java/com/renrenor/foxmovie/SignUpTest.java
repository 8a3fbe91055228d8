/*
 * Robolectric tests of the sign-up screen, each starting from TestApp.fresh(), so the app's
 * singletons are reset and the stub server is running. TestApp.signUp fills the three fields, taps
 * the button and idles the main looper, so the toast and the finishing state can be checked right
 * after; the Firebase current user is then read back. The last test drives the eye icons by
 * handing synthetic ACTION_UP events straight to each field's touch listener.
 */
package com.renrenor.foxmovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.widget.EditText;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.renrenor.foxmovie.screens.SignInScreen;
import com.renrenor.foxmovie.screens.SignUpScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.listeners.SignUpResultListener;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Before
    public void setUp() {
        // Runs before every test, so no database, controller or preference singleton built for an
        // earlier test's Application is reused.
        TestApp.fresh();
    }

    @Test
    public void signUpCreatesTheAccountAndOpensSignIn() {
        // The mixed-case email is expected back unchanged from getCurrentUser below, so nothing on
        // this path may lowercase it.
        SignUpScreen screen = TestApp.signUp("newbie@Mail-2.example.com", "secret123", "secret123");
        assertEquals("Registration Successful", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // nextActivity waits up to one second and returns null on timeout, which would fail this
        // line with a NullPointerException rather than an assertion message.
        assertEquals(SignInScreen.class.getName(), TestApp.nextActivity(1000).getComponent().getClassName());
        assertEquals("newbie@Mail-2.example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }

    @Test
    public void mismatchedConfirmationAndTakenEmailAreRefused() {
        // secret123 and secret124 differ only in the last character; the screen must refuse before
        // creating any account and stay open.
        SignUpScreen screen = TestApp.signUp("other@mail.com", "secret123", "secret124");
        assertEquals("PASSWORD NOT MATCH", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        TestApp.signUp("taken@mail.com", "secret123", "secret123");
        screen = TestApp.signUp("taken@mail.com", "another1", "another1");
        assertEquals("The email address is already in use by another account.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // any other failure shows its own cause
        new SignUpResultListener(screen).onComplete(Tasks.forException(new Exception("A network error has occurred.")));
        assertEquals("A network error has occurred.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachEyeIconTogglesItsOwnField() {
        SignUpScreen screen = Robolectric.buildActivity(SignUpScreen.class).setup().get();
        EditText password = screen.passwordInput;
        EditText confirm = screen.confirmPasswordInput;
        // A touch one pixel inside the right edge, where the test expects the eye icon, is
        // consumed and switches only the confirm field to visible text; the password field stays
        // masked.
        assertTrue(touch(confirm, confirm.getRight() - 1));
        assertTrue(confirm.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // A touch near the left edge is not consumed and changes nothing, so only the icon side
        // toggles.
        assertFalse(touch(password, password.getLeft() + 1));
        assertTrue(touch(password, password.getRight() - 1));
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
    }

    /** A finger lifted at x on the field; true when the field's touch listener took it. */
    private static boolean touch(EditText field, float x) {
        // Down time and event time 0, y 10 and meta state 0 are fixed; the tests vary only x.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0);
        return shadowOf(field).getOnTouchListener().onTouch(field, up);
    }
}
