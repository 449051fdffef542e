package com.dorbebex.mage;

/**
 * Forwards engine lifecycle events to the surface view's callback, which is read on every event;
 * while it is null the events are dropped.
 */
public final class EngineLifecycleCallbackImpl implements MAGEEngineApi.MAGEEngineLifecycleCallback {
    public final MAGESurfaceView view;

    public EngineLifecycleCallbackImpl(MAGESurfaceView view) {
        this.view = view;
    }

    @Override
    public final void onDestroyed() {
        if (this.view.mMageEngineApiCallback != null) {
            this.view.mMageEngineApiCallback.onEngineDestroyed_RenderThread();
        }
    }

    @Override
    public final void onStarted() {
        if (this.view.mMageEngineApiCallback != null) {
            this.view.mMageEngineApiCallback.onEngineStarted_RenderThread();
        }
    }

    @Override
    public final void onUpdated() {
        if (this.view.mMageEngineApiCallback != null) {
            this.view.mMageEngineApiCallback.onEngineUpdated_RenderThread();
        }
    }
}
