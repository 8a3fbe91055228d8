// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package extractor;

import java.io.IOException;

public interface Extractor {
    Extractor getUnwrappedExtractor();

    void seek(long seekPoint, long surfaceOffsetUs);

    int read(ExtractorInput input, PositionHolder seekPosition) throws IOException;

    boolean sniff(ExtractorInput input) throws IOException;

    void init(Factory output);

    void release();
}
