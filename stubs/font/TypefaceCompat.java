// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat.FontCallback;

public class TypefaceCompat {
    public static final ThreadLocal<TypedValue> tempValue = new ThreadLocal<>();

    public static Typeface loadFont(Context context, int id, TypedValue value, int style, FontCallback callback, boolean isRequestFromLayoutInflator, boolean isCachedOnly) {
        return null;
    }
}
