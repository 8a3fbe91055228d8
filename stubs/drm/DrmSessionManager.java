// Stand-in for a library-internal type the code reaches only through a field (it has no name in the code); no served package has it.
package drm;

import android.os.Looper;

public class DrmSessionManager {
    public int prepareCallsCount;
    public Looper playbackLooper;
    public java.util.Set<PreacquiredSessionReference> preacquiredSessionReferences;

    public Object acquireSession(Looper looper, Object eventDispatcher, format.Format format, boolean shouldReportAcquire) {
        return null;
    }
}
