// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package exoplayer;

import w0.A_2;

public class ComponentListener {
    public A_2 player;
}
