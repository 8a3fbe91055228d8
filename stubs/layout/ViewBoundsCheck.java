// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package layout;

public class ViewBoundsCheck {
    public int flags;
    public int parentStart;
    public int parentEnd;
    public int childStart;
    public int childEnd;

    public boolean matches() {
        return false;
    }
}
