// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package controls;

public class TrackSelectionAdapter {
    public PlayerControlView controlView;
}
