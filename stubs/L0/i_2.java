// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package L0;

public class i_2 {
    public int v;

    public i_2(j_2 parameters) {
    }

    public void c(int trackType) {
    }

    public void e(int trackType, boolean disabled) {
    }
}
