/*
 * Handles two Retrofit responses for MovieDetailScreen, chosen by type: type 0 reads the cast
 * credits and any other value reads the movie's video list. The video path picks a YouTube trailer
 * key, then initializes the screen's trailer player by hand and reveals it. The cast path adds
 * members who have a profile image to the screen's castMembers and binds them to a horizontal
 * list. Failures are only logged, under a separate tag for each type.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.MovieDetailAdapter;
import app.player.YouTubeInitListener;

import com.renrenor.foxmovie.models.CastDetailResponseModel;
import com.renrenor.foxmovie.models.CastDetailsModel;
import com.renrenor.foxmovie.models.MovieDetailModelResponseModel;
import com.renrenor.foxmovie.models.VideoDetailModel;
import com.renrenor.foxmovie.screens.MovieDetailScreen;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MovieDetailCallback implements Callback {
    public final int type;
    public final MovieDetailScreen screen;

    public MovieDetailCallback(MovieDetailScreen screen, int type) {
        this.type = type;
        this.screen = screen;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // Network or conversion failures never update the screen, so its views stay as they were.
        if (type != 0) {
            Log.d("MovieDetailError", "onFailure: " + t);
        } else {
            Log.d("Cast Failure", "onFailure: " + t);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (type != 0) {
            MovieDetailModelResponseModel detailResponse = (MovieDetailModelResponseModel) response.body();
            // A missing body or result list leaves the trailer views untouched.
            if (detailResponse != null) {
                if (detailResponse.getResults() != null) {
                    // Each match overwrites trailerKey, so the last YouTube trailer in the list
                    // wins.
                    for(VideoDetailModel video : ((MovieDetailModelResponseModel) response.body()).getResults()) {
                        // Both the site and the type must match, ignoring case, so a YouTube
                        // teaser or a trailer on another site is skipped.
                        if (video.getSite().equalsIgnoreCase("Youtube")) {
                            if (video.getType().equalsIgnoreCase("trailer")) {
                                this.screen.trailerKey = video.getKey();
                            }
                        }
                    }

                    // trailerKey must be non-null here. An empty value means no trailer was
                    // found, and the player stays hidden.
                    if (!this.screen.trailerKey.equalsIgnoreCase("")) {
                        // Automatic initialization is switched off first, because the manual
                        // initialize below is allowed only when it is off.
                        screen.trailerPlayer.setEnableAutomaticInitialization(false);
                        screen.trailerPlayer.setEnabled(false);
                        // As a lifecycle observer, the player view follows the activity's
                        // lifecycle.
                        this.screen.getLifecycle().addObserver(this.screen.trailerPlayer);
                        YouTubeInitListener initListener = new YouTubeInitListener(this.screen, 1);
                        IFramePlayerOptions.Builder optionsBuilder = new IFramePlayerOptions.Builder();
                        // controls(0) builds player options that hide the YouTube player controls.
                        optionsBuilder.controls(0);
                        IFramePlayerOptions playerOptions = optionsBuilder.build();

                        try {
                            YouTubePlayerView playerView = screen.trailerPlayer;
                            // This check cannot trip after the setting made above. It restates the
                            // library's rule, so that a breach would be logged by the catch
                            // instead of crashing.
                            if (playerView.getEnableAutomaticInitialization()) {
                                throw new IllegalStateException("YouTubePlayerView: If you want to initialize this view manually, you need to set 'enableAutomaticInitialization' to false.");
                            }
                            playerView.initialize(initListener, true, playerOptions);
                        } catch (Exception e) {
                            // Even after a failed initialization, the views below are still made
                            // visible.
                            Log.e("YoutubePlayer", "initializeError: ", e);
                        }

                        this.screen.trailerPlayer.setVisibility(View.VISIBLE);
                        this.screen.releaseDateText.setVisibility(View.VISIBLE);
                    }
                }
            }

        } else {
            if (response.isSuccessful()) {
                CastDetailResponseModel castResponse = (CastDetailResponseModel) response.body();
                // castMembers is not cleared here, so each successful response appends to whatever
                // the list already holds.
                if (castResponse.getCast() != null) {
                    for (CastDetailsModel castMember : castResponse.getCast()) {
                        // Only members with a profile path are kept, so an entry without a picture
                        // never reaches the adapter.
                        if (castMember.getProfile_path() != null) {
                            this.screen.castMembers.add(castMember);
                        }
                    }

                    // The list views are shown only when at least one member qualified; otherwise
                    // their visibility is left as it was.
                    if (!this.screen.castMembers.isEmpty()) {
                        this.screen.infoText.setVisibility(View.VISIBLE);
                        this.screen.similarMoviesList.setVisibility(View.VISIBLE);
                        // The cast strip scrolls horizontally, in normal, not reversed, order.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(this.screen.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                        this.screen.similarMoviesList.setLayoutManager(layoutManager);
                        ArrayList castList = screen.castMembers;
                        // castList is the same list object as castMembers, not a copy.
                        MovieDetailAdapter adapter = new MovieDetailAdapter(this.screen, castList);
                        this.screen.similarMoviesList.setAdapter(adapter);
                    }
                }
            }
        }
    }

}
