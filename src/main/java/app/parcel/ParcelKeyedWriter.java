package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import cache.CacheMap;

/**
 * Writes keyed fields into a Parcel between startPosition and endPosition; each field is a size
 * slot, its id, then its data.
 */
public final class ParcelKeyedWriter extends KeyedParcel {
    public final Parcel parcel;
    public final SparseIntArray offsets = new SparseIntArray();
    public final int startPosition;
    public final int endPosition;
    public int position;
    public int openKey = -1;
    public int lastKey = -1;
    public final String prefix;

    /**
     * The child runs from the parcel's current position to this writer's position, or to
     * endPosition when nothing has been read yet. It shares all three caches and adds two spaces
     * to the prefix, so "" becomes "  ".
     */
    @Override public final ParcelKeyedWriter createChild() {
        Parcel p = this.parcel;
        int n = p.dataPosition();
        int n2 = this.position;
        if (n2 == this.startPosition) {
            n2 = this.endPosition;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.prefix);
        stringBuilder.append("  ");
        String string = stringBuilder.toString();
        CacheMap c3 = this.thirdCache;
        return new ParcelKeyedWriter(p, n, n2, string, firstCache, secondCache, c3);
    }

    // Each field is stored as its size, its id, then its data; skip fields until the id is found
    @Override public final boolean seekToField(int i) {
        int n;
        do {
            n = this.position;
            // Reaching endPosition stops the scan, and only the last id read can still match.
            if (n >= this.endPosition) break;
            n = this.lastKey;
            if (n == i) {
                return true;
            }
            String nString = String.valueOf(n);
            String iString = String.valueOf(i);
            if (nString.compareTo(iString) > 0) {
                return false;
            }
            Parcel parcel = this.parcel;
            n = this.position;
            parcel.setDataPosition(n);
            n = parcel.readInt();
            this.lastKey = parcel.readInt();
            // The stored size includes the 8 header bytes, so adding it jumps to the next field's
            // size slot. For example, a size of 16 covers the header plus 8 data bytes.
            this.position += n;
        } while (true);
        if (this.lastKey == i) {
            return true;
        }
        return false;
    }

    // Closes the previous field by writing its size, then starts a new one with the given id
    @Override public final void beginField(int i) {
        int n;
        int n2;
        int n3 = this.openKey;
        SparseIntArray offsets = this.offsets;
        Parcel p = this.parcel;
        // openKey -1 means no field is open yet, so the first call writes no size.
        if (n3 >= 0) {
            n = offsets.get(n3);
            n2 = p.dataPosition();
            p.setDataPosition(n);
            // The size runs from the size slot to the current end, header included: a slot at 100
            // and an end at 124 give 24.
            p.writeInt(n2 -= n);
            // Moves back to the end so the next header follows the finished field's data.
            p.setDataPosition(n2 += n);
        }
        this.openKey = i;
        // The offset is recorded before the 0 placeholder is written, so it points at the size
        // slot filled in later.
        offsets.put(i, p.dataPosition());
        p.writeInt(0);
        p.writeInt(i);
    }

    public ParcelKeyedWriter(Parcel parcel, int i, int i2, String str, CacheMap firstCache, CacheMap secondCache, CacheMap thirdCache) {
        super(firstCache, secondCache, thirdCache);
        this.parcel = parcel;
        this.startPosition = i;
        this.endPosition = i2;
        this.position = i;
        this.prefix = str;
    }

    public ParcelKeyedWriter(Parcel parcel) {
        // The root writer spans from the current position to the parcel's data size, with new
        // caches and an empty prefix.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new CacheMap(), new CacheMap(), new CacheMap());
    }
}
