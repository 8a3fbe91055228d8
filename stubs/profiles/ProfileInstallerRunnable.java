// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package profiles;

import android.content.Context;

public class ProfileInstallerRunnable implements Runnable {
    public ProfileInstallerRunnable(Context context, int kind) {
    }

    public void run() {
    }
}
