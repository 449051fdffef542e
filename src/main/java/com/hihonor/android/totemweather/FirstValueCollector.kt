@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.hihonor.android.totemweather

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

/**
 * Collector of ErrorLog.firstValue: keeps the first value in holder, then stops the flow with an
 * abort owned by this collector.
 */
internal class FirstValueCollector(private val holder: Ref.ObjectRef<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        holder.element = value
        throw AbortFlowException(this)
    }
}
