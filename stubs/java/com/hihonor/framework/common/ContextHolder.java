// Stand-in for the network framework's context holder (com.hihonor.framework.common.ContextHolder).
package com.hihonor.framework.common;

import android.content.Context;

/**
 * Gives the framework the running application's context.
 */
public final class ContextHolder {
    private ContextHolder() {
    }

    /**
     * The running application, looked up from the process's ActivityThread.
     *
     * @return the application context, or null before the application exists
     */
    public static Context getAppContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app instanceof Context ? (Context) app : null;
        } catch (ReflectiveOperationException e) {
            Logger.w("ContextHolder", "currentApplication failed", e);
            return null;
        }
    }
}
