/*
 * Click handler created per row, with that row's position fixed when it is made. In mode 0 it
 * checks the network and either starts PlayerScreen for the episode at that position, marked as a
 * TV show, or shows a toast. In any other mode it passes the speed at that index to
 * controls.PlayerControlView.setPlaybackSpeed, unless the index equals the adapter's
 * selectedIndex, and then dismisses the control view's settings window.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.renrenor.foxmovie.roomdatabase.entity.EpisodeEntity;
import com.renrenor.foxmovie.screens.PlayerScreen;
import com.renrenor.foxmovie.utills.AppController;

import java.util.List;

/**
 * One click handler for two adapter types, chosen by mode. Mode 0 expects a SectionAdapter of
 * episodes, and any other value a controls.PlaybackSpeedAdapter.
 */
public final class PositionClickListener implements View.OnClickListener {
    public final int mode;
    public final RecyclerView.Adapter target;
    /**
     * Captured when the listener is made, which is why SectionAdapter builds a new listener on
     * every bind so the position stays current.
     */
    public final int position;

    public PositionClickListener(RecyclerView.Adapter adapter, int position, int mode) {
        this.mode = mode;
        this.target = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        switch (this.mode) {
            case 0:
                SectionAdapter sectionAdapter = (SectionAdapter)this.target;
                Context context = sectionAdapter.context;
                if (AppController.isNetworkConnected(context)) {
                    Intent intent = new Intent(context, PlayerScreen.class);
                    List episodes = sectionAdapter.items;
                    intent.putExtra("movieId", ((EpisodeEntity)episodes.get(this.position)).getId());
                    // The link is the value returned by AppController.getApiKeyOrDecrypt followed
                    // by the episode's video field, the same way the movie play button builds it.
                    String baseLink = AppController.getApiKeyOrDecrypt(3, "U1J/BJPjfNUXXKvapKVq/4ZzXlrjnXaX8PXV2VAJuHDYcMHjJcV9f+AUgvwRJd6J") + ((EpisodeEntity)episodes.get(this.position)).getVideo();
                    intent.putExtra("movieBaseLink", baseLink);
                    intent.putExtra("type", "Tv Shows");
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                controls.PlaybackSpeedAdapter speedAdapter = (controls.PlaybackSpeedAdapter)this.target;
                int selectedIndex = speedAdapter.selectedIndex;
                int index = this.position;
                controls.PlayerControlView controlView = speedAdapter.controlView;
                // Choosing the speed that is already selected skips the call, but the window still
                // closes.
                if (index != selectedIndex) {
                    controls.PlayerControlView.setPlaybackSpeed(controlView, speedAdapter.playbackSpeeds[index]);
                }

                controlView.settingsWindow.dismiss();
        }
    }
}
