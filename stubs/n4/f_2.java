// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package n4;

public class f_2 {
    public Object a;
}
