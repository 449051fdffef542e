/*
 * Rebuilds a vote record from a parcel field by field and hands the values to the
 * WeatherVoteInfoPo constructor. The reads must follow the write sequence exactly, or every later
 * field is read from the wrong offset.
 */
package com.hihonor.android.totemweather;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.android.totemweather.datamodel.dto.vote.VoteRatioDetail;
import com.hihonor.android.totemweather.datamodel.po.WeatherVoteInfoPo;

import java.util.List;

/**
 * Reads a WeatherVoteInfoPo back from a parcel in the order WeatherVoteInfoPo.writeToParcel
 * writes it: weatherId, four strings, the vote options, validTime and updateTime.
 */
public final class WeatherVoteInfoPoCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int weatherId = parcel.readInt();
        String cityCodeDc = parcel.readString();
        String activityCode = parcel.readString();
        String scene = parcel.readString();
        String ext = parcel.readString();
        // Reads a count, then that many VoteRatioDetail entries through its CREATOR. A negative
        // count yields a null list.
        List<VoteRatioDetail> voteOptions = parcel.createTypedArrayList(VoteRatioDetail.CREATOR);
        long validTime = parcel.readLong();
        long updateTime = parcel.readLong();
        return new WeatherVoteInfoPo(weatherId, cityCodeDc, activityCode, scene, ext, voteOptions,
                validTime, updateTime);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Only sized here; every slot starts out null.
        return new WeatherVoteInfoPo[size];
    }
}
