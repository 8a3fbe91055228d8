/*
 * TextWatcher that passes each change of the TV page's search text to the show adapter's filter.
 */
package fragments;

import android.text.Editable;
import android.text.TextWatcher;

import app.settings.ui.TvShowFragment;

/**
 * Filters the TV page's shows by the typed text.
 */
public class SearchWatcher implements TextWatcher {
    public final TvShowFragment fragment;

    public SearchWatcher(TvShowFragment fragment, int kind) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole current text is passed on every keystroke rather than the changed part, and
        // the adapter must already be set, since it is used without a null check.
        fragment.adapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
