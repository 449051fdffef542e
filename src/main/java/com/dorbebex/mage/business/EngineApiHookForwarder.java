/*
 * Relays the engine API's create and destroy hooks to the owning MAGEBaseBusinessEngine, passing
 * the Context through to its abstract onEngineApiCreate_UIThread and onEngineApiDestroy_UIThread
 * methods.
 */
package com.dorbebex.mage.business;

import android.content.Context;

import com.dorbebex.mage.MAGEEngineApi;

public final class EngineApiHookForwarder implements MAGEEngineApi.MAGEEngineApiHookCallback
{
    public final MAGEBaseBusinessEngine engine;
    
    public EngineApiHookForwarder(MAGEBaseBusinessEngine render)
    {
        engine = render;
    }
    
    @Override
    public final void onCreate(Context context)
    {
        engine.onEngineApiCreate_UIThread(context);
    }
    
    @Override
    public final void onDestroy(Context context)
    {
        engine.onEngineApiDestroy_UIThread(context);
    }
}
