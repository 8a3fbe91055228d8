// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package collect;

public final class CollectPreconditions {
    public static void checkNonnegative(int value, String name) {
    }
}
