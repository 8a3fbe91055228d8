// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package w0;

public abstract class A_2 {
    public androidx.media3.common.VideoSize w0_3;
    public EventSink D;
    public EventCollector J;
    public int Y;
    public int Z;
    public boolean a0;
    public int b0;
    public PlaybackState y0;
    public int z0;
    public long A0;
    public java.util.ArrayList<Object> G;
    public PeriodInfo F;

    public L0.j_2 E() {
        return null;
    }

    public void R(L0.j_2 parameters) {
    }

    public void R(p0.b0 player) {
    }

    public void S(Object videoOutput) {
    }

    public void V(PlaybackState playbackInfo, int timelineChangeReason, int playWhenReadyChangeReason,
            boolean positionDiscontinuity, int discontinuityReason, long discontinuityWindowStartPositionUs,
            int oldMaskingMediaItemIndex, boolean repeatCurrentMediaItem) {
    }
}
