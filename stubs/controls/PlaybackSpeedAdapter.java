// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package controls;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PlaybackSpeedAdapter extends RecyclerView.Adapter {
    public int selectedIndex;
    public PlayerControlView controlView;
    public float[] playbackSpeeds;
}
