/*
 * Detail screen for one movie chosen by the "movieId" extra. onCreate reads the stored movie
 * through MovieDao and fills the title, genres, rating, overview and backdrop. It tints the
 * favourite button from FavouriteDao and starts two network requests, videos and credits, whose
 * results go to MovieDetailCallback kinds 1 and 0. onClick toggles the favourite row, opens
 * PlayerScreen or closes the screen. A Unity interstitial is preloaded in onCreate and shown on
 * resume and on close when the network is Unity and adReady is true.
 */
package com.renrenor.foxmovie.screens;

import app.data.AppPreferences;

import app.media.FavouriteDao;
import app.media.MovieDao;

import app.listeners.MovieAdLoadListener;
import app.listeners.MovieAdShowListener;
import app.listeners.MovieDetailCallback;
import app.listeners.ScreenAction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.models.AppDataModel;
import com.renrenor.foxmovie.roomdatabase.AppDatabase;
import com.renrenor.foxmovie.roomdatabase.entity.FavouriteEntity;
import com.renrenor.foxmovie.roomdatabase.entity.MovieEntity;
import com.renrenor.foxmovie.utills.AppController;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import app.base.BaseActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.api.MovieApi;

import app.util.ThrowableUtils;

public class MovieDetailScreen extends BaseActivity implements View.OnClickListener {

    public AppDatabase database;
    /**
     * Loaded once in onCreate. Its ad-placement network type decides, in closeWithAd and onResume,
     * whether a Unity ad can be shown at all.
     */
    public AppDataModel appData;
    public MovieDao movieDao;
    public MovieEntity movie;
    /**
     * A single entity reused for every favourite save. onClick overwrites its id and myList flag
     * before each save, and this class sets no other field on it.
     */
    public FavouriteEntity favourite;
    public FavouriteDao favouriteDao;
    /**
     * Holds -1 when the intent has no "movieId" extra. The same value feeds both API requests and
     * the DAO lookup.
     */
    public int movieId;
    /**
     * Starts false and is never set true in this class. closeWithAd and onResume show the
     * interstitial only while it is true.
     */
    public boolean adReady = false;
    public final ArrayList castMembers = new ArrayList();
    public String trailerKey = "";
    public final MovieAdShowListener adListener = new MovieAdShowListener(this);


    public ImageButton backButton;
    public ImageButton favouriteButton;
    public ImageView backdropImage;
    public TextView titleText;
    public TextView infoText;
    public TextView genreOneText;
    public TextView genreTwoText;
    public TextView genreThreeText;
    public TextView ratingText;
    public TextView overviewText;
    public RecyclerView similarMoviesList;
    public TextView releaseDateText;

    public Button playButton;
    public YouTubePlayerView trailerPlayer;

    //Close Screen With Interstitial Ads
    public final void closeWithAd() {
        // The network type is compared ignoring case. finish() runs whether or not an ad is shown,
        // so the screen closes in every case.
        if (appData.getAdPlacement().getNetworkType().equalsIgnoreCase("UNITY")) {
            if (adReady) {
                UnityAds.show(this, AppController.getInstance().getAdUnitId(this, "INTERSTITIAL"), new UnityAdsShowOptions(), adListener);
            }
        }
        finish();
    }

    //OnClickListener
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backButton) {
            closeWithAd();
        } else if (view.getId() == R.id.favouriteButton) {
            // The state is re-read from the database on every tap, and only the first row returned
            // counts. Example: a stored row with myList true is saved back as false and the icon
            // turns light gray. A row with false, or no row at all, is saved as true and the icon
            // turns black.
            List<FavouriteEntity> favourites = favouriteDao.getById(movie.getId());
            if (!favourites.isEmpty()) {
                if (favourites.get(0).getMyList()) {
                    favourite.setId(movie.getId());
                    favourite.setMyList(false);
                    favouriteDao.save(favourite);
                    DrawableCompat.setTint(favouriteButton.getDrawable(), ContextCompat.getColor(this, R.color.light_gray));
                } else {
                    favourite.setId(movie.getId());
                    favourite.setMyList(true);
                    favouriteDao.save(favourite);
                    DrawableCompat.setTint(favouriteButton.getDrawable(), ContextCompat.getColor(this, R.color.black));
                }
            } else {
                favourite.setId(movie.getId());
                favourite.setMyList(true);
                favouriteDao.save(favourite);
                DrawableCompat.setTint(favouriteButton.getDrawable(), ContextCompat.getColor(this, R.color.black));
            }
        } else if (view.getId() == R.id.playButton) {
            // The player gets the movie id and a link built from the kind-3 value of
            // getApiKeyOrDecrypt with the movie's video value appended. Without a connection only
            // a toast is shown.
            if (AppController.isNetworkConnected(this)) {
                Intent intent = new Intent(this, PlayerScreen.class);
                intent.putExtra("movieId", movie.getId());
                intent.putExtra("movieBaseLink", AppController.getApiKeyOrDecrypt(3, "U1J/IDZgfTQWLKaepDKr/0MdWaxzuPuA6EIS5SGFtOVLuTHbPaM1g+SXvqeSFl0O") + movie.getVideo());
                startActivity(intent);
            } else {
                Toast.makeText(this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_detail);

        backButton = findViewById(R.id.backButton);
        favouriteButton = findViewById(R.id.favouriteButton);
        backdropImage = findViewById(R.id.backdropImage);
        titleText = findViewById(R.id.titleText);
        genreOneText = findViewById(R.id.genreOneText);
        genreTwoText = findViewById(R.id.genreTwoText);
        genreThreeText = findViewById(R.id.genreThreeText);
        ratingText = findViewById(R.id.ratingText);
        overviewText = findViewById(R.id.overviewText);
        infoText = findViewById(R.id.infoText);
        releaseDateText = findViewById(R.id.releaseDateText);
        playButton = findViewById(R.id.playButton);
        similarMoviesList = findViewById(R.id.similarMoviesList);
        trailerPlayer = findViewById(R.id.trailerPlayer);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        LinearLayout dataLayout = findViewById(R.id.dataLayout);

        appData = AppPreferences.getInstance().getAppData(this);

        //Preload Interstitial Ads
        if (getSharedPreferences("siData", MODE_PRIVATE).getBoolean("ad_network_initialized", false)) {
            // The load is attempted only when the "ad_network_initialized" flag in the "siData"
            // preferences is true and the stored network is Unity. The load result is reported to
            // MovieAdLoadListener.
            if (AppPreferences.getInstance().getAppData(this).getAdPlacement().getNetworkType().equalsIgnoreCase("UNITY")) {
                UnityAds.load(AppController.getInstance().getAdUnitId(MovieDetailScreen.this, "INTERSTITIAL"), new MovieAdLoadListener(MovieDetailScreen.this));
            }
        }

        //Database
        favourite = new FavouriteEntity();
        database = AppDatabase.getDatabase(this);
        movieDao = database.getMovieDao();
        favouriteDao = database.getFavouriteDao();

        //Get Movie Id
        Intent intent = getIntent();
        movieId = intent.getIntExtra("movieId", -1);

        // Two MovieApi instances are built from the same base value and both calls are enqueued
        // asynchronously, so their callbacks can arrive in either order.
        MovieApi movieApi = ThrowableUtils.createApi(AppController.getApiKeyOrDecrypt(5, "E3f+Ka+CcDsYAUkHlJp7vtRCp2u5jayK8YEyl1JCvDF="));
        movieApi.getMovieVideos(movieId, AppController.getApiKeyOrDecrypt(2, "8RmAOA2CclMW21Ni8AFSfJo1mQrvg/heFjNzrnMMWt3WhqscQ8bI2W3ANjzc8XeC")).enqueue(new MovieDetailCallback(this, 1));
        MovieApi similarApi = ThrowableUtils.createApi(AppController.getApiKeyOrDecrypt(5, "E3f+Ka+CcDsYAUkHlJp7vtRCp2u5jayK8YEyl1JCvDF="));
        similarApi.getMovieCredits(movieId, AppController.getApiKeyOrDecrypt(2, "8RmAOA2CclMW21Ni8AFSfJo1mQrvg/heFjNzrnMMWt3WhqscQ8bI2W3ANjzc8XeC")).enqueue(new MovieDetailCallback(this, 0));

        //Movie Details
        movie = movieDao.getMovieById(movieId);

        //Backdrop
        if (movie.getBackdropPath() != null && !movie.getBackdropPath().isEmpty()) {
            // Every line from here on dereferences movie, so the id must already be in the local
            // table. When the backdrop path is null or empty, the poster path is appended to the
            // same image base instead.
            Glide.with(this)
                    .load("https://image.tmdb.org/t/p/w780" + movie.getBackdropPath())
                    .centerCrop()
                    .into(backdropImage);
        } else {
            Glide.with(this)
                    .load("https://image.tmdb.org/t/p/w780" + movie.getPosterPath())
                    .centerCrop()
                    .into(backdropImage);
        }

        //Text Data
        titleText.setText(movie.getTitle());
        genreOneText.setText(movie.getGenre_one());

        // Genres two and three are hidden with GONE when empty, so no blank chip takes space.
        // Genre one is set without this check.
        if (!movie.getGenre_two().equalsIgnoreCase(""))
            genreTwoText.setText(movie.getGenre_two());
        else
            genreTwoText.setVisibility(View.GONE);

        if (!movie.getGenre_three().equalsIgnoreCase(""))
            genreThreeText.setText(movie.getGenre_three());
        else
            genreThreeText.setVisibility(View.GONE);

        // The "##.#" pattern keeps at most one decimal and drops a trailing zero: 7.46 shows as
        // "7.5" and 8.0 shows as "8".
        ratingText.setText(String.valueOf(new DecimalFormat("##.#").format(movie.getVoteAverage())));
        overviewText.setText(movie.getOverview());

        // Uses the same first-row rule as onClick. Black means the movie is in the list; light
        // gray covers both a false row and no row.
        List<FavouriteEntity> favourites = favouriteDao.getById(movie.getId());
        if (!favourites.isEmpty()) {
            if (favourites.get(0).getMyList())
                DrawableCompat.setTint(favouriteButton.getDrawable(), ContextCompat.getColor(this, R.color.black));
            else
                DrawableCompat.setTint(favouriteButton.getDrawable(), ContextCompat.getColor(this, R.color.light_gray));
        } else
            DrawableCompat.setTint(favouriteButton.getDrawable(), ContextCompat.getColor(this, R.color.light_gray));

        //Click Listener
        backButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);
        playButton.setOnClickListener(this);

        //Handle back
        getOnBackPressedDispatcher().addCallback(this, new ScreenAction(this, 5));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // onResume runs after onCreate and again on each return to this screen, for example back
        // from PlayerScreen, so this check repeats on each of those returns.
        if (appData.getAdPlacement().getNetworkType().equalsIgnoreCase("UNITY")) {
            if (adReady) {
                UnityAds.show(this, AppController.getInstance().getAdUnitId(this, "INTERSTITIAL"), new UnityAdsShowOptions(), adListener);
            }
        }
    }
}
