/*
 * Wraps an editor's InputConnection so that rich content committed by a keyboard is first offered
 * to an app callback. It reaches the wrapped connection only when the callback declines it.
 */
package app.input;

import app.callback.CallbackAdapter;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import compat.InputContentInfoCompat;

public final class ContentInputConnection extends InputConnectionWrapper {

    public final CallbackAdapter callback;

    public ContentInputConnection(InputConnection target, CallbackAdapter callback) {
        // Passing false makes the target fixed, so setTarget cannot replace it later.
        super(target, false);
        this.callback = callback;
    }

    @Override
    public boolean commitContent(
            InputContentInfo inputContentInfo, int flags, Bundle opts) {
        // The compat wrapper is built only on API 25 and above and only for a non-null info;
        // otherwise the callback receives null and must handle it.
        final InputContentInfoCompat inputContentInfoCompat =
                (inputContentInfo == null || Build.VERSION.SDK_INT < 25)
                        ? null : new InputContentInfoCompat(new InputContentInfoImpl(inputContentInfo), 29);
        final boolean supported = callback.commitContent(
                inputContentInfoCompat, flags, opts);
        if (supported) {
            return true;
        }
        // When the callback returns false, the wrapped connection's own handling applies.
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
