/*
 * Holds one a3 call until apply runs. Mode 0 calls a3.g, mode 1 calls a3.c and any other mode
 * calls a3.h. Each call gets the target and the interval given at construction, and apply returns
 * its result.
 */
package com.hihonor.android.totemweather;

import com.hihonor.hianalytics.hnha.a3;
import com.hihonor.hianalytics.threads.Function1;

/**
 * HianalyticsTask.
 *
 */
public final class HianalyticsTask implements Function1 {
    public final int mode;

    /**
     * target.
     */
    public final a3 target;

    public final int argument;

    public HianalyticsTask(a3 target, int interval, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = interval;
    }

    @Override
    public final Object apply() {
        switch (mode) {
            case 0:
                return a3.g(target, argument);
            case 1:
                return a3.c(target, argument);
            default:
                return a3.h(target, argument);
        }
    }
}
