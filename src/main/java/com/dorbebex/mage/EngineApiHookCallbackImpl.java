package com.dorbebex.mage;

import android.content.Context;

/**
 * Records the engine API's create and destroy on the surface view, so that a callback set later
 * gets them replayed, and passes them on to the view's callback when one is set.
 */
public final class EngineApiHookCallbackImpl implements MAGEEngineApi.MAGEEngineApiHookCallback {
    public final MAGESurfaceView view;

    public EngineApiHookCallbackImpl(MAGESurfaceView view) {
        this.view = view;
    }

    @Override
    public final void onCreate(Context context) {
        this.view.isApiCreated = true;
        if (this.view.mMageEngineApiCallback != null) {
            this.view.mMageEngineApiCallback.onApiCreate_UIThread(context);
        }
    }

    @Override
    public final void onDestroy(Context context) {
        this.view.isApiDestroyed = true;
        if (this.view.mMageEngineApiCallback != null) {
            this.view.mMageEngineApiCallback.onApiDestroy_UIThread(context);
        }
    }
}
