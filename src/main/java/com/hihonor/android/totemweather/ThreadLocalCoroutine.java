/*
 * Coroutine completion that swaps thread context state in around resuming its continuation. A pair
 * of context and thread state is kept in a per-thread slot, either at construction when the
 * continuation has no Dispatcher or through setThreadLocalValue; afterResume passes that pair to
 * updateThreadContext and clears the slot before resuming. During resumeWith the continuation's
 * own context state is installed and handed back in a finally block unless a nested completion
 * reports otherwise.
 */
package com.hihonor.android.totemweather;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class ThreadLocalCoroutine extends Scope {
    private final ThreadLocal threadLocal = new ThreadLocal<>();
    /**
     * Volatile flag that lets afterResume skip the ThreadLocal lookup when no value was ever
     * stored.
     */
    private volatile boolean threadLocalIsSet;

    public ThreadLocalCoroutine(Continuation continuation, CoroutineContext coroutineContext) {
        super(continuation, coroutineContext.get(EmptyContext2.INSTANCE) == null ? coroutineContext.plus(EmptyContext2.INSTANCE) : coroutineContext);
        // Without a dispatcher the thread context is installed right away
        if (!(continuation.getContext().get(ConfigConstants.defaultValue) instanceof Dispatcher)) {
            Object threadState = CoroutineContextUtils.resolveThreadState(coroutineContext, null);
            CoroutineContextUtils.updateThreadContext(coroutineContext, threadState);
            setThreadLocalValue(coroutineContext, threadState);
        }
    }

    /**
     * Clears this thread's slot and returns false only when a value was stored at some point but
     * this thread's slot is already empty; in that case afterResume skips its own closing
     * updateThreadContext call.
     */
    public final boolean shouldSkipRestore() {
        boolean z = this.threadLocalIsSet && this.threadLocal.get() == null;
        this.threadLocal.remove();
        return !z;
    }

    public final void setThreadLocalValue(CoroutineContext coroutineContext, Object threadState) {
        this.threadLocalIsSet = true;
        this.threadLocal.set(new Pair<>(coroutineContext, threadState));
    }

    @Override
    protected final void afterResume(Object result) {
        if (this.threadLocalIsSet) {
            Pair pair = (Pair) this.threadLocal.get();
            if (pair != null) {
                CoroutineContextUtils.updateThreadContext((CoroutineContext) pair.component1(), pair.component2());
            }
            this.threadLocal.remove();
        }
        Object unwrapResult = BuildersKt.recoverResult(result);
        Continuation continuation = this.continuation;
        CoroutineContext context = continuation.getContext();
        ThreadLocalCoroutine undispatchedCompletion = null;
        Object threadState = CoroutineContextUtils.resolveThreadState(context, null);
        if (threadState != CoroutineContextUtils.noThreadMarker) {
            undispatchedCompletion = BuildersKt.updateUndispatchedCompletion(continuation, context, threadState);
        }
        try {
            this.continuation.resumeWith(unwrapResult);
        } finally {
            if (undispatchedCompletion == null || undispatchedCompletion.shouldSkipRestore()) {
                CoroutineContextUtils.updateThreadContext(context, threadState);
            }
        }
    }
}
