// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package transport;

public class WorkInitializer {
    public Object store;
    public WorkScheduler scheduler;
}
