// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package tracking;

import collect.FrozenList;
import core.Period;
import source.PeriodId;

public class QueueTracker {
    public Object timeline;
    public Object firstPeriod;
    public Object lastPeriod;
    public Object periodId;
    public Object period;

    public static Object resolvePeriod(Object player, FrozenList queue, PeriodId firstPeriod, Period period) {
        return null;
    }

    public void update(Object timeline) {
    }
}
