// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ResourceManager {
    public ResourceManager store;

    public static ResourceManager getInstance() {
        return null;
    }

    public Drawable getDrawable(Context context, int resId, boolean failIfNotKnown) {
        return null;
    }
}
