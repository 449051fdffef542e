/*
 * Runs as a daemon thread that loops taking timed-out AsyncTimeout nodes while holding the shared
 * lock. It calls timedOut on each node after the lock is released, so the callback never runs
 * under the lock. A null node just repeats the loop, and interruptions are swallowed.
 */
package com.hihonor.android.totemweather;

import java.util.concurrent.locks.Lock;

final class TimeoutWatchdog2 extends Thread {
    public TimeoutWatchdog2() {
        super("Okio Watchdog");
        setDaemon(true);
    }

    @Override
    public final void run() {
        while (true) {
            try {
                Lock lock = AsyncTimeout.access$getLock$cp();
                lock.lock();
                AsyncTimeout timedOut;
                try {
                    timedOut = TimeoutWatchdog.takeTimedOutNode();
                    // 取到头节点时清空头节点并结束线程
                    if (timedOut == AsyncTimeout.access$getHead$cp()) {
                        AsyncTimeout.access$setHead$cp(null);
                        return;
                    }
                } finally {
                    lock.unlock();
                }
                if (timedOut != null) {
                    timedOut.timedOut();
                }
            } catch (InterruptedException e) {
            }
        }
    }
}
