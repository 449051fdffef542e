/*
 * Provides a second engine hook callback whose create and destroy handlers ignore the context and
 * do nothing.
 */
package com.dorbebex.mage.weather;

import android.content.Context;

import com.dorbebex.mage.MAGEEngineApi;

public final class EmptyEngineHookCallbackAlt implements MAGEEngineApi.MAGEEngineApiHookCallback {
    @Override // com.dorbebex.mage.MAGEEngineApi.MAGEEngineApiHookCallback
    public final void onCreate(Context context) {
    }

    @Override // com.dorbebex.mage.MAGEEngineApi.MAGEEngineApiHookCallback
    public final void onDestroy(Context context) {
    }
}
