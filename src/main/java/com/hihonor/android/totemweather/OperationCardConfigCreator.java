package com.hihonor.android.totemweather;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.android.totemweather.datamodel.data.configvalue.OperationCardConfig;

/**
 * Reads an OperationCardConfig back from a parcel: the six strings in the order that
 * OperationCardConfig.writeToParcel writes them.
 */
public final class OperationCardConfigCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return readOperationCardConfig(parcel);
    }

    public static OperationCardConfig readOperationCardConfig(Parcel parcel) {
        return new OperationCardConfig(parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString());
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new OperationCardConfig[size];
    }
}
