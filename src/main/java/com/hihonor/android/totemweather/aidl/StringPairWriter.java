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
            case 0:
                IWeatherDataService.Stub.Proxy.writeWidgetExpoParams(parcel, (String) s1, (String) s2);
                break;
            default:
                IWeatherDataService.Stub.Proxy.writeWidgetClkParams(parcel, (String) s1, (String) s2);
        }
    }
}
