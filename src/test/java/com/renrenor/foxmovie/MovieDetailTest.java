/*
 * Checks MovieDetailScreen for catalogue movies: the shown fields and hidden empty genres, the
 * trailer key and similar list loaded over the network, favourite toggling stored in the database
 * and shown by the button tint, the play intent or an offline toast, and the interstitial shown on
 * close. setUp opens home first, clears the started intents and makes Retrofit deliver callbacks
 * on the main thread, so the detail screen's network results arrive where TestApp.await and the
 * looper can observe them. open builds the screen for one movie id.
 */
package com.renrenor.foxmovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.renrenor.foxmovie.roomdatabase.AppDatabase;
import com.renrenor.foxmovie.screens.MovieDetailScreen;
import com.renrenor.foxmovie.screens.PlayerScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class MovieDetailTest {

    private Application app;

    /**
     * Retrofit delivers callbacks on the main thread when it finds itself on Android, which it tells
     * by java.vm.name "Dalvik"; under Robolectric it would use OkHttp's threads. OkHttp keeps its JVM
     * platform (it checks the same name).
     */
    static void retrofitOnMainThread() {
        // OkHttp settles its platform here, before the VM name changes, so it keeps the real one.
        okhttp3.internal.platform.Platform.get();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // The builder is thrown away; it is made only so Retrofit settles its platform while
            // the name reads Dalvik.
            new Retrofit.Builder();
        } finally {
            // The finally restores the real name even if building throws.
            System.setProperty("java.vm.name", vm);
        }
    }

    @Before
    public void setUp() {
        // Home initialises the ads (UNITY placement in the catalogue's app data).
        TestApp.openHome("detail@fox.test");
        app = RuntimeEnvironment.getApplication();
        // Clearing here means getNextStartedActivity later returns only the detail screen's
        // intents.
        shadowOf(app).clearNextStartedActivities();
        retrofitOnMainThread();
    }

    private MovieDetailScreen open(int movieId) {
        Intent intent = new Intent(app, MovieDetailScreen.class).putExtra("movieId", movieId);
        return Robolectric.buildActivity(MovieDetailScreen.class, intent).setup().get();
    }

    private static int tint(MovieDetailScreen screen) {
        // The tint is read through reflection from the drawable's constant state, and its default
        // color is compared with the theme colors.
        ColorStateList tint = ReflectionHelpers.getField(screen.favouriteButton.getDrawable().getConstantState(), "mTint");
        return tint.getDefaultColor();
    }

    @Test
    public void showsTheMovieTrailerAndCastTogglesTheFavouriteAndPlays() {
        MovieDetailScreen screen = open(101);
        assertEquals("The Orange Signal", screen.titleText.getText().toString());
        assertEquals("Action", screen.genreOneText.getText().toString());
        assertEquals("Thriller", screen.genreTwoText.getText().toString());
        // Movie 101 has two genres, so the third label is hidden.
        assertEquals(View.GONE, screen.genreThreeText.getVisibility());
        assertEquals("7.4", screen.ratingText.getText().toString());
        assertTrue(screen.overviewText.getText().toString().startsWith("A rail signalman"));

        // Videos: the last YouTube trailer wins; credits: the cast list.
        TestApp.await(() -> screen.similarMoviesList.getAdapter() != null
                && screen.trailerPlayer.getVisibility() == View.VISIBLE, 10000);
        assertEquals("tf000000101", screen.trailerKey);
        assertEquals(View.VISIBLE, screen.releaseDateText.getVisibility());
        assertEquals(View.VISIBLE, screen.infoText.getVisibility());
        assertEquals(2, screen.similarMoviesList.getAdapter().getItemCount());

        int black = ContextCompat.getColor(app, R.color.black);
        int gray = ContextCompat.getColor(app, R.color.light_gray);
        assertEquals(gray, tint(screen));
        screen.favouriteButton.performClick();
        // Each click writes the favourite row for 101, flipping getMyList, and the tint follows:
        // black when marked, light gray when not.
        assertTrue(AppDatabase.getDatabase(app).getFavouriteDao().getById(101).get(0).getMyList());
        assertEquals(black, tint(screen));
        screen.favouriteButton.performClick();
        assertFalse(AppDatabase.getDatabase(app).getFavouriteDao().getById(101).get(0).getMyList());
        assertEquals(gray, tint(screen));

        screen.playButton.performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerScreen.class.getName(), play.getComponent().getClassName());
        assertEquals(101, play.getIntExtra("movieId", -1));
        assertEquals(System.getProperty("native-lib.key.3") + "the-orange-signal.mp4", play.getStringExtra("movieBaseLink"));
    }

    @Test
    public void emptyGenresAreHiddenAndPlayWithoutNetworkOnlyWarns() {
        MovieDetailScreen screen = open(106);
        assertEquals(View.GONE, screen.genreTwoText.getVisibility());

        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the screen see no connection; the finally puts the old one
        // back even if the click throws.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            screen.playButton.performClick();
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(network);
        }
        assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void closingShowsTheLoadedInterstitial() {
        MovieDetailScreen screen = open(102);
        ShadowLooper.idleMainLooper();
        // adReady is true only after the looper has run the ad load; the back press must finish
        // the screen and start the ad, which clears adReady.
        assertTrue(screen.adReady);
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(screen.isFinishing());
        ShadowLooper.idleMainLooper();
        // The stand-in started the ad, which clears adReady.
        assertFalse(screen.adReady);
    }
}
