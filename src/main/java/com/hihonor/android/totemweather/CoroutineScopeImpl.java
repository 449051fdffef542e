/*
 * Scope holder that returns its fixed ScopeContext as the provided value and prints it in
 * toString.
 */
package com.hihonor.android.totemweather;

public final class CoroutineScopeImpl implements ValueProvider {
    private final ScopeContext context;

    public CoroutineScopeImpl(ScopeContext coroutineContext) {
        this.context = coroutineContext;
    }

    @Override
    public final ScopeContext getProvider() {
        return this.context;
    }

    @Override
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + this.context + ")";
    }
}
