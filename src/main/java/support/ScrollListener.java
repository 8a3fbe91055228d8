/*
 * Scroll listener on the TV page's list that closes the soft keyboard when the user starts
 * dragging.
 */
package support;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.ui.TvShowFragment;

/**
 * Hides the keyboard of the TV page's search box once the list is dragged.
 */
public class ScrollListener extends RecyclerView.OnScrollListener {
    public final TvShowFragment fragment;

    public ScrollListener(TvShowFragment fragment, int kind) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only a drag by the user counts, so programmatic scrolls in SETTLING state keep the
        // keyboard open.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // The InputMethodManager comes from the list's own Context, so it is available
            // whenever the list is attached, even though the fragment is not asked for one.
            InputMethodManager imm = (InputMethodManager) recyclerView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(fragment.searchInput.getWindowToken(), 0);
        }
    }
}
