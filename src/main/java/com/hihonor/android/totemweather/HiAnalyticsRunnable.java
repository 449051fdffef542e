/*
 * Task object that, when run, hands its stored o0 value to one of two analytics handlers chosen by
 * the type given at construction.
 */
package com.hihonor.android.totemweather;

import com.hihonor.hianalytics.hnha.o0;

public final class HiAnalyticsRunnable implements com.hihonor.hianalytics.threads.a {
    public final int type;

    public final o0 target;

    public HiAnalyticsRunnable(int type, o0 target) {
        this.type = type;

        this.target = target;
    }

    @Override
    public final void run() {
        int i = type;
        o0 value = target;
        // type selects which analytics handler receives the target
        switch (i) {
            case 0:
                com.hihonor.hianalytics.hnha.b3.f(value);
                return;
            // Every type other than 0 goes to this second handler, not only the value 1.
            default:
                com.hihonor.hianalytics.hnha.d3.f(value);
                return;
        }
    }
}
