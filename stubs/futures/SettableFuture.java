// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package futures;

public class SettableFuture<V> {
    public Object value;

    public boolean setFuture(Object future) {
        return false;
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }
}
