/*
 * Creates each thread named "glide-active-resources", running the given task wrapped in a
 * PriorityRunnable.
 */
package com.hihonor.android.totemweather;

import java.util.concurrent.ThreadFactory;

final class ActiveResourcesThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(new PriorityRunnable(runnable), "glide-active-resources");
    }
}
