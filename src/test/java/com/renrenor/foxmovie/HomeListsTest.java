/*
 * Exercises the home page's lists and the screens they open: the featured carousel, the genre
 * sections with their see-all and card taps, the Recently Watched section, the search list and the
 * category lists of SeeAllScreen. homePage finds the page through the fragment tag of pager
 * position 0 and waits for its genre adapter, so genres and featured are filled before any test
 * reads them. titles and ids reduce those models to plain values that can be compared. Each test
 * reads the next started intent through TestApp.nextActivity and checks its target class and
 * extras.
 */
package com.renrenor.foxmovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.renrenor.foxmovie.models.ParentRecyclerViewModel;
import com.renrenor.foxmovie.roomdatabase.AppDatabase;
import com.renrenor.foxmovie.roomdatabase.entity.MovieEntity;
import com.renrenor.foxmovie.roomdatabase.entity.PlayBackEntity;
import com.renrenor.foxmovie.screens.HomeScreen;
import com.renrenor.foxmovie.screens.MovieDetailScreen;
import com.renrenor.foxmovie.screens.PlayerScreen;
import com.renrenor.foxmovie.screens.SeeAllScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import app.adapters.MovieDetailAdapter;
import app.adapters.SearchFilter;
import app.settings.ui.HomeFragment;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

    private static HomeFragment homePage(HomeScreen home) {
        // The tag f0 belongs to pager position 0; HomeShellTest checks that the tags f0 to f3
        // follow the bottom-bar pages.
        HomeFragment page = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("f0");
        TestApp.await(() -> page.genreAdapter != null, 10000);
        return page;
    }

    private static List<String> titles(HomeFragment page) {
        List<String> titles = new ArrayList<>();
        for (ParentRecyclerViewModel section : page.genres) {
            titles.add(section.getTitle());
        }
        return titles;
    }

    /**
     * A TreeSet sorts the ids and drops duplicates, so comparisons ignore the app's list order,
     * and its toString prints the form [101, 102, 104] that seeAllListsEachKindOfCategory compares
     * as text; any element that isn't a MovieEntity throws ClassCastException.
     */
    private static TreeSet<Integer> ids(List<?> movies) {
        TreeSet<Integer> ids = new TreeSet<>();
        for (Object movie : movies) {
            ids.add(((MovieEntity) movie).getId());
        }
        return ids;
    }

    @Test
    public void homePageListsSectionsAndOpensSeeAllDetailAndPlayer() throws Exception {
        HomeFragment page = homePage(TestApp.openHome("lists@fox.test").get());
        assertEquals("Latest Movies", titles(page).get(0));
        // A new user has no playback row, so the Recently Watched section must not be built at
        // all.
        assertFalse(titles(page).contains("Recently Watched"));
        assertEquals(new TreeSet<>(Arrays.asList(101, 102, 104)), ids(page.featured));
        assertEquals(3, page.featuredList.getAdapter().getItemCount());
        // a featured row bound again to a movie without a backdrop keeps nothing of the last one
        MovieEntity bare = AppDatabase.getDatabase(page.requireContext()).getMovieDao().getMovieById(103);
        // Movie 103 gets an empty backdrop path, so binding it second puts the no-backdrop case on
        // a holder that already shows a featured movie.
        bare.setBackdropPath("");
        MovieDetailAdapter featuredAdapter = new MovieDetailAdapter(page.requireContext(), new ArrayList<>(Arrays.asList(page.featured.get(0), bare)));
        RecyclerView.ViewHolder reused = featuredAdapter.onCreateViewHolder(page.featuredList, 0);
        featuredAdapter.onBindViewHolder(reused, 0);
        featuredAdapter.onBindViewHolder(reused, 1);
        // The title must be empty after the second bind, which shows the bind resets the view
        // instead of leaving the previous movie's text behind.
        assertEquals("", ((android.widget.TextView) reused.itemView.findViewById(R.id.featured_title)).getText().toString());
        assertEquals(page.genres.size(), page.genreRecycler.getAdapter().getItemCount());

        // "see all" on the Action section opens SeeAllScreen with its title
        int action = titles(page).indexOf("Action Movies");
        TestApp.row(page.genreRecycler, action).findViewById(R.id.section_see_all).performClick();
        Intent seeAll = TestApp.nextActivity(2000);
        assertEquals(SeeAllScreen.class.getName(), seeAll.getComponent().getClassName());
        assertEquals("Action Movies", seeAll.getStringExtra("title"));

        // a movie card of the first section opens its detail screen
        RecyclerView cards = TestApp.row(page.genreRecycler, 0).findViewById(R.id.section_list);
        // The expected id comes from the section's model, so the intent is checked against the
        // data card 0 was bound from.
        MovieEntity first = (MovieEntity) page.genres.get(0).getChildRecyclerViewList().get(0);
        TestApp.row(cards, 0).performClick();
        Intent detail = TestApp.nextActivity(2000);
        assertEquals(MovieDetailScreen.class.getName(), detail.getComponent().getClassName());
        assertEquals((int) first.getId(), detail.getIntExtra("movieId", -1));

        // the featured play button opens the player on the movie's link
        MovieEntity featured = page.featured.get(0);
        // Stopping any scroll and going back to position 0 makes row 0 the holder for
        // featured.get(0), whose id and video the player intent is checked against.
        page.featuredList.stopScroll();
        page.featuredList.scrollToPosition(0);
        TestApp.row(page.featuredList, 0).findViewById(R.id.featured_play_button).performClick();
        Intent player = TestApp.nextActivity(2000);
        assertEquals(PlayerScreen.class.getName(), player.getComponent().getClassName());
        assertEquals((int) featured.getId(), player.getIntExtra("movieId", -1));
        // The expected link is the base URL from StubServer.start() followed by videos/ and the
        // movie's video name.
        assertEquals(StubServer.start() + "videos/" + featured.getVideo(), player.getStringExtra("movieBaseLink"));

        // offline, play only asks for a connection
        TestApp.goOffline();
        // Earlier intents are cleared, so a null from nextActivity can only mean the offline click
        // started nothing.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        TestApp.row(page.featuredList, 0).findViewById(R.id.featured_play_button).performClick();
        assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(TestApp.nextActivity(200));
    }

    @Test
    public void recentlyWatchedLeadsOnlyWhenAPlaybackRowExists() {
        TestApp.openHome("watched@fox.test");
        AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).getPlayBackDao()
                .savePlayBack(new PlayBackEntity(105, 0, 60_000L, "link", "2024-01-01 10:00:00"));
        // With runtime 0 the saved position of 60 000 ms can't be turned into a share of the film,
        // and the card's progress below must still read 0.
        TestApp.execSQL("UPDATE movies SET runtime = 0 WHERE id = 105"); // runtime unknown
        // A new HomeScreen is built so the page loads the playback row and the update, which did
        // not exist when openHome built the first one.
        HomeFragment page = homePage(Robolectric.buildActivity(HomeScreen.class).setup().get());
        assertEquals(Arrays.asList("Recently Watched", "Latest Movies"), titles(page).subList(0, 2));
        // The leading section holds only movie 105, the one with the playback row.
        assertEquals(new TreeSet<>(Arrays.asList(105)), ids(page.genres.get(0).getChildRecyclerViewList()));
        RecyclerView cards = TestApp.row(page.genreRecycler, 0).findViewById(R.id.section_list);
        assertEquals(0, ((android.widget.ProgressBar) TestApp.row(cards, 0).findViewById(R.id.card_progress)).getProgress());
    }

    @Test
    public void searchViewsOpenTheSearchListWhichFiltersAndOpensTheTappedMovie() {
        HomeFragment page = homePage(TestApp.openHome("search@fox.test").get());
        page.searchButton.performClick();
        assertEquals("Search", TestApp.nextActivity(2000).getStringExtra("title"));
        page.searchBar.performClick();
        Intent search = TestApp.nextActivity(2000);
        assertEquals(SeeAllScreen.class.getName(), search.getComponent().getClassName());

        SeeAllScreen screen = Robolectric.buildActivity(SeeAllScreen.class, search).setup().get();
        TestApp.await(() -> screen.movieListAdapter != null, 10000);
        // With no text typed the list shows all 8 catalogue movies; typing or leaves the 3 whose
        // titles contain it in any case, as the comment below lists.
        assertEquals(8, screen.movieListAdapter.getItemCount());
        ((EditText) screen.findViewById(R.id.input_search)).setText("or");
        TestApp.await(() -> screen.movieListAdapter.getItemCount() == 3, 5000);
        // filtering, which runs off the UI thread, leaves the shown list alone until it is published
        List<?> shown = screen.movieListAdapter.filteredMovies;
        ((SearchFilter) screen.movieListAdapter.getFilter()).performFiltering("quiet");
        assertSame(shown, screen.movieListAdapter.filteredMovies);
        // The Orange Signal, Orbit Nine, The Quiet Floor (newest first)
        MovieEntity tapped = (MovieEntity) screen.movieListAdapter.filteredMovies.get(1);
        assertTrue(tapped.getTitle().toLowerCase().contains("or"));
        TestApp.row(screen.movieList, 1).performClick();
        Intent detail = TestApp.nextActivity(2000);
        assertEquals(MovieDetailScreen.class.getName(), detail.getComponent().getClassName());
        assertEquals((int) tapped.getId(), detail.getIntExtra("movieId", -1));
    }

    @Test
    public void seeAllListsEachKindOfCategory() {
        TestApp.downloadCatalogue("categories@fox.test");
        // Each case pairs a SeeAllScreen title with the ids it must list, written as
        // TreeSet.toString prints them, covering language, latest and genre categories.
        String[][] cases = {
                {"Hindi Movies", "[102, 108]"}, {"Punjabi Movies", "[103]"}, {"Tamil Movies", "[104]"},
                {"Latest Movies", "[101, 102, 104]"}, {"Action Movies", "[101, 104]"},
        };
        for (String[] c : cases) {
            SeeAllScreen screen = Robolectric.buildActivity(SeeAllScreen.class,
                    new Intent(RuntimeEnvironment.getApplication(), SeeAllScreen.class).putExtra("title", c[0])).setup().get();
            TestApp.await(() -> screen.movieListAdapter != null, 10000);
            // The title is the failure message, so a mismatch names its category.
            assertEquals(c[0], c[1], ids(screen.movieListAdapter.filteredMovies).toString());
            assertEquals(c[0], ((android.widget.TextView) screen.findViewById(R.id.title)).getText().toString());
        }
    }
}
