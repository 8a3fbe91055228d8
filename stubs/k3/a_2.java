// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package k3;

public final class a_2 {
    public static Object b(int value) {
        return null;
    }
}
