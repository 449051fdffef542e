/*
 * Forwards every upstream flow value to the given collector and suspends until the upstream
 * completes.
 */
package com.hihonor.android.totemweather

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowOwner.dispatchCoroutine(scope: FlowCollector<Any?>) {
    upstream.collect(scope)
}
