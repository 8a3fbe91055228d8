// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package video;

import exoplayer.ComponentListener;

public class EventDispatcher {
    public ComponentListener listener;
}
