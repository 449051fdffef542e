package com.hihonor.android.totemweather;

/**
 * Holds the one executor that the install tasks use to post and cancel their work on the main
 * thread.
 */
public final class AppExecutorsConfig {
    private static final MainThreadExecutor EXECUTOR = new MainThreadExecutor();

    private AppExecutorsConfig() {
    }

    public static MainThreadExecutor getExecutor() {
        return EXECUTOR;
    }
}
