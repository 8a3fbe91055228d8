// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package transport;

public class CursorFunction {
    public CursorFunction(Object store, Object map, Object builder, int kind) {
    }
}
