// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package androidx.emoji2.text;

import android.content.Context;

import androidx.core.provider.FontsContractCompat;

import java.util.concurrent.Executor;

public class FontRequestMetadataLoader {
    public final Object lock = new Object();
    public Context context;
    public Executor executor;
    public MetadataCallback callback;

    public FontsContractCompat.FontInfo retrieveFontInfo() {
        return null;
    }

    public void cleanUp() {
    }
}
