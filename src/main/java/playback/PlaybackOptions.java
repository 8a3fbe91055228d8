/*
 * Adaptive track selection factory built with media3's default parameters through the no-argument
 * super constructor.
 */
package playback;

import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;

/**
 * The track selection factory of the player's DefaultTrackSelector: adaptive selection with
 * media3's defaults.
 */
public final class PlaybackOptions extends AdaptiveTrackSelection.Factory {
    public final int kind;

    public PlaybackOptions(int kind) {
        this.kind = kind;
    }
}
