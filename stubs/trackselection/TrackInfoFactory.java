// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package trackselection;

public interface TrackInfoFactory {
    com.google.common.collect.ImmutableList<?> create(int rendererIndex, androidx.media3.common.TrackGroup trackGroup, int[] formatSupports);
}
