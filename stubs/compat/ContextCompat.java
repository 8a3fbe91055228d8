// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package compat;

import android.content.Context;
import android.content.res.ColorStateList;

public class ContextCompat {
    public static ColorStateList getColorStateList(Context context, int id) {
        return null;
    }
}
