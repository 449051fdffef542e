/*
 * Coroutine context element that also exposes a Marker3 key through getKey.
 */
package com.hihonor.android.totemweather;

import kotlin.coroutines.CoroutineContext;

public interface KeyedItem extends CoroutineContext {
    Marker3 getKey();
}
