// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package m1;

public class a_2 {
    public Object a;
    public long b;
    public long c;
}
