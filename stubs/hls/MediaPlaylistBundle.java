// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package hls;

import android.net.Uri;

public class MediaPlaylistBundle {
    public boolean loadPending;

    public void loadPlaylistImmediately(Uri uri) {
    }
}
