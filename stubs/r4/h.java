// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package r4;

public class h {
    public java.util.Collection<PlayerListener> getListeners() {
        return null;
    }

    public Object getInstance() {
        return null;
    }
}
