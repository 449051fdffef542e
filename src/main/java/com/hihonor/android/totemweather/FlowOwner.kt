package com.hihonor.android.totemweather

import kotlinx.coroutines.flow.Flow

/**
 * An operator that holds the flow it reads from; dispatchCoroutine collects that upstream flow.
 */
internal interface FlowOwner {
    val upstream: Flow<Any?>
}
