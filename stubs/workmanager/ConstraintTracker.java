// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package workmanager;

public class ConstraintTracker<T> {
    public Object currentState;
}
