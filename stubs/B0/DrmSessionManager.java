// Stand-in for a library-internal type the code reaches only through a field (it has no name in the code); no served package has it.
package B0;

import android.os.Looper;

public class DrmSessionManager {
    public int G;
    public Looper K;
    public java.util.Set<k_2> E;

    public Object c(Looper looper, Object eventDispatcher, p0.q_2 format, boolean shouldReportAcquire) {
        return null;
    }
}
