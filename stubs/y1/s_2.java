// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package y1;

import android.view.View;

public class s_2 {
    public static void a(s_2 target, View view) {
    }
}
