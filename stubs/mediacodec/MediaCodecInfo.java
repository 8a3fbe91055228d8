// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package mediacodec;

public class MediaCodecInfo {
    public int mimeType;

    public boolean isCodecProfileAndLevelSupported(format.Format format, boolean checkPerformanceCapabilities) {
        return false;
    }
}
