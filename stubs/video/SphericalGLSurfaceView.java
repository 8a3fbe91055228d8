// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package video;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class SphericalGLSurfaceView {
    public Object videoSurfaceListeners;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
}
