/*
 * Looks up ScheduledThreadPoolExecutor.setRemoveOnCancelPolicy once by reflection and uses it to
 * turn that policy on for a given executor.
 */
package com.hihonor.android.totemweather;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public abstract class ScheduledExecutorCompat {
    private static final Method SET_REMOVE_ON_CANCEL_POLICY;

    static {
        Method method = null;
        try {
            method = ScheduledThreadPoolExecutor.class.getMethod("setRemoveOnCancelPolicy", Boolean.TYPE);
        } catch (Throwable unused) {
        }
        // If the lookup failed, the field stays null and later calls do nothing.
        SET_REMOVE_ON_CANCEL_POLICY = method;
    }

    /**
     * Acts only on ScheduledThreadPoolExecutor instances; other executors, null, a missing method
     * and any exception from the call are all ignored without effect.
     */
    public static final void setRemoveOnCancel(Executor executor) {
        ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;
        try {
            if (executor instanceof ScheduledThreadPoolExecutor) {
                scheduledThreadPoolExecutor = (ScheduledThreadPoolExecutor) executor;
            } else {
                scheduledThreadPoolExecutor = null;
            }
            if (scheduledThreadPoolExecutor != null) {
                Method method = SET_REMOVE_ON_CANCEL_POLICY;
                if (method == null) {
                    return;
                }
                method.invoke(scheduledThreadPoolExecutor, Boolean.TRUE);
            }
        } catch (Throwable unused) {
        }
    }
}
