// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package util;

import android.content.Context;
import android.net.Uri;

import java.nio.MappedByteBuffer;

public final class Helpers {
    public static model.WorkId generationalIdOf(Object workSpec) {
        return null;
    }

    public static MappedByteBuffer mapFile(Context context, Uri uri) {
        return null;
    }

    public static Object readMetadata(MappedByteBuffer buffer) {
        return null;
    }
}
