/*
 * Opens a signed-in Home, switches to the settings tab and checks the eight rows and what each one
 * does. Rows are clicked by position through TestApp.clickSettingsRow, so the indexes follow the
 * title order in the first test. The order is: 0 share, 1 feedback, 2 privacy, 3 update, 4
 * telegram, 5 about, 6 delete account, 7 logout. Links in the share text, privacy page and
 * telegram row are expected to be the stub server's base plus a file name.
 */
package com.renrenor.foxmovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.renrenor.foxmovie.roomdatabase.AppDatabase;
import com.renrenor.foxmovie.screens.AboutScreen;
import com.renrenor.foxmovie.screens.GetStartedScreen;
import com.renrenor.foxmovie.screens.HomeScreen;
import com.renrenor.foxmovie.screens.LoadWebDataScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.dialogs.FeedbackDialog;
import app.settings.ui.SettingsFragment;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static HomeScreen home(String email) {
        HomeScreen home = TestApp.openSignedInHome(email).get();
        // Every test goes through here, so none starts with Home's opening dialog still showing.
        ShadowDialog.getLatestDialog().dismiss(); // the update prompt
        return home;
    }

    private static Intent started() {
        // Returns the intent of the next activity the settings action started.
        return TestApp.nextActivity(2000);
    }

    @Test
    public void everyRowShowsItsTitleBetweenItsIconAndTheArrow() {
        HomeScreen home = home("rows@fox.test");
        home.bottomNavigation.setSelectedItemId(R.id.nav_settings);
        // The settings fragment is looked up by its tag only after the looper has run the tab
        // switch.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        SettingsFragment page = (SettingsFragment) home.getSupportFragmentManager().findFragmentByTag("f3");
        int[] titles = {R.string.share_app, R.string.feedback, R.string.privacy_policy, R.string.update,
                R.string.telegram_member, R.string.about, R.string.delete_account, R.string.logout};
        assertEquals(titles.length, page.settingsList.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            TextView row = TestApp.row(page.settingsList, i).findViewById(R.id.settings_title);
            assertEquals(home.getString(titles[i]), row.getText().toString());
            // getCompoundDrawables returns left, top, right and bottom. Slots 0 and 2 must both be
            // set, which puts the icon on the left and the arrow on the right.
            assertTrue(row.getCompoundDrawables()[0] != null && row.getCompoundDrawables()[2] != null);
        }
    }

    @Test
    public void shareFeedbackPrivacyTelegramAndAboutDoTheirPart() throws Exception {
        // The base URL returned here is the prefix the share text and the privacy and telegram
        // links must use.
        String base = StubServer.start();
        HomeScreen home = home("settings@fox.test");

        TestApp.clickSettingsRow(home, 0);
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(home.getString(R.string.msgofapp) + "\n\n" + base, share.getStringExtra(Intent.EXTRA_TEXT));

        TestApp.clickSettingsRow(home, 1);
        FeedbackDialog feedback = (FeedbackDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(feedback.isShowing());
        feedback.feedbackInput.setText("More films, please");
        feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The started intent carries the actual send intent in EXTRA_INTENT, as a chooser does,
        // and the typed feedback is its text.
        Intent sent = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("More films, please", sent.getStringExtra(Intent.EXTRA_TEXT));

        TestApp.clickSettingsRow(home, 2);
        Intent privacy = started();
        assertEquals(LoadWebDataScreen.class.getName(), privacy.getComponent().getClassName());
        assertEquals("Privacy Policy", privacy.getStringExtra("activityName"));
        assertEquals(base + "privacy.html", privacy.getStringExtra("webLink"));

        // Row 3 (update) and row 6 (delete account) are not clicked in this test.
        TestApp.clickSettingsRow(home, 4);
        Intent telegram = started();
        assertEquals(Intent.ACTION_VIEW, telegram.getAction());
        assertEquals(base + "telegram.html", telegram.getDataString());

        TestApp.clickSettingsRow(home, 5);
        assertEquals(AboutScreen.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void logoutAfterYesSignsOutClearsFlagsAndTablesAndLandsOnGetStarted() {
        HomeScreen home = home("logout@fox.test");
        assertTrue(FirebaseAuth.getInstance().getCurrentUser() != null);
        TestApp.clickSettingsRow(home, 7);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Logout Alert", shadowOf(alert).getTitle().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Logout finishes Home after the positive button is pressed; the test waits for that
        // before checking.
        TestApp.await(() -> home.isFinishing(), 2000);

        assertEquals(GetStartedScreen.class.getName(), started().getComponent().getClassName());
        // Each flag is read with a default of true, so a key that is missing rather than set to
        // false fails the test.
        SharedPreferences siData = RuntimeEnvironment.getApplication().getSharedPreferences("siData", 0);
        assertFalse(siData.getBoolean("hasLogin", true));
        assertFalse(siData.getBoolean("firebaseLogin", true));
        assertFalse(siData.getBoolean("googleLogin", true));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Movie 101 from the downloaded catalogue must be gone from the database after logout.
        assertNull(AppDatabase.getDatabase(home).getMovieDao().getMovieById(101));
    }
}
