/*
 * Shows one TV show's details and lets the user browse its episodes season by season. onCreate
 * reads the show and its seasons from the Room DAOs, fills the header views, and puts the season
 * names into a dropdown. The list starts on the first season, and onItemClick swaps in the
 * episodes of whichever season is picked. When the ad network is flagged as initialized and set to
 * Unity, an interstitial is preloaded. That interstitial is shown on resume, or before leaving
 * through showInterstitialAdThenFinish, but only while adReady is true.
 */
package com.renrenor.foxmovie.screens;

import app.adapters.ClickHandler;
import app.adapters.SectionAdapter;

import app.data.AppPreferences;

import app.listeners.ScreenAction;
import app.listeners.SeasonAdLoadListener;
import app.listeners.SeasonAdShowListener;

import app.media.EpisodeDao;
import app.media.MediaSourceLoader;
import app.media.PlaybackHelper;
import app.media.ResourceHelper;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.models.AppDataModel;
import com.renrenor.foxmovie.roomdatabase.AppDatabase;
import com.renrenor.foxmovie.roomdatabase.entity.SeasonEntity;
import com.renrenor.foxmovie.roomdatabase.entity.TvShowEntity;
import com.renrenor.foxmovie.utills.AppController;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import app.base.BaseActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Implements OnItemClickListener so the season dropdown can report picks straight to onItemClick.
 */
public class SeasonDetailScreen extends BaseActivity implements AdapterView.OnItemClickListener
{
    public static final int NO_FLAG = 0;

    public TvShowEntity tvShow;
    public AppDatabase database;
    public MediaSourceLoader seasonDao;
    public ResourceHelper tvShowDao;
    public EpisodeDao episodeDao;
    public PlaybackHelper playBackDao;
    public AppDataModel appData;
    public int showId;
    /**
     * Holds SeasonEntity objects in DAO order, and that order is also the order of the dropdown
     * names, so a dropdown position indexes this list directly.
     */
    public ArrayList seasons = new ArrayList();
    public ImageButton backButton;
    public ImageView backdropImage;
    public TextView titleView;
    public TextView genreOneView;
    public TextView genreTwoView;
    public TextView genreThreeView;
    public TextView ratingView;
    public TextView overviewView;
    public RecyclerView episodeList;
    public AutoCompleteTextView seasonSelector;

    /**
     * Starts false and gates both interstitial shows; this class only reads it, never sets it.
     */
    public boolean adReady = false;
    public final SeasonAdShowListener adListener = new SeasonAdShowListener(this);

    /**
     * Shows the interstitial only when the network type is Unity (compared ignoring case) and
     * adReady is true. finish() runs either way, right after the show request, without waiting for
     * the ad to end.
     */
    public final void showInterstitialAdThenFinish()
    {
        if (appData.getAdPlacement().getNetworkType().equalsIgnoreCase("UNITY") && adReady)
        {
            UnityAds.show(
                this,
                AppController.getInstance().getAdUnitId(this, "INTERSTITIAL"),
                new UnityAdsShowOptions(),
                adListener
            );
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // The translucent status bar flag is added before super.onCreate and setContentView, so
        // the window is configured before any content is attached.
        getWindow().addFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        );

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_season_details);

        /* bind all the UI views */
        backButton = findViewById(R.id.button_back_season);
        backdropImage = findViewById(R.id.image_tv_banner);
        titleView = findViewById(R.id.detail_title);
        genreOneView = findViewById(R.id.tv_genre_one);
        genreTwoView = findViewById(R.id.tv_genre_two);
        genreThreeView = findViewById(R.id.tv_genre_three);
        ratingView = findViewById(R.id.tv_rating);
        overviewView = findViewById(R.id.tv_overview);
        episodeList = findViewById(R.id.list_items);
        seasonSelector = findViewById(R.id.list_seasons);

        /* cache app data model from preferences */
        appData = AppPreferences.getInstance().getAppData(this);

        /* preload unity interstitial when ad network is initialized */
        SharedPreferences initPrefs = getSharedPreferences("siData", NO_FLAG);
        // Missing flag defaults to false, so no preload happens until the "siData" preferences
        // record the ad network as initialized.
        boolean networkReady = initPrefs.getBoolean("ad_network_initialized", false);

        if (networkReady)
        {
            AppDataModel appData = AppPreferences.getInstance().getAppData(this);
            if (appData.getAdPlacement().getNetworkType().equalsIgnoreCase("UNITY"))
            {
                String unityAdId = AppController.getInstance().getAdUnitId(this,"INTERSTITIAL");
                // Loads with the same INTERSTITIAL ad unit id that showInterstitialAdThenFinish
                // and onResume later pass to UnityAds.show.
                UnityAds.load(unityAdId, new SeasonAdLoadListener(this));
            }
        }

        /* read season id extra */
        showId = getIntent().getIntExtra("seasonId", -1);

        /* obtain room database singleton instance */
        database = AppDatabase.getDatabase(this);

        /* assign all room dao references for data queries */
        seasonDao = database.getSeasonDao();
        // The "seasonId" extra holds the show id: the key for both the show lookup and the
        // season list.
        tvShowDao = database.getTvShowDao();
        episodeDao = database.getEpisodeDao();
        playBackDao = database.getPlayBackDao();

        /* fetch the parent tv show metadata */
        tvShow = tvShowDao.getTvShow(showId);

        /* fetch all seasons under this series */
        seasons = new ArrayList(seasonDao.getSeasons(showId));

        /* handle back button taps */
        backButton.setOnClickListener(new ClickHandler(this, 5));

        /* load series banner image */
        if (tvShow.getBackdropPath() != null && !tvShow.getBackdropPath().isEmpty())
        {
            // A non-null, non-empty backdrop path is preferred; otherwise the poster path is
            // appended to the same image base URL, so the header always gets an image request.
            Glide.with(this)
                .load("https://image.tmdb.org/t/p/w780" + tvShow.getBackdropPath())
                .centerCrop()
                .into(backdropImage);
        }
        else
        {
            Glide.with(this)
                .load("https://image.tmdb.org/t/p/w780" + tvShow.getPosterPath())
                .centerCrop()
                .into(backdropImage);
        }

        /* populate basic series metadata */
        titleView.setText(tvShow.getOriginalTitle());
        // Genre one is always set, while genres two and three below are hidden with GONE when
        // their text is empty. The rating uses pattern ##.#, so 8.0 shows as "8" and 7.46 as
        // "7.5".
        genreOneView.setText(tvShow.getGenre_one());

        /* hide second genre if unavailable */
        if (!tvShow.getGenre_two().equalsIgnoreCase(""))
            genreTwoView.setText(tvShow.getGenre_two());
        else
            genreTwoView.setVisibility(View.GONE);

        /* hide third genre if unavailable */
        if (!tvShow.getGenre_three().equalsIgnoreCase(""))
            genreThreeView.setText(tvShow.getGenre_three());
        else
            genreThreeView.setVisibility(View.GONE);

        /* display formatted vote average */
        ratingView.setText(new DecimalFormat("##.#").format(tvShow.getVoteAverage()));
        overviewView.setText(tvShow.getOverview());

        /* collect season names for selector adapter */
        ArrayList<String> seasonNames = new ArrayList<>();
        // Names are added in the same order as seasons, which keeps dropdown position N matched to
        // seasons.get(N).
        for (SeasonEntity season : (ArrayList<SeasonEntity>) seasons)
        {
            seasonNames.add(season.getName());
        }

        /* initialize season change listener and adapter */
        ArrayAdapter<String> seasonAdapter = new ArrayAdapter<>(
            this,
            R.layout.menu_list_item,
            seasonNames
        );
        // The dropdown lists season names from the menu_list_item layout, and picks are handled by
        // this activity's onItemClick.
        seasonSelector.setAdapter(seasonAdapter);
        // Registered only after the adapter is set, so onItemClick never receives a position
        // without a matching season.
        seasonSelector.setOnItemClickListener(this);

        /* configure episodes recycler list for first season */
        episodeList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        /* load episodes for the first season by default */
        SectionAdapter episodeAdapter = new SectionAdapter(
            this,
            episodeDao.getEpisodes(((SeasonEntity) seasons.get(0)).getId()),
            playBackDao,
                0
        );

        /* attach episodes adapter to recycler list */
        episodeList.setAdapter(episodeAdapter);

        // Bound to this activity as lifecycle owner, so the back-press callback is removed
        // automatically when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new ScreenAction(this,8));
    }

    /**
     * Maps the picked dropdown position to a season and rebuilds the list with that season's
     * episodes. For example, the third name (position 2) loads
     * episodeDao.getEpisodes(seasons.get(2).getId()). A fresh layout manager and adapter replace
     * the previous ones on every pick.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        /* rebuild recycler layout manager for selected season */
        episodeList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        /* fetch episodes for selected season */
        SectionAdapter episodeAdapter = new SectionAdapter(
            this,
            episodeDao.getEpisodes(((SeasonEntity) seasons.get(position)).getId()),
            playBackDao,
                0
        );

        /* refresh recycler list with new episodes */
        episodeList.setAdapter(episodeAdapter);
    }

    /**
     * Runs on every resume, including the first one after onCreate, so an interstitial is shown
     * whenever adReady is true at that moment.
     */
    @Override
    public final void onResume()
    {
        super.onResume();

        // appData is always set here, because onCreate runs before the first onResume.
        if (appData.getAdPlacement().getNetworkType().equalsIgnoreCase("UNITY") && adReady)
        {
            UnityAds.show(
                    this,
                    AppController.getInstance().getAdUnitId(this, "INTERSTITIAL"),
                    new UnityAdsShowOptions(),
                    adListener
            );
        }
    }

}
