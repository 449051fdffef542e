/*
 * Tracks three completion flags under the object's lock. Each mark method sets one flag and then
 * reports whether the ad has loaded and a failure or a timeout has also been recorded; reset
 * clears all three.
 */
package com.hihonor.android.totemweather;

final class CompletionTracker {
    private boolean adLoaded;
    private boolean failed;
    private boolean timedOut;

    /**
     * True only when adLoaded is set together with failed or timedOut; a loaded ad alone, or a
     * failure alone, gives false.
     */
    private boolean isReady() {
        return (this.failed || this.timedOut) && this.adLoaded;
    }

    final synchronized boolean markAdLoaded() {
        this.adLoaded = true;
        return isReady();
    }

    final synchronized boolean markFailed() {
        this.failed = true;
        return isReady();
    }

    final synchronized boolean markTimedOut() {
        this.timedOut = true;
        return isReady();
    }

    final synchronized void reset() {
        this.timedOut = false;
        this.adLoaded = false;
        this.failed = false;
    }
}
