/*
 * Handler that forwards blow-air values to the engine as a BlowAirTrigger message, and drops them
 * while the interaction manager is paused or the engine's native handle is 0.
 */
package com.dorbebex.mage;

import android.os.Handler;
import android.os.Message;

public final class BlowAirHandler extends Handler {
    public final MAGEInteractionManager interactionManager;

    public BlowAirHandler(MAGEInteractionManager manager) {
        this.interactionManager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (this.interactionManager.isPaused) {
            return;
        }
        // Only what == 1 is handled, and msg.obj must then be a Float; it is sent as its decimal
        // text, so 0.5f becomes "0.5".
        if (msg.what == 1 && this.interactionManager.engineApi.getNativeHandle() != 0) {
            this.interactionManager.engineApi.sendMessageToEngine("BlowAirTrigger", String.valueOf(((Float) msg.obj).floatValue()));
        }
    }
}
