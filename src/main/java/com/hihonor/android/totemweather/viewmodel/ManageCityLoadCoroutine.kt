package com.hihonor.android.totemweather.viewmodel

import kotlinx.coroutines.withContext

import com.hihonor.android.totemweather.tn

internal suspend fun manageCityLoadCoroutine(model: ManageCityViewModel) {
    // Runs GpsSwitchCoroutine on tn.b(); the caller suspends until it finishes.
    withContext(tn.b()) {
        GpsSwitchCoroutine(model)
    }
}
