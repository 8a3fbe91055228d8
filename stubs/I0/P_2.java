// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package I0;

public class P_2 extends Q0.B_2 {
    public P_2(U_2 period, Q0.B_2 seekMap) {
    }
}
