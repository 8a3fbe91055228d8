// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package collect;

public final class ImmutableList {
    public static com.google.common.collect.ImmutableList asImmutableList(int size, Object[] elements) {
        return null;
    }
}
