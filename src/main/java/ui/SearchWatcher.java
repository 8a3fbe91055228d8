/*
 * TextWatcher for SeeAllScreen that records the search text and filters the list adapter once one
 * exists.
 */
package ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.renrenor.foxmovie.screens.SeeAllScreen;

/**
 * Filters the see-all list by the typed text, once the list has its adapter.
 */
public class SearchWatcher implements TextWatcher {
    public final SeeAllScreen screen;

    public SearchWatcher(SeeAllScreen screen, int kind) {
        this.screen = screen;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is stored every time, so searchQuery always holds the latest query whether or
        // not a filter ran.
        screen.searchQuery = s;
        // Text typed before the adapter is created is only recorded here; nothing gets filtered
        // until an adapter is present.
        if (screen.movieListAdapter != null) {
            screen.movieListAdapter.getFilter().filter(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
