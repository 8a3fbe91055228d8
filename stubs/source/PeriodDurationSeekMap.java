// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package source;

import androidx.media3.extractor.ForwardingSeekMap;
import androidx.media3.extractor.SeekMap;

public class PeriodDurationSeekMap extends ForwardingSeekMap {
    public PeriodDurationSeekMap(ProgressiveMediaPeriod period, SeekMap seekMap) {
        super(seekMap);
    }
}
