package com.hihonor.android.totemweather;

import java.util.concurrent.TimeUnit;

public final class TimeoutWatchdog {
    /**
     * Removes and returns the node at the head of the list, waiting for it to time out if necessary.
     * This returns {@code HEAD} if there was no node at the head of the list when starting, and
     * there continues to be no node after waiting {@code IDLE_TIMEOUT_NANOS}. It returns {@code
     * null} if a node was inserted or the wait ended early. Otherwise this method returns the node
     * that was at the head of the queue when starting.
     */
    public static AsyncTimeout takeTimedOutNode() throws InterruptedException {
        // Callers hold the lock that owns the condition, as await requires.
        AsyncTimeout node = AsyncTimeout.access$getHead$cp();
        Preconditions.checkNotNull(node);
        AsyncTimeout node2 = AsyncTimeout.access$getNext$p(node);
        if (node2 == null) {
            long startNanos = System.nanoTime();
            AsyncTimeout.access$getCondition$cp().await(AsyncTimeout.access$getIDLE_TIMEOUT_MILLIS$cp(), TimeUnit.MILLISECONDS);
            AsyncTimeout afterWait2 = AsyncTimeout.access$getHead$cp();
            Preconditions.checkNotNull(afterWait2);
            // An early signal or a spurious wakeup yields null, so the caller loops and checks
            // again.
            return AsyncTimeout.access$getNext$p(afterWait2) == null
                    && System.nanoTime() - startNanos >= AsyncTimeout.access$getIDLE_TIMEOUT_NANOS$cp()
                    ? AsyncTimeout.access$getHead$cp() : null;
        }
        long waitNanos = AsyncTimeout._access$remainingNanos(node2, System.nanoTime());
        // The head node is not due yet. Wait out the remainder, then return null so the caller
        // re-examines the list, which may have changed meanwhile.
        if (waitNanos > 0) {
            AsyncTimeout.access$getCondition$cp().await(waitNanos, TimeUnit.NANOSECONDS);
            return null;
        }
        AsyncTimeout afterWait3 = AsyncTimeout.access$getHead$cp();
        Preconditions.checkNotNull(afterWait3);
        // Unlinks the due node and clears its next link so it no longer points into the list.
        AsyncTimeout.access$setNext$p(afterWait3, AsyncTimeout.access$getNext$p(node2));
        AsyncTimeout.access$setNext$p(node2, null);
        return node2;
    }
}
