// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package dispatch;

import player.PlayerCore;

public class ListenerHolder {
    public PlayerCore sink;
}
