// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package player;

import trackselection.TrackSelectionParameters;

import exoplayer.EventCollector;
import exoplayer.EventSink;
import exoplayer.PeriodInfo;
import exoplayer.PlaybackState;

/**
 * Plain public fields hold player state; getTrackSelectionParameters always returns null, and
 * every other method ignores its arguments and does nothing.
 */
public abstract class ExoPlayerImpl {
    public androidx.media3.common.VideoSize videoSize;
    public EventSink listeners;
    public EventCollector analyticsCollector;
    public int pendingOperationAcks;
    public int pendingDiscontinuityReason;
    public boolean pendingDiscontinuity;
    public int pendingPlayWhenReadyChangeReason;
    public PlaybackState playbackInfo;
    public int maskingWindowIndex;
    public long maskingWindowPositionMs;
    public java.util.ArrayList<Object> mediaSourceHolderSnapshots;
    public PeriodInfo period;

    public TrackSelectionParameters getTrackSelectionParameters() {
        return null;
    }

    public void setTrackSelectionParameters(TrackSelectionParameters parameters) {
    }

    public void R(p0.b0 player) {
    }

    public void setVideoOutputInternal(Object videoOutput) {
    }

    public void updatePlaybackInfo(PlaybackState playbackInfo, int timelineChangeReason, int playWhenReadyChangeReason,
            boolean positionDiscontinuity, int discontinuityReason, long discontinuityWindowStartPositionUs,
            int oldMaskingMediaItemIndex, boolean repeatCurrentMediaItem) {
    }
}
