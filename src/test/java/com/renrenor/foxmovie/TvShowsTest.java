/*
 * Robolectric test of HomeScreen's TV shows page after a catalogue download from the stub server.
 * It checks the listed order, narrows the list with search text, opens a show and then clears the
 * search. shown() reads titles from the adapter's filteredShows, so it sees everything the adapter
 * holds, even rows that are not laid out.
 */
package com.renrenor.foxmovie;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.renrenor.foxmovie.roomdatabase.entity.TvShowEntity;
import com.renrenor.foxmovie.screens.HomeScreen;
import com.renrenor.foxmovie.screens.SeasonDetailScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.settings.ui.TvShowFragment;

@RunWith(RobolectricTestRunner.class)
public class TvShowsTest {

    private static List<String> shown(TvShowFragment page) {
        List<String> titles = new ArrayList<>();
        // filteredShows is iterated as Objects, hence the cast to TvShowEntity for each title.
        for (Object show : page.adapter.filteredShows) {
            titles.add(((TvShowEntity) show).getOriginalTitle());
        }
        return titles;
    }

    @Test
    public void tvPageListsShowsByOrderSearchesAndOpensTheSeasonScreen() {
        HomeScreen home = TestApp.openHome("tv@fox.test").get();
        home.bottomNavigation.setSelectedItemId(R.id.nav_tv_shows);
        ShadowLooper.idleMainLooper();
        TvShowFragment page = (TvShowFragment) home.getSupportFragmentManager().findFragmentByTag("f1");
        // The adapter may not exist yet when the page is shown, so the test waits for it instead
        // of reading it at once.
        TestApp.await(() -> page.adapter != null, 10000);
        // Harbour Lights comes before Byte Club, so the list is not in alphabetical order by
        // title.
        assertEquals(List.of("Harbour Lights", "Byte Club"), shown(page));
        assertEquals("Byte Club", ((TextView) TestApp.row(page.recyclerView, 1).findViewById(R.id.card_title)).getText());

        // Upper-case CLUB still matches Byte Club, so the search ignores case; the filtered list
        // arrives later, hence the wait for one item.
        page.searchInput.setText("CLUB");
        TestApp.await(() -> page.adapter.getItemCount() == 1, 5000);
        assertEquals(List.of("Byte Club"), shown(page));
        TestApp.row(page.recyclerView, 0).performClick();
        Intent season = TestApp.nextActivity(2000);
        assertEquals(SeasonDetailScreen.class.getName(), season.getComponent().getClassName());
        // getIntExtra returns -1 when the extra is missing, so this assertion also proves that
        // seasonId was put on the intent.
        assertEquals(202, season.getIntExtra("seasonId", -1));

        page.searchInput.setText("");
        // Empty search text brings both shows back.
        TestApp.await(() -> page.adapter.getItemCount() == 2, 5000);
    }
}
