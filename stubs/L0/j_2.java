// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package L0;

public class j_2 {
    public j_2(i_2 builder) {
    }
}
