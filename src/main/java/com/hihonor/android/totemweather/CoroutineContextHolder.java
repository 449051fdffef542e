package com.hihonor.android.totemweather;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * The defaults are fixed in the static block, and each getter returns the same instance on every
 * call.
 */
public abstract class CoroutineContextHolder {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * The dispatcher the app's database and network loads switch to (kotlinx Dispatchers.IO).
     */
    public static CoroutineDispatcher dispatcher() {
        return Dispatchers.getIO();
    }
}
