// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package E;

import android.graphics.Typeface;

public class b_2 {
    public void i(Typeface typeface) {
    }
}
