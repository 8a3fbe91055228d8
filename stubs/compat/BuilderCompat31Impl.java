// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package compat;

import android.content.ClipData;

public class BuilderCompat31Impl extends BuilderCompat {
    public BuilderCompat31Impl(ClipData clip, int source) {
    }
}
