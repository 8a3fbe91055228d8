// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package com.unity3d.services.core.webview;

import android.webkit.ValueCallback;

public class WebView {
    public static void a(WebView webView, String script, ValueCallback<?> callback) {
    }
}
