/*
 * Robolectric tests that run two WorkManager workers for real and check what they leave behind.
 * FetchRawData must refill the four catalogue tables, overwrite an existing movie and store the
 * version code. RequestAdRequest must load a rewarded ad only after the ad-network flag is set.
 * The helpers rebuild WorkManager for each test's Application, poll a request until it finishes,
 * and show the rewarded placement to report whether an ad was ready.
 */
package com.renrenor.foxmovie;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;

import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.renrenor.foxmovie.backgroundservices.FetchRawData;
import com.renrenor.foxmovie.backgroundservices.RequestAdRequest;
import com.renrenor.foxmovie.roomdatabase.AppDatabase;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.data.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class BackgroundWorksTest {

    @Test
    public void fetchRawDataRefreshesTheTablesFromTheServer() throws Exception {
        Application app = TestApp.fresh();
        // Movie 101 is planted with an old title, so the title check below proves the refresh
        // overwrites existing rows instead of skipping them.
        TestApp.execSQL("INSERT INTO movies (id, title, runtime, orderId) VALUES (101, 'Old title', 0, 0)");
        // WorkManager must be rebuilt for this Application before enqueueing, or the request would
        // go to an instance left from an earlier test.
        startWorkManager(app);
        OneTimeWorkRequest request = OneTimeWorkRequest.from(FetchRawData.class);
        WorkManager.getInstance(app).enqueue(request);
        assertEquals(WorkInfo.State.SUCCEEDED, finished(app, request.getId()));
        assertEquals(8, TestApp.count("movies"));
        assertEquals(2, TestApp.count("tv_show"));
        assertEquals(5, TestApp.count("season"));
        assertEquals(10, TestApp.count("episode"));
        Cursor title = AppDatabase.getDatabase(app).query("SELECT title FROM movies WHERE id = 101", null);
        title.moveToFirst();
        assertEquals("The Orange Signal", title.getString(0));
        title.close();
        // The fetch also stores the catalogue's version code, 4, in the app data.
        assertEquals(4, AppPreferences.getAppData(app).getVersionCode());
    }

    @Test
    public void requestAdRequestLoadsTheRewardedAdOnlyOnceTheAdNetworkIsUp() throws Exception {
        TestApp.downloadCatalogue("ads@mail.com");
        Application app = TestApp.fresh();
        UnityAds.initialize(app, "test", true, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
            }
        });
        // The stand-in's loads outlive a test: use up one that an earlier test may have left.
        showRewarded();
        startWorkManager(app);
        // With the flag still false, the worker succeeds without loading, so showing fails with
        // NOT_READY; once the flag is set, the same worker loads the ad and it shows.
        assertEquals("NOT_READY", requestThenShowRewarded(app));
        AppPreferences.setAdNetworkInitialized(app, true);
        assertEquals("shown", requestThenShowRewarded(app));
    }

    private static String requestThenShowRewarded(Application app) throws Exception {
        OneTimeWorkRequest request = OneTimeWorkRequest.from(RequestAdRequest.class);
        WorkManager.getInstance(app).enqueue(request);
        assertEquals(WorkInfo.State.SUCCEEDED, finished(app, request.getId()));
        return showRewarded();
    }

    private static String showRewarded() {
        // A one-element array lets the anonymous listener write a result that a captured local
        // variable could not hold, since captured locals must be effectively final.
        String[] outcome = new String[1];
        UnityAds.show(null, "Rewarded_Android", new UnityAdsShowOptions(), new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                outcome[0] = error.name();
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {
                outcome[0] = "shown";
            }

            @Override
            public void onUnityAdsShowClick(String placementId) {
            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            }
        });
        // Listener callbacks are posted to the main looper, so it is drained before reading; if no
        // callback came, null is returned.
        ShadowLooper.idleMainLooper();
        return outcome[0];
    }

    /** WorkManager as the app's startup provider makes it, bound to this test's Application (it outlives tests). */
    private static void startWorkManager(Application app) {
        // WorkManager.initialize throws IllegalStateException when an instance already exists, so
        // both the delegate and the static default instance are cleared first.
        WorkManagerImpl.setDelegate(null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        WorkManager.initialize(app, new Configuration.Builder().build());
    }

    private static WorkInfo.State finished(Application app, UUID id) throws Exception {
        // Polls for up to 20 seconds. Each round runs 50 ms of main-looper work, blocks on the
        // work info future and sleeps 20 ms. On timeout the last unfinished state is returned, so
        // the caller's assertEquals fails showing that state.
        long end = System.currentTimeMillis() + 20000;
        WorkInfo.State state = null;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            state = WorkManager.getInstance(app).getWorkInfoById(id).get().getState();
            if (state.isFinished()) {
                break;
            }
            Thread.sleep(20);
        }
        return state;
    }
}
