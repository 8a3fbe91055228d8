// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package controls;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import androidx.media3.common.Player;

import app.adapters.ContentAdapter;

public class PlayerControlView extends View {
    public Player player;
    public ContentAdapter settingsAdapter;
    public PopupWindow settingsWindow;
    public View settingsButton;
    public Object playbackSpeedAdapter;
    public Object audioTrackSelectionAdapter;

    public PlayerControlView(Context context) {
        super(context);
    }

    public static void onFullScreenButtonClicked(PlayerControlView view) {
    }

    public static void setPlaybackSpeed(PlayerControlView view, float speed) {
    }

    public void displaySettingsWindow(Object adapter, View anchorView) {
    }
}
