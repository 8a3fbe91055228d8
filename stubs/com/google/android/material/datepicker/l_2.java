// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package com.google.android.material.datepicker;

public class l_2 {
    public void h() {
    }
}
