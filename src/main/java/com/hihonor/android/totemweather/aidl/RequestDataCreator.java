/*
 * Parcelable creator for RequestData. It rebuilds a single object through RequestData's Parcel
 * constructor and allocates arrays whose length is clamped to the range 0 to 10240.
 */
package com.hihonor.android.totemweather.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.android.totemweather.StringBuildLog;

final class RequestDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new RequestData(source);
    }

    @Override
    public final Object[] newArray(int requestDataArrayLength) {
        final int maxSize = 10240;
        // Example: a requested length of 20000 is logged and cut to 10240, and -5 is logged and
        // becomes 0, so no negative or oversized array is allocated.
        if (requestDataArrayLength > maxSize) {
            StringBuildLog.logConcatInt("newArray size : ", requestDataArrayLength, "RequestData");
            requestDataArrayLength = maxSize;
        } else if (requestDataArrayLength < 0) {
            StringBuildLog.logConcatInt("newArray size: ", requestDataArrayLength, "RequestData");
            requestDataArrayLength = 0;
        }
        return new RequestData[requestDataArrayLength];
    }
}
