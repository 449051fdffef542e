/*
 * Static helpers that start and intercept continuations for suspend lambdas given as Function2.
 * createCoroutineUnintercepted builds a start continuation without running it. intercepted swaps a
 * continuation for its interceptor-wrapped form. runSuspendBlock invokes the lambda directly,
 * using a wrapper continuation whose kind depends on whether the context is EmptyContext.
 */
package com.hihonor.android.totemweather;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class CoroutineUtils extends CityListUtils {
    public static Continuation createCoroutineUnintercepted(Object obj, Continuation completion, Function2 function2) {
        Preconditions.checkParameterNotNull(function2, "<this>");
        Preconditions.checkParameterNotNull(completion, "completion");
        // A lambda that can create its own continuation is asked to do so. Otherwise the wrapper
        // class is picked by context, and EmptyContext gets the variant that carries no context.
        if (function2 instanceof CreatableContinuation) {
            return ((CreatableContinuation) function2).create(obj, completion);
        }
        CoroutineContext context = completion.getContext();
        if (context == EmptyContext.INSTANCE) {
            return new EmptyContextStartContinuation(obj, completion, function2);
        }
        return new ContextStartContinuation(completion, context, function2, obj);
    }

    // Only loads the suspended marker; the value is not used.
    public static void getCoroutineSuspended() {
        CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;
    }

    public static Continuation intercepted(Continuation continuation) {
        ContinuationImpl continuationImpl;
        Preconditions.checkParameterNotNull(continuation, "<this>");
        if (continuation instanceof ContinuationImpl) {
            continuationImpl = (ContinuationImpl) continuation;
        } else {
            continuationImpl = null;
        }
        // Only a ContinuationImpl can be intercepted. Any other continuation, or a null
        // interception result, is returned unchanged.
        if (continuationImpl != null) {
            Continuation intercepted = continuationImpl.intercepted();
            if (intercepted != null) {
                continuation = intercepted;
            }
        }
        return continuation;
    }

    public static Object runSuspendBlock(Object obj, Continuation continuation, Function2 function2) {
        Preconditions.checkParameterNotNull(function2, "<this>");
        CoroutineContext context = continuation.getContext();
        CreatableContinuation weatherSuspendLambda = context == EmptyContext.INSTANCE ? new WeatherSuspendLambda(continuation) : new SuspendResultContinuation(continuation, context);
        // Throws if function2 does not take exactly two arguments, and does so before the lambda
        // runs. The lambda's return value is handed back as is.
        Preconditions.checkFunctionArity(2, function2);
        return function2.invoke(obj, weatherSuspendLambda);
    }
}
