// Stand-in for the push SDK's context holder (com.hihonor.push.sdk.AppContextHolder).
package com.hihonor.push.sdk;

import android.content.Context;

/**
 * The application context the push SDK works in.
 */
public final class AppContextHolder {
    public static final AppContextHolder holder = new AppContextHolder();

    private volatile Context context;

    private AppContextHolder() {
    }

    public void setContext(Context ctx) {
        this.context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public Context getContext() {
        return context;
    }
}
