/*
 * Chooses once, at class initialization, which coroutine Delay implementation getMainDispatcher
 * returns, and shares that choice from then on.
 */
package com.hihonor.android.totemweather;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.DefaultExecutor;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.Dispatchers;

public abstract class MainDispatcherHolder {
    private static final Delay mainDispatcher;

    public static final Delay getMainDispatcher() {
        return mainDispatcher;
    }

    static {
        Delay delay;
        String systemProp = CommonUtils.getSystemProperty("kotlinx.coroutines.main.delay");
        // The main dispatcher is tried only when the system property is present and parses as
        // true, ignoring case. Unset, "false" or "yes" all give DefaultExecutor.
        if (systemProp != null ? !Boolean.parseBoolean(systemProp) : true) {
            delay = DefaultExecutor.INSTANCE;
        } else {
            CoroutineDispatcher coroutineDispatcher = Dispatchers.getMain();
            // Even when requested, a main dispatcher that does not implement Delay falls back to
            // DefaultExecutor.
            delay = !(coroutineDispatcher instanceof Delay) ? DefaultExecutor.INSTANCE : (Delay) coroutineDispatcher;
        }
        mainDispatcher = delay;
    }
}
