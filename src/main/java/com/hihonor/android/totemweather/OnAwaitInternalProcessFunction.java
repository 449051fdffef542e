/*
 * A three-argument function reference, shared through INSTANCE, that returns its third argument
 * unchanged. If that argument is a CompletedExceptionally, it throws the stored cause instead.
 */
package com.hihonor.android.totemweather;

import kotlin.jvm.internal.FunctionReferenceImpl;

final class OnAwaitInternalProcessFunction extends FunctionReferenceImpl implements TriFunction {
    public static final OnAwaitInternalProcessFunction INSTANCE = new OnAwaitInternalProcessFunction();

    OnAwaitInternalProcessFunction() {
        super(3, AwaitingJob.class, "onAwaitInternalProcessResFunc",
                "onAwaitInternalProcessResFunc(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", 0);
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        try {
            AwaitingJob job = (AwaitingJob) p0;
            int flag = AwaitingJob.FLAG;
            if (p2 instanceof CompletedExceptionally) {
                throw ((CompletedExceptionally) p2).cause;
            }
            return p2;
        } catch (Throwable th) {
            // The generic cast is erased at runtime, so the cause, checked or not, escapes invoke
            // as itself without being wrapped.
            throw rethrowUnchecked(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
