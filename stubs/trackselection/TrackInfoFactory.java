// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package trackselection;

public interface TrackInfoFactory {
    W3.f0_2 create(int rendererIndex, p0.X_2 trackGroup, int[] formatSupports);
}
