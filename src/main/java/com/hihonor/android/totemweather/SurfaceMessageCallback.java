/*
 * Forwards each engine message, as its type and body strings, to the static dispatchEngineMessage
 * for the surface view the callback was built with. The stored type chooses a switch branch, but
 * every branch, default included, makes the identical call, so all type values behave the same.
 */
package com.hihonor.android.totemweather;

import com.dorbebex.mage.MAGEEngineApi;
import com.dorbebex.mage.MAGESurfaceView;

public final class SurfaceMessageCallback implements MAGEEngineApi.MAGEEngineMessageCallback {
    /**
     * This only selects a branch of the switch; no value changes where a message goes.
     */
    public final int type;

    public final MAGESurfaceView surfaceView;

    public SurfaceMessageCallback(MAGESurfaceView surfaceView, int type) {
        this.type = type;
        this.surfaceView = surfaceView;
    }

    @Override
    public final void onMessage(String messageType, String messageBody) {
        int type = this.type;
        MAGESurfaceView surfaceView = this.surfaceView;
        // Any int, negative values included, reaches a branch, because default catches everything
        // other than 0 to 2.
        switch (type) {
            case 0:
                MAGESurfaceView.dispatchEngineMessage(surfaceView, messageType, messageBody);
                return;
            case 1:
                MAGESurfaceView.dispatchEngineMessage(surfaceView, messageType, messageBody);
                return;
            case 2:
                MAGESurfaceView.dispatchEngineMessage(surfaceView, messageType, messageBody);
                return;
            default:
                MAGESurfaceView.dispatchEngineMessage(surfaceView, messageType, messageBody);
                return;
        }
    }
}
