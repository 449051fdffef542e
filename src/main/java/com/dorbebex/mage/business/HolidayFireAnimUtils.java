package com.dorbebex.mage.business;

import com.dorbebex.mage.MAGEEngineApi;

/**
 * Lifecycle callback of a business engine: passes render start, update and destroy to the
 * engine's _RenderThread methods.
 */
public final class HolidayFireAnimUtils implements MAGEEngineApi.MAGEEngineLifecycleCallback {
    public final MAGEBaseBusinessEngine engine;

    public HolidayFireAnimUtils(MAGEBaseBusinessEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void onDestroyed() {
        this.engine.onEngineRenderDestroyed_RenderThread();
    }

    @Override
    public final void onStarted() {
        this.engine.onEngineRenderStarted_RenderThread();
    }

    @Override
    public final void onUpdated() {
        this.engine.onEngineRenderUpdated_RenderThread();
    }
}
