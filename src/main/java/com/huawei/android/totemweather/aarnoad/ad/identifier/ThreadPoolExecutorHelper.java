/*
 * One shared static pool with no core threads, at most three workers that stop after 60 idle
 * seconds, and a 2048-slot queue. Tasks usually run on a single worker, extra workers start only
 * once the queue is full, and tasks beyond that are dropped silently.
 */
package com.huawei.android.totemweather.aarnoad.ad.identifier;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池的统一帮助类
 *
 */
public class ThreadPoolExecutorHelper {
    public static ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 3, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(2048), new ThreadPoolExecutor.DiscardPolicy());
}
