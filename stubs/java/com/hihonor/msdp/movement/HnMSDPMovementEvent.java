// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.msdp.movement;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One movement event: type, movement and time.
 */
public class HnMSDPMovementEvent implements Parcelable {
    public static final Creator<HnMSDPMovementEvent> CREATOR = new Creator<HnMSDPMovementEvent>() {
        @Override
        public HnMSDPMovementEvent createFromParcel(Parcel in) {
            return new HnMSDPMovementEvent(in.readInt(), in.readString(), in.readLong());
        }

        @Override
        public HnMSDPMovementEvent[] newArray(int size) {
            return new HnMSDPMovementEvent[size];
        }
    };

    private final int eventType;
    private final String movement;
    private final long timestamp;

    public HnMSDPMovementEvent(int eventType, String movement, long timestamp) {
        this.eventType = eventType;
        this.movement = movement;
        this.timestamp = timestamp;
    }

    /** The event type: 1 the movement began, 2 it ended. */
    public int a() {
        return eventType;
    }

    /** The movement name, such as "android.activity_recognition.still". */
    public String b() {
        return movement;
    }

    /** When it happened. */
    public long c() {
        return timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(eventType);
        dest.writeString(movement);
        dest.writeLong(timestamp);
    }
}
