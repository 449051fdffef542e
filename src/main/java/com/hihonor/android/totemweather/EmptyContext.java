package com.hihonor.android.totemweather;

import java.io.Serializable;
import kotlin.coroutines.CoroutineContext;

/**
 * Identity context: plus yields the other context, fold yields the initial value, get finds
 * nothing, and minusKey changes nothing.
 */
public final class EmptyContext implements CoroutineContext, Serializable {
    public static final EmptyContext INSTANCE = new EmptyContext();

    private EmptyContext() {
    }

    @Override // com.hihonor.android.totemweather.CoroutineContext
    public final CoroutineContext plus(CoroutineContext context) {
        Preconditions.checkParameterNotNull(context, "context");
        return context;
    }

    @Override // com.hihonor.android.totemweather.CoroutineContext
    public final Object fold(Object obj, Function2 operation) {
        return obj;
    }

    @Override // com.hihonor.android.totemweather.CoroutineContext
    public final KeyedItem get(Marker3 key) {
        Preconditions.checkParameterNotNull(key, "key");
        return null;
    }

    @Override // com.hihonor.android.totemweather.CoroutineContext
    public final CoroutineContext minusKey(Marker3 key) {
        Preconditions.checkParameterNotNull(key, "key");
        return this;
    }

    @Override
    public final int hashCode() {
        // Fixed hash, matching the single shared instance.
        return 0;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
