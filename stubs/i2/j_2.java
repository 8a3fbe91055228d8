// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package i2;

public class j_2 {
    public void h(a2.l_2 token, int reason) {
    }
}
