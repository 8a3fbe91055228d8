/*
 * Filters either a movie list or a TV-show list by a case-insensitive substring of the title,
 * depending on mode. performFiltering builds the matching list from the adapter's full list.
 * publishResults stores that list as the adapter's filtered list and calls notifyDataSetChanged.
 * Filter runs the first step on a worker thread and the second on the main thread, so the
 * displayed list changes only on the main thread.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import android.widget.Filter;

import com.renrenor.foxmovie.roomdatabase.entity.MovieEntity;
import com.renrenor.foxmovie.roomdatabase.entity.TvShowEntity;

import java.util.ArrayList;
import java.util.List;

public final class SearchFilter extends Filter {
    // 0 filters a MovieAdapter, any other value a TvShowAdapter
    public final int mode;
    public final RecyclerView.Adapter owner;

    public SearchFilter(RecyclerView.Adapter owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final FilterResults performFiltering(CharSequence text) {
        switch (mode) {
            case 0: {
                MovieAdapter movieAdapter = (MovieAdapter) owner;
                // This runs off the UI thread, so the adapter's list is left alone until
                // publishResults. An empty query hands on the same list object the adapter keeps
                // as its source.
                List filtered;
                if (text.toString().isEmpty()) {
                    filtered = movieAdapter.movies;
                } else {
                    ArrayList filteredList = new ArrayList();
                    for (MovieEntity movie : (List<MovieEntity>) movieAdapter.movies) {
                        // Title and query are both lowercased in the default locale, so the query
                        // "star" matches "Lone Star".
                        if (movie.getTitle().toLowerCase().contains(text.toString().toLowerCase())) {
                            filteredList.add(movie);
                        }
                    }
                    filtered = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }
            default: {
                TvShowAdapter tvShowAdapter = (TvShowAdapter) owner;
                List filtered;
                if (text.toString().isEmpty()) {
                    filtered = tvShowAdapter.tvShows;
                } else {
                    ArrayList filteredList = new ArrayList();
                    for (TvShowEntity show : (List<TvShowEntity>) tvShowAdapter.tvShows) {
                        // Shows match on getOriginalTitle, the same field TvShowAdapter displays
                        // as the card title.
                        if (show.getOriginalTitle().toLowerCase().contains(text.toString().toLowerCase())) {
                            filteredList.add(show);
                        }
                    }
                    filtered = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }
        }
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        switch (mode) {
            case 0:
                MovieAdapter movieAdapter = (MovieAdapter) owner;
                // The results are written back to the adapter before notifyDataSetChanged() runs.
                movieAdapter.filteredMovies = (List<MovieEntity>) results.values;
                movieAdapter.notifyDataSetChanged();
                break;
            default:
                // Every mode other than 0 takes this branch, so owner must then be a
                // TvShowAdapter.
                TvShowAdapter tvShowAdapter = (TvShowAdapter) owner;
                tvShowAdapter.filteredShows = (List<TvShowEntity>) results.values;
                tvShowAdapter.notifyDataSetChanged();
        }
    }
}
