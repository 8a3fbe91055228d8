// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package exoplayer;

public class PlaybackInfoUpdate {
    public PlaybackState playbackInfo;
    public int operationAcks;
    public boolean positionDiscontinuity;
    public int discontinuityReason;
    public boolean hasPlayWhenReadyChangeReason;
    public int playWhenReadyChangeReason;
}
