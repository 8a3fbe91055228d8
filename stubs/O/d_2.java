// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package O;

import android.content.ClipData;

public class d_2 extends c_2 {
    public ClipData b;
    public int c;
}
