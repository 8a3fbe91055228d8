// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package P0;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class l_2 {
    public Object a;
    public SurfaceTexture y;
    public Surface z;
}
