/*
 * Lets callers read committed keyboard content and request its permission without touching the
 * platform InputContentInfo type.
 */
package app.input;

import android.content.ClipDescription;
import android.net.Uri;

public interface InputContentInfoWrapper {

    Uri getContentUri();

    ClipDescription getDescription();

    Uri getLinkUri();

    void requestPermission();

    Object getInputContentInfo();
}
