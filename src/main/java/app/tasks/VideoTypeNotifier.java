/*
 * Takes a stream link reported by the web view client and, on the UI thread, stores it as the
 * player screen's base link. If a player already exists, the link is also swapped into it.
 */
package app.tasks;

import android.webkit.WebView;

import androidx.media3.common.MediaItem;

import com.renrenor.foxmovie.screens.PlayerScreen;

import app.listeners.PlayerWebViewClient;

/**
 * Runs on the UI thread when PlayerWebViewClient meets a stream link: the link becomes the
 * player's media, kept at the current item and position (a resumed position stays).
 */
public final class VideoTypeNotifier implements Runnable {
    public final PlayerWebViewClient client;
    public final WebView view;
    public final String url;
    public final String mimeType;
    public final int kind;

    public VideoTypeNotifier(PlayerWebViewClient client, WebView view, String url, String mimeType, int kind) {
        this.client = client;
        this.view = view;
        this.url = url;
        this.mimeType = mimeType;
        this.kind = kind;
    }

    @Override
    public void run() {
        PlayerScreen screen = client.playerScreen;
        // A repeated report of the same link returns here, so the player is not prepared again and
        // its playback is not disturbed.
        if (url.equals(screen.movieBaseLink)) {
            return;
        }
        screen.movieBaseLink = url;
        // Without a player yet, setupPlayer plays movieBaseLink.
        if (screen.player != null) {
            screen.player.setMediaItem(MediaItem.fromUri(url), false);
            // prepare must follow setMediaItem, or the new source is never loaded.
            screen.player.prepare();
        }
    }
}
