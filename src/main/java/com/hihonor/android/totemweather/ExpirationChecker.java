/*
 * Remembers a start instant and a maximum age, both in SystemClock.elapsedRealtime milliseconds,
 * and reports whether the age is still within the limit.
 */
package com.hihonor.android.totemweather;

import android.os.SystemClock;

public final class ExpirationChecker {
    private long maxAge;
    private long startTime;

    public ExpirationChecker(long maxAge, long startTime) {
        this.maxAge = maxAge;
        this.startTime = startTime;
    }

    public final boolean isValid() {
        // The limit is inclusive. For example, with startTime 1000 and maxAge 500, the checker
        // stays valid up to an elapsed time of 1500.
        return SystemClock.elapsedRealtime() - this.startTime <= this.maxAge;
    }
}
