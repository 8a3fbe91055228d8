// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package callback;

public class CountdownFuture {
    public final Object lock = new Object();
    public boolean done;
    public long pending;

    public void fail(Throwable error) {
    }

    public void complete() {
    }
}
