package com.hihonor.android.totemweather;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

/**
 * 协程异常处理.
 *
 */
class vw0 extends AbstractCoroutine {
    public vw0(CoroutineContext coroutineContext, boolean z) {
        super(coroutineContext, true, z);
    }

    @Override
    protected final boolean handleJobException(Throwable th) {
        // Passes the throwable to handleCoroutineException with this context and reports it handled.
        CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), th);
        return true;
    }
}
