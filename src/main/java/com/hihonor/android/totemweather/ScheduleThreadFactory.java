/*
 * Creates threads that wrap the given Runnable and are all named pool-schedule_business-thread.
 */
package com.hihonor.android.totemweather;

import java.util.concurrent.ThreadFactory;

final class ScheduleThreadFactory implements ThreadFactory {
    final String poolName;

    ScheduleThreadFactory() {
        String str = "schedule_business";
        this.poolName = str;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "pool-".concat(this.poolName).concat("-thread"));
    }
}
