package com.dorbebex.mage;

/**
 * Lifecycle callback of a MAGEActivity's engine: passes render start, update and destroy to the
 * activity's _RenderThread methods.
 */
public final class MageWeatherUtil implements MAGEEngineApi.MAGEEngineLifecycleCallback {
    public final MAGEActivity activity;

    public MageWeatherUtil(MAGEActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDestroyed() {
        this.activity.onEngineRenderDestroyed_RenderThread();
    }

    @Override
    public final void onStarted() {
        this.activity.onEngineRenderStarted_RenderThread();
    }

    @Override
    public final void onUpdated() {
        this.activity.onEngineRenderUpdated_RenderThread();
    }
}
