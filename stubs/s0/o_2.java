// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package s0;

public class o_2 {
    public Object c() {
        return null;
    }
}
