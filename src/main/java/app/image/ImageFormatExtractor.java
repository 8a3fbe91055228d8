/*
 * Adapts a media3 SingleSampleExtractor so a whole image file is read as one sample, and picks the
 * format once in the constructor: type 1 selects PNG and any other value selects BMP. Callers
 * drive it in the usual Extractor order: sniff to test the signature, init with an output, then
 * read repeatedly, with seek to restart. Every call is forwarded unchanged to the one delegate, so
 * the type only matters at construction.
 */
package app.image;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleExtractor;

import java.io.IOException;

public final class ImageFormatExtractor implements Extractor {
    /**
     * Built once in the constructor and shared by every call; it holds all parsing state, so this
     * class keeps none of its own.
     */
    public final SingleSampleExtractor delegate;
    public final int type;

    public ImageFormatExtractor(int type) {
        this.type = type;
        switch (type) {
            case 1:
                // The delegate compares the first two bytes of the input with the given signature
                // during sniff, and labels its single sample with the MIME type.
                delegate = new SingleSampleExtractor(35152, 2, "image/png");
                break;
            // Every type other than 1 lands here, including 0 and negative values.
            default:
                delegate = new SingleSampleExtractor(16973, 2, "image/bmp");
                break;
        }
    }

    private final void resetState() {}

    private final void finishState() {}

    @Override
    public Extractor getUnderlyingImplementation() {
        int i = this.type;
        // Returns this wrapper itself rather than the delegate.
        return this;
    }

    @Override
    public void seek(long seekPoint, long surfaceOffsetUs) {
        switch (this.type) {
            case 0:
                SingleSampleExtractor singleSampleExtractor1 = this.delegate;
                singleSampleExtractor1.seek(seekPoint, surfaceOffsetUs);
                break;
            default:
                SingleSampleExtractor singleSampleExtractor2 = this.delegate;
                singleSampleExtractor2.seek(seekPoint, surfaceOffsetUs);
        }
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        switch (this.type) {
            case 0:
                return this.delegate.read(input, seekPosition);
            default:
                return this.delegate.read(input, seekPosition);
        }
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        switch (this.type) {
            case 0:
                return this.delegate.sniff(input);
            default:
                return this.delegate.sniff(input);
        }
    }

    @Override
    public void init(ExtractorOutput output) {
        switch (this.type) {
            case 0:
                SingleSampleExtractor singleSampleExtractor1 = this.delegate;
                singleSampleExtractor1.init(output);
                break;
            default:
                SingleSampleExtractor singleSampleExtractor2 = this.delegate;
                singleSampleExtractor2.init(output);
        }
    }

    @Override
    public void release() {
        int i = this.type;
    }
}
