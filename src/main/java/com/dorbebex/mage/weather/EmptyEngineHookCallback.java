/*
 * Satisfies the engine hook callback with create and destroy handlers that do nothing, for callers
 * that must pass a hook but need no work.
 */
package com.dorbebex.mage.weather;

import android.content.Context;

import com.dorbebex.mage.MAGEEngineApi;

public final class EmptyEngineHookCallback implements MAGEEngineApi.MAGEEngineApiHookCallback {
    @Override // com.dorbebex.mage.MAGEEngineApi.MAGEEngineApiHookCallback
    public final void onCreate(Context context) {
    }

    @Override // com.dorbebex.mage.MAGEEngineApi.MAGEEngineApiHookCallback
    public final void onDestroy(Context context) {
    }
}
