// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package w0;

public class w_2 {
    public w_2(Object value) {
    }
}
