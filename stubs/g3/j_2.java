// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package g3;

public class j_2 {
    public Object i;
}
