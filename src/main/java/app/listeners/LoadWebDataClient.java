/*
 * Keeps navigation inside LoadWebDataScreen's WebView, and replaces the screen's progress bar with
 * the page once loading finishes.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renrenor.foxmovie.screens.LoadWebDataScreen;

public final class LoadWebDataClient extends WebViewClient {
    public final LoadWebDataScreen screen;

    public LoadWebDataClient(LoadWebDataScreen loadWebDataScreen) {
        this.screen = loadWebDataScreen;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Loading the URL in the same view and returning true keeps the system from handing links
        // to another app.
        webView.loadUrl(url);
        return true;
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Nothing in this client shows the bar again, so later page loads run without it.
        this.screen.progressBar.setVisibility(View.GONE);
        this.screen.webView.setVisibility(View.VISIBLE);
    }
}
