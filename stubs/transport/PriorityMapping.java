// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package transport;

public final class PriorityMapping {
    public static Priority valueOf(int value) {
        return null;
    }
}
