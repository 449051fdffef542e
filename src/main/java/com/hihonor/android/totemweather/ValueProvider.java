package com.hihonor.android.totemweather;

import kotlin.coroutines.CoroutineContext;

/**
 * Supplies a coroutine context. QueryCityInfoCoroutine receives its scope as this type.
 */
public interface ValueProvider {
    CoroutineContext getProvider();
}
