// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package app.runnables;

import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;

public class MediaSourceHolder {
    public boolean released;
    public DrmSession handle;
    public DrmSessionEventListener.EventDispatcher item;
    public MediaSourceOwner owner;
}
