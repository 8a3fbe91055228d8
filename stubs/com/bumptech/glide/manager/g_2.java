// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package com.bumptech.glide.manager;

import android.app.Activity;

public interface g_2 {
    void c(Activity activity);
}
