package com.hihonor.android.totemweather;

/**
 * Completion state of a coroutine that ended with an exception: the cause, and whether it was already handled.
 */
public class CompletedExceptionally {
    /**
     * Whether the exception was already handled when the state was made.
     */
    public final boolean handled;

    /**
     * The exception the coroutine ended with.
     */
    public final Throwable cause;

    public CompletedExceptionally(boolean handled, Throwable cause) {
        this.handled = handled;
        this.cause = cause;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + cause + "]";
    }
}
