/*
 * Records a suppressed exception on cause, using Throwable.addSuppressed on SDK 19 and later, and
 * falling back to ErrorLog's handling below 19.
 */
package com.hihonor.android.totemweather;

/**
 * SuppressingThrowableStrategy.
 */
public abstract class SuppressingThrowableStrategy extends ErrorLog {
    /**
     * add exception to suppressed list.
     *
     * @param cause     cause
     * @param exception exception to be added
     */
    @Override
    public final void addSuppressedException(Throwable cause, Throwable exception) {
        Preconditions.checkParameterNotNull(cause, "cause");
        Preconditions.checkParameterNotNull(exception, "exception");
        boolean tmp;
        // A null sdkInt counts as new enough for addSuppressed.
        if (SdkVersion.sdkInt != null && SdkVersion.sdkInt < 19) {
            tmp = false;
        } else {
            tmp = true;
        }

        if (tmp) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressedException(cause, exception);
        }
    }
}
