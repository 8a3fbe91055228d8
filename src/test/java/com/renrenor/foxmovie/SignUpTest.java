package com.renrenor.foxmovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.auth.FirebaseAuth;
import com.renrenor.foxmovie.screens.SignInScreen;
import com.renrenor.foxmovie.screens.SignUpScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Before
    public void setUp() {
        TestApp.fresh();
    }

    @Test
    public void signUpCreatesTheAccountAndOpensSignIn() {
        SignUpScreen screen = TestApp.signUp("newbie@mail.com", "secret123", "secret123");
        assertEquals("Registration Successful", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals(SignInScreen.class.getName(), TestApp.nextActivity(1000).getComponent().getClassName());
        assertEquals("newbie@mail.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }

    @Test
    public void mismatchedConfirmationAndTakenEmailAreRefused() {
        SignUpScreen screen = TestApp.signUp("other@mail.com", "secret123", "secret124");
        assertEquals("PASSWORD NOT MATCH", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        TestApp.signUp("taken@mail.com", "secret123", "secret123");
        screen = TestApp.signUp("taken@mail.com", "another1", "another1");
        assertEquals("The email address is already in use by another account.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
