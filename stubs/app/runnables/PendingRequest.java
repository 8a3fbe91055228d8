// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package app.runnables;

public class PendingRequest {
    public void finish(Object result) {
    }
}
