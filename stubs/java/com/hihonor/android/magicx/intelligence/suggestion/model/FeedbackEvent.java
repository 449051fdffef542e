// Stand-in for the suggestion kit's feedback event (com.hihonor.android.magicx.intelligence.suggestion.model.FeedbackEvent).
package com.hihonor.android.magicx.intelligence.suggestion.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A feedback event for the suggestion service: its type and parameters, like MotionEvent.
 */
public class FeedbackEvent implements Parcelable {
    public static final Creator<FeedbackEvent> CREATOR = new Creator<FeedbackEvent>() {
        @Override
        public FeedbackEvent createFromParcel(Parcel parcel) {
            return new FeedbackEvent(parcel);
        }

        @Override
        public FeedbackEvent[] newArray(int size) {
            return new FeedbackEvent[size];
        }
    };

    private final String reqType;

    private final Bundle params;

    public FeedbackEvent(String reqType, Bundle params) {
        this.reqType = reqType;
        this.params = params;
    }

    public FeedbackEvent(Parcel parcel) {
        this.reqType = parcel.readString();
        this.params = parcel.readBundle(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(reqType);
        parcel.writeBundle(params);
    }
}
