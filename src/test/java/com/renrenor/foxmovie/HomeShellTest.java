/*
 * Checks the shell that HomeScreen builds around its pages. It covers bottom-bar navigation and
 * back handling over the pager, the notification-permission request and its denied alert, the two
 * periodic background works with the messaging topic, and switching the ad network on and off from
 * the stored app data. Each test opens home through TestApp, drives the activity, then reads the
 * pager, fragment manager, shadows, WorkManager or siData. spec reads a queued work's stored
 * WorkSpec so its interval, network constraint and worker class can be checked.
 */
package com.renrenor.foxmovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.google.firebase.messaging.FirebaseMessaging;
import com.renrenor.foxmovie.screens.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Executors;

import app.settings.ui.HomeFragment;
import app.settings.ui.MyListFragment;
import app.settings.ui.SettingsFragment;
import app.settings.ui.TvShowFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {

    @Test
    public void bottomBarShowsEachPageAndBackReturnsToHomeThenFinishes() {
        HomeScreen home = TestApp.openHome("shell@fox.test").get();
        // items, pages and numbers run in parallel: entry i is the nav item, the fragment class it
        // must show and its pager position; ending on home also checks the return to position 0.
        int[] items = {R.id.nav_tv_shows, R.id.nav_my_list, R.id.nav_settings, R.id.nav_home};
        Class<?>[] pages = {TvShowFragment.class, MyListFragment.class, SettingsFragment.class, HomeFragment.class};
        int[] numbers = {1, 2, 3, 0};
        for (int i = 0; i < items.length; i++) {
            home.bottomNavigation.setSelectedItemId(items[i]);
            ShadowLooper.idleMainLooper();
            assertEquals(numbers[i], home.viewPager.getCurrentItem());
            // Pager fragments are tagged f plus their position, so position 2 is found as f2.
            Fragment shown = home.getSupportFragmentManager().findFragmentByTag("f" + numbers[i]);
            assertTrue(pages[i].isInstance(shown) && shown.isResumed());
        }

        home.bottomNavigation.setSelectedItemId(R.id.nav_my_list);
        // A first back from any other page only returns to the home page and its nav item; a
        // second back, already on home, finishes the activity.
        home.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(0, home.viewPager.getCurrentItem());
        assertEquals(R.id.nav_home, home.bottomNavigation.getSelectedItemId());
        assertFalse(home.isFinishing());
        home.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void deniedNotificationPermissionShowsAlertAndGrantedAsksNothing() {
        HomeScreen home = TestApp.openHome("perm@fox.test").get();
        // The request code is read back from the request HomeScreen made at start, so the denial
        // is delivered as the answer to that request.
        int request = shadowOf(home).getLastRequestedPermission().requestCode;
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        home.onRequestPermissionsResult(request, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Alert for Notification Permission", shadowOf(alert).getTitle().toString());
        assertFalse(home.notificationPermissionGranted);

        // Clearing the recorded dialogs keeps the denied case's alert out of the granted case.
        ShadowAlertDialog.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        HomeScreen granted = Robolectric.buildActivity(HomeScreen.class).setup().get();
        assertTrue(granted.notificationPermissionGranted);
        // With the permission granted before start, HomeScreen must not ask at all.
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    @Test
    public void bothPeriodicWorksAreEnqueuedAndTheTopicSubscribed() throws Exception {
        // Unsubscribing first means the contains check below passes only if HomeScreen subscribes
        // again.
        FirebaseMessaging.getInstance().unsubscribeFromTopic("foxmovie_new");
        TestApp.downloadCatalogue("works@fox.test");
        TestApp.restartWorkManager();
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        // After the restart no Fetch Raw Data work exists, so the works found below were queued by
        // HomeScreen itself.
        assertEquals(0, workManager.getWorkInfosForUniqueWork("Fetch Raw Data").get().size());
        Robolectric.buildActivity(HomeScreen.class).setup();
        WorkSpec fetch = spec(workManager, "Fetch Raw Data");
        // 15 * 60 000 gives 900 000 ms; the ad work below uses 25 * 60 000 = 1 500 000 ms.
        assertEquals(15 * 60_000L, fetch.intervalDuration);
        assertEquals(NetworkType.CONNECTED, fetch.constraints.getRequiredNetworkType());
        assertEquals("com.renrenor.foxmovie.backgroundservices.FetchRawData", fetch.workerClassName);
        WorkSpec ad = spec(workManager, "Request Reward Ad");
        assertEquals(25 * 60_000L, ad.intervalDuration);
        assertEquals(NetworkType.NOT_REQUIRED, ad.constraints.getRequiredNetworkType());
        assertEquals("com.renrenor.foxmovie.backgroundservices.RequestAdRequest", ad.workerClassName);

        // The topic is checked only after the main looper has run its queued work.
        ShadowLooper.idleMainLooper();
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("foxmovie_new"));
    }

    @Test
    public void adNetworkStartsForAUnityPlacementAndIsResetWhenAdsAreOff() {
        TestApp.openHome("ads@fox.test");
        ShadowLooper.idleMainLooper();
        SharedPreferences siData = RuntimeEnvironment.getApplication().getSharedPreferences("siData", 0);
        assertTrue(siData.getBoolean("ad_network_initialized", false));

        // Flipping displayAds from Y to N inside the stored JSON text turns the ads off; commit
        // writes at once, so the next HomeScreen reads the new value.
        String adsOff = siData.getString("app_data", "").replace("\"displayAds\":\"Y\"", "\"displayAds\":\"N\"");
        siData.edit().putString("app_data", adsOff).commit();
        Robolectric.buildActivity(HomeScreen.class).setup();
        ShadowLooper.idleMainLooper();
        // The default here is true, so the check passes only if false was really written.
        assertFalse(siData.getBoolean("ad_network_initialized", true));
    }

    private static WorkSpec spec(WorkManager workManager, String name) throws Exception {
        List<WorkInfo> infos = workManager.getWorkInfosForUniqueWork(name).get();
        // Exactly one work must carry this unique name, and it must also be tagged with it.
        assertEquals(1, infos.size());
        assertTrue(infos.get(0).getTags().contains(name));
        String id = infos.get(0).getId().toString();
        // The WorkSpec is read on another thread because Room refuses database queries on the main
        // thread by default.
        return Executors.newSingleThreadExecutor().submit(() ->
                ((WorkManagerImpl) workManager).getWorkDatabase().workSpecDao().getWorkSpec(id)).get();
    }
}
