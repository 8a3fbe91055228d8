// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

public final class ResourceUtils {
    public static ColorStateList getColorStateList(Context context, TypedArray array, int index) {
        return null;
    }
}
