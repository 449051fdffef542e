/*
 * Parcelable creator that rebuilds HnSubTabWidget saved state from a parcel and allocates typed
 * arrays of that state.
 */
package com.hihonor.android.totemweather.hnsubtab;

import android.os.Parcel;
import android.os.Parcelable;

final class SubTabSavedStateCreator implements Parcelable.Creator {
    SubTabSavedStateCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new HnSubTabWidget.SavedState(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new HnSubTabWidget.SavedState[size];
    }
}
