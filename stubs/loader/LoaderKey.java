// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package loader;

import android.content.Context;

public class LoaderKey {
    public LoaderKey(Context context, int version, String name) {
    }
}
