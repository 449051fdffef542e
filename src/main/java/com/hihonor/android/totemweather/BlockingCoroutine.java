/*
 * Runs a coroutine to completion while blocking the calling thread, draining an optional event
 * loop in between. joinBlocking holds a use count on the loop for the whole wait, processes one
 * event per pass and parks for the delay the loop returns. When completion happens on another
 * thread, afterCompletion unparks the blocked thread. The loop stops as soon as the state is no
 * longer a CompletionError instance; the final state is then unwrapped and either returned or its
 * cause thrown unchecked.
 */
package com.hihonor.android.totemweather;

import java.util.concurrent.locks.LockSupport;
import kotlin.coroutines.CoroutineContext;

final class BlockingCoroutine extends CoroutineBase {
    private final Thread thread;
    private final EventLoop eventLoop;

    public BlockingCoroutine(CoroutineContext parentContext, Thread blockedThread, EventLoop eventLoop) {
        super(parentContext, true);
        this.thread = blockedThread;
        this.eventLoop = eventLoop;
    }

    public final Object joinBlocking() {
        EventLoop eventLoop = this.eventLoop;

        if (eventLoop != null) {
            int mask = EventLoop.useCountMask;
            eventLoop.incrementUseCount(false);
        }
        try {
            while (true) {
                boolean interrupted = Thread.interrupted();
                if (!interrupted) {
                    // With no event loop the park has no real time limit, so waking depends on the
                    // unpark in afterCompletion.
                    long waitNanos = eventLoop != null ? eventLoop.processNextEvent() : Long.MAX_VALUE;

                    if (!(getState() instanceof CompletionError)) {
                        break;
                    }

                    LockSupport.parkNanos(this, waitNanos);
                    continue;
                }

                // An interrupt cancels the coroutine with an InterruptedException and throws it to
                // the caller; the finally block still releases the loop's use count.
                InterruptedException interruptedException = new InterruptedException();
                cancelCoroutine(interruptedException);
                throw sneakyThrow(interruptedException);
            }
        } finally {
            if (eventLoop != null) {
                int mask = EventLoop.useCountMask;
                eventLoop.decrementUseCount(false);
            }
        }
        Object result = CommonUtils.unwrapCompletion(getState());
        // A CompletedExceptionally state has its cause thrown without wrapping; any other
        // unwrapped state is the returned result.
        CompletedExceptionally completed = result instanceof CompletedExceptionally ? (CompletedExceptionally) result : null;
        if (completed != null) {
            throw sneakyThrow(completed.cause);
        }
        return result;
    }

    @Override
    protected final void afterCompletion(Object state) {
        // No unpark is needed when completion runs on the blocked thread itself, because that
        // thread is running, not parked.
        if (!Preconditions.equalsNullable(Thread.currentThread(), this.thread)) {
            LockSupport.unpark(this.thread);
        }
    }

    // 不声明受检异常地抛出任意 Throwable
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
