// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package A;

import android.content.ClipData;

public class b_2 extends O.c_2 {
    public b_2(ClipData clip, int source) {
    }
}
