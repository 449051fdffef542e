package com.hihonor.android.totemweather;

import kotlin.jvm.functions.Function1;

final class AlarmSwitchContinuation implements Function1 {
    public AlarmSwitchContinuation(Object obj, int mode) {
        this.mode = mode;
        this.parseResult = obj;
    }

    public final int mode;

    final Object parseResult;

    /**
     * Mode 0 casts parseResult to AdSlotParams and clears its error message on cancellation; any
     * other mode casts it to WeatherRequestApi and resumes it with the Boolean argument.
     */
    public final Object invoke(Object obj) {
        Unit2 unit = Unit2.INSTANCE;
        switch (this.mode) {
            case 0:
                Logger2.error("WeatherAlarmRepository", "getAlarmSwitch invokeOnCancellation cancel ");
                ((AdSlotParams) this.parseResult).errorMessage = null;
                break;
            default:
                // A null argument throws NullPointerException on unboxing.
                Object isSuccess = Boolean.valueOf(((Boolean) obj).booleanValue());
                Logger2.debug("WeatherAlarmRepository", "getAlarmSwitchConfig isSuccess " + isSuccess + " ");
                ((WeatherRequestApi) this.parseResult).resumeWith(isSuccess);
                break;
        }
        return unit;
    }
}
