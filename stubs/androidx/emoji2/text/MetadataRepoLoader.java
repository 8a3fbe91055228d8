// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package androidx.emoji2.text;

public interface MetadataRepoLoader {
    void load(ForwardingLoaderCallback callback);
}
