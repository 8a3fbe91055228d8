/*
 * Player listener that cues the detail screen's trailer from second 0 once the YouTube player
 * reports ready. Cueing loads the video without starting playback.
 */
package app.player;

import androidx.annotation.NonNull;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.renrenor.foxmovie.screens.MovieDetailScreen;

/**
 * Cues the detail screen's trailer once the YouTube player is ready.
 */
public final class YouTubeInitListener extends AbstractYouTubePlayerListener {
    public final MovieDetailScreen screen;
    public final int kind;

    public YouTubeInitListener(MovieDetailScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onReady(@NonNull YouTubePlayer youTubePlayer) {
        // trailerKey is read when the player becomes ready, not at construction, so the screen
        // must have set it by then.
        youTubePlayer.cueVideo(screen.trailerKey, 0f);
    }
}
