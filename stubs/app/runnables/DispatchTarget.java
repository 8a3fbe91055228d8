// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package app.runnables;

import source.PeriodId;

public class DispatchTarget {
    public int index;
    public PeriodId periodId;
}
