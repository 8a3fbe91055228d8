// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package D0;

import android.net.Uri;

public class b_2 {
    public boolean A;

    public void b(Uri uri) {
    }
}
