/*
 * Abstract base that keeps an ErrorMessageException holder for subclasses to bind, exposes it
 * through getHolder, and declares a release hook.
 */
package com.hihonor.android.totemweather;

/**
 * TaskSetBase.
 *
 */
public abstract class TaskSetBase {

    protected ErrorMessageException holder;

    /**
     * bindHolder.
     */
    abstract void bindHolder(ErrorMessageException holder);

    public abstract void release();

    public final ErrorMessageException getHolder() {
        return holder;
    }
}
