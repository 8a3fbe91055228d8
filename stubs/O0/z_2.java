// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package O0;

public class z_2 {
    public long k;
    public long l;
}
