// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package androidx.emoji2.text;

import model.EmojiMetadata;

public interface MetadataCallback {
    void onLoaded(EmojiMetadata metadata);

    void onFailed(Throwable error);
}
