// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package workmanager;

import androidx.work.ListenableWorker;
import futures.SettableFuture;

public class WorkForegroundRunnable {
    public SettableFuture<?> future;
    public ListenableWorker worker;
}
