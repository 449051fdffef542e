package com.dorbebex.mage;

import com.hihonor.android.hardware.input.SwingMotionGestureEventCallback;

/**
 * Receives air gestures for the interaction manager: keeps the last gesture's code and, while an
 * engine is loaded, sends the gesture to it, as GazingRegionCallback does for gaze points.
 */
public final class MotionGestureCallback extends SwingMotionGestureEventCallback {
    public final MAGEInteractionManager interactionManager;

    public MotionGestureCallback(MAGEInteractionManager manager) {
        this.interactionManager = manager;
    }

    @Override
    public final void onMotionGesture(String gesture) {
        this.interactionManager.motionType = this.interactionManager.getMotionGestureType(gesture);
        if (this.interactionManager.engineApi.getNativeHandle() != 0) {
            this.interactionManager.engineApi.sendMessageToEngine("SwingMotionGesture", gesture);
        }
    }
}
