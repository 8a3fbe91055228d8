// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class DrawableLoader {
    public static Drawable load(Context context, int id) {
        return null;
    }
}
