// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package W3;

public final class J_2 {
    public static f0_2 j(int size, Object[] elements) {
        return null;
    }
}
