/*
 * Parcelable holder for a request type, a params Bundle and a callback Bundle. It uses the same
 * field layout as the init event, and read and write order must match: string, params, callback.
 */
package com.hihonor.android.magicx.intelligence.suggestion.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.android.totemweather.ModelCreator;

public class MotionEvent implements Parcelable {
    /**
     * The shared ModelCreator, built with selector 2, acts as the creator for this type.
     */
    public static final Creator<MotionEvent> CREATOR = new ModelCreator(2);

    private String reqType;
    private Bundle params;
    private Bundle kitCallback;

    public MotionEvent(Parcel parcel) {
        this.reqType = parcel.readString();
        this.params = parcel.readBundle();
        this.kitCallback = parcel.readBundle();
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.reqType);
        parcel.writeBundle(this.params);
        parcel.writeBundle(this.kitCallback);
    }
}
