// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package compat;

import android.net.Uri;
import android.os.Bundle;
import androidx.core.view.ContentInfoCompat;

public abstract class BuilderCompat {
    public void setLinkUri(Uri linkUri) {
    }

    public void setExtras(Bundle extras) {
    }

    public ContentInfoCompat build() {
        return null;
    }
}
