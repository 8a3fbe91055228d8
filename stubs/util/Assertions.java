// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package util;

public class Assertions {
    public static void checkState(boolean expression) {
    }
}
