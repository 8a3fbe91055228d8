/*
 * Inflates the home page layout, keeps its views and DAOs in public fields, and starts the load on
 * a one-off background executor. These fields are shared state: the background task and the step
 * it posts to the main thread reach the DAOs, lists and adapters through this fragment. onClick
 * ignores which view was clicked and always opens the same screen.
 */
package app.settings.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MovieDetailAdapter;
import app.adapters.SectionAdapter;
import app.media.MovieDao;
import app.media.PlaybackHelper;
import app.runnables.TaskRunnable;

import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.models.ParentRecyclerViewModel;
import com.renrenor.foxmovie.roomdatabase.AppDatabase;
import com.renrenor.foxmovie.roomdatabase.entity.MovieEntity;
import com.renrenor.foxmovie.screens.SeeAllScreen;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Page 0 of the home screen: the featured carousel and the movie sections. TaskRunnable kind 8
 * loads them off the main thread and posts SwitchRunnable kind 8, which fills the lists.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    public LinearLayoutManager layoutManager;
    public RecyclerView featuredList;
    public ArrayList<MovieEntity> featured;
    public MovieDetailAdapter featuredAdapter;
    public ArrayList<ParentRecyclerViewModel> genres;
    public SectionAdapter genreAdapter;
    public RecyclerView genreRecycler;
    public PlaybackHelper playbackHelper;
    public View loadingView;
    public View searchBar;
    public View searchButton;
    public MovieDao movieDao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        featuredList = view.findViewById(R.id.featuredList);
        genreRecycler = view.findViewById(R.id.sectionList);
        loadingView = view.findViewById(R.id.homeLoading);
        searchBar = view.findViewById(R.id.homeSearchBar);
        searchButton = view.findViewById(R.id.homeSearchButton);

        // The DAOs are taken before the task starts, so the background thread finds them already
        // set when it reads them through this fragment.
        AppDatabase database = AppDatabase.getDatabase(requireContext());
        movieDao = database.getMovieDao();
        playbackHelper = database.getPlayBackDao();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The handler is bound to the main looper, so work posted from the executor thread runs on
        // the UI thread, where views may be changed.
        executor.execute(new TaskRunnable(8, this, new Handler(Looper.getMainLooper())));
        executor.shutdown(); // the thread ends once the task is done
        return view;
    }

    /**
     * Both search views open the see-all screen's search list.
     */
    @Override
    public void onClick(View v) {
        // The view argument plays no part, and the only extra passed is the title.
        Intent intent = new Intent(requireContext(), SeeAllScreen.class);
        intent.putExtra("title", "Search");
        startActivity(intent);
    }
}
