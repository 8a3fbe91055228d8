// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package L0;

public interface n_2 {
    com.google.common.collect.ImmutableList c(int size, androidx.media3.common.TrackGroup groups, int[] groupSizes);
}
