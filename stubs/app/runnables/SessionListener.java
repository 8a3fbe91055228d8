// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package app.runnables;

import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

public interface SessionListener {
    void onSessionError(int windowIndex, MediaPeriodId periodId, Exception error);
}
