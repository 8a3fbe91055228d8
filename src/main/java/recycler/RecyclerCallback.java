/*
 * Scroll listener on SeeAllScreen's list that closes the soft keyboard when the user starts
 * dragging.
 */
package recycler;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import com.renrenor.foxmovie.screens.SeeAllScreen;

/**
 * Hides the keyboard of the see-all search box once the list is dragged.
 */
public class RecyclerCallback extends RecyclerView.OnScrollListener {
    public final SeeAllScreen screen;

    public RecyclerCallback(SeeAllScreen screen, int kind) {
        this.screen = screen;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only DRAGGING triggers the hide, so scrolls the app starts itself, which go through
        // SETTLING, leave the keyboard open.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            InputMethodManager imm = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The search input's window token identifies the window whose keyboard should close;
            // flag 0 means no extra hide conditions.
            imm.hideSoftInputFromWindow(screen.searchInput.getWindowToken(), 0);
        }
    }
}
