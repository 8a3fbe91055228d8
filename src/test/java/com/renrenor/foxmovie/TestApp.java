/*
 * Helpers the Robolectric tests share, built around one order. fresh() first clears the app's
 * static singletons and starts the stub server; downloadCatalogue then fills the database through
 * TaskScreen; openHome and openSignedInHome add WorkManager and build HomeScreen on top. Waits
 * idle the main looper in a loop with 20 ms sleeps, so work the app does on its own threads can
 * post results back; nextActivity gives up with null, await with an AssertionError. The list
 * helpers lay a RecyclerView out at a fixed 1080 by 20000 size, so view holders exist to click.
 */
package com.renrenor.foxmovie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.renrenor.foxmovie.roomdatabase.AppDatabase;
import com.renrenor.foxmovie.screens.TaskScreen;
import com.renrenor.foxmovie.utills.AppController;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.data.AppPreferences;
import server.StubServer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;

import com.renrenor.foxmovie.screens.HomeScreen;

/** Shared steps of the tests: a fresh start, the stub server, a catalogue download. */
public final class TestApp {

    private TestApp() {
    }

    /** Each test runs on a new Application; the app's process-wide singletons must not outlive it. */
    public static Application fresh() {
        // Cleared so each one is created again against this test's Application; a kept instance
        // would still hold the previous test's context and data.
        AppDatabase.instance = null;
        AppController.instance = null;
        AppPreferences.instance = null;
        // Retrofit picks its platform once per class loader: the first test to start it decides.
        MovieDetailTest.retrofitOnMainThread();
        try {
            // IOException is checked, so it is rethrown as an AssertionError, which keeps fresh()
            // without a throws clause and still fails the test.
            StubServer.start();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper until the app starts another activity, and returns its intent. */
    public static Intent nextActivity(long timeoutMs) {
        Application app = RuntimeEnvironment.getApplication();
        // The timeout is wall-clock time, not the looper's simulated clock, so work on other
        // threads gets real time to finish.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            // Without a duration, idleMainLooper runs only the tasks due now and does not advance
            // the clock, so delayed posts are not run here.
            ShadowLooper.idleMainLooper();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            try {
                // The short sleep lets background threads make progress between polls; with a
                // timeout of 2000 ms this loop polls about 100 times at most.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Callers use the result directly, so a timeout shows up in the test as a
        // NullPointerException.
        return null;
    }

    /** Signs the email in as the sign-in screens do and runs TaskScreen's download to its end. */
    public static Intent downloadCatalogue(String email) {
        // Calls fresh() itself, so any singletons made before this call are discarded.
        fresh();
        // Set before TaskScreen's setup, so the screen finds the email when it starts.
        AppPreferences.setEmail(RuntimeEnvironment.getApplication(), email);
        ActivityController<TaskScreen> task = Robolectric.buildActivity(TaskScreen.class).setup();
        // Allows up to 20 s of wall time for the download from the stub server; returns the intent
        // of the screen TaskScreen opens afterwards, or null on timeout.
        Intent next = nextActivity(20000);
        // TaskScreen is taken through pause, stop and destroy in lifecycle order, so it does not
        // keep running beside the screen the caller opens next.
        task.pause().stop().destroy();
        return next;
    }

    /** Initialises WorkManager as its startup provider does in the app (once a process: it stays). */
    public static void startWorkManager() {
        // getInstance returns null until WorkManager is initialised, and the instance outlives
        // each test, so the provider is set up only on the first call in a process.
        if (WorkManagerImpl.getInstance() == null) {
            Robolectric.setupContentProvider(InitializationProvider.class);
        }
    }

    /** After a catalogue download for the email, opens HomeScreen as the interests screen does. */
    public static ActivityController<HomeScreen> openHome(String email) {
        downloadCatalogue(email);
        startWorkManager();
        // setup takes HomeScreen through create, start and resume to visible; the idle then runs
        // what it posted on the main thread.
        ActivityController<HomeScreen> home = Robolectric.buildActivity(HomeScreen.class).setup();
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** Fills SignUpScreen's three fields, taps sign-up and idles; returns the screen. */
    public static com.renrenor.foxmovie.screens.SignUpScreen signUp(String email, String password, String confirm) {
        com.renrenor.foxmovie.screens.SignUpScreen screen =
                Robolectric.buildActivity(com.renrenor.foxmovie.screens.SignUpScreen.class).setup().get();
        // Text is set directly on the fields, without key events.
        screen.emailInput.setText(email);
        screen.passwordInput.setText(password);
        screen.confirmPasswordInput.setText(confirm);
        // performClick runs the click listener at once; the idle that follows runs results posted
        // back to the main thread, where the tests read the toast.
        screen.signUpButton.performClick();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** Number of rows in one of the app's tables. */
    public static int count(String table) {
        // The table name is joined into the SQL as given; COUNT(*) returns one row with one
        // column.
        android.database.Cursor cursor = AppDatabase.getDatabase(RuntimeEnvironment.getApplication())
                .query("SELECT COUNT(*) FROM " + table, null);
        try {
            // COUNT(*) always yields exactly one row, 0 for an empty table, so the result of
            // moveToFirst is not checked.
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            // Closed in finally, so the cursor is released even when getInt throws.
            cursor.close();
        }
    }

    /** Runs SQL on the app's database (test data). */
    public static void execSQL(String sql) {
        // Writes through the open helper's writable database rather than through the app's own
        // data access code.
        AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase().execSQL(sql);
    }

    /** Idles the main looper until the condition holds (results the app posts back from its executors). */
    public static void await(java.util.function.BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        // The condition is checked before each idle, so a condition that already holds returns
        // without idling.
        while (!done.getAsBoolean()) {
            // Measured in wall-clock time as in nextActivity, but a timeout here fails the test
            // instead of returning.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The row view at the position of a list, laid out on a phone-sized area first. */
    public static View row(RecyclerView list, int position) {
        // An exact 1080 by 20000 size lets the RecyclerView bind rows far down the list; a
        // position outside the laid-out rows gives a null holder and a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Shows the settings page of the home screen and taps its row at the position. */
    public static void clickSettingsRow(HomeScreen home, int position) {
        // Selecting the bottom navigation item shows the settings page; the idle lets the fragment
        // be added before it is looked up by tag.
        home.bottomNavigation.setSelectedItemId(com.renrenor.foxmovie.R.id.nav_settings);
        ShadowLooper.idleMainLooper();
        app.settings.ui.SettingsFragment settings =
                (app.settings.ui.SettingsFragment) home.getSupportFragmentManager().findFragmentByTag("f3");
        row(settings.settingsList, position).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Creates and signs in a Firebase account, downloads the catalogue, marks the login and opens HomeScreen. */
    public static ActivityController<HomeScreen> openSignedInHome(String email) {
        // The account is created before downloadCatalogue, whose fresh() clears only the app's own
        // singletons, so the Firebase account survives it.
        com.google.firebase.auth.FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "password123");
        downloadCatalogue(email);
        // Set after the download and before HomeScreen is built, so HomeScreen starts with the
        // login already marked.
        AppPreferences.setLoggedIn(RuntimeEnvironment.getApplication(), true);
        startWorkManager();
        ActivityController<HomeScreen> home = Robolectric.buildActivity(HomeScreen.class).setup();
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** Takes the device's network away, as the app sees it through ConnectivityManager. */
    public static void goOffline() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network info is what getActiveNetworkInfo returns when there is no
        // connection, so app code that reads it sees the device as offline.
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Binds WorkManager anew to this test's Application, as its startup initializer does (that runs once a process). */
    public static void restartWorkManager() {
        // Both static instances are cleared, because WorkManager.initialize rejects a second
        // initialisation while they are set.
        WorkManagerImpl.setDelegate(null);
        // sDefaultInstance has no setter, so it is cleared by reflection.
        org.robolectric.util.ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        androidx.work.WorkManager.initialize(RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
    }
}
