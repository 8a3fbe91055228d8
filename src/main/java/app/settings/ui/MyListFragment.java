/*
 * Shows the favourite movies. onCreateView makes the RecyclerView, and each onResume rebuilds its
 * adapter from the database. openDetails is called back through SettingsItemListener and opens the
 * detail screen for the tapped row. Favourite rows hold only ids, so each id is looked up in the
 * movie table before it can be shown.
 */
package app.settings.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MovieAdapter;
import app.listeners.SettingsItemListener;

import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.roomdatabase.AppDatabase;
import com.renrenor.foxmovie.roomdatabase.entity.FavouriteEntity;
import com.renrenor.foxmovie.roomdatabase.entity.MovieEntity;
import com.renrenor.foxmovie.screens.MovieDetailScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * Page 2 of the home screen: the movies marked as favourites on their detail screens. The list is
 * read again on every resume, so changes made on a detail screen show on return.
 */
public class MyListFragment extends Fragment implements SettingsItemListener {
    public RecyclerView movieList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must itself be a RecyclerView, or this cast throws ClassCastException.
        movieList = (RecyclerView) inflater.inflate(R.layout.fragment_my_list, container, false);
        movieList.setLayoutManager(new LinearLayoutManager(requireContext()));
        return movieList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads run on the calling thread with one movie lookup per favourite, so three favourites
        // cost four queries; the list keeps the order getMyList returns.
        AppDatabase database = AppDatabase.getDatabase(requireContext());
        ArrayList<MovieEntity> movies = new ArrayList<>();
        for (FavouriteEntity favourite : database.getFavouriteDao().getMyList()) {
            // A favourite whose movie is no longer in the catalogue is skipped.
            MovieEntity movie = database.getMovieDao().getMovieById(favourite.getId());
            if (movie != null) {
                movies.add(movie);
            }
        }
        // A new adapter replaces the old one on every resume, so the list always shows the latest
        // read, and this fragment is the listener that receives openDetails.
        movieList.setAdapter(new MovieAdapter(requireActivity(), movies, this, database.getPlayBackDao()));
    }

    @Override
    public void openDetails(int position, List items) {
        Intent intent = new Intent(requireContext(), MovieDetailScreen.class);
        intent.putExtra("movieId", ((MovieEntity) items.get(position)).getId());
        startActivity(intent);
    }
}
