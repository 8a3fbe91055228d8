// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package providers;

import android.content.Context;

public final class ColorAttrs {
    public static LoaderMatch findLoader(Context context) {
        return null;
    }
}
