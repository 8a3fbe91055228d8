// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package typeface;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat;

public class TypefaceBuilder {
    public static TypefaceBuilder impl;

    public Typeface createFromFonts(Context context, FontsContractCompat.FontInfo[] fonts, int style) {
        return null;
    }
}
