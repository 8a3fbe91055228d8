// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package C;

public abstract class v_2 {
    public boolean f(int command) {
        return false;
    }
}
