/*
 * Wraps one deferred call behind the analytics Function1 interface. apply() picks a static method
 * by type and passes it the target, the end time and the start time, in that order. Type 0 calls
 * a3.d, type 1 calls c3.d, and any other value calls d0.h.
 */
package com.hihonor.android.totemweather;

import com.hihonor.hianalytics.threads.Function1;

public final class AnalyticsSupplier implements Function1 {
    @Override // com.hihonor.hianalytics.threads.Function1
    public final Object apply() {
        int i = type;
        long end = endTime;
        long start = startTime;
        Object obj = target;
        // The target is cast to the class that owns the chosen method, so a target of another
        // class throws ClassCastException.
        switch (i) {
            case 0:
                return com.hihonor.hianalytics.hnha.a3.d((com.hihonor.hianalytics.hnha.a3) obj, end, start);
            case 1:
                return com.hihonor.hianalytics.hnha.c3.d((com.hihonor.hianalytics.hnha.c3) obj, end, start);
            default:
                return com.hihonor.hianalytics.hnha.d0.h((com.hihonor.hianalytics.hnha.d0) obj, end, start);
        }
    }

    public final int type;
    public final Object target;
    public final long endTime;
    public final long startTime;

    public AnalyticsSupplier(Object obj, long endTime, long startTime, int i) {
        this.type = i;
        this.target = obj;
        this.endTime = endTime;
        this.startTime = startTime;
    }
}
