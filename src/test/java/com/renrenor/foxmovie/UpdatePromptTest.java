/*
 * Robolectric tests of the update dialog HomeScreen shows after a catalogue download, driven by
 * the siData preferences. buildUpdate is set by the download, and check_update holds the
 * yyyy-MM-dd date stored when the user taps No. The tests reach HomeScreen through TestApp, read
 * the dialog with ShadowDialog, and compare stored dates with daysAgo, which formats in the
 * default locale.
 */
package com.renrenor.foxmovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.renrenor.foxmovie.screens.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {

    private static SharedPreferences siData() {
        // Mode 0 is Context.MODE_PRIVATE; the name must match the preferences file the app itself
        // uses.
        return RuntimeEnvironment.getApplication().getSharedPreferences("siData", 0);
    }

    private static String daysAgo(int days) {
        // 86_400_000 ms is one day. The L suffix makes the product a long; in int arithmetic, 25
        // days (2,160,000,000 ms) would already overflow.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() - days * 86_400_000L));
    }

    @Test
    public void downloadFlagsTheUpdateAndNoStoresTodayInTheDialog() {
        // openHome returns only after HomeScreen's setup and an idle, so the dialog is already
        // shown here.
        TestApp.openHome("update@fox.test");
        assertTrue(siData().getBoolean("buildUpdate", false));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.NoUpdateButton).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(daysAgo(0), siData().getString("check_update", ""));
    }

    @Test
    public void storedDateHidesTheDialogUntilItIsOverTwoDaysOldAndOfflineNothingShows() {
        TestApp.downloadCatalogue("dates@fox.test");
        TestApp.startWorkManager();
        // A date from today keeps the prompt hidden; three days old is past the two-day limit this
        // test checks.
        siData().edit().putString("check_update", daysAgo(0)).commit();
        // The download has already run, so only HomeScreen is built here; with no dialog shown
        // yet, getLatestDialog stays null.
        Robolectric.buildActivity(HomeScreen.class).setup();
        assertNull(ShadowDialog.getLatestDialog());

        siData().edit().putString("check_update", daysAgo(3)).commit();
        Robolectric.buildActivity(HomeScreen.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // offline, the prompt is not considered at all
        ShadowDialog.reset();
        // The date is removed, so only being offline can keep the dialog away.
        siData().edit().remove("check_update").commit();
        TestApp.goOffline();
        Robolectric.buildActivity(HomeScreen.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void settingsUpdateShowsTheDialogOrTheAlreadyLatestToast() throws Exception {
        HomeScreen home = TestApp.openHome("settings-update@fox.test").get();
        // The dialog shown on reaching home is dismissed first, so the dialog checked next comes
        // from the settings row.
        ShadowDialog.getLatestDialog().dismiss();
        // Position 3 of the settings list is the update entry.
        TestApp.clickSettingsRow(home, 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // txtWhatsNewDescription marks the dialog as the update dialog rather than another one.
        assertTrue(dialog.isShowing() && dialog.findViewById(R.id.txtWhatsNewDescription) != null);
        dialog.findViewById(R.id.btn_yes).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent view = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The page opened is update.html on the stub server, so the link is built from the
        // server's base address.
        assertEquals(StubServer.start() + "update.html", view.getDataString());
        assertFalse(dialog.isShowing());

        // With buildUpdate false, the same row shows the already-latest toast instead of the
        // dialog.
        siData().edit().putBoolean("buildUpdate", false).commit();
        TestApp.clickSettingsRow(home, 3);
        assertEquals(home.getString(R.string.alr_latest), ShadowToast.getTextOfLatestToast());
    }
}
