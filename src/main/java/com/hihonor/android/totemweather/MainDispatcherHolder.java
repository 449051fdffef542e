package com.hihonor.android.totemweather;

public abstract class MainDispatcherHolder {
    private static final Delay mainDispatcher;

    public static final Delay getMainDispatcher() {
        return mainDispatcher;
    }

    static {
        Delay delay;
        String systemProp = CommonUtils.getSystemProp("kotlinx.coroutines.main.delay");
        // The main dispatcher is used only when the property parses as true, ignoring case. A
        // missing or other value, or a main dispatcher that is not a Delay, gives the default.
        if (systemProp != null ? !Boolean.parseBoolean(systemProp) : true) {
            delay = DefaultDispatchers.defaultDelay;
        } else {
            CoroutineDispatcher coroutineDispatcher = DispatcherProvider.main;
            delay = !(coroutineDispatcher instanceof Delay) ? DefaultDispatchers.defaultDelay : (Delay) coroutineDispatcher;
        }
        mainDispatcher = delay;
    }
}
