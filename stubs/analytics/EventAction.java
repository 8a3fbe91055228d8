// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package analytics;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderReuseEvaluation;

public class EventAction {
    public EventAction(Object eventTime, Format format, DecoderReuseEvaluation evaluation, int kind) {
    }
}
