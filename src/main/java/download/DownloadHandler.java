/*
 * Forwards every download a resolver page starts to PlayerWebViewClient, so such links take the
 * same path as any other URL the page meets.
 */
package download;

import android.webkit.DownloadListener;

import app.listeners.PlayerWebViewClient;

/**
 * A download started by a resolver page is checked like any other URL the page meets, so a video
 * file reaches the player instead of being downloaded.
 */
public final class DownloadHandler implements DownloadListener {
    public final PlayerWebViewClient client;

    public DownloadHandler(PlayerWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only the URL is used; user agent, disposition, MIME type and length are all dropped, so
        // whether the file plays rests on checkVideoType alone, run against the player screen's
        // WebView.
        client.checkVideoType(client.playerScreen.webView, url);
    }
}
