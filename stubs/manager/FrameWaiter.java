// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package manager;

import android.app.Activity;

public interface FrameWaiter {
    void registerSelf(Activity activity);
}
