// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package I0;

public class U_2 {
    public Object K;
    public Q0.B_2 R;
    public long S;
    public boolean T;
    public int U;
    public boolean Y;
    public boolean O;
    public SourceInfoListener y;

    public void y() {
    }
}
