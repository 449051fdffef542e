/*
 * Adapts engine lifecycle events to the view's MAGEEngineApiCallback. Each of destroyed, started
 * and updated calls the matching _RenderThread method on whatever callback the view holds at that
 * moment, and does nothing when it holds none.
 */
package com.dorbebex.mage;

public final class EngineLifecycleForwarder implements MAGEEngineApi.MAGEEngineLifecycleCallback {
    public final MAGETextureView view;

    public EngineLifecycleForwarder(MAGETextureView tv) {
        this.view = tv;
    }

    @Override
    public final void onDestroyed() {
        // The field is read on every event because the view can replace it through its setter, or
        // clear it when its surface texture is destroyed.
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
