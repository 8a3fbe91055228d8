// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package callback;

import android.content.Context;

public class FontLoaderConfig {
    public Context context;
}
