// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package tasks;

public class DualArgRunnable implements Runnable {
    public DualArgRunnable(int kind, Object first, Object second) {
    }

    @Override
    public void run() {
    }
}
