// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package video;

import androidx.media3.common.Player;

public class SurfaceListener {
    public Player sink;
}
