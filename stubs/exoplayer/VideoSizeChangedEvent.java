// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package exoplayer;

import androidx.media3.common.VideoSize;

public class VideoSizeChangedEvent {
    public VideoSizeChangedEvent(VideoSize videoSize) {
    }
}
