/*
 * Shared thread factory that gives every thread it creates the same name, network_executor, and no
 * other settings.
 */
package com.hihonor.android.totemweather;

import java.util.concurrent.ThreadFactory;

final class NetworkThreadFactory implements ThreadFactory {
    public static final NetworkThreadFactory INSTANCE = new NetworkThreadFactory();

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "network_executor");
    }
}
