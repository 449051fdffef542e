// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.msdp.movement;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * A change of movement state: the list of events.
 */
public class HnMSDPMovementChangeEvent implements Parcelable {
    public static final Creator<HnMSDPMovementChangeEvent> CREATOR = new Creator<HnMSDPMovementChangeEvent>() {
        @Override
        public HnMSDPMovementChangeEvent createFromParcel(Parcel in) {
            List<HnMSDPMovementEvent> events = new ArrayList<>();
            in.readTypedList(events, HnMSDPMovementEvent.CREATOR);
            return new HnMSDPMovementChangeEvent(events);
        }

        @Override
        public HnMSDPMovementChangeEvent[] newArray(int size) {
            return new HnMSDPMovementChangeEvent[size];
        }
    };

    private final List<HnMSDPMovementEvent> events;

    public HnMSDPMovementChangeEvent(List<HnMSDPMovementEvent> events) {
        this.events = events;
    }

    /** The movement events of this change. */
    public List<HnMSDPMovementEvent> a() {
        return events;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(events);
    }
}
