package app.image;

import extractor.Extractor;
import extractor.ExtractorInput;
import extractor.Factory;
import extractor.FormatExtractor;
import extractor.PositionHolder;

import java.io.IOException;

/**
 * The type picks one delegate, and every operation below forwards to that delegate whatever the
 * type is.
 */
public final class ImageFormatExtractor implements Extractor {
    public final FormatExtractor delegate;
    public final int type;

    public ImageFormatExtractor(int type) {
        this.type = type;
        // Only type 1 selects PNG; 0 and every other value fall through to BMP.
        switch (type) {
            case 1:
                delegate = new FormatExtractor(35152, 2, "image/png");
                break;
            default:
                delegate = new FormatExtractor(16973, 2, "image/bmp");
                break;
        }
    }

    private final void resetState() {}

    private final void finishState() {}

    @Override
    public Extractor getUnwrappedExtractor() {
        int i = this.type;
        return this;
    }

    @Override
    public void seek(long seekPoint, long surfaceOffsetUs) {
        switch (this.type) {
            case 0:
                FormatExtractor formatExtractor1 = this.delegate;
                formatExtractor1.seek(seekPoint, surfaceOffsetUs);
                break;
            default:
                FormatExtractor formatExtractor2 = this.delegate;
                formatExtractor2.seek(seekPoint, surfaceOffsetUs);
        }
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        // Both branches call the same delegate, so the type has no effect on reading.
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
    public void init(Factory output) {
        switch (this.type) {
            case 0:
                FormatExtractor formatExtractor1 = this.delegate;
                formatExtractor1.init(output);
                break;
            default:
                FormatExtractor formatExtractor2 = this.delegate;
                formatExtractor2.init(output);
        }
    }

    @Override
    public void release() {
        // Holds nothing of its own to free, and the delegate is not released here.
        int i = this.type;
    }
}
