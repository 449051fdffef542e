/*
 * Coroutine exception handler keyed by AllergyConstants.KEY; the constructor stores the instance
 * itself in _preHandler, and handleException has an empty body.
 */
package com.hihonor.android.totemweather;

public final class ExceptionHandlerImpl extends BaseContextElement implements AllergyConstants {

    private volatile Object _preHandler;

    public ExceptionHandlerImpl() {
        super(AllergyConstants.KEY);
        this._preHandler = this;
    }

    @Override
    public void handleException(kotlin.coroutines.CoroutineContext coroutineContext, Throwable th) {
    }
}
