// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package trackselection;

public class TrackSelectionParameters {
    public TrackSelectionParameters(TrackSelectionParametersBuilder builder) {
    }
}
