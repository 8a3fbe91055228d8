/*
 * Full-screen video player that finds a stream link for a movie or TV episode and plays it with
 * ExoPlayer. onCreate loads the episode or movie row from Room by the "movieId" extra and checks
 * for saved progress. If a saved link is under an hour old, it becomes movieBaseLink. Otherwise a
 * hidden WebView loads the item's page through PlayerWebViewClient. setupPlayer builds the player
 * from onStart or onResume whenever player is null, then seeks to the saved item and position. The
 * system music stream, a LoudnessEnhancer and volumeSeekBar are kept in step by setVolume and
 * onKeyDown, and savePlaybackState writes progress back to Room.
 */
package com.renrenor.foxmovie.screens;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import api.ApiService;
import api.MovieDetailsCallback;

import download.DownloadHandler;

import app.base.BaseActivity;

import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.models.AppDataModel;
import com.renrenor.foxmovie.roomdatabase.AppDatabase;
import com.renrenor.foxmovie.roomdatabase.entity.EpisodeEntity;
import com.renrenor.foxmovie.roomdatabase.entity.MovieEntity;
import com.renrenor.foxmovie.roomdatabase.entity.PlayBackEntity;
import com.renrenor.foxmovie.utills.AppController;

import app.media.EpisodeDao;
import app.media.MovieDao;
import app.media.PlaybackHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.Random;

import media.MediaSourceProvider;

import network.ApiClient;

import playback.PlaybackOptions;

import app.data.AppPreferences;

import app.listeners.PlayerAdShowListener;
import app.listeners.PlayerClickListener;
import app.listeners.PlayerEventListener;
import app.listeners.PlayerSeekBarListener;
import app.listeners.PlayerWebViewClient;
import app.listeners.ScreenAction;
import app.runnables.SwitchRunnable;

import touch.PlayerTouchListener;

/**
 * Touches on playerView go to the PlayerTouchListener set in onCreate, and every gesture callback
 * at the bottom of the class either returns false or does nothing.
 */
public class PlayerScreen extends BaseActivity implements GestureDetector.OnGestureListener {

    /**
     * Set to -1 when the intent has no extra. It is also the key for loadPlayBack and
     * savePlayBack, so movies and episodes are saved under the same kind of id.
     */
    public int movieId;
    /**
     * Passed to MediaItem.fromUri in setupPlayer and saved with the playback row. It starts as the
     * intent extra and is replaced by a saved link that is at most an hour old.
     */
    public String movieBaseLink;
    public DefaultTrackSelector trackSelector;
    public String webUrl;
    public PlayerView playerView;
    public ExoPlayer player;
    /**
     * Reset to Tracks.EMPTY each time setupPlayer runs.
     */
    public Tracks lastTracks;
    public MovieEntity movie;
    public EpisodeEntity episode;
    public MovieDao movieDao;
    public EpisodeDao episodeDao;
    public WebView webView;
    public boolean controlsLocked = false;
    public static final int DEFAULT_INDEX = 0;
    public boolean trackDialogShown;
    public String contentType;
    public TextView titleView, yearView;
    public AppDataModel appDataModel;
    public PlaybackHelper playBackDao;
    /**
     * onCreate always replaces this placeholder with either the stored row or a new placeholder,
     * so setupPlayer can seek with it without a null check. An empty time tells savePlaybackState
     * to stamp the current time.
     */
    public PlayBackEntity playBackEntity = new PlayBackEntity(0, 0, 0L, "", "");
    /**
     * Main-looper handler. Its pending runnable is removed in onDestroy.
     */
    public Handler handler;

    public ImageButton backButton, fullscreenButton, rotateButton, closeButton;
    /**
     * Passed to each player that setupPlayer builds, and refreshed from the player by
     * savePlaybackState before it pauses.
     */
    public boolean playWhenReady = true;
    public boolean isAutoPlay = true;
    public LinearLayout controlsLayout, bottomBarLayout, sideBarLayout;
    public RelativeLayout rootLayout;
    public ImageView posterView;
    public ProgressBar progressBar;
    /**
     * True between onPause and the next onResume.
     */
    public boolean isPaused = false;
    public AudioManager audioManager;
    public LoudnessEnhancer loudnessEnhancer;
    public SeekBar progressSeekBar, volumeSeekBar;
    public LinearLayout subtitleLayout, qualityLayout;
    public GestureDetector gestureDetector;
    public final PlayerAdShowListener adShowListener = new PlayerAdShowListener(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 28 the window lays out under the system bars and into the short-edge display
        // cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            );
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.activity_player);
        // The decor no longer fits content inside the system bars, so the player draws edge to
        // edge.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        playerView = findViewById(R.id.exo_player_view);
        titleView = findViewById(R.id.topBarMovieTitle);
        yearView = findViewById(R.id.topBarMovieYear);
        backButton = findViewById(R.id.backButton);
        fullscreenButton = findViewById(R.id.fullscreenButton);
        rotateButton = findViewById(R.id.rotateButton);
        controlsLayout = findViewById(R.id.popupControlsContainer);
        bottomBarLayout = findViewById(R.id.bottomBarLayout);
        rootLayout = findViewById(R.id.rootLayout);
        posterView = findViewById(R.id.posterImageView);
        progressBar = findViewById(R.id.progressBar);
        closeButton = findViewById(R.id.closeButton);
        sideBarLayout = findViewById(R.id.sideBarLayout);
        progressSeekBar = findViewById(R.id.centralProgressBar);
        volumeSeekBar = findViewById(R.id.volumeSeekBar);
        subtitleLayout = findViewById(R.id.subtitleButtonContainer);
        qualityLayout = findViewById(R.id.qualityButtonContainer);

        appDataModel = AppPreferences.getInstance().getAppData(this);

        webView = new WebView(this);
        gestureDetector = new GestureDetector(this, this);
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        AppDatabase database = AppDatabase.getDatabase(this);
        movieDao = database.getMovieDao();
        episodeDao = database.getEpisodeDao();
        playBackDao = database.getPlayBackDao();

        movieId = getIntent().getIntExtra("movieId", -1);
        movieBaseLink = getIntent().getStringExtra("movieBaseLink");
        contentType = getIntent().getStringExtra("type");

        // A substring check, so any type text containing "Tv Shows" takes the episode branch.
        // Episodes are read with a hand-built Room query on the DAO's database instead of a DAO
        // method.
        if (contentType != null && contentType.contains("Tv Shows")) {
            // acquire takes a pooled query with one bind slot. The release in the finally block
            // returns it to the pool.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM episode WHERE id= ?", 1);
            query.bindLong(1, movieId);
            RoomDatabase roomDatabase = episodeDao.database;
            // Room's guard against running this blocking query inside a suspending transaction.
            roomDatabase.assertNotSuspendingTransaction();
            EpisodeEntity episodeEntity = null;
            Cursor cursor = roomDatabase.query(query, null);
            try {
                // Each column index is looked up by name and throws if the column is missing,
                // before any row is read.
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int overviewIndex = CursorUtil.getColumnIndexOrThrow(cursor, "overview");
                int webUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "webUrl");
                int videoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video");
                int runtimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "runtime");
                int seasonIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonId");
                int stillPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stillPath");
                int voteAverageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "voteAverage");
                int voteCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "voteCount");
                // Only the first row is used. An empty result leaves episodeEntity null.
                if (cursor.moveToFirst()) {
                    int id = cursor.getInt(idIndex);
                    // Text columns turn SQL NULL into a Java null. The numeric columns are read
                    // directly.
                    String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                    String overview = cursor.isNull(overviewIndex) ? null : cursor.getString(overviewIndex);
                    String episodeWebUrl = cursor.isNull(webUrlIndex) ? null : cursor.getString(webUrlIndex);
                    String video = cursor.isNull(videoIndex) ? null : cursor.getString(videoIndex);
                    int runtime = cursor.getInt(runtimeIndex);
                    int seasonId = cursor.getInt(seasonIdIndex);
                    String stillPath = cursor.isNull(stillPathIndex) ? null : cursor.getString(stillPathIndex);
                    double voteAverage = cursor.getDouble(voteAverageIndex);
                    int voteCount = cursor.getInt(voteCountIndex);
                    episodeEntity = new EpisodeEntity(id, name, overview, episodeWebUrl, video, runtime, seasonId, stillPath, voteAverage, voteCount);
                }
            } finally {
                // The cursor is closed and the query released even when a column lookup throws.
                cursor.close();
                query.release();
            }
            episode = episodeEntity;
            webUrl = episodeEntity.getWebUrl();
        } else {
            movie = movieDao.getMovieById(movieId);
            webUrl = movie.getWebUrl();
        }

        playerView.setOnTouchListener(new PlayerTouchListener(this, 1));

        // The stored progress for this id, or null if nothing was ever saved for it.
        playBackEntity = playBackDao.loadPlayBack(movieId);

        if (playBackEntity != null) {
            Date playbackTime = AppController.parseDate(playBackEntity.getTime());
            Date currentTime = AppController.parseDate(AppController.getCurrentDateTime());
            long diffInMillis = currentTime.getTime() - playbackTime.getTime();
            // Integer division truncates. A gap of 60 min 59 s counts as 60, so the saved link is
            // still reused. A gap of 65 min counts as 65, so the page is loaded again.
            int diffInMinutes = (int) (diffInMillis / (1000 * 60));
            // A saved stream link is reused for one hour only
            if (diffInMinutes > 60 || playBackEntity.getUrl().contains("foxmovie")) {
                // Both the expired case and a saved link containing the marker text fall back to
                // loading the item's page.
                setupWebView();
                webView.loadUrl(webUrl);
            } else {
                // The saved link replaces the intent's link, and the WebView is neither configured
                // nor loaded.
                movieBaseLink = playBackEntity.getUrl();
            }
        } else {
            setupWebView();
            webView.loadUrl(webUrl);
            // A new placeholder, so setupPlayer seeks to item 0 at 0 ms and the first save stamps
            // the current time.
            playBackEntity = new PlayBackEntity(0, 0, 0L, "", "");
        }

        // Same substring check as above. Episodes show their name and hide the year.
        if (contentType != null && contentType.contains("Tv Shows")) {
            titleView.setText(episode.getName());
            yearView.setVisibility(View.GONE);
        } else {
            titleView.setText(movie.getTitle());
            // The release date is expected as yyyy-MM-dd. For example, 2019-07-04 shows 2019. A
            // parse failure is only logged and leaves the year text as the layout set it.
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date releaseDate = inputFormat.parse(movie.getReleaseDate());
                SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
                if (releaseDate != null) {
                    yearView.setText(yearFormat.format(releaseDate));
                }

            } catch (ParseException e) {
                Log.e("Parse", "DateError: ", e);
            }

            // Both values come from AppController.getApiKeyOrDecrypt with an index and an encoded
            // string. The first configures the API service and the second is sent as the request
            // key.
            ApiService apiService = ApiClient.getApiService(AppController.getApiKeyOrDecrypt(6, "M1Y/byP4CCivmYnQO/OdquYq0FQACQIiBJNkmqWk/TqUfzckY3qM1N0QNzxc9WeB"));

            String apiKey = AppController.getApiKeyOrDecrypt(4, "W6wEuXAzEqlhpp2yQpyjabSRa1Kq0GBA1xulcy9JlNcKigscM3xX2S2IEdte6QkT");

            // Only movies request details. The request runs asynchronously and
            // MovieDetailsCallback receives this activity.
            apiService.getMovieDetails(movieId, apiKey).enqueue(new MovieDetailsCallback(this));
        }

        // Above API 23, progress is saved here after the back action runs. At API 23 and below,
        // onPause does the saving.
        backButton.setOnClickListener(v -> {
            onBackPressed();
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                savePlaybackState();
            }
        });

        fullscreenButton.setOnClickListener(v -> {
            applyFullscreen();
        });

        // The toggle reads the current configuration. Requesting an orientation also locks it, so
        // the device's rotation no longer changes it afterwards.
        rotateButton.setOnClickListener(v -> {
            if (isLandscape()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });

        // Same as the back button: back action first, then a save above API 23.
        closeButton.setOnClickListener(v -> {
            onBackPressed();
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                savePlaybackState();
            }
        });

        qualityLayout.setOnClickListener(new PlayerClickListener(this, 3));

        handler = new Handler(Looper.getMainLooper());
        // Runs SwitchRunnable once after 180000 ms (3 minutes). onDestroy removes it if it is
        // still pending.
        handler.postDelayed(new SwitchRunnable(this, 14), 180000L);

        // The callback is tied to this activity's lifecycle and only receives back events while
        // the activity is at least started.
        getOnBackPressedDispatcher().addCallback(this, new ScreenAction(this, 6));

        progressSeekBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this, 0));

        // Shows the stream volume as a percentage of the maximum, using integer division. For
        // example, 7 of 15 gives 700 / 15 = 46.
        volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this, 1));

    }

    /**
     * Hides the status and navigation bars, and a swipe brings them back briefly. onStart,
     * onResume and the fullscreen button all call this, so the bars are hidden again after
     * returning to the screen.
     */
    public final void applyFullscreen() {

        Window window = getWindow();
        View decorView = window.getDecorView();
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, decorView);
        insetsController.hide(WindowInsetsCompat.Type.systemBars());
        insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    /**
     * Prepares the hidden WebView before its page load. This class never adds it to a layout, so
     * it only serves PlayerWebViewClient and DownloadHandler.
     */
    public final void setupWebView() {
        WebView.setWebContentsDebuggingEnabled(false);
        PlayerWebViewClient webViewClient = new PlayerWebViewClient(this, this);
        DownloadHandler downloadHandler = new DownloadHandler(webViewClient);
        webView.setWebViewClient(webViewClient);
        webView.setDownloadListener(downloadHandler);

        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setUseWideViewPort(false);
        // Pages run JavaScript with DOM storage, use the app's user agent string and may start
        // media without a tap.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUserAgentString(getResources().getString(R.string.app_user_agent));
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setInitialScale(0);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Cache and history are cleared before each load. onStop clears them again, together with
        // cookies and web storage.
        webView.clearCache(true);
        webView.clearHistory();
    }

    /**
     * Builds and attaches a new ExoPlayer. It needs movieBaseLink and playBackEntity from
     * onCreate, and it applies volumeSeekBar's current progress immediately through setVolume.
     */
    public final void setupPlayer() {
        lastTracks = Tracks.EMPTY;
        PlaybackOptions options = new PlaybackOptions(23);
        trackSelector = new DefaultTrackSelector(this, options);
        ExoPlayer.Builder builder = new ExoPlayer.Builder(this);

        // The builder refuses settings once build() has run, so new settings must go above it.
        builder.setSeekBackIncrementMs(5000L);
        builder.setSeekForwardIncrementMs(5000L);

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
        builder.setBandwidthMeter(bandwidthMeter);

        builder.setTrackSelector(trackSelector);

        // MediaSourceProvider supplies the data sources, and DefaultExtractorsFactory parses the
        // containers of progressive streams.
        DefaultMediaSourceFactory factory = new DefaultMediaSourceFactory(new MediaSourceProvider(this, 6), new DefaultExtractorsFactory());
        builder.setMediaSourceFactory(factory);
        builder.setLoadControl(new DefaultLoadControl());

        // Movie content for media playback, with audio focus handled by the player.
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).setUsage(C.USAGE_MEDIA).build();
        builder.setAudioAttributes(audioAttributes, true);
        player = builder.build();
        // The enhancer attaches to the player's audio session, so it can only be created after
        // build(). Its gain starts at 0 and setVolume raises it.
        int sessionId = player.getAudioSessionId();
        loudnessEnhancer = new LoudnessEnhancer(sessionId);
        loudnessEnhancer.setTargetGain(0);
        loudnessEnhancer.setEnabled(true);
        // Brings the stream volume and gain in line with the seek bar before playback starts.
        setVolume(volumeSeekBar.getProgress());
        playerView.setPlayer(player);
        playerView.setShowNextButton(false);
        playerView.setShowPreviousButton(false);
        playerView.setShowSubtitleButton(true);
        playerView.setKeepScreenOn(true);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        playerView.animate();
        SubtitleView subtitleView = playerView.getSubtitleView();
        Objects.requireNonNull(subtitleView);
        // Embedded subtitle styles and font sizes are ignored so that the fixed size below always
        // applies.
        subtitleView.setApplyEmbeddedStyles(false);
        SubtitleView subtitleView1 = playerView.getSubtitleView();
        Objects.requireNonNull(subtitleView1);
        subtitleView1.setApplyEmbeddedFontSizes(false);
        // Fixed subtitle text size of 12sp
        SubtitleView fixedSizeView = playerView.getSubtitleView();
        Objects.requireNonNull(fixedSizeView);
        Context context = fixedSizeView.getContext();
        // Uses the subtitle view's resources, or system metrics if it has no context. For example,
        // 12sp at density 2.0 and font scale 1.0 gives 24 px.
        DisplayMetrics displayMetrics = (context == null ? Resources.getSystem() : context.getResources())
                .getDisplayMetrics();
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0F, displayMetrics);
        fixedSizeView.setFixedTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        PlayerEventListener playerEventListener = new PlayerEventListener(this);
        player.addListener(playerEventListener);
        MediaItem mediaItem = MediaItem.fromUri(movieBaseLink);

        // Replace the playlist with the single media item
        player.setMediaItem(mediaItem);

        player.setPlayWhenReady(playWhenReady);
        // Seeks to the saved item index and millisecond position before prepare. A placeholder
        // entity seeks to item 0 at 0 ms.
        player.seekTo(playBackEntity.getCurrentItem(), playBackEntity.getPlayBackPosition());
        player.prepare();
    }

    /**
     * Maps progress 0-100 to the stream volume and to a gain of 15 mB per step. Example: 46 of max
     * 15 gives 6.9, rounded to 7, and gain 690 mB. Rounding means a 7 read back as 46 is set as 7.
     * loudnessEnhancer must already exist, so this only works after setupPlayer.
     */
    public final void setVolume(int volume) {
        int currentVolume = Math.round(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * volume / 100f);
        // At progress 100 the stream is at its maximum and the gain is 1500 mB. At 0 both are
        // zero.
        int toBoost = 15 * volume;
        loudnessEnhancer.setEnabled(true);
        loudnessEnhancer.setTargetGain(toBoost);
        Log.d("PlayerScreen", "volume: " + currentVolume + "| Boost: " + toBoost + "| Progress: " + volume);
        // Flag 0 changes the volume without showing the system volume panel or playing a sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pending runnables are removed first, so SwitchRunnable cannot run after teardown.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
        }
        // The enhancer is released separately from the player that owns its audio session.
        if (loudnessEnhancer != null) loudnessEnhancer.release();
        webView.destroy();
        player = null;
        trackSelector = null;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys move the music stream one step without sound or vibration, then update the
        // seek bar. For example, raising to 8 of 15 shows 800 / 15 = 53. Returning true keeps the
        // system from also handling the key, and other keys go to the superclass.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                int raisedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                volumeSeekBar.setProgress(raisedVolume * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                int loweredVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                volumeSeekBar.setProgress(loweredVolume * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        isPaused = true;
        // At API 23 and below progress is saved on pause. Above that, onStop saves it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            savePlaybackState();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        isPaused = false;
        if (audioManager == null)
            audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        applyFullscreen();
        // Both branches build the player here if nothing has built it yet. At API 23 and below
        // this is the only place it is built.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            if (player == null) {
                setupPlayer();
            }
        } else if (player == null) {
            setupPlayer();
        }
        // Updates the seek bar, since the stream volume may have changed while the screen was
        // away.
        volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    @Override
    public final void onStart() {
        super.onStart();
        applyFullscreen();
        // Above API 23 the player is built as soon as the activity starts.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (player == null) {
                setupPlayer();
            }
        }
        AppPreferences.getInstance().getClass();
        // Sets a "player_activity" flag in the "siData" preferences while the screen is visible,
        // and onStop clears it. apply() writes it asynchronously.
        SharedPreferences sharedPreferences = getSharedPreferences("siData", MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("player_activity", true).apply();
    }

    /**
     * Saves a row keyed by movieId with the item index, position, current link and a time, then
     * pauses the player after copying its play state into playWhenReady. When the loaded row has a
     * time, that time is kept, so the one-hour reuse in onCreate counts from that earlier save.
     * With the placeholder, each save stamps the current time.
     */
    public final void savePlaybackState() {
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            if (playBackEntity.getTime().isEmpty()) {
                playBackDao.savePlayBack(new PlayBackEntity(movieId, player.getCurrentMediaItemIndex(), player.getCurrentPosition(), movieBaseLink, AppController.getCurrentDateTime()));
            } else {
                playBackDao.savePlayBack(new PlayBackEntity(movieId, player.getCurrentMediaItemIndex(), player.getCurrentPosition(), movieBaseLink, playBackEntity.getTime()));
            }
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // On each stop the WebView cache, history, form data and SSL choices are cleared. All web
        // storage and all cookies of the app's WebViews are also deleted, and the cookie removal
        // is then flushed to storage.
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
        webView.clearSslPreferences();
        WebStorage.getInstance().deleteAllData();
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        // Above API 23, progress is saved on stop. At API 23 and below, onPause has already saved
        // it.
        if (player != null) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                savePlaybackState();
            }
        }

        AppPreferences.getInstance().getClass();
        SharedPreferences sharedPreferences = getSharedPreferences("siData", MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("player_activity", false).apply();
    }

    /**
     * All gesture callbacks from here down report the event as unhandled or do nothing.
     */
    @Override
    public final boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent e) {

    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {

    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

}
