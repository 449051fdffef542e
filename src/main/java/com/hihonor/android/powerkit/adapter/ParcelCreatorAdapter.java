/*
 * A single Parcelable.Creator that serves two parcelable types, chosen by the type code fixed at
 * construction.
 */
package com.hihonor.android.powerkit.adapter;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelCreatorAdapter implements Parcelable.Creator {
    public final int type;

    public ParcelCreatorAdapter(int type) {
        this.type = type;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Type 0 builds AppCycleUsedInfo, and any other value falls to PowerUsageState.
        switch (this.type) {
            case 0:
                return new AppCycleUsedInfo(parcel);
            default:
                return new PowerUsageState(parcel);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Picks the same class as createFromParcel for the same type, so the array matches the
        // elements it will hold.
        switch (this.type) {
            case 0:
                return new AppCycleUsedInfo[size];
            default:
                return new PowerUsageState[size];
        }
    }
}
