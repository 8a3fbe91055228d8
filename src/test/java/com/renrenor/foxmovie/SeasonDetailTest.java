/*
 * Opens the show detail screen for catalogue shows and checks the header, the season drop-down,
 * the episode rows with watch progress, switching seasons and launching the player. It also checks
 * that back uses a loaded interstitial before closing. Setup opens Home, which sets up the ads,
 * and then clears the activities Home started.
 */
package com.renrenor.foxmovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renrenor.foxmovie.roomdatabase.AppDatabase;
import com.renrenor.foxmovie.roomdatabase.entity.PlayBackEntity;
import com.renrenor.foxmovie.screens.PlayerScreen;
import com.renrenor.foxmovie.screens.SeasonDetailScreen;
import com.renrenor.foxmovie.utills.AppController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SeasonDetailTest {

    private Application app;

    @Before
    public void setUp() {
        // Home initialises the ads (UNITY placement in the catalogue's app data).
        TestApp.openHome("season@fox.test");
        app = RuntimeEnvironment.getApplication();
        // Without this, getNextStartedActivity could return an activity started while Home opened
        // instead of the one the episode click starts.
        shadowOf(app).clearNextStartedActivities();
    }

    private SeasonDetailScreen open(int showId) {
        Intent intent = new Intent(app, SeasonDetailScreen.class).putExtra("seasonId", showId);
        return Robolectric.buildActivity(SeasonDetailScreen.class, intent).setup().get();
    }

    @Test
    public void showsTheShowAndItsSeasonsEpisodesWithProgressAndPlaysOne() {
        // 21 minutes watched of episode 401 (42 minutes).
        AppDatabase.getDatabase(app).getPlayBackDao().savePlayBack(
                new PlayBackEntity(401, 0, 21 * 60_000L, "", AppController.getCurrentDateTime()));
        // Episode 403 has saved playback but an unknown runtime.
        AppDatabase.getDatabase(app).getPlayBackDao().savePlayBack(
                new PlayBackEntity(403, 0, 5 * 60_000L, "", AppController.getCurrentDateTime()));
        // With runtime 0 the third row shows a bar at 0 rather than a ratio.
        TestApp.execSQL("UPDATE episode SET runtime = 0 WHERE id = 403");
        SeasonDetailScreen screen = open(201);
        assertEquals("Harbour Lights", screen.titleView.getText().toString());
        assertEquals("Drama", screen.genreOneView.getText().toString());
        assertEquals("Mystery", screen.genreTwoView.getText().toString());
        assertEquals(View.GONE, screen.genreThreeView.getVisibility());
        assertEquals("8.2", screen.ratingView.getText().toString());
        ListAdapter seasons = screen.seasonSelector.getAdapter();
        assertEquals(2, seasons.getCount());
        // The drop-down is expected to list "Season 1" and "Season 2" for show 201; the second
        // item is checked.
        assertEquals("Season 2", seasons.getItem(1));

        assertEquals(3, screen.episodeList.getAdapter().getItemCount());
        View first = TestApp.row(screen.episodeList, 0);
        assertEquals("Arrival", ((TextView) first.findViewById(R.id.episode_name)).getText().toString());
        ProgressBar progress = first.findViewById(R.id.episode_progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(50, progress.getProgress());
        // The second row has no saved playback, so its bar is hidden rather than shown at 0.
        assertEquals(View.GONE, TestApp.row(screen.episodeList, 1).findViewById(R.id.episode_progress).getVisibility());
        assertEquals(0, ((ProgressBar) TestApp.row(screen.episodeList, 2).findViewById(R.id.episode_progress)).getProgress());

        // Choosing "Season 2" in the drop-down.
        screen.seasonSelector.getOnItemClickListener().onItemClick(null, null, 1, 1);
        assertEquals(2, screen.episodeList.getAdapter().getItemCount());
        View storm = TestApp.row(screen.episodeList, 1);
        assertEquals("Storm Warning", ((TextView) storm.findViewById(R.id.episode_name)).getText().toString());

        storm.performClick();
        // The click must start the player with episode 405, the base link plus its file name, and
        // type "Tv Shows", the type that marks an episode.
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerScreen.class.getName(), play.getComponent().getClassName());
        assertEquals(405, play.getIntExtra("movieId", -1));
        assertEquals(System.getProperty("native-lib.key.3") + "harbour-lights-s2e2.mp4", play.getStringExtra("movieBaseLink"));
        assertEquals("Tv Shows", play.getStringExtra("type"));
    }

    @Test
    public void backShowsTheLoadedInterstitialAndCloses() {
        SeasonDetailScreen screen = open(202);
        // Show 202 is expected to have three seasons.
        assertEquals(3, screen.seasonSelector.getAdapter().getCount());
        // Lets the interstitial's load result arrive, so adReady is true before back is pressed.
        ShadowLooper.idleMainLooper();
        assertTrue(screen.adReady);
        // Back with an ad ready finishes the screen. After the looper runs, adReady is false
        // again.
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(screen.isFinishing());
        ShadowLooper.idleMainLooper();
        assertFalse(screen.adReady);
    }
}
