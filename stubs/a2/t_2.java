// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package a2;

public class t_2 {
    public k2.j_2<?> H;
}
