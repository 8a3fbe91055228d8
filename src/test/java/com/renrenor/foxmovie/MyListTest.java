/*
 * Checks the My List page of HomeScreen. Favourites are toggled from separately built detail
 * screens while home is stopped, and the page must show, after home restarts, only the movies left
 * marked and open a tapped one in MovieDetailScreen. The order matters: the page is found through
 * its pager tag f2 after selecting its nav item, and it is expected to reload its list when home
 * comes back to the front.
 */
package com.renrenor.foxmovie;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.renrenor.foxmovie.screens.HomeScreen;
import com.renrenor.foxmovie.screens.MovieDetailScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.settings.ui.MyListFragment;

@RunWith(RobolectricTestRunner.class)
public class MyListTest {

    private static void toggleFavourite(int movieId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetailScreen.class).putExtra("movieId", movieId);
        ActivityController<MovieDetailScreen> detail = Robolectric.buildActivity(MovieDetailScreen.class, intent).setup();
        detail.get().findViewById(R.id.favouriteButton).performClick();
        // The detail screen is taken through pause, stop and destroy, so each toggle runs a full
        // lifecycle before the next screen opens.
        detail.pause().stop().destroy();
    }

    @Test
    public void myListShowsTheMoviesLeftMarkedAndOpensThem() {
        ActivityController<HomeScreen> home = TestApp.openHome("mylist@fox.test");
        home.get().bottomNavigation.setSelectedItemId(R.id.nav_my_list);
        ShadowLooper.idleMainLooper();
        MyListFragment page = (MyListFragment) home.get().getSupportFragmentManager().findFragmentByTag("f2");
        assertEquals(0, page.movieList.getAdapter().getItemCount());

        home.pause().stop();
        toggleFavourite(101);
        toggleFavourite(105);
        // Movie 101 is toggled twice and ends unmarked, so only 105, Orbit Nine, must remain on
        // the list.
        toggleFavourite(101);
        // Home is restarted only after the toggles, so the count of 1 shows the page reloaded on
        // its return.
        home.restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(1, page.movieList.getAdapter().getItemCount());
        TextView title = TestApp.row(page.movieList, 0).findViewById(R.id.movie_title);
        assertEquals("Orbit Nine", title.getText().toString());
        TestApp.row(page.movieList, 0).performClick();
        Intent detail = TestApp.nextActivity(2000);
        assertEquals(MovieDetailScreen.class.getName(), detail.getComponent().getClassName());
        assertEquals(105, detail.getIntExtra("movieId", -1));
    }
}
