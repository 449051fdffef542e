/*
 * Configures and creates a fixed-size thread pool whose threads are named and marked daemon or not
 * by a wrapping factory. Call setName and setPoolSize before build.
 */
package com.hihonor.android.totemweather;

import android.text.TextUtils;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorBuilder {
    private int corePoolSize;
    private final boolean daemon;
    private int maxPoolSize;
    private String name;
    private ThreadFactory threadFactory = new DaemonThreadFactory();

    ExecutorBuilder(boolean daemon) {
        this.daemon = daemon;
    }

    public final ExecutorHandle build() {
        int corePoolSize = this.corePoolSize;
        int maxPoolSize = this.maxPoolSize;
        // TextUtils.isEmpty rejects both null and the empty string.
        if (TextUtils.isEmpty(this.name)) {
            throw new IllegalArgumentException("Name must be non-null and " +
                "non-empty, but given: "+ this.name);
        }
        // Core and maximum size are equal and keep-alive is zero. If setPoolSize was never called,
        // both sizes are 0 and the constructor throws IllegalArgumentException. A
        // PriorityBlockingQueue without a comparator needs queued tasks to be Comparable.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
            corePoolSize, maxPoolSize, 0L, TimeUnit.MILLISECONDS,
            new PriorityBlockingQueue(), new NamedThreadFactory(threadFactory,
                this.name, this.daemon));
        return new ExecutorHandle(threadPoolExecutor);
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPoolSize(int poolSize) {
        this.corePoolSize = poolSize;
        this.maxPoolSize = poolSize;
    }
}
