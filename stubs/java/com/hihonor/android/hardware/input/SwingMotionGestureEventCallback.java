// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.hardware.input;

/**
 * Callback of the air gesture sensor.
 */
public abstract class SwingMotionGestureEventCallback {
    /** A recognised air gesture. */
    public abstract void onMotionGesture(String gesture);
}
