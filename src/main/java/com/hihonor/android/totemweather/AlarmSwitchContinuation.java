package com.hihonor.android.totemweather;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;

final class AlarmSwitchContinuation implements AdContext {
    public AlarmSwitchContinuation(Object obj, int mode) {
        this.mode = mode;
        this.parseResult = obj;
    }

    public final int mode;

    final Object parseResult;

    /**
     * Mode 0 casts parseResult to Ref.ObjectRef and clears the callback it holds on cancellation; any
     * other mode casts it to the waiting Continuation and resumes it with the Boolean argument.
     */
    @Override
    public final Object invoke(Object obj) {
        Unit2 unit = Unit2.INSTANCE;
        switch (this.mode) {
            case 0:
                Logger2.error("WeatherAlarmRepository", "getAlarmSwitch invokeOnCancellation cancel ");
                ((Ref.ObjectRef) this.parseResult).element = null;
                break;
            default:
                // A null argument throws NullPointerException on unboxing.
                Object isSuccess = Boolean.valueOf(((Boolean) obj).booleanValue());
                Logger2.debug("WeatherAlarmRepository", "getAlarmSwitchConfig isSuccess " + isSuccess + " ");
                ((Continuation) this.parseResult).resumeWith(isSuccess);
                break;
        }
        return unit;
    }
}
