// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package drm;

public class PreacquiredSessionReference {
    public Object eventDispatcher;
    public Object session;
    public boolean isReleased;
    public DrmSessionManager sessionManager;
}
