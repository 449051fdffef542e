/*
 * Single method taking a Request2 and a Kotlin coroutine Continuation and returning an Object.
 */
package com.hihonor.android.totemweather;

import kotlin.coroutines.Continuation;

public interface Transformer {
    Object transform(Request2 request2, Continuation continuation);
}
