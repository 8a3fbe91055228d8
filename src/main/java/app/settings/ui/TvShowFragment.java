/*
 * Inflates the TV show page, keeps references to its list, loading view and search box, and starts
 * the background load from onCreateView. tvShows and adapter are not set here and stay null until
 * something else assigns them. The view fields are assigned before the task starts, so results
 * posted back to the main thread find them in place.
 */
package app.settings.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.TvShowAdapter;
import app.runnables.TaskRunnable;

import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.roomdatabase.entity.TvShowEntity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Page 1 of the home screen: the grid of TV shows with a search box. TaskRunnable kind 9 loads the
 * shows off the main thread and posts SwitchRunnable kind 9, which fills the grid.
 */
public class TvShowFragment extends Fragment {
    public ArrayList<TvShowEntity> tvShows;
    public TvShowAdapter adapter;
    public RecyclerView recyclerView;
    public View loadingView;
    public EditText searchInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tv_show, container, false);
        recyclerView = view.findViewById(R.id.tvShowList);
        loadingView = view.findViewById(R.id.tvShowLoading);
        searchInput = view.findViewById(R.id.tvShowSearch);

        // Each view creation gets a fresh single-thread executor. The Handler on the main looper
        // is how the task hands its result back to the UI thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new TaskRunnable(9, this, new Handler(Looper.getMainLooper())));
        executor.shutdown(); // the thread ends once the task is done
        return view;
    }
}
