/*
 * Kotlin continuation for DatabaseHelper.getOriginCityInfo. When the suspended work resumes, it
 * stores the result and calls that method again with itself, so execution continues from the saved
 * label.
 */
package com.hihonor.android.totemweather;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

final class ResumeContinuation extends ContinuationImpl {
    Object result;
    int label;
    final DatabaseHelper owner;

    ResumeContinuation(DatabaseHelper owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return this.owner.getOriginCityInfo(this);
    }
}
