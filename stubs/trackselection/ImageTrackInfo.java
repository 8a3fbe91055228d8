// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package trackselection;

public class ImageTrackInfo {
    public ImageTrackInfo(int rendererIndex, androidx.media3.common.TrackGroup trackGroup, int trackIndex, TrackSelectionParameters parameters, int formatSupport) {
    }
}
