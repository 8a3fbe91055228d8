// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package extraction;

import upstream.ExtractorInput;

public class MediaSourceHolder {
    public long position;
    public int peekPosition;

    public MediaSourceHolder(ExtractorInput input, long position, long length) {
    }
}
