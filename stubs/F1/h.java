// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package F1;

import android.os.Handler;
import android.os.Looper;

public final class h {
    public static Handler a(Looper looper) {
        return null;
    }
}
