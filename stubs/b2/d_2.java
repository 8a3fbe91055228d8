// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package b2;

public class d_2 {
    public Object c;
}
