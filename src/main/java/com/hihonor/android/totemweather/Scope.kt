@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "DEPRECATION_ERROR")

package com.hihonor.android.totemweather

import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * The coroutine of a scoped block (kotlinx's ScopeCoroutine under the project's name): it completes
 * [continuation] once the block and its children are done. TimeoutCoroutine builds on it, and
 * CommonUtils.runUndispatched completes it with the block's result.
 */
open class Scope(continuation: Continuation<Any?>, context: CoroutineContext) :
    ScopeCoroutine<Any?>(context, continuation) {

    /**
     * Tries once to complete with [value]: returns the final state, or
     * CommonUtils.completingWaitingChildrenSymbol while children still run.
     */
    fun makeCompleting(value: Any?): Any? {
        // Called through JobSupport: the member is internal to kotlinx and has no override here.
        val state = (this as JobSupport).makeCompletingOnce(value)
        return if (isCompleted) state else CommonUtils.completingWaitingChildrenSymbol
    }
}
