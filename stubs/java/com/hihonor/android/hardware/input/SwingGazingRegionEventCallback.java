// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.hardware.input;

/**
 * Callback of the gaze region sensor.
 */
public abstract class SwingGazingRegionEventCallback {
    /** A gaze point on the screen. */
    public abstract void onEvent(int x, int y);

    /** The result code of the registration. */
    public abstract void onResult(int code);
}
