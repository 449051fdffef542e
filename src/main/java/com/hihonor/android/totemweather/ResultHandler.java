/*
 * Declares five operations: registering an AdContext, a suspending call, error recoverability,
 * unwrapping and an activity check.
 */
package com.hihonor.android.totemweather;

import kotlin.coroutines.Continuation;

public interface ResultHandler {
    void addDisposable(AdContext adContext);

    Object suspendCall(Object obj, Continuation continuation);

    boolean isRecoverable(Throwable th);

    Object unwrap(Object obj);

    boolean isActive();
}
