package com.hihonor.android.totemweather;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.ThreadContextElement;

/**
 * Subclasses supply onError to receive the failure.
 */
public abstract class ErrorCallback
        implements Cleanable, Function1 {
    /**
     * Context fold step of getThreadLocalFromContext: counts the ThreadContextElements, starting
     * from the Int the fold begins with.
     */
    public static final Function2<Object, CoroutineContext.Element, Object> countAll = (count, element) -> {
        if (!(element instanceof ThreadContextElement)) {
            return count;
        }
        int counted = count instanceof Integer ? (Integer) count : 1;
        return counted + 1;
    };

    /**
     * Context fold step of updateThreadContext: keeps the first ThreadContextElement found, or
     * null when the context has none.
     */
    public static final Function2<Object, CoroutineContext.Element, Object> findOne = (found, element) -> {
        if (found != null) {
            return found;
        }
        return element instanceof ThreadContextElement ? element : null;
    };

    public abstract void onError(Throwable throwable);
}
