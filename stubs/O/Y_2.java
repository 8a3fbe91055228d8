// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package O;

import android.view.View;

public final class Y_2 {
    public static Object j(View view, Object payload) {
        return null;
    }
}
