package com.hihonor.android.totemweather.viewmodel

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun manageCityLoadCoroutine(model: ManageCityViewModel) {
    // Runs GpsSwitchCoroutine on Dispatchers.IO; the caller suspends until it finishes.
    withContext(Dispatchers.IO) {
        suspendCoroutineUninterceptedOrReturn<Any?> { GpsSwitchCoroutine(model, null).invoke(this, it) }
    }
}
