// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package j2;

public class q_2 {
    public k2.j_2<?> a;
    public ForegroundSource d;
}
