// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package bitmap;

import android.graphics.Bitmap;

import cache.Pool;
import engine.Resource;

public class BitmapResource implements Resource {
    public static BitmapResource obtain(Bitmap bitmap, Pool pool) {
        return null;
    }

    @Override
    public Object get() {
        return null;
    }
}
