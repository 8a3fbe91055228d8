// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package F0;

public final class B_2 {
    public static int b(format.Format format) {
        return 0;
    }
}
