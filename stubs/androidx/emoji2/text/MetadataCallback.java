// Stand-in for a library-internal type the code reaches only through a field (it has no name in the code); no served package has it.
package androidx.emoji2.text;

import model.EmojiMetadata;

public interface MetadataCallback {
    void onLoaded(EmojiMetadata metadata);

    void onFailed(Throwable error);
}
