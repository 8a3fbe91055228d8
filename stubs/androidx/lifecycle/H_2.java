// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package androidx.lifecycle;

public class H_2 {
    public int a;
    public int b;
    public boolean c;
    public boolean d;
    public LifecycleRegistry f;
}
