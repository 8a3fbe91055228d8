// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package player;

import analytics.AnalyticsCollector;

public class PlayerCore {
    public AnalyticsCollector analytics;

    public Object currentTimeline() {
        return null;
    }
}
