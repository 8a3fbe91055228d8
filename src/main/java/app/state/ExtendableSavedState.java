/*
 * Saved view state that carries, along with the parent state, a map from string keys to Bundles.
 * writeToParcel writes the map's size, then all keys as one string array, then all Bundles as one
 * typed array. The parcel constructor reads them back in the same order and pairs them by index to
 * rebuild the map. Both sides must keep this order, or the entries go out of line.
 */
package app.state;

import app.parcel.ParcelCreator;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public final class ExtendableSavedState extends AbsSavedState {
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new ParcelCreator(6);
    /**
     * Keys are Strings and values are Bundles; writeToParcel casts each entry to those types.
     */
    public final SimpleArrayMap states;

    public ExtendableSavedState(Parcelable parcelable) {
        super(parcelable);
        this.states = new SimpleArrayMap();
    }

    @Override 
    public String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
    }

    @Override 
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        SimpleArrayMap stateMap = this.states;
        int size = stateMap.size();
        // The count goes first so the reading side can size both arrays before it reads them.
        parcel.writeInt(size);
        String[] keys = new String[size];
        Bundle[] bundles = new Bundle[size];
        // Copies the map into two parallel arrays, so keys[i] and bundles[i] are the same entry;
        // for example, a map of two entries gives two keys and two Bundles at indexes 0 and 1.
        for (int index = 0; index < size; index++) {
            keys[index] = (String) stateMap.keyAt(index);
            bundles[index] = (Bundle) stateMap.valueAt(index);
        }
        parcel.writeStringArray(keys);
        parcel.writeTypedArray(bundles, 0);
    }

    /**
     * Reads back what writeToParcel wrote, in the same order: parent state, count, keys, then
     * Bundles.
     */
    public ExtendableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        int readInt = parcel.readInt();
        String[] keys = new String[readInt];
        parcel.readStringArray(keys);
        Bundle[] bundles = new Bundle[readInt];
        parcel.readTypedArray(bundles, Bundle.CREATOR);
        // Sized to the saved count, so the map does not need to grow while the loop refills it.
        this.states = new SimpleArrayMap(readInt);
        for (int i = 0; i < readInt; i++) {
            this.states.put(keys[i], bundles[i]);
        }
    }
}
