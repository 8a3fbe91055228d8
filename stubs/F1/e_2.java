// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package F1;

import android.content.Context;

public class e_2 implements Runnable {
    public e_2(Context context, int kind) {
    }

    public void run() {
    }
}
