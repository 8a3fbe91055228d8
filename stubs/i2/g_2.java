// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package i2;

public class g_2 {
    public g_2(int capacity) {
    }
}
