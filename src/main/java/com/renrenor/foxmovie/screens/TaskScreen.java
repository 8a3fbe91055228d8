/*
 * Refreshes the local Room catalog while a progress screen is shown. onCreate gets the DAOs,
 * empties the movie, show, season and episode tables and then calls startFetch, which either
 * starts a DownloadTask or, when offline, queues TaskRetryRunnable retries. setData turns a
 * downloaded JSON string into rows through the given screen's DAO fields, so it needs a screen
 * whose onCreate has run. onCreate also starts a one-time Firebase query for the stored email, and
 * the pause flag and scheduler tie retries to the activity lifecycle.
 */
package com.renrenor.foxmovie.screens;

import app.data.AppPreferences;

import app.media.EpisodeDao;
import app.media.MediaSourceLoader;
import app.media.MovieDao;
import app.media.ResourceHelper;

import app.listeners.DownloadTask;
import app.listeners.ScreenAction;
import app.listeners.TaskRetryRunnable;

import remote.OnceValueListener;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.models.EpisodeModel;
import com.renrenor.foxmovie.models.MediaDataModel;
import com.renrenor.foxmovie.models.SeasonModel;
import com.renrenor.foxmovie.models.TvShowModel;
import com.renrenor.foxmovie.roomdatabase.AppDatabase;
import com.renrenor.foxmovie.roomdatabase.entity.EpisodeEntity;
import com.renrenor.foxmovie.roomdatabase.entity.MovieEntity;
import com.renrenor.foxmovie.roomdatabase.entity.SeasonEntity;
import com.renrenor.foxmovie.roomdatabase.entity.TvShowEntity;
import com.renrenor.foxmovie.utills.AppController;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.gson.Gson;

import app.base.BaseActivity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * TaskScreen Inserting entries into database tables and verifying network connection
 */

public class TaskScreen extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public ProgressBar progressBar;
    /**
     * True between onPause and onResume; read only by startFetch.
     */
    public boolean isPaused;
    public TextView messageView;
    public ResourceHelper tvShowDao;
    public MediaSourceLoader seasonDao;
    public EpisodeDao episodeDao;
    public MovieDao movieDao;
    public AppDatabase database;
    public DownloadTask fetchTask;
    /**
     * Single background thread for delayed retries, created in onCreate before the first
     * startFetch because the offline branch reads it.
     */
    public ScheduledExecutorService scheduler;

    /**
     * Parses result with Gson into a MediaDataModel and stores its app settings. It then inserts
     * every movie, and for each show its row followed by its seasons and each season's episodes,
     * so a parent row is written before its children. All inserts go through screen's DAO fields.
     */
    public static void setData(TaskScreen screen, String result) {
        MediaDataModel mediaData = new Gson().fromJson(result, new MediaDataTypeToken().getType());
        // The update flag is true only when the version code exceeds 3: a code of 4 sets it, a
        // code of 3 clears it.
        AppPreferences.getInstance().setUpdate(screen, mediaData.getAppData().getVersionCode() > 3);
        AppPreferences.getInstance().saveAppData(screen, mediaData.getAppData());
        for (MovieEntity movie : mediaData.getMovies()) {
            screen.movieDao.saveMovie(movie);
        }
        for (TvShowModel tvShowModel : mediaData.getTvShows()) {
            TvShowEntity tvShowEntity = new TvShowEntity(
                    tvShowModel.getId(),
                    tvShowModel.getOriginalTitle(),
                    tvShowModel.getOverview(),
                    tvShowModel.isAdult(),
                    tvShowModel.getGenre_one(),
                    tvShowModel.getGenre_two(),
                    tvShowModel.getGenre_three(),
                    tvShowModel.getPopularity(),
                    tvShowModel.getBackdropPath(),
                    tvShowModel.getPosterPath(),
                    tvShowModel.getOriginalLanguage(),
                    tvShowModel.getVoteAverage(),
                    tvShowModel.getVoteCount(),
                    tvShowModel.getFirstAirDate(),
                    tvShowModel.getOrderId()
            );
            screen.tvShowDao.saveTvShow(tvShowEntity);
            // Each season and episode keeps the parent id given in its own JSON (getShowId,
            // getSeasonId), not an id taken from the enclosing loop.
            for (SeasonModel seasonModel : tvShowModel.getSeasons()) {
                SeasonEntity seasonEntity = new SeasonEntity(
                        seasonModel.getId(),
                        seasonModel.getName(),
                        seasonModel.getShowId()
                );
                screen.seasonDao.saveSeason(seasonEntity);
                for (EpisodeModel episodeModel : seasonModel.getEpisodes()) {
                    EpisodeEntity episodeEntity = new EpisodeEntity(
                            episodeModel.getId(),
                            episodeModel.getName(),
                            episodeModel.getOverview(),
                            episodeModel.getWebUrl(),
                            episodeModel.getVideo(),
                            episodeModel.getRuntime(),
                            episodeModel.getSeasonId(),
                            episodeModel.getStillPath(),
                            episodeModel.getVoteAverage(),
                            episodeModel.getVoteCount()
                    );
                    screen.episodeDao.saveEpisode(episodeEntity);
                }
            }
        }
    }

    /**
     * The download starts only when a network is connected. Otherwise, until onDestroy shuts the
     * scheduler down, a retry runnable with argument 0 runs on the UI thread, but only while the
     * screen is not paused. One with argument 1 is also scheduled on the scheduler after 3 seconds.
     */
    public final void startFetch() {
        if (AppController.isNetworkConnected(TaskScreen.this)) {
            fetchTask = new DownloadTask(TaskScreen.this,TaskScreen.this);
            // The task's sole argument is the value for key index 1: the native library's key when
            // it loads, otherwise the decrypted fallback text.
            fetchTask.execute(AppController.getApiKeyOrDecrypt(1,"U1J/PNCrfRAHIEuyeOYg/8PrRhiamCdO3BWE5BJCqYMHUqLJy98j1jDQbcrrYSNZ89+dVnQeb0CtYVMmayFDpS=="));
        } else if (!scheduler.isShutdown()) {
            if (!isPaused)
                runOnUiThread(new TaskRetryRunnable(TaskScreen.this,0));
            scheduler.schedule(new TaskRetryRunnable(TaskScreen.this,1), 3, TimeUnit.SECONDS);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        // Status bar translucency is requested before the content view is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_screen);
        // view connections
        progressBar = findViewById(R.id.progress_loader);
        messageView = findViewById(R.id.txt_messg);
        // Initialize FireBase Database
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        // Must exist before startFetch below, whose offline branch schedules on it.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // Room database dao implementations for table operations
        database = AppDatabase.getDatabase(TaskScreen.this);
        // Each field is named after the table that its DAO serves, just like its getter's name.
        movieDao = database.getMovieDao();
        tvShowDao = database.getTvShowDao();
        seasonDao = database.getSeasonDao();
        episodeDao = database.getEpisodeDao();
        // cleaning database before inserting data into database
        movieDao.deleteAll();
        tvShowDao.deleteAll();
        seasonDao.deleteAll();
        episodeDao.deleteAll();
        // Started only after the DAO fields are set, since setData writes through those fields.
        startFetch();
        // The stored email is matched against the values under a child of the database root, whose
        // key comes from getApiKeyOrDecrypt with index 7.
        String email = AppPreferences.getInstance().getEmail(TaskScreen.this);
        DatabaseReference webKeys = root.child(AppController.getApiKeyOrDecrypt(7, "jMKXnoVkY8g0tKg76G2CUp=="));
        Query query = webKeys.orderByValue().equalTo(email);
        // A single-value listener fires once with the query result and is then removed, so later
        // changes to the data do not trigger it again.
        query.addListenerForSingleValueEvent(new OnceValueListener(webKeys,email));
        // Back presses go to ScreenAction with argument 12 instead of the default handling, with
        // the callback tied to this activity's lifecycle.
        getOnBackPressedDispatcher().addCallback(this, new ScreenAction(TaskScreen.this,12));
    }

    @Override
    public final void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        isPaused = false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pending retries go with the screen, so they neither keep it alive nor fetch again.
        scheduler.shutdownNow();
    }

}
