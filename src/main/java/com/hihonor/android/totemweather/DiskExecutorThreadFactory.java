/*
 * Thread factory, shared through one static instance, that runs each runnable on a new thread
 * named "disk_executor", so every thread it makes has that same name.
 */
package com.hihonor.android.totemweather;

import java.util.concurrent.ThreadFactory;

final class DiskExecutorThreadFactory implements ThreadFactory {
    public static final DiskExecutorThreadFactory INSTANCE = new DiskExecutorThreadFactory();

    DiskExecutorThreadFactory() {
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "disk_executor");
    }
}
