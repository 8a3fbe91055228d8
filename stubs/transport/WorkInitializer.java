// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package transport;

import g3.WorkScheduler;

public class WorkInitializer {
    public Object store;
    public WorkScheduler scheduler;
}
