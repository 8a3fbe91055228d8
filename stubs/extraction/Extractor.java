// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package extraction;

import java.io.IOException;

public interface Extractor {
    boolean sniff(MediaSourceHolder input) throws IOException;

    void init(Factory output);
}
