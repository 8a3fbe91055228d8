// Stand-in for a library-internal type the code reaches only through a field (it has no name in the code); no served package has it.
package video;

import androidx.media3.common.Player;

public class SurfaceListener {
    public Player sink;
}
