// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package compat;

import app.input.InputContentInfoWrapper;

public class InputContentInfoCompat {
    public final InputContentInfoWrapper impl;

    public InputContentInfoCompat(InputContentInfoWrapper impl, int kind) {
        this.impl = impl;
    }
}
