// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package inputs;

import android.widget.EditText;

public class ClearTextEndIconDelegate {
    public EditText editText;

    public void refreshIconState() {
    }
}
