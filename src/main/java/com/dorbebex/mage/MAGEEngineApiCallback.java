package com.dorbebex.mage;

import android.content.Context;

/**
 * Callback that MAGESurfaceView and MAGETextureView hand the engine's API hook, lifecycle and
 * message events to; the _UIThread and _RenderThread suffixes name the thread each one runs on.
 */
public interface MAGEEngineApiCallback {
    void onApiCreate_UIThread(Context context);

    void onApiDestroy_UIThread(Context context);

    void onEngineStarted_RenderThread();

    void onEngineUpdated_RenderThread();

    void onEngineDestroyed_RenderThread();

    void onEngineMessage_RenderThread(String key, String value);
}
