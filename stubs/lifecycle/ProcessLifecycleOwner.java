// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package lifecycle;

import androidx.lifecycle.LifecycleRegistry;

public class ProcessLifecycleOwner {
    public int startedCounter;
    public int resumedCounter;
    public boolean pauseSent;
    public boolean stopSent;
    public LifecycleRegistry registry;
}
