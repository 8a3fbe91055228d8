// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package video;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.List;

public class VideoSurfaceHolder {
    public Surface surface;
    public SurfaceTexture surfaceTexture;
    public List<SurfaceListener> listeners;
}
