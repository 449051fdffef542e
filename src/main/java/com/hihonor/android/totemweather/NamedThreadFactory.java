/*
 * Wraps another ThreadFactory so that each thread runs its task inside a PolicyRunnable and gets a
 * numbered name. The uncaught-throwable strategy is fixed to Glide's DEFAULT. The daemon flag is
 * kept as given, and both values are exposed as package fields.
 */
package com.hihonor.android.totemweather;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.executor.GlideExecutor.UncaughtThrowableStrategy;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
    /**
     * 被包装的线程工厂
     */
    private final ThreadFactory delegate;
    
    /**
     * 线程计数
     */
    private final AtomicInteger threadCount =  new AtomicInteger();
    
    /**
     * 前缀
     */
    private final String prefix;
    
    final UncaughtThrowableStrategy policy;
    
    final boolean daemon;
    
    /**
     * 构造方法
     * @param method ThreadFactory
     * @param str 线程名前缀
     * @param areaMaskRect 标志位
     */
    NamedThreadFactory(
        ThreadFactory method, String str, boolean areaMaskRect) {
        UncaughtThrowableStrategy planet = UncaughtThrowableStrategy.DEFAULT;
        this.delegate = method;
        this.prefix = str;
        this.policy = planet;
        this.daemon = areaMaskRect;
    }
    
    /**
     * 创建线程
     */
    @Override
    public Thread newThread(@NonNull Runnable runnable) {
        PolicyRunnable runnable1 = new PolicyRunnable(this, runnable);
        Thread thread = delegate.newThread(runnable1);
        // The atomic counter keeps names unique across threads and starts at 0; with prefix
        // "disk", the first two threads are glide-disk-thread-0 and glide-disk-thread-1.
        String string = "glide-" + prefix + "-thread-" + threadCount.getAndIncrement();
        thread.setName(string);
        return thread;
    }
}
