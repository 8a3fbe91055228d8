// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package player;

import analytics.AnalyticsCollector;

public class PlayerEventRelay {
    public AnalyticsCollector analytics;
}
