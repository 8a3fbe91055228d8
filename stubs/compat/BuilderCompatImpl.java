// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package compat;

import android.content.ClipData;

public class BuilderCompatImpl extends BuilderCompat {
    public ClipData mClip;
    public int mSource;
}
