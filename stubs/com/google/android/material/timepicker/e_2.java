// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package com.google.android.material.timepicker;

public class e_2 {
    public void m() {
    }
}
