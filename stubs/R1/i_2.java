// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package R1;

public class i_2 {
    public i_2(Object store, Object map, Object builder, int kind) {
    }
}
