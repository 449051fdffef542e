package com.hihonor.android.totemweather

import kotlin.coroutines.Continuation

/**
 * One subscriber slot of an [AbstractSharedFlow]. The flow takes a slot under its lock with
 * [tryAllocate] and, when the subscriber leaves, collects through [removeAndGetContinuations] the
 * continuations to resume once the lock is released.
 */
internal abstract class SharedFlowSlot {
    abstract fun tryAllocate(flow: AbstractSharedFlow<*>): Boolean

    abstract fun removeAndGetContinuations(flow: AbstractSharedFlow<*>): Array<Continuation<Unit>?>
}
