// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package mediacodec;

public final class MediaCodecUtil {
    public static int getAlternativeCodecMimeType(format.Format format) {
        return 0;
    }
}
