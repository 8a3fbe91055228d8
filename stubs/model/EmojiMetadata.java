// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package model;

import android.graphics.Typeface;

public class EmojiMetadata {
    public EmojiMetadata(Typeface typeface, Object metadata) {
    }
}
