// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package F0;

public class o_2 {
    public int b;

    public boolean c(format.Format format, boolean secure) {
        return false;
    }
}
