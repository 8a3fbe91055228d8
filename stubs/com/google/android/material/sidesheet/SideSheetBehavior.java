// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package com.google.android.material.sidesheet;

import sheets.DragHelper;

public class SideSheetBehavior<V> {
    public DragHelper i;
    public int h;

    public void r(int state) {
    }
}
