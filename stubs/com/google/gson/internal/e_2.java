// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package com.google.gson.internal;

public class e_2 {

    public static Object encode(Object cues, long durationUs) {
        return null;
    }
}
