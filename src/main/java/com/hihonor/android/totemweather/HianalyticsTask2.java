/*
 * Deferred call that, when apply runs, passes a stored time value and target object to one of six
 * static analytics functions chosen by mode.
 */
package com.hihonor.android.totemweather;

import com.hihonor.hianalytics.hnha.h3;
import com.hihonor.hianalytics.threads.Function1;

public final class HianalyticsTask2 implements Function1 {

    public final int mode;

    public final Object target;

    public final long time;

    public HianalyticsTask2(Object obj, long j, int i) {
        this.mode = i;
        this.target = obj;
        this.time = j;
    }

    @Override
    public final Object apply() {
        // Modes 0 to 3 and the default cast the target to the matching class and pass it first;
        // mode 4 instead casts it to String and passes the time first. A target of the wrong type
        // throws ClassCastException at apply time, not at construction.
        switch (this.mode) {
            case 0:
                return com.hihonor.hianalytics.hnha.c3.i((com.hihonor.hianalytics.hnha.c3) this.target, this.time);
            case 1:
                return com.hihonor.hianalytics.hnha.e3.d((com.hihonor.hianalytics.hnha.e3) this.target, this.time);
            case 2:
                return com.hihonor.hianalytics.hnha.f3.c((com.hihonor.hianalytics.hnha.f3) this.target, this.time);
            case 3:
                return h3.o((h3) this.target, this.time);
            case 4:
                return com.hihonor.hianalytics.hnha.u2.i(this.time, (String) this.target);
            default:
                return com.hihonor.hianalytics.hnha.w2.m((com.hihonor.hianalytics.hnha.w2) this.target, this.time);
        }
    }
}
