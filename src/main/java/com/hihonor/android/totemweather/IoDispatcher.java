/*
 * Shared dispatcher for blocking work: its one instance hands every task to a delegate that is
 * built once from the default dispatcher. The static block sets the parallelism and, when it is
 * below ParallelismLimits.LIMIT, wraps the default dispatcher in a LimitedParallelismDispatcher.
 * execute lets the instance serve as a plain Executor.
 */
package com.hihonor.android.totemweather;

import java.util.concurrent.Executor;

public final class IoDispatcher extends AbstractDispatcher implements Executor {
    public static final IoDispatcher INSTANCE = new IoDispatcher();
    private static final Dispatcher delegate;

    private IoDispatcher() {
    }

    static {
        Dispatcher dispatcher = DispatchersHolder.DEFAULT;
        int defaultParallelism2 = CommonUtils.getDefaultParallelism();
        // at least 64 threads, or the CPU parallelism if greater
        if (64 >= defaultParallelism2) {
            defaultParallelism2 = 64;
        }
        // The value is read through CommonUtils.getIntProperty under the key
        // kotlinx.coroutines.io.parallelism, with the computed number as the default. The computed
        // number is 64 for a parallelism of 8 and stays 100 for a parallelism of 100.
        int defaultParallelism = CommonUtils.getIntProperty("kotlinx.coroutines.io.parallelism", defaultParallelism2, 0, 0, 12);
        CommonUtils.requirePositiveParallelism(defaultParallelism);
        // At or above LIMIT, the default dispatcher is used as it is, with no cap.
        if (defaultParallelism < ParallelismLimits.LIMIT) {
            CommonUtils.requirePositiveParallelism(defaultParallelism);
            dispatcher = new LimitedParallelismDispatcher(dispatcher, defaultParallelism);
        }
        delegate = dispatcher;
    }

    @Override
    public final void dispatch(ExecutionContext context, Runnable block) {
        delegate.dispatch(context, block);
    }

    /**
     * The instance is a shared singleton, so closing it is refused with IllegalStateException.
     */
    @Override
    public final void close() {
        throw new IllegalStateException("Cannot be invoked on Dispatchers.IO".toString());
    }

    @Override
    public final void execute(Runnable block) {
        // Runs with EmptyContext because Executor callers supply no context.
        dispatch(EmptyContext.INSTANCE, block);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }
}
