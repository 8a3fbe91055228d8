// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package trackselection;

public class TrackSelectionParametersBuilder {
    public int ignoredTextSelectionFlags;

    public TrackSelectionParametersBuilder(TrackSelectionParameters parameters) {
    }

    public void clearOverridesOfType(int trackType) {
    }

    public void setTrackTypeDisabled(int trackType, boolean disabled) {
    }
}
