// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package B0;

public class k_2 {
    public Object a;
    public Object b;
    public boolean c;
    public DrmSessionManager d;
}
