// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package analytics;

import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;
import tracking.QueueTracker;

public class AnalyticsCollector {
    public Object player;
    public QueueTracker queueTracker;

    public Object currentEventTime() {
        return null;
    }

    public void sendEvent(Object eventTime, int eventId, Object event) {
    }

    public void onDrmSessionManagerError(int windowIndex, MediaPeriodId periodId, Exception error) {
    }
}
