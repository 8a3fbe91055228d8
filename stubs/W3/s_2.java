// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package W3;

public final class s_2 {
    public static void d(int value, String name) {
    }
}
