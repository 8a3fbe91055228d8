// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package events;

public class IndexedPeriod {
    public int index;
    public Object period;
}
