// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package source;

import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

public interface SourceEventListener {
    void onMediaEvent(int windowIndex, MediaPeriodId periodId, MediaLoadData data);
}
