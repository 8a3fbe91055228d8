// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package app.parcel;

import cache.CacheMap;

public abstract class KeyedParcel {
    public final CacheMap firstCache;
    public final CacheMap secondCache;
    public final CacheMap thirdCache;

    public KeyedParcel(CacheMap firstCache, CacheMap secondCache, CacheMap thirdCache) {
        this.firstCache = firstCache;
        this.secondCache = secondCache;
        this.thirdCache = thirdCache;
    }

    public abstract KeyedParcel createChild();

    public abstract boolean seekToField(int i);

    public abstract void beginField(int i);
}
