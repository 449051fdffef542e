/*
 * Names every thread it creates "scheduled_executor" so scheduler threads are recognizable; the
 * shared INSTANCE holds no state.
 */
package com.hihonor.android.totemweather;

import java.util.concurrent.ThreadFactory;

final class SchedulerThreadFactory implements ThreadFactory {
    public static final SchedulerThreadFactory INSTANCE = new SchedulerThreadFactory();

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable r) {
        return new Thread(r, "scheduled_executor");
    }
}
