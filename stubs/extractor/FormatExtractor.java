// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package extractor;

public class FormatExtractor {
    public FormatExtractor(int fileSignature, int fileSignatureLength, String mimeType) {
    }

    public void seek(long seekPoint, long surfaceOffsetUs) {
    }

    public int read(ExtractorInput input, PositionHolder seekPosition) {
        return 0;
    }

    public boolean sniff(ExtractorInput input) {
        return false;
    }

    public void init(Factory output) {
    }
}
