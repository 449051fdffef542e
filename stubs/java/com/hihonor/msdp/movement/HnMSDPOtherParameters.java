// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.msdp.movement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Extra parameters of a movement recognition request.
 */
public class HnMSDPOtherParameters implements Parcelable {
    public static final Creator<HnMSDPOtherParameters> CREATOR = new Creator<HnMSDPOtherParameters>() {
        @Override
        public HnMSDPOtherParameters createFromParcel(Parcel in) {
            return new HnMSDPOtherParameters(in.readBundle(HnMSDPOtherParameters.class.getClassLoader()));
        }

        @Override
        public HnMSDPOtherParameters[] newArray(int size) {
            return new HnMSDPOtherParameters[size];
        }
    };

    private final Bundle params;

    public HnMSDPOtherParameters(Bundle params) {
        this.params = params == null ? new Bundle() : params;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(params);
    }
}
