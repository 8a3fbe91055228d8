// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package androidx.emoji2.text;

import android.content.Context;

import androidx.core.provider.FontsContractCompat;

import java.util.concurrent.Executor;

public class p {
    public final Object d = new Object();
    public Context a;
    public Executor f;
    public MetadataCallback z;

    public FontsContractCompat.FontInfo d() {
        return null;
    }

    public void b() {
    }
}
