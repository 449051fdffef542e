package com.hihonor.android.totemweather.aidl;

import android.os.Parcel;

import java.util.function.BiConsumer;

public final class StringPairWriter implements BiConsumer {
    public final int opCode;
    public final Parcel parcel;
    public StringPairWriter(Parcel parcel, int opcode) {
        this.opCode = opcode;
        this.parcel = parcel;
    }

    @Override
    public final void accept(Object s1, Object s2) {
        switch (opCode) {
            // Exposure (0) and click entries share one layout: the key, then the value, as the
            // Proxy of IWeatherDataService writes them.
            case 0:
                parcel.writeString((String) s1);
                parcel.writeString((String) s2);
                break;
            default:
                parcel.writeString((String) s1);
                parcel.writeString((String) s2);
        }
    }
}
