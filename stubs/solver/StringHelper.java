// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package solver;

public class StringHelper {
    public static StringBuilder builder(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder joined(String a, String b) {
        return new StringBuilder(a).append(b);
    }
}
