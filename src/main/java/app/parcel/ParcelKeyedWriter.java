/*
 * Reads and writes a parcel as a run of fields, each stored as a size int, an id int and then the
 * field's data, inside the range from startPosition to endPosition. Writing is a chain of
 * beginField calls, each of which goes back and fills in the size of the field before it. Reading
 * walks the range with seekToField, jumping from field to field by their stored sizes. createChild
 * opens a nested instance from the parcel's current position and passes it the same three caches.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import cache.CacheMap;

public final class ParcelKeyedWriter extends KeyedParcel {
    public final Parcel parcel;
    /**
     * Maps a field id to the parcel offset of that field's size slot.
     */
    public final SparseIntArray offsets = new SparseIntArray();
    public final int startPosition;
    public final int endPosition;
    /**
     * Start of the next unread field during seekToField, advanced by each field's stored size.
     */
    public int position;
    /**
     * Set to -1 until the first beginField, so that call has no earlier size to fill in.
     */
    public int openKey = -1;
    /**
     * Id read by the latest step of seekToField, or -1 before any field is read.
     */
    public int lastKey = -1;
    public final String prefix;

    @Override public final ParcelKeyedWriter createChild() {
        Parcel p = this.parcel;
        int childStart = p.dataPosition();
        int childEnd = this.position;
        // If position is still at the start, no field has been read, so the child runs to this
        // instance's end.
        if (childEnd == this.startPosition) {
            childEnd = this.endPosition;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.prefix);
        stringBuilder.append("  ");
        String string = stringBuilder.toString();
        CacheMap c3 = this.thirdCache;
        return new ParcelKeyedWriter(p, childStart, childEnd, string, firstCache, secondCache, c3);
    }

    // Each field is stored as its size, its id, then its data; skip fields until the id is found
    @Override public final boolean seekToField(int fieldId) {
        int n;
        do {
            n = this.position;
            if (n >= this.endPosition) break;
            n = this.lastKey;
            if (n == fieldId) {
                return true;
            }
            String nString = String.valueOf(n);
            String fieldIdString = String.valueOf(fieldId);
            // Ids are compared as decimal text: lastKey 10 against fieldId 9 compares "10" with
            // "9", which sorts lower, so the scan continues.
            if (nString.compareTo(fieldIdString) > 0) {
                return false;
            }
            Parcel parcel = this.parcel;
            n = this.position;
            parcel.setDataPosition(n);
            n = parcel.readInt();
            this.lastKey = parcel.readInt();
            // Sizes count from the size slot, so this lands on the next field's size; the parcel
            // itself is left just past the id, at this field's data.
            this.position += n;
        } while (true);
        if (this.lastKey == fieldId) {
            return true;
        }
        return false;
    }

    // Closes the previous field by writing its size, then starts a new one with the given id
    @Override public final void beginField(int fieldId) {
        int sizeSlot;
        int end;
        int previousKey = this.openKey;
        SparseIntArray offsets = this.offsets;
        Parcel p = this.parcel;
        if (previousKey >= 0) {
            sizeSlot = offsets.get(previousKey);
            end = p.dataPosition();
            p.setDataPosition(sizeSlot);
            // Example: size slot at 100, the id and 12 data bytes written, position now 120; 20 is
            // stored at 100 and the position returns to 120.
            p.writeInt(end -= sizeSlot);
            p.setDataPosition(end += sizeSlot);
        }
        this.openKey = fieldId;
        offsets.put(fieldId, p.dataPosition());
        p.writeInt(0);
        p.writeInt(fieldId);
    }

    public ParcelKeyedWriter(Parcel parcel, int startPosition, int endPosition, String prefix, CacheMap firstCache, CacheMap secondCache, CacheMap thirdCache) {
        super(firstCache, secondCache, thirdCache);
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.position = startPosition;
        this.prefix = prefix;
    }

    public ParcelKeyedWriter(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new CacheMap(), new CacheMap(), new CacheMap());
    }
}
