/*
 * find takes a Kotlin coroutine Continuation, which is how a suspending call appears from Java;
 * next takes no arguments, and both return Object.
 */
package com.hihonor.android.totemweather;

import kotlin.coroutines.Continuation;

public interface ResultIterator {
    Object find(Continuation continuation);

    Object next();
}
