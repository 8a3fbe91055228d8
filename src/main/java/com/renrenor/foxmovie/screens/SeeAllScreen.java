package com.renrenor.foxmovie.screens;

import app.runnables.TaskRunnable;

import recycler.RecyclerCallback;

import app.adapters.MovieAdapter;

import app.media.MovieDao;
import app.media.PlaybackHelper;

import app.listeners.SettingsItemListener;

import ui.SearchWatcher;

import app.listeners.ScreenAction;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.roomdatabase.AppDatabase;
import com.renrenor.foxmovie.roomdatabase.entity.MovieEntity;

import app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Lists the movies for the category title passed by the caller. A search box drives the list, and
 * picking an item opens MovieDetailScreen.
 */
public class SeeAllScreen extends BaseActivity implements View.OnClickListener, SettingsItemListener
{
    public static final int NO_FLAG = 0;
    public ProgressBar loadingBar;
    public ArrayList allMovies = new ArrayList();
    public ArrayList filteredMovies = new ArrayList();
    public PlaybackHelper playBackDao;
    public AppDatabase database;
    public MovieDao movieDao;
    public String title;
    public ImageButton backButton;
    public TextView titleView;
    public EditText searchInput;
    public CharSequence searchQuery = "";
    public RecyclerView movieList;
    public MovieAdapter movieListAdapter;

    @Override
    public void onClick(View v)
    {
        // Only the back button is handled; clicks from any other view do nothing.
        if (v.getId() == R.id.button_back)
        {
            finish();
        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        getWindow().addFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        );
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_all);

        /* bind screen views */
        backButton = findViewById(R.id.button_back);
        titleView = findViewById(R.id.title);
        searchInput = findViewById(R.id.input_search);
        movieList = findViewById(R.id.list_movies);
        loadingBar = findViewById(R.id.loading_bar);

        /* initially hide recycler */
        movieList.setVisibility(View.INVISIBLE);

        /* acquire database singleton reference */
        database = AppDatabase.getDatabase(this);

        /* bind dao references */
        movieDao = database.getMovieDao();
        // These fields hold the DAOs the list reads, under their table
        // names. The "title" extra must be present, because replace is called on it.
        playBackDao = database.getPlayBackDao();

        /* assign back button click callback */
        backButton.setOnClickListener(this);

        /* read title passed from previous screen */
        title = getIntent().getStringExtra("title");

        /* remove " Movies" suffix from category name */
        title = title.replace(" Movies", "");

        /* populate title label */
        titleView.setText(getIntent().getStringExtra("title"));

        /* run the loading task off the main thread */
        ExecutorService executor = Executors.newSingleThreadExecutor(); // a Single thread
        /* handler to post results back on the main thread */
        Handler handler = new Handler(Looper.getMainLooper());
        /* execute on background thread, then let the thread end once the task is done */
        executor.execute(new TaskRunnable(11, this, handler));
        executor.shutdown();

        /* watch search input changes */
        searchInput.addTextChangedListener(new SearchWatcher(this, 3));

        movieList.addOnScrollListener(new RecyclerCallback(this, 3));

        // Back presses go to ScreenAction with code 9 instead of the default finish.
        getOnBackPressedDispatcher().addCallback(this, new ScreenAction(this, 9));

    }

    /**
     * Sends the id of the item at position, so items must hold MovieEntity and position must be in
     * range. The title sent has " Movies" removed, so "Action Movies" becomes "Action", while this
     * screen's label shows the full extra.
     */
    @Override
    public final void openDetails(int position, List items)
    {
        /* intent used to navigate to movie detail screen */
        Intent intent = new Intent(SeeAllScreen.this, MovieDetailScreen.class);

        /* pass the selected movie id to the detail screen */
        intent.putExtra("movieId", ((MovieEntity)items.get(position)).getId());

        /* pass the category title for header label */
        intent.putExtra("title",title);

        /* launch movie detail screen */
        startActivity(intent);
    }
}
