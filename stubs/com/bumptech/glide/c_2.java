// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package com.bumptech.glide;

public final class c_2 {
    public static int d(int value) {
        return 0;
    }

    public static void c(boolean expression, String message) {
    }
}
