/*
 * Parcelable.Creator for VoteOptions: createFromParcel builds one from the parcel after a null
 * check, and newArray returns a VoteOptions array of the requested length with every slot null.
 */
package com.hihonor.android.totemweather;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.android.totemweather.datamodel.dto.vote.VoteOptions;

public final class VoteOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Preconditions.checkParameterNotNull(parcel, "parcel");
        return new VoteOptions(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new VoteOptions[i];
    }
}
