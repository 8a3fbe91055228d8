// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package source;

import androidx.media3.extractor.SeekMap;

public class ProgressiveMediaPeriod {
    public Object icyHeaders;
    public SeekMap seekMap;
    public long durationUs;
    public boolean isLive;
    public int dataType;
    public boolean isLengthKnown;
    public boolean prepared;
    public SourceInfoListener listener;

    public void maybeFinishPrepare() {
    }
}
