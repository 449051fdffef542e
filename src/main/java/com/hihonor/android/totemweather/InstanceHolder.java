/*
 * Holds a process-wide instance that callers set and read explicitly; getInstance creates nothing
 * and returns null until setInstance has run.
 */
package com.hihonor.android.totemweather;

/**
 * InstanceHolder.
 *
 */
public final class InstanceHolder {
    public static final GrsTask companion = new GrsTask(null);
    /**
     * volatile so a value written by setInstance on one thread is visible to getInstance on
     * another.
     */
    private static volatile InstanceHolder instance;

    /**
     * getInstance.
     * @return getInstance
     */
    public static final InstanceHolder getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * setInstance.
     * @param instance instance
     */
    public static final void setInstance(InstanceHolder instance) {
        InstanceHolder.instance = instance;
    }
}
