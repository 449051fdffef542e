/*
 * Forwards one value to this collector's emit.
 */
package com.hihonor.android.totemweather

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any?>.delegateCoroutine(value: Any?) {
    emit(value)
}
