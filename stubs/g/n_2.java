// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package g;

public class n_2 {
    public void c() {
    }
}
