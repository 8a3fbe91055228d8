// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package s0;

public final class w_2 {
    public static int a;

    public static long k(long value, long min, long max) {
        return 0;
    }
}
