// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package extraction;

import androidx.media3.common.DataReader;

public class MediaSourceHolder {
    public long position;
    public int peekPosition;

    public MediaSourceHolder(DataReader input, long position, long length) {
    }
}
