// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package exoplayer;

import player.ExoPlayerImpl;

public class ComponentListener {
    public ExoPlayerImpl player;
}
