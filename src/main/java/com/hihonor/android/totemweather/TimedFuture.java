/*
 * Pairs a Future with its creation time so callers can tell whether it is still within five
 * minutes of being made.
 */
package com.hihonor.android.totemweather;

import android.os.SystemClock;

import java.util.concurrent.Future;

public final class TimedFuture
{
    private long createdAt;
    private Future future;

    public TimedFuture(Future future)
    {
        this.future = future;
        this.createdAt = SystemClock.elapsedRealtime();
    }

    public final Future getFuture()
    {
        return this.future;
    }

    public final boolean isFresh()
    {
        // 300000 ms is five minutes, and exactly five minutes still counts as fresh;
        // elapsedRealtime is unaffected by wall-clock changes.
        return SystemClock.elapsedRealtime() - this.createdAt <= 300000L;
    }
}
