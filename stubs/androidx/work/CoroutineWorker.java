// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package androidx.work;

import futures.JobHandle;
import futures.SettableState;

public class CoroutineWorker {
    public SettableState f;
    public JobHandle e;
}
