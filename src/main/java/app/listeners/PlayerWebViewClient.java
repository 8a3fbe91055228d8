/*
 * A WebView client for the player screen that watches every URL the page loads for video file
 * types and can block requests to hosts on a bundled filter list. The constructor reads the
 * blocking preference and, when it is on, loads the host list into blockedHosts. From then on,
 * each intercepted request is passed to checkVideoType, which posts a VideoTypeNotifier on the UI
 * thread when a MIME type is recognised, and then to blockedHostResponse, which serves an empty
 * body for listed hosts. SSL errors are resolved according to a stored preference: ask with a
 * dialog, always proceed, or cancel. Page start, finish and error callbacks refresh the activity's
 * options menu.
 */
package app.listeners;

import app.tasks.VideoTypeNotifier;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.screens.PlayerScreen;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Objects;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.web.DialogButtonListener;
import app.util.VideoUrlPatterns;

public final class PlayerWebViewClient extends WebViewClient {
    /**
     * Used as the context for preferences, resources and dialogs, and for posting to the UI
     * thread.
     */
    public final PlayerScreen activity;
    /**
     * While true, blockedHostResponse lets every request through.
     */
    public boolean blocking;
    /**
     * Filter hosts are stored as keys with null values, and only the keys are ever checked. The
     * field stays null when blocking is off or the list could not be read, which turns blocking
     * off.
     */
    public TreeMap blockedHosts;
    /**
     * Used only to invalidate the options menu on page events.
     */
    public final PlayerScreen playerScreen;

    public PlayerWebViewClient(PlayerScreen playerScreen, PlayerScreen activity) {
        this.playerScreen = playerScreen;
        this.activity = activity;
        Context applicationContext = activity.getApplicationContext();
        String prefFile = applicationContext.getString(R.string.pref_file_key);
        String adBlockKey = applicationContext.getString(R.string.pref_webabp_key);
        boolean adBlockDefault = "true".equals(adBlockKey);
        // The filter list is read only when the blocking preference is on.
        if (applicationContext.getSharedPreferences(prefFile, Context.MODE_PRIVATE).getBoolean(adBlockKey, adBlockDefault)) {
            this.blocking = true;
            InputStream filterStream = applicationContext.getResources().openRawResource(R.raw.webview_client_filter);
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(filterStream))) {
                this.blockedHosts = new TreeMap();
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    // Each line is lowercased and trimmed, and blank lines and lines starting with
                    // # are skipped. So "  Ads.Example.com " is stored as "ads.example.com".
                    String lowerCaseLine = line.toLowerCase();
                    String host = lowerCaseLine.trim();
                    if (!host.isEmpty() && !host.startsWith("#")) {
                        this.blockedHosts.put(host, null);
                    }
                }
            } catch (IOException e) {
                // A read failure discards any hosts read so far and leaves blocking off.
                this.blockedHosts = null;
            }
        }
        // The flag is only set while the filter list is being read.
        this.blocking = false;
    }

    public final void checkVideoType(WebView view, String url) {
        String mimeType = null;
        if (url == null) {
            Pattern pattern = VideoUrlPatterns.pattern;
        } else {
            // The URL is lowercased before matching, so the extension cases below are all
            // lowercase. Group 1 of the shared pattern holds the extension that is mapped to a
            // MIME type.
            Matcher matcher = VideoUrlPatterns.pattern.matcher(url.toLowerCase());
            if (matcher.find()) {
                switch (matcher.group(1)) {
                    case "3gp":
                        mimeType = "video/3gpp";
                        break;
                    case "m3u8":
                        // For example, a match with group 1 "m3u8" gives application/x-mpegURL.
                        mimeType = "application/x-mpegURL";
                        break;
                    case "mp4":
                    case "mp4v":
                    case "m4v":
                        mimeType = "video/mp4";
                        break;
                    case "ogg":
                    case "ogm":
                    case "ogv":
                        mimeType = "video/ogg";
                        break;
                    case "avi":
                        mimeType = "video/x-msvideo";
                        break;
                    case "xvid":
                        mimeType = "video/x-xvid";
                        break;
                    case "mkv":
                        mimeType = "video/x-mkv";
                        break;
                    case "mov":
                        mimeType = "video/quicktime";
                        break;
                    case "webm":
                        mimeType = "video/webm";
                        break;
                    case "ismc":
                    case "ismv":
                    case "ism":
                    // This case includes a path-like form, so group 1 can hold more than a bare
                    // extension.
                    case "ism/manifest":
                        mimeType = "application/vnd.ms-sstr+xml";
                        break;
                    case "m1v":
                    case "mpeg":
                    case "mpg":
                    case "mpg2":
                        mimeType = "video/mpeg";
                        break;
                    case "mpv":
                        mimeType = "video/MPV";
                        break;
                    case "mpd":
                        mimeType = "application/dash+xml";
                        break;
                    default:
                        // Unknown extensions give no type, so no notification is posted.
                        mimeType = null;
                        break;
                }
            }
        }
        if (mimeType != null) {
            // The notifier is posted to the UI thread because shouldInterceptRequest is called on
            // a WebView background thread.
            this.activity.runOnUiThread(new VideoTypeNotifier(this, view, url, mimeType, 1));
        }
    }

    public final WebResourceResponse blockedHostResponse(String url) {
        String host;
        TreeMap hosts = this.blockedHosts;
        // A null return tells the WebView to load the resource normally.
        if (hosts == null || this.blocking) {
            return null;
        }
        try {
            String rawHost = Uri.parse(url).getHost();
            // URLs without a host, such as data: URLs, throw here and fall through to the null
            // return below, so they are never blocked.
            Objects.requireNonNull(rawHost);
            host = rawHost.toLowerCase().trim();
        } catch (Exception e) {
            return null;
        }
        // Only exact host matches are blocked: "cdn.ads.example.com" is not blocked by an entry
        // for "ads.example.com".
        if (hosts.containsKey(host)) {
            // A blocked request gets an empty text/plain body instead of a network load.
            return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream("".getBytes()));
        }
        return null;
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        checkVideoType(view, url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Rebuilds the options menu so it reflects the page's new loading state; the same is done
        // on page start and on errors.
        this.playerScreen.invalidateOptionsMenu();
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.playerScreen.invalidateOptionsMenu();
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        this.playerScreen.invalidateOptionsMenu();
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Context context = this.activity;
        String sslPrefFile = context.getString(R.string.pref_ssl_file_key);
        String sslKey = context.getString(R.string.pref_ssl_key);
        // The stored choice defaults to an empty string, which matches none of the values and so
        // ends in cancel below.
        String sslChoice = context.getSharedPreferences(sslPrefFile, Context.MODE_PRIVATE).getString(sslKey, "");
        if (sslChoice.equals(context.getString(R.string.pref_ssl_ask_val))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            StringBuilder message = new StringBuilder();
            // The message starts with a line for the primary error; an unlisted error code adds
            // nothing here.
            switch (error.getPrimaryError()) {
                case SslError.SSL_NOTYETVALID:
                    message.append(context.getString(R.string.ssl_dialog_err_notyetvalid));
                    break;
                case SslError.SSL_EXPIRED:
                    message.append(context.getString(R.string.ssl_dialog_err_expired));
                    break;
                case SslError.SSL_IDMISMATCH:
                    message.append(context.getString(R.string.ssl_dialog_err_idmismatch));
                    break;
                case SslError.SSL_UNTRUSTED:
                    message.append(context.getString(R.string.ssl_dialog_err_untrusted));
                    break;
                case SslError.SSL_DATE_INVALID:
                    message.append(context.getString(R.string.ssl_dialog_err_date_invalid));
                    break;
                case SslError.SSL_INVALID:
                    message.append(context.getString(R.string.ssl_dialog_err_validation_failed));
                    break;
            }
            String url = error.getUrl();
            // The URL is added after a blank line when there is already an error line; with
            // neither part, the dialog shows only its title.
            if (url != null && !url.isEmpty()) {
                if (message.length() > 0) {
                    message.append("\n\n");
                }
                message.append(context.getString(R.string.ssl_dialog_err_url));
                message.append("\n");
                message.append(url);
            }
            if (message.length() > 0) {
                builder.setMessage(message.toString());
            }
            // The handler goes to both button listeners, so the page waits until the user picks
            // one.
            builder.setTitle(R.string.ssl_dialog_title).setPositiveButton(R.string.ssl_dialog_btn_proceed, new DialogButtonListener(handler, 0)).setNegativeButton(R.string.ssl_dialog_btn_cancel, new DialogButtonListener(handler, 1)).show();
            return;
        }
        if (sslChoice.equals(context.getString(R.string.pref_ssl_always_proceed))) {
            handler.proceed();
        } else if (sslChoice.equals(context.getString(R.string.pref_ssl_always_cancel))) {
            handler.cancel();
        } else {
            handler.cancel();
        }
    }

    /**
     * This is the older string-URL form of the callback; it applies the same checks as the request
     * form below.
     */
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        checkVideoType(view, url);
        return blockedHostResponse(url);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        checkVideoType(view, url);
        // Returning false lets the WebView load the URL itself; the override only inspects it.
        return false;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        checkVideoType(view, request.getUrl().toString());
        return false;
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The result of inspectRequest is not used; the blocking decision comes only from
        // blockedHostResponse.
        inspectRequest(view, request);
        return blockedHostResponse(request.getUrl().toString());
    }

    public final WebResourceResponse inspectRequest(WebView view, WebResourceRequest request) {
        checkVideoType(view, request.getUrl().toString());
        return null;
    }
}
