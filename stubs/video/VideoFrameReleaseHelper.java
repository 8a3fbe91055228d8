// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package video;

public class VideoFrameReleaseHelper {
    public long vsyncDurationNs;
    public long vsyncOffsetNs;
}
