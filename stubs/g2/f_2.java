// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package g2;

public class f_2<T> {
    public Object e;
}
