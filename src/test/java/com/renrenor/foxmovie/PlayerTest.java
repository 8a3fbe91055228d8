/*
 * Exercises the video player screen. It checks how the screen picks its media link from the intent
 * or a saved playback row, and that leaving it saves the position. It also checks that a stream
 * link reported by the resolver WebView becomes the media, that player errors show a toast, that
 * the timed ad countdown works, and that only one track dialog opens at a time. Setup opens Home
 * for an account, takes the playback DAO and reads the video base link from a system property.
 * Time is advanced with ShadowLooper, and the real player is awaited until it reaches STATE_READY.
 */
package com.renrenor.foxmovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;
import androidx.media3.common.Player;

import com.renrenor.foxmovie.roomdatabase.AppDatabase;
import com.renrenor.foxmovie.roomdatabase.entity.PlayBackEntity;
import com.renrenor.foxmovie.screens.PlayerScreen;
import com.renrenor.foxmovie.utills.AppController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.media.PlaybackHelper;
import app.ui.AdManager;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private Application app;
    /**
     * DAO used both to seed rows before a screen opens and to read the row a screen saved.
     */
    private PlaybackHelper playBacks;
    /**
     * Base link prefix read from the "native-lib.key.3" property; every media link in these tests
     * is this prefix followed by a file name.
     */
    private String videos;

    @Before
    public void setUp() {
        // Home initialises the ads (UNITY placement in the catalogue's app data).
        TestApp.openHome("player@fox.test");
        app = RuntimeEnvironment.getApplication();
        playBacks = AppDatabase.getDatabase(app).getPlayBackDao();
        videos = System.getProperty("native-lib.key.3");
        MovieDetailTest.retrofitOnMainThread();
    }

    /**
     * Passes movieId, the full link and a type: "Tv Shows" for an episode, null for a movie.
     * setup() takes the activity through create, start, resume and visible.
     */
    private ActivityController<PlayerScreen> open(int id, String video, String type) {
        Intent intent = new Intent(app, PlayerScreen.class)
                .putExtra("movieId", id)
                .putExtra("movieBaseLink", videos + video)
                .putExtra("type", type);
        return Robolectric.buildActivity(PlayerScreen.class, intent).setup();
    }

    /** As open, with playback held: the 2-second file would otherwise play to its end while the test looks. */
    private PlayerScreen openPaused(int id, String video) {
        Intent intent = new Intent(app, PlayerScreen.class)
                .putExtra("movieId", id)
                .putExtra("movieBaseLink", videos + video);
        ActivityController<PlayerScreen> controller = Robolectric.buildActivity(PlayerScreen.class, intent).create();
        // Set between create() and start(), so the later lifecycle steps already see the flag as
        // false.
        controller.get().playWhenReady = false;
        return controller.start().postCreate(null).resume().visible().get();
    }

    private static void awaitReady(PlayerScreen screen) {
        // Positions and media items are asserted only after the player reports STATE_READY.
        TestApp.await(() -> screen.player.getPlaybackState() == Player.STATE_READY, 20000);
    }

    private static String uri(PlayerScreen screen) {
        // Throws NullPointerException if the player has no current media item.
        return screen.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    /** The app's own clock minus some minutes, in the playback table's format. */
    private static String minutesAgo(int minutes) throws Exception {
        // Parsing and re-formatting AppController's own timestamp with the same pattern keeps the
        // result on its clock and in its format. For example, a current time of 12:40:00 with 30
        // minutes gives 12:10:00. The multiplication uses long, so large minute counts cannot
        // overflow int.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = format.parse(AppController.getCurrentDateTime()).getTime();
        return format.format(now - minutes * 60_000L);
    }

    @Test
    public void moviePlaysTheLinkAndLeavingSavesTheRow() {
        ActivityController<PlayerScreen> controller = open(101, "the-orange-signal.mp4", null);
        PlayerScreen screen = controller.get();
        assertEquals("The Orange Signal", screen.titleView.getText().toString());
        awaitReady(screen);
        assertEquals(videos + "the-orange-signal.mp4", uri(screen));
        // Without a saved row the resolver page is loaded too.
        assertEquals(System.getProperty("native-lib.key.3").replace("videos/", "watch/") + "the-orange-signal.mp4",
                shadowOf(screen.webView).getLastLoadedUrl());

        // Seeking to 1200 ms and then pausing and stopping must save a row for 101 with exactly
        // that position. The row must also hold item 0, the played link and a non-empty time, and
        // the player must no longer want to play.
        screen.player.seekTo(1200);
        controller.pause().stop();
        PlayBackEntity saved = playBacks.loadPlayBack(101);
        assertEquals(1200L, (long) saved.getPlayBackPosition());
        assertEquals(0, (int) saved.getCurrentItem());
        assertEquals(videos + "the-orange-signal.mp4", saved.getUrl());
        assertFalse(saved.getTime().isEmpty());
        assertFalse(screen.player.getPlayWhenReady());
    }

    @Test
    public void aRecentRowResumesAndAnOlderOneIsResolvedAgain() throws Exception {
        // A row 30 minutes old is reused. Its saved link replaces the intent's link and the
        // resolver page is never loaded.
        playBacks.savePlayBack(new PlayBackEntity(102, 0, 1500L, videos + "saved-102.mp4", minutesAgo(30)));
        PlayerScreen recent = openPaused(102, "monsoon-letters.mp4");
        awaitReady(recent);
        assertEquals(videos + "saved-102.mp4", uri(recent));
        // Resumed at the saved position.
        long position = recent.player.getCurrentPosition();
        // The position may run up to 500 ms past the saved 1500 ms; the message shows the actual
        // value on failure.
        assertTrue(position + " ms", position >= 1500 && position <= 2000);
        assertNull(shadowOf(recent.webView).getLastLoadedUrl());

        // A row 61 minutes old is not reused. The intent's link plays, and the resolver page is
        // loaded for it.
        playBacks.savePlayBack(new PlayBackEntity(103, 0, 1500L, videos + "saved-103.mp4", minutesAgo(61)));
        PlayerScreen older = openPaused(103, "sarson-da-khet.mp4");
        awaitReady(older);
        assertEquals(videos + "sarson-da-khet.mp4", uri(older));
        assertTrue(shadowOf(older.webView).getLastLoadedUrl().endsWith("watch/sarson-da-khet.mp4"));
    }

    @Test
    public void episodeOpensLikewise() {
        // For an episode, the title comes from the episode ("Arrival") and the year view is
        // hidden.
        PlayerScreen screen = open(401, "harbour-lights-s1e1.mp4", "Tv Shows").get();
        assertEquals("Arrival", screen.titleView.getText().toString());
        assertEquals(View.GONE, screen.yearView.getVisibility());
        awaitReady(screen);
        assertEquals(videos + "harbour-lights-s1e1.mp4", uri(screen));
        assertTrue(shadowOf(screen.webView).getLastLoadedUrl().endsWith("watch/harbour-lights-s1e1.mp4"));
    }

    @Test
    public void aStreamLinkMetByTheResolverBecomesTheMedia() throws Exception {
        PlayerScreen screen = open(104, "temple-run-express.mp4", null).get();
        awaitReady(screen);
        WebViewClient client = shadowOf(screen.webView).getWebViewClient();
        String page = shadowOf(screen.webView).getLastLoadedUrl();
        // An upper-case .MP4 extension followed by a query string must still count as a stream
        // link.
        String stream = videos + "resolved-104.MP4?token=1";
        // WebView asks the client about each request on its own thread.
        Thread network = new Thread(() -> {
            // The page's own URL is not intercepted: the client returns null for it.
            assertNull(client.shouldInterceptRequest(screen.webView, page));
            client.shouldInterceptRequest(screen.webView, stream);
        });
        // The calls follow a WebView's order: page started, then requests on another thread, then
        // onLoadResource. join() makes sure the interception calls have finished before
        // onLoadResource runs.
        client.onPageStarted(screen.webView, page, null);
        network.start();
        network.join();
        client.onLoadResource(screen.webView, stream);
        // The link switch is only checked after the looper has run whatever the resource callback
        // posted.
        ShadowLooper.idleMainLooper();
        assertEquals(stream, screen.movieBaseLink);
        assertEquals(stream, uri(screen));
        awaitReady(screen);

        // Pages and images are not streams.
        client.onLoadResource(screen.webView, videos + "poster.jpg");
        ShadowLooper.idleMainLooper();
        assertEquals(stream, screen.movieBaseLink);
    }

    @Test
    public void aPlayerErrorShowsItsToast() throws Exception {
        // A five-minute-old row is recent enough to be used, and it points at an address the
        // player cannot load, so playback must fail with the connection toast.
        playBacks.savePlayBack(new PlayBackEntity(105, 0, 0L, "http://127.0.0.1:1/gone.mp4", minutesAgo(5)));
        PlayerScreen screen = open(105, "orbit-nine.mp4", null).get();
        TestApp.await(() -> screen.player.getPlayerError() != null, 20000);
        assertEquals("Check your internet connection!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterThreeMinutesTheRewardedAdPausesAndPlaybackResumes() {
        PlayerScreen screen = open(106, "paper-lanterns.mp4", null).get();
        awaitReady(screen);
        // The ad countdown stays hidden until 180 seconds of looper time have passed.
        View countdown = screen.findViewById(R.id.close_ad_layout);
        assertEquals(View.GONE, countdown.getVisibility());
        ShadowLooper.idleMainLooper(180, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertTrue(((android.widget.TextView) screen.findViewById(R.id.close_ad_textview)).getText().toString().startsWith("Ad in "));
        // The countdown only announces the ad; playback keeps running while it shows.
        assertTrue(screen.player.getPlayWhenReady());

        // The countdown ends: the player pauses and the ad shows; its completion resumes playback.
        List<Boolean> playWhenReady = new ArrayList<>();
        // Records every play-when-ready change from this point on, so the expected [false, true]
        // means exactly one pause and then one resume.
        screen.player.addListener(new Player.Listener() {
            @Override
            public void onPlayWhenReadyChanged(boolean play, int reason) {
                playWhenReady.add(play);
            }
        });
        // Five more seconds end the countdown and show the ad. The ad's completion restores
        // playback within the same idle.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, countdown.getVisibility());
        assertEquals(Arrays.asList(false, true), playWhenReady);
        assertTrue(screen.player.getPlayWhenReady());
    }

    @Test
    public void qualityOpensOneTrackDialogAtATime() {
        PlayerScreen screen = open(107, "the-orange-signal.mp4", null).get();
        awaitReady(screen);
        screen.qualityLayout.performClick();
        ShadowLooper.idleMainLooper();
        // Expects three rows in the dialog: None, Auto and the file's single video track.
        List<DialogFragment> dialogs = trackDialogs(screen);
        assertEquals(1, dialogs.size());
        // None, Auto and the file's one video track.
        List<String> items = new ArrayList<>();
        checkedTexts(dialogs.get(0).requireDialog().getWindow().getDecorView(), items);
        assertEquals(items.toString(), 3, items.size());

        // A second click while the dialog is open must not add another one. After the dialog is
        // dismissed, a click opens a fresh one.
        screen.qualityLayout.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, trackDialogs(screen).size());

        dialogs.get(0).dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(0, trackDialogs(screen).size());
        screen.qualityLayout.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, trackDialogs(screen).size());
    }

    /**
     * Collects the fragments that are AdManager.TrackDialog instances; their count tells one open
     * dialog from two.
     */
    private static List<DialogFragment> trackDialogs(PlayerScreen screen) {
        List<DialogFragment> dialogs = new ArrayList<>();
        for (androidx.fragment.app.Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AdManager.TrackDialog) {
                dialogs.add((DialogFragment) fragment);
            }
        }
        return dialogs;
    }

    /**
     * Walks the view tree depth-first and collects the text of every CheckedTextView in child
     * order.
     */
    private static void checkedTexts(View view, List<String> texts) {
        if (view instanceof CheckedTextView) {
            texts.add(((CheckedTextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                checkedTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
