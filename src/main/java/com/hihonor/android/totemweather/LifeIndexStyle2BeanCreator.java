package com.hihonor.android.totemweather;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.android.totemweather.secondpage.bean.LifeIndexStyle2Bean;

/**
 * Parcelable creator of LifeIndexStyle2Bean: reads a bean back through its Parcel constructor.
 */
public final class LifeIndexStyle2BeanCreator implements Parcelable.Creator<LifeIndexStyle2Bean> {
    @Override
    public LifeIndexStyle2Bean createFromParcel(Parcel parcel) {
        return new LifeIndexStyle2Bean(parcel);
    }

    @Override
    public LifeIndexStyle2Bean[] newArray(int size) {
        return new LifeIndexStyle2Bean[size];
    }
}
