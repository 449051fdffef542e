/*
 * Parcelable creator that rebuilds a VoteActivityPo from a Parcel and allocates typed arrays of
 * it.
 */
package com.hihonor.android.totemweather;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.android.totemweather.datamodel.dto.vote.VoteOptions;
import com.hihonor.android.totemweather.datamodel.po.VoteActivityPo;

public final class VoteActivityPoCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        Preconditions.checkParameterNotNull(parcel, "parcel");
        // Fields are read in the order they were written: three strings, two longs, a typed list
        // of VoteOptions, a string, then two longs; any change to the writer's order must be made
        // here too.
        return new VoteActivityPo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readLong(), parcel.createTypedArrayList(VoteOptions.CREATOR), parcel.readString(), parcel.readLong(), parcel.readLong());
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new VoteActivityPo[i];
    }
}
