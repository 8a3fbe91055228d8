// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package extraction;

import java.util.List;

public class SubtitleExtractor {
    public List<Sample> samples;
    public long seekTimeUs;

    public void writeToOutput(Sample sample) {
    }
}
