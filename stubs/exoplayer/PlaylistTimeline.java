// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package exoplayer;

public class PlaylistTimeline extends TimelineState {
    public Object[] timelines;
}
