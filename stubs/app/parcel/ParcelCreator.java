// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        // This stub always throws here, while a Parcelable.Creator is meant to build an instance
        // from the parcel's data; newArray behaves as the interface expects.
        throw new UnsupportedOperationException();
    }

    @Override
    public Object[] newArray(int size) {
        return new Object[size];
    }
}
