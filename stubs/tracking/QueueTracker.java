// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package tracking;

import com.google.common.collect.ImmutableList;
import androidx.media3.common.Timeline.Period;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

public class QueueTracker {
    public Object timeline;
    public Object firstPeriod;
    public Object lastPeriod;
    public Object periodId;
    public Object period;

    public static Object resolvePeriod(Object player, ImmutableList<?> queue, MediaPeriodId firstPeriod, Period period) {
        return null;
    }

    public void update(Object timeline) {
    }
}
