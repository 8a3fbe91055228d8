// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package w0;

public class D_2 {
    public PlaybackState b;
    public int c;
    public boolean d;
    public int e;
    public boolean f;
    public int g;
}
