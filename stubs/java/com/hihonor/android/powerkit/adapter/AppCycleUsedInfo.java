// Stand-in for the power kit's parcel record (com.hihonor.android.powerkit.adapter.AppCycleUsedInfo).
package com.hihonor.android.powerkit.adapter;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app's use cycle as the power service reports it: its values in one bundle.
 */
public class AppCycleUsedInfo implements Parcelable {
    private final Bundle values;

    public AppCycleUsedInfo(Parcel parcel) {
        this.values = parcel.readBundle(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBundle(values);
    }
}
