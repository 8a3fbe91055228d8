// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package processing;

import java.util.List;

public class WorkProcessor {
    public static String TAG;
    public Object lock;
    public List<ExecutionListener> listeners;

    public Object findTask(String workSpecId) {
        return null;
    }

    public void removeTask(String workSpecId) {
    }
}
