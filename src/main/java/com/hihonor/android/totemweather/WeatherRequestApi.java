/*
 * A Kotlin Continuation extended with request operations that take an AdContext. execute returns a
 * ConfigOptions, while enqueue and the other methods return nothing.
 */
package com.hihonor.android.totemweather;

import kotlin.coroutines.Continuation;

public interface WeatherRequestApi extends Continuation {
    ConfigOptions execute(Object obj, AdContext adContext);

    void handle(AbstractResource dispatcher, Object s0);

    void enqueue(Object obj, AdContext adContext);

    void initialize(AdContext adContext);

    void remove(Object obj);
}
