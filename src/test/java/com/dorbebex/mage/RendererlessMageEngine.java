package com.dorbebex.mage;

import android.content.Context;
import android.content.res.AssetManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The host's mage renderer. Its library is not on this machine: MAGEEngineApi.onCreate's System.loadLibrary threw
 * UnsatisfiedLinkError. Named as a shadow, the class is instrumented (its loadLibrary becomes a no-op) and the
 * natives are answered here as a renderer without a GPU would: loading opens an engine (a non-zero handle) with a
 * render thread that takes the queued messages each frame, and once the surface view is in a window the thread
 * reports the engine started and initialised. Nothing is drawn, so no frame is ever presented. The other natives
 * are Robolectric's no-ops.
 */
@Implements(value = MAGEEngineApi.class, isInAndroidSdk = false)
public class RendererlessMageEngine {
    private static final long FRAME_MS = 33L;

    @RealObject
    private MAGEEngineApi api;

    private ScheduledExecutorService renderThread;

    private final Map<String, String> received = new ConcurrentHashMap<>();

    @Implementation
    protected long loadNativeCode(Context context, AssetManager assets, String filesDir, String obbDir,
            String externalFilesDir) {
        renderThread = Executors.newSingleThreadScheduledExecutor(frames -> {
            Thread thread = new Thread(frames, "mage renderer");
            thread.setDaemon(true);
            return thread;
        });
        renderThread.scheduleAtFixedRate(() -> api.onNativeEngineUpdated(1000f / FRAME_MS), FRAME_MS, FRAME_MS,
                TimeUnit.MILLISECONDS);
        return 1L;
    }

    @Implementation
    protected void unloadNativeCode(long handle) {
        renderThread.shutdownNow();
    }

    @Implementation
    protected void onAttachToWindowNative(long handle) {
        renderThread.execute(() -> {
            api.onNativeEngineStarted();
            api.onNativeMessage("engine-onInit", "");
        });
    }

    @Implementation
    protected void sendMsgToNative(long handle, String key, String value) {
        received.put(key, value);
    }

    /** The last value the engine sent under a key ("weather", "device-state", ...), or null. */
    public String received(String key) {
        return received.get(key);
    }
}
