// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package display;

import android.content.Context;

public final class ViewUtils {
    public static float dpToPx(Context context, int dp) {
        return 0;
    }
}
