/*
 * Answers a WebView SSL error prompt; each button gets its own listener, and its kind alone
 * decides whether the load proceeds or is cancelled.
 */
package app.web;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/**
 * SSL error dialog buttons: 0 proceeds, any other kind cancels.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final SslErrorHandler handler;
    public final int kind;

    public DialogButtonListener(SslErrorHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored, so a button's meaning comes only from the kind given at construction.
        if (kind == 0) {
            handler.proceed();
        } else {
            handler.cancel();
        }
    }
}
