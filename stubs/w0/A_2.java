// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package w0;

public abstract class A_2 {
    public L0.j_2 E() {
        return null;
    }

    public void R(L0.j_2 parameters) {
    }

    public void R(p0.b0 player) {
    }
}
