// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package app.view;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class SavedStateBase implements Parcelable {
    public SavedStateBase(Parcelable superState) {
    }

    public SavedStateBase(Parcel source, ClassLoader loader) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
