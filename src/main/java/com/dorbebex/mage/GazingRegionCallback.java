/*
 * Receives gazing-region events and records the latest coordinates in the interaction manager's
 * gazingPosition array. When the engine has a native handle, it also sends them on as a
 * SwingGazingRegion message; results are only logged.
 */
package com.dorbebex.mage;

import android.util.Log;

import com.hihonor.android.hardware.input.SwingGazingRegionEventCallback;

public final class GazingRegionCallback extends SwingGazingRegionEventCallback {
    public final MAGEInteractionManager interactionManager;

    public GazingRegionCallback(MAGEInteractionManager manager) {
        this.interactionManager = manager;
    }

    public final void onEvent(int x, int y) {
        // The position is stored even when there is no native handle, so the manager keeps the
        // last value. The message text joins both values with a comma, so (120, 45) gives
        // "120,45".
        this.interactionManager.gazingPosition[0] = x;
        this.interactionManager.gazingPosition[1] = y;
        if (this.interactionManager.engineApi.getNativeHandle() != 0) {
            this.interactionManager.engineApi.sendMessageToEngine("SwingGazingRegion", x + "," + y);
        }
    }

    public final void onResult(int code) {
        Log.i("MAGEInteractionManager", "[SwingGazingRegion] onResult: code==" + code);
    }
}
