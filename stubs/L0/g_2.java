// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package L0;

public class g_2 {
    public g_2(int rendererIndex, androidx.media3.common.TrackGroup group, int trackIndex, j_2 parameters, int support) {
    }
}
