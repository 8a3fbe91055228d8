// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package y1;

public class d_2 {
    public n_2 y;
}
