// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package W3;

public final class D_2 {
    public static int g(int oldCapacity, int minCapacity) {
        return 0;
    }
}
