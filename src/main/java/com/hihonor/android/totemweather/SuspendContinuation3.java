/*
 * Continuation for a suspending NullableValueHolder.resume call. When resumed, invokeSuspend
 * stores the incoming result, sets the top bit of label and calls resume again with null and this
 * continuation.
 */
package com.hihonor.android.totemweather;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.Job;

final class SuspendContinuation3 extends ContinuationImpl
{
    Object receiver;
    Request2 stateMachine;
    Object savedState;
    Job callbackContext;
    Object lastValue;
    Object result;
    int label;
    final NullableValueHolder owner;

    SuspendContinuation3(NullableValueHolder valueHolder, Continuation continuation)
    {
        super(continuation);
        this.owner = valueHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        this.result = obj;
        // The OR only sets the sign bit and keeps label's lower bits as they were.
        this.label |= 0x80000000;
        return this.owner.resume(null, this);
    }

}
