// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package s0;

public final class a_2 {
    public static void D(String tag, String message) {
    }

    public static void q(String tag, String message, Throwable throwable) {
    }

    public static void k(boolean expression) {
    }
}
