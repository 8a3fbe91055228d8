// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package extraction;

import androidx.media3.extractor.ExtractorOutput;
import java.io.IOException;

public interface Extractor {
    boolean sniff(MediaSourceHolder input) throws IOException;

    void init(ExtractorOutput output);
}
