/*
 * Turns player events into feedback on the player screen. Track changes update the close button
 * and warn about unsupported video or audio. Playback errors show a short toast picked by error
 * code, and the buffering state drives the progress spinner. The screen's lastTracks field
 * remembers the last track set it handled, so the same object is not warned about twice. The empty
 * overrides have the same effect as the interface's default no-op methods.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.screens.PlayerScreen;

import java.util.List;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;

import app.ui.AdManager;

public final class PlayerEventListener implements Player.Listener {
    public final PlayerScreen screen;

    public PlayerEventListener(PlayerScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onCues(CueGroup cues) {
    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException error) {
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        PlayerScreen playerScreen = this.screen;
        // This runs before the repeat check, so the button state is refreshed on every track
        // callback, including repeats.
        playerScreen.closeButton.setEnabled(playerScreen.player != null && AdManager.hasContent(playerScreen.player));
        // The comparison is by reference, so only the very same Tracks object is skipped; an equal
        // but new object is handled again.
        if (tracks == playerScreen.lastTracks) {
            return;
        }
        // A warning appears when a video track is present but none is supported even with
        // capabilities exceeded allowed (the true argument). For example, a stream with
        // unsupported video and working audio gives only the video toast.
        if (tracks.containsType(C.TRACK_TYPE_VIDEO) && !tracks.isTypeSupported(C.TRACK_TYPE_VIDEO, true)) {
            Toast.makeText(playerScreen.getApplicationContext(), playerScreen.getString(R.string.warning_no_video_track), Toast.LENGTH_LONG).show();
        }
        if (tracks.containsType(C.TRACK_TYPE_AUDIO) && !tracks.isTypeSupported(C.TRACK_TYPE_AUDIO, true)) {
            Toast.makeText(playerScreen.getApplicationContext(), playerScreen.getString(R.string.warning_no_audio_track), Toast.LENGTH_LONG).show();
        }
        // Recording the handled tracks here means later callbacks with this same object return
        // early above.
        playerScreen.lastTracks = tracks;
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
    }

    @Override
    public final void onMetadata(Metadata metadata) {
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int reason) {
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        int errorCode = error.errorCode;
        PlayerScreen playerScreen = this.screen;
        // A timeout and a failed network connection get their own messages; every other code is
        // logged with its message and gets a generic toast.
        if (errorCode == PlaybackException.ERROR_CODE_TIMEOUT) {
            Toast.makeText(playerScreen, "Internet problem, try again later.", Toast.LENGTH_SHORT).show();
        } else if (errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED) {
            Toast.makeText(playerScreen, "Check your internet connection!", Toast.LENGTH_SHORT).show();
        } else {
            Log.e("BAD_HTTP_STATUS", "BAD_HTTP_STATUS: " + error.getMessage());
            Toast.makeText(playerScreen, "Something went wrong, Play again!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onPositionDiscontinuity(int reason) {
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands availableCommands) {
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public final void onCues(List<Cue> cues) {
    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        PlayerScreen playerScreen = this.screen;
        // The spinner shows only while buffering; idle, ready and ended all hide it.
        if (state == Player.STATE_BUFFERING) {
            playerScreen.progressBar.setVisibility(View.VISIBLE);
        } else {
            playerScreen.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
    }
}
