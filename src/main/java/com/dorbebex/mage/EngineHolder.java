package com.dorbebex.mage;

import android.content.Context;

/**
 * Hook callback of a MAGEActivity's engine: passes the engine API's create and destroy to the
 * activity's _UIThread methods.
 */
public final class EngineHolder implements MAGEEngineApi.MAGEEngineApiHookCallback {
    public final MAGEActivity activity;

    public EngineHolder(MAGEActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCreate(Context context) {
        this.activity.onEngineApiCreate_UIThread(context);
    }

    @Override
    public final void onDestroy(Context context) {
        this.activity.onEngineApiDestroy_UIThread(context);
    }
}
