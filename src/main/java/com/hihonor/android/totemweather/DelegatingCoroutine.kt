package com.hihonor.android.totemweather

/**
 * Forwards value to emit unchanged and suspends until emit returns.
 */
internal suspend fun Request2.delegateCoroutine(value: Any?) {
    emit(value)
}
