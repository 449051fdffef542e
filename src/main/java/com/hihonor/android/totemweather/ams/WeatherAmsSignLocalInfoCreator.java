/*
 * Rebuilds WeatherAmsSignLocalInfo objects from a parcel through its parcel constructor and
 * allocates typed arrays for them.
 */
package com.hihonor.android.totemweather.ams;

import android.os.Parcel;
import android.os.Parcelable;

final class WeatherAmsSignLocalInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new WeatherAmsSignLocalInfo(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new WeatherAmsSignLocalInfo[size];
    }
}
