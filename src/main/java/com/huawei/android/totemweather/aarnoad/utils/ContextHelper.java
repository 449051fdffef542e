/*
 * Holds one process-wide Context in a static field, which setContext must fill before getContext
 * or getSafeContext is called. Both getters throw IllegalStateException while the field is null,
 * including after removeContext.
 */
package com.huawei.android.totemweather.aarnoad.utils;

import android.content.Context;

import com.huawei.android.totemweather.aarnoad.log.HwLog;

public class ContextHelper {
    private static final String TAG = "ContextHelper";

    private static Context sContext;

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("Need to call setContext() first before using getContext().");
        }
        return sContext;
    }

    public static Context getSafeContext() {
        return getContext();
    }

    public static void removeContext() {
        sContext = null;
    }

    public static void setContext(Context context) {
        if (context == null) {
            throw new NullPointerException("Null context is not permitted.");
        }
        sContext = context;
    }

    /**
     * Prefers the application context and falls back to the given context when
     * getApplicationContext returns null; a null argument gives null.
     */
    public static Context tryGetAppContext(Context context) {
        if (context == null) {
            return null;
        }
        Context appContext = context.getApplicationContext();
        HwLog.info(TAG, "appContext == null : " + (appContext == null));
        return appContext != null ? appContext : context;
    }
}
