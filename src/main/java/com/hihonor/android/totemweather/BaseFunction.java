package com.hihonor.android.totemweather;

import kotlin.Function;

/**
 * Root of the app's function interfaces (Function2, Invocable, ...): a Kotlin function value of
 * any arity.
 */
public interface BaseFunction extends Function<Object> {
}
