package com.hihonor.android.totemweather;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.android.totemweather.datamodel.data.configvalue.TravelWeatherAssist;

/**
 * Reads a TravelWeatherAssist back from a parcel: two strings, two longs, a string and an int, in
 * the order that TravelWeatherAssist.writeToParcel writes them. A null string is read as "".
 */
public final class TravelWeatherAssistReader implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    public static TravelWeatherAssist readFromParcel(Parcel parcel) {
        String titleLine1 = nonNull(parcel.readString());
        String titleLine2 = nonNull(parcel.readString());
        long startTime = parcel.readLong();
        long endTime = parcel.readLong();
        String mainImageUrl = nonNull(parcel.readString());
        int yoyoSuggestionDisplaySwitch = parcel.readInt();
        return new TravelWeatherAssist(titleLine1, titleLine2, startTime, endTime, mainImageUrl,
                yoyoSuggestionDisplaySwitch);
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new TravelWeatherAssist[size];
    }
}
