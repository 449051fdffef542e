package com.hihonor.android.totemweather;

import android.os.StrictMode;

/**
 * A task of a NamedThreadFactory thread: when the factory forbids network use (its daemon flag,
 * given by ExecutorBuilder), the thread's StrictMode policy kills the process on network access;
 * anything the task throws goes to the factory's uncaught-throwable strategy instead of ending
 * the pool thread.
 */
final class PolicyRunnable implements Runnable {
    private final NamedThreadFactory factory;
    private final Runnable task;

    PolicyRunnable(NamedThreadFactory factory, Runnable task) {
        this.factory = factory;
        this.task = task;
    }

    @Override
    public void run() {
        if (this.factory.daemon) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
        }
        try {
            this.task.run();
        } catch (Throwable t) {
            this.factory.policy.handle(t);
        }
    }
}
