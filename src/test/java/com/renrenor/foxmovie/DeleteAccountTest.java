/*
 * Robolectric tests for DeleteAccountScreen. The first deletes an account reached from the home
 * settings and follows the result back to the start screen. The second shows that a mismatched
 * email or a missing network leaves everything in place. The third shows that a user already
 * signed out of Firebase is taken through the logout dialog to the same wipe. assertWiped checks
 * the shared end state: the screen finishes with RESULT_OK, the three login flags are false, and
 * movie 101 is gone.
 */
package com.renrenor.foxmovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.renrenor.foxmovie.roomdatabase.AppDatabase;
import com.renrenor.foxmovie.screens.DeleteAccountScreen;
import com.renrenor.foxmovie.screens.GetStartedScreen;
import com.renrenor.foxmovie.screens.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.listeners.DeleteAccountResultListener;

@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {

    private static SharedPreferences siData() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("siData", 0);
    }

    private static void assertWiped(DeleteAccountScreen screen) {
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The default of true means a missing key also fails, so each flag must have been written
        // as false.
        assertFalse(siData().getBoolean("hasLogin", true));
        assertFalse(siData().getBoolean("firebaseLogin", true));
        assertFalse(siData().getBoolean("googleLogin", true));
        assertNull(AppDatabase.getDatabase(screen).getMovieDao().getMovieById(101));
    }

    private static void confirm(DeleteAccountScreen screen, String typed) {
        ((EditText) screen.findViewById(R.id.confirmationInput)).setText(typed);
        screen.findViewById(R.id.btnDeleteData).performClick();
    }

    @Test
    public void deleteFromSettingsWithTheStoredEmailWipesEverythingAndLandsOnGetStarted() {
        // The home screen opens with an update prompt on top, which has to be dismissed before the
        // settings row can be clicked.
        HomeScreen home = TestApp.openSignedInHome("Delete.Me@fox.test").get();
        ShadowDialog.getLatestDialog().dismiss(); // the update prompt
        // The settings row at index 6 starts DeleteAccountScreen for a result, and that intent is
        // captured so the screen can be built from it.
        TestApp.clickSettingsRow(home, 6);
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(DeleteAccountScreen.class.getName(), request.intent.getComponent().getClassName());

        DeleteAccountScreen screen = Robolectric.buildActivity(DeleteAccountScreen.class, request.intent).setup().get();
        // The typed email differs from the stored one only in case and surrounding spaces, and it
        // is still accepted.
        confirm(screen, "  delete.me@FOX.test ");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Account Delete Alert", shadowOf(alert).getTitle().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertWiped(screen);
        assertEquals("Account Deleted", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // A fresh sign-in with the old credentials fails, proving the account was deleted and not
        // merely signed out.
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword("Delete.Me@fox.test", "password123").getException() != null);

        // Handing RESULT_OK back to the home screen must make it open GetStartedScreen and finish
        // itself.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertEquals(GetStartedScreen.class.getName(), TestApp.nextActivity(2000).getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void aWrongEmailOrNoNetworkIsRefused() {
        // The catalogue download stores the email that the confirmation must match.
        TestApp.downloadCatalogue("right@fox.test");
        DeleteAccountScreen screen = Robolectric.buildActivity(DeleteAccountScreen.class).setup().get();
        confirm(screen, "wrong@fox.test");
        assertEquals("Incorrect email, type email from which you are logged in", ShadowToast.getTextOfLatestToast());
        // A mismatch stops before any dialog is built, so no alert dialog exists at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Offline, the matching email still brings up the confirm dialog, but confirming it is
        // refused with a toast, and the screen and movie 101 both remain.
        TestApp.goOffline();
        confirm(screen, "right@fox.test");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(AppDatabase.getDatabase(screen).getMovieDao().getMovieById(101) != null);
    }

    @Test
    public void withoutAFirebaseUserTheLogoutDialogWipesTheSameWay() {
        TestApp.downloadCatalogue("gone@fox.test");
        // With no current Firebase user, confirming leads to the logout dialog instead of deleting
        // the account.
        FirebaseAuth.getInstance().signOut();
        DeleteAccountScreen screen = Robolectric.buildActivity(DeleteAccountScreen.class).setup().get();
        confirm(screen, "gone@fox.test");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog logout = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Logout Alert", shadowOf(logout).getTitle().toString());
        // a failure with no message leads to the same dialog
        new DeleteAccountResultListener(screen).onFailure(new Exception());
        // The listener built by hand raises a second, separate dialog, so the first one is still
        // there to be confirmed.
        assertNotSame(logout, ShadowAlertDialog.getLatestAlertDialog());
        // Confirming the first logout dialog performs the same wipe as a successful deletion.
        logout.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertWiped(screen);
    }
}
