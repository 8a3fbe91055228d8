// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package Q3;

import android.widget.EditText;

public class d_2 {
    public EditText i;

    public void q() {
    }
}
