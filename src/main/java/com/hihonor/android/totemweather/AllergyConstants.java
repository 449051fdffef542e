package com.hihonor.android.totemweather;

import kotlin.coroutines.CoroutineContext;

/**
 * Handler for exceptions that escape a coroutine scope, looked up in the context by its key;
 * KEY, errorHandler and EXCEPTION_HANDLER_KEY name that one key.
 */
public interface AllergyConstants {
    /** The context key of the exception handler. */
    WeatherUtils5 KEY = WeatherUtils5.INSTANCE;
    /** The same key as KEY. */
    WeatherUtils5 errorHandler = KEY;
    /** The same key as KEY. */
    WeatherUtils5 EXCEPTION_HANDLER_KEY = KEY;

    /** Handles an exception thrown in a coroutine running with context. */
    void handleException(CoroutineContext context, Throwable exception);
}
