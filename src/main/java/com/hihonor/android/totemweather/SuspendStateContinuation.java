/*
 * Continuation for StateRunner.execute. It keeps owner, next, step and state across suspensions.
 * On resume, it stores the result, sets the sign bit of label to mark a resumed call, and
 * re-enters execute with itself.
 */
package com.hihonor.android.totemweather;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

final class SuspendStateContinuation extends ContinuationImpl {
    final StateRunner receiver;

    Object result;
    int label = 0;
    StateRunner owner;
    ot next;
    Request2 step;
    RunnerState state;

    SuspendStateContinuation(StateRunner stateRunner, Continuation continuation) {
        super(continuation);
        this.receiver = stateRunner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return StateRunner.execute(this.receiver, null, this);
    }
}
