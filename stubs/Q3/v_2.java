// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package Q3;

import android.widget.EditText;

public class v_2 {
    public EditText f;

    public void q() {
    }
}
