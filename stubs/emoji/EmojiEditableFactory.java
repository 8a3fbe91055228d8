// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package emoji;

import android.text.Editable;

public class EmojiEditableFactory extends Editable.Factory {
    public static final Object lock = new Object();
    public static volatile EmojiEditableFactory instance;
    public static Class<?> watcherClass;
}
