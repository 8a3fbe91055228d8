/*
 * Robolectric tests for TaskScreen's catalogue download. Each starts from a fresh app, an emptied
 * Firebase database and a stored email. They cover a full download that replaces the tables and
 * records the email under the web-key node, a 403 answer that is shown and retried, an offline
 * start that waits and retries, and a back press that cancels an in-flight download. Two tests
 * point the catalogue URL property at a MockWebServer and restore it in finally, so later tests
 * see the original.
 */
package com.renrenor.foxmovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.renrenor.foxmovie.screens.ChooseYourInterestScreen;
import com.renrenor.foxmovie.screens.TaskScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import app.data.AppPreferences;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class CatalogueDownloadTest {

    private Application app;

    @Before
    public void setUp() {
        app = TestApp.fresh();
        // Removing the database root clears the web-key node, so the assertions see only children
        // written during this test.
        FirebaseDatabase.getInstance().getReference().removeValue();
        AppPreferences.setEmail(app, "fan@mail.com");
    }

    @Test
    public void downloadReplacesTheTablesAndOpensInterests() {
        // One row with id 999 is planted in each of the four tables; the counts below then check
        // that the download replaces the tables rather than adding to them.
        TestApp.execSQL("INSERT INTO movies (id, runtime, orderId) VALUES (999, 0, 0)");
        TestApp.execSQL("INSERT INTO tv_show (id, adult, popularity, voteAverage, voteCount, orderId) VALUES (999, 0, 0, 0, 0, 0)");
        TestApp.execSQL("INSERT INTO season (id, showId) VALUES (999, 999)");
        TestApp.execSQL("INSERT INTO episode (id, runtime, seasonId, voteAverage, voteCount) VALUES (999, 0, 999, 0, 0)");
        TaskScreen screen = Robolectric.buildActivity(TaskScreen.class).setup().get();
        assertEquals(ChooseYourInterestScreen.class.getName(), TestApp.nextActivity(20000).getComponent().getClassName());
        // The progress bar and its label must both read 100 once the next screen has been opened.
        assertEquals(100, screen.progressBar.getProgress());
        assertEquals("100 %", screen.messageView.getText().toString());
        assertEquals(8, TestApp.count("movies"));
        assertEquals(2, TestApp.count("tv_show"));
        assertEquals(5, TestApp.count("season"));
        assertEquals(10, TestApp.count("episode"));
        // The flags are read straight from the "siData" preferences file, since the assertions
        // check the raw keys that were written.
        SharedPreferences prefs = app.getSharedPreferences("siData", 0);
        assertEquals(4, AppPreferences.getAppData(app).getVersionCode());
        assertTrue(prefs.getBoolean("buildUpdate", false));
        assertTrue(prefs.getBoolean("firebaseLogin", false));
        assertEquals("[fan@mail.com]", webKeys());

        // A second download with the same email leaves the web-key node as it is.
        TestApp.downloadCatalogue("fan@mail.com");
        assertEquals("[fan@mail.com]", webKeys());
    }

    @Test
    public void forbiddenAnswerIsShownAndFetchedAgain() throws Exception {
        // The property holds a URL (read opens it), so its body can be served by the mock server,
        // and the original value is kept for the restore in finally.
        String key = System.getProperty("native-lib.key.1");
        MockWebServer server = new MockWebServer();
        // Responses are served in order: first a 403, then the real catalogue body, so success
        // needs a second request; the request count of 2 confirms exactly one retry.
        server.enqueue(new MockResponse().setStatus("HTTP/1.1 403 Forbidden"));
        server.enqueue(new MockResponse().setBody(read(key)));
        server.start();
        System.setProperty("native-lib.key.1", server.url("/catalogue.json").toString());
        try {
            Robolectric.buildActivity(TaskScreen.class).setup();
            assertEquals(ChooseYourInterestScreen.class.getName(), TestApp.nextActivity(20000).getComponent().getClassName());
            assertTrue(ShadowToast.showedToast("Server returned HTTP 403 Forbidden"));
            assertEquals(2, server.getRequestCount());
        } finally {
            System.setProperty("native-lib.key.1", key);
            server.shutdown();
        }
    }

    @Test
    public void offlineShowsNoConnectionAndRetriesAfterThreeSeconds() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The current network is saved so it can be restored after the offline start.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TaskScreen screen = Robolectric.buildActivity(TaskScreen.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Nothing opens within 2 seconds because the retry waits 3, and fetchTask is still null at
        // that point; the 20-second wait then catches the retried download finishing.
        assertNull(TestApp.nextActivity(2000));
        assertNull(screen.fetchTask);
        assertEquals(ChooseYourInterestScreen.class.getName(), TestApp.nextActivity(20000).getComponent().getClassName());
    }

    @Test
    public void backCancelsTheDownload() throws Exception {
        String key = System.getProperty("native-lib.key.1");
        MockWebServer server = new MockWebServer();
        // The throttled body sends 1024 bytes every 300 ms, keeping the download in flight long
        // enough for the back press to land mid-transfer.
        server.enqueue(new MockResponse().setBody(read(key)).throttleBody(1024, 300, TimeUnit.MILLISECONDS));
        server.start();
        System.setProperty("native-lib.key.1", server.url("/catalogue.json").toString());
        try {
            TaskScreen screen = Robolectric.buildActivity(TaskScreen.class).setup().get();
            screen.getOnBackPressedDispatcher().onBackPressed();
            assertTrue(screen.fetchTask.isCancelled());
            assertTrue(screen.isFinishing());
            // The main looper is run in 50 ms steps until the cancelled task reports FINISHED or
            // 10 seconds pass.
            long end = System.currentTimeMillis() + 10000;
            while (screen.fetchTask.getStatus() != AsyncTask.Status.FINISHED && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            }
            assertEquals(AsyncTask.Status.FINISHED, screen.fetchTask.getStatus());
            // No next screen and an empty movies table show that a cancelled download writes
            // nothing.
            assertNull(TestApp.nextActivity(100));
            assertEquals(0, TestApp.count("movies"));
        } finally {
            System.setProperty("native-lib.key.1", key);
            server.shutdown();
        }
    }

    /**
     * Reads every child value under the web-key node once, joins them with commas and wraps them
     * in brackets, giving "[]" for an empty node; the looper is drained so the callback has run
     * before the string is built.
     */
    private static String webKeys() {
        StringBuilder values = new StringBuilder();
        FirebaseDatabase.getInstance().getReference().child(System.getProperty("native-lib.key.7"))
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        for (DataSnapshot child : snapshot.getChildren()) {
                            values.append(values.length() == 0 ? "" : ",").append(child.getValue());
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        ShadowLooper.idleMainLooper();
        return "[" + values + "]";
    }

    /**
     * Fetches the whole body at the URL as UTF-8 text, and try-with-resources closes the stream
     * even when reading fails.
     */
    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
