/*
 * Class initialization sets ZERO to 0 and resolves two class names with one pattern. It tries
 * getCanonicalName, turns any Throwable into a failure value, and takes a fixed name when
 * ClassNameUtils.lookup returns non-null for that value.
 */
package com.hihonor.android.totemweather;

public abstract class StackTraceRecovery {
    public static final int ZERO;

    static {
        ZERO = 0;
        ErrorLog.getCallerStackTraceElement();
        Object fromThrowable2;
        try {
            fromThrowable2 = BaseContinuationImpl.class.getCanonicalName();
        } catch (Throwable fromThrowable) {
            fromThrowable2 = KotlinHelpers.createFailure(fromThrowable);
        }
        // Falls back to the literal class name when resolving it failed
        String baseContinuationName = (String) (ClassNameUtils.lookup(fromThrowable2) != null
                ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
                : fromThrowable2);
        Object fromThrowable3;
        try {
            fromThrowable3 = StackTraceRecovery.class.getCanonicalName();
        } catch (Throwable fromThrowable) {
            fromThrowable3 = KotlinHelpers.createFailure(fromThrowable);
        }
        String stackTraceRecoveryName = (String) (ClassNameUtils.lookup(fromThrowable3) != null
                ? "kotlinx.coroutines.internal.StackTraceRecoveryKt"
                : fromThrowable3);
    }
}
