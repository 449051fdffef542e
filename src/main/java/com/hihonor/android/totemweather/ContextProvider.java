/*
 * Stateless singleton whose getProvider() always returns EmptyContext.INSTANCE, so callers get an
 * empty coroutine context.
 */
package com.hihonor.android.totemweather;

import kotlin.coroutines.CoroutineContext;

public final class ContextProvider implements ValueProvider {
    public static final ContextProvider INSTANCE = new ContextProvider();

    private ContextProvider() {
    }

    @Override
    public final CoroutineContext getProvider() {
        return EmptyContext.INSTANCE;
    }
}
