// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package k2;

public class j_2<V> {
    public Object a;

    public boolean k(Object future) {
        return false;
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }
}
