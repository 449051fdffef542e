package com.hihonor.android.totemweather;

import kotlin.jvm.functions.Function3;

/**
 * A function of three arguments, as the project's Java and Kotlin code passes it around
 * (selection listeners, select-clause callbacks).
 */
public interface TriFunction<P1, P2, P3, R> extends Function3<P1, P2, P3, R> {
}
