/*
 * Rebuilds PlayRule objects from a Parcel.
 */
package com.hihonor.android.totemweather;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.android.totemweather.datamodel.data.configvalue.PlayRule;

public final class PlayRuleCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads a float, an int, then a float, so PlayRule must write its fields in that same
        // order.
        return new PlayRule(parcel.readFloat(), parcel.readInt(), parcel.readFloat());
    }

    @Override
    public final Object[] newArray(int i) {
        return new PlayRule[i];
    }
}
