// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package w0;

public class x_2 {
    public player.ExoPlayerImpl a;
}
