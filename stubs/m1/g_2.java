// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package m1;

public class g_2 {
    public g_2(long timeUs, Object cues) {
    }
}
