/*
 * Covers the interest picker that opens after the catalogue download. Taps toggle genres on the
 * picker list, Done stores the picked genres for the signed-in email and opens HomeScreen, and
 * Done with nothing picked only shows a toast. tap clicks a row and drains the main looper, so
 * each toggle has been applied before the next tap.
 */
package com.renrenor.foxmovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.database.Cursor;

import com.renrenor.foxmovie.roomdatabase.AppDatabase;
import com.renrenor.foxmovie.screens.ChooseYourInterestScreen;
import com.renrenor.foxmovie.screens.HomeScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InterestPickingTest {

    private ChooseYourInterestScreen screen;

    @Before
    public void setUp() {
        TestApp.downloadCatalogue("picker@mail.com");
        // The screen is built from the intent the sign-in flow started last, so it gets the same
        // extras the app passes.
        screen = Robolectric.buildActivity(ChooseYourInterestScreen.class, TestApp.nextActivity(100)).setup().get();
    }

    @Test
    public void twoPickedGenresAreStoredAndHomeOpens() {
        // Position 2 ends up unpicked and positions 0 and 1 stay picked, which must be stored as
        // one row with their genres joined by a comma.
        tap(2); // Comedy, then unselected again
        tap(0);
        tap(2);
        tap(1);
        screen.doneButton.performClick();
        assertEquals(HomeScreen.class.getName(), TestApp.nextActivity(1000).getComponent().getClassName());
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("siData", 0);
        assertTrue(prefs.getBoolean("hasLogin", false));
        Cursor rows = AppDatabase.getDatabase(screen).query("SELECT email, genre FROM choose_your_interest", null);
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals("picker@mail.com", rows.getString(0));
        assertEquals("Action,Drama", rows.getString(1));
        rows.close();
    }

    @Test
    public void doneWithNothingChosenAsksForAnInterest() {
        tap(3);
        tap(3);
        screen.doneButton.performClick();
        assertEquals("Please Select Interest", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // No row may be written when Done finds nothing picked.
        assertEquals(0, TestApp.count("choose_your_interest"));
    }

    private void tap(int position) {
        // A row that isn't laid out gives a null holder here and a NullPointerException.
        screen.interestRecyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }
}
