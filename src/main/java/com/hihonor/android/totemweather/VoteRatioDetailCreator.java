/*
 * Parcelable creator for VoteRatioDetail. createFromParcel rejects a null parcel and reads the
 * object through VoteRatioDetail's Parcel constructor. newArray returns a VoteRatioDetail array of
 * the requested size.
 */
package com.hihonor.android.totemweather;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.android.totemweather.datamodel.dto.vote.VoteRatioDetail;

public final class VoteRatioDetailCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        Preconditions.checkParameterNotNull(in, "parcel");
        return new VoteRatioDetail(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new VoteRatioDetail[size];
    }
}
