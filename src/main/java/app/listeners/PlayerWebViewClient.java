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
    public final PlayerScreen activity;
    public boolean blocking;
    public TreeMap blockedHosts;
    public final PlayerScreen playerScreen;

    public PlayerWebViewClient(PlayerScreen playerScreen, PlayerScreen activity) {
        this.playerScreen = playerScreen;
        this.activity = activity;
        Context applicationContext = activity.getApplicationContext();
        String string = applicationContext.getString(R.string.pref_file_key);
        String string2 = applicationContext.getString(R.string.pref_webabp_key);
        boolean equals = "true".equals(string2);
        if (applicationContext.getSharedPreferences(string, 0).getBoolean(string2, equals)) {
            this.blocking = true;
            InputStream openRawResource = applicationContext.getResources().openRawResource(R.raw.webview_client_filter);
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openRawResource))) {
                this.blockedHosts = new TreeMap();
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    String lowerCase = readLine.toLowerCase();
                    String trim = lowerCase.trim();
                    if (!trim.isEmpty() && !trim.startsWith("#")) {
                        this.blockedHosts.put(trim, null);
                    }
                }
            } catch (IOException e) {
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
            Matcher matcher = VideoUrlPatterns.pattern.matcher(url.toLowerCase());
            if (matcher.find()) {
                switch (matcher.group(1)) {
                    case "3gp":
                        mimeType = "video/3gpp";
                        break;
                    case "m3u8":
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
                        mimeType = null;
                        break;
                }
            }
        }
        if (mimeType != null) {
            this.activity.runOnUiThread(new VideoTypeNotifier(this, view, url, mimeType, 1));
        }
    }

    public final WebResourceResponse blockedHostResponse(String url) {
        String trim;
        TreeMap treeMap = this.blockedHosts;
        if (treeMap == null || this.blocking) {
            return null;
        }
        try {
            String host = Uri.parse(url).getHost();
            Objects.requireNonNull(host);
            trim = host.toLowerCase().trim();
        } catch (Exception e) {
            return null;
        }
        if (treeMap.containsKey(trim)) {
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
        String string = context.getString(R.string.pref_ssl_file_key);
        String string2 = context.getString(R.string.pref_ssl_key);
        String string3 = context.getSharedPreferences(string, 0).getString(string2, "");
        if (string3.equals(context.getString(R.string.pref_ssl_ask_val))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            StringBuilder sb = new StringBuilder();
            switch (error.getPrimaryError()) {
                case 0:
                    sb.append(context.getString(R.string.ssl_dialog_err_notyetvalid));
                    break;
                case 1:
                    sb.append(context.getString(R.string.ssl_dialog_err_expired));
                    break;
                case 2:
                    sb.append(context.getString(R.string.ssl_dialog_err_idmismatch));
                    break;
                case 3:
                    sb.append(context.getString(R.string.ssl_dialog_err_untrusted));
                    break;
                case 4:
                    sb.append(context.getString(R.string.ssl_dialog_err_date_invalid));
                    break;
                case 5:
                    sb.append(context.getString(R.string.ssl_dialog_err_validation_failed));
                    break;
            }
            String url = error.getUrl();
            if (url != null && !url.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append("\n\n");
                }
                sb.append(context.getString(R.string.ssl_dialog_err_url));
                sb.append("\n");
                sb.append(url);
            }
            if (sb.length() > 0) {
                builder.setMessage(sb.toString());
            }
            builder.setTitle(R.string.ssl_dialog_title).setPositiveButton(R.string.ssl_dialog_btn_proceed, new DialogButtonListener(handler, 0)).setNegativeButton(R.string.ssl_dialog_btn_cancel, new DialogButtonListener(handler, 1)).show();
            return;
        }
        if (string3.equals(context.getString(R.string.pref_ssl_always_proceed))) {
            handler.proceed();
        } else if (string3.equals(context.getString(R.string.pref_ssl_always_cancel))) {
            handler.cancel();
        } else {
            handler.cancel();
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        checkVideoType(view, url);
        return blockedHostResponse(url);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        checkVideoType(view, url);
        return false;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        checkVideoType(view, request.getUrl().toString());
        return false;
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        inspectRequest(view, request);
        return blockedHostResponse(request.getUrl().toString());
    }

    public final WebResourceResponse inspectRequest(WebView view, WebResourceRequest request) {
        checkVideoType(view, request.getUrl().toString());
        return null;
    }
}
