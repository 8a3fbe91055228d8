/*
 * Implements InputContentInfoWrapper by forwarding each accessor to a platform InputContentInfo.
 * That object is either adopted as given or built from a content URI, a description and a link
 * URI.
 */
package app.input;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoImpl
        implements InputContentInfoWrapper {
    public final InputContentInfo info;

    /**
     * The argument is cast, so any other type throws ClassCastException here, while null passes
     * the cast and fails on the first accessor call.
     */
    public InputContentInfoImpl(Object inputContentInfo) {
        this.info = (InputContentInfo) inputContentInfo;
    }

    public InputContentInfoImpl(Uri contentUri, ClipDescription description,
                                Uri linkUri) {
        this.info = new InputContentInfo(contentUri, description, linkUri);
    }

    @Override
    public Uri getContentUri() {
        return this.info.getContentUri();
    }

    @Override
    public ClipDescription getDescription() {
        return this.info.getDescription();
    }

    @Override
    public Uri getLinkUri() {
        return this.info.getLinkUri();
    }

    @Override
    public void requestPermission() {
        this.info.requestPermission();
    }

    @Override
    public Object getInputContentInfo() {
        return this.info;
    }
}
