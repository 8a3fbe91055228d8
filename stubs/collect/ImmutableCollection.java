// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package collect;

public final class ImmutableCollection {
    public static final class Builder {
        public static int expandedCapacity(int oldCapacity, int minCapacity) {
            return 0;
        }
    }
}
