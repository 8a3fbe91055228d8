// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package emoji;

import android.widget.EditText;

public class EmojiTextWatcher {
    public EmojiTextWatcher(EditText editText) {
    }
}
