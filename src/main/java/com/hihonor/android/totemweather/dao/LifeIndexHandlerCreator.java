/*
 * Creator behind LifeIndexHandler.CREATOR; it rebuilds handlers through the Parcel constructor and
 * allocates typed arrays.
 */
package com.hihonor.android.totemweather.dao;

import android.os.Parcel;
import android.os.Parcelable;

final class LifeIndexHandlerCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new LifeIndexHandler(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LifeIndexHandler[size];
    }
}
