// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.hardware.input;

import android.util.Log;

/**
 * Air gesture and gaze listeners; this device has neither sensor.
 */
public final class InputManagerEx {
    private static final String TAG = "InputManagerEx";

    private InputManagerEx() {
    }

    /** Registers for air gestures; this device has no gesture sensor, so none arrive. */
    public static void registerMotionGestureListener(SwingMotionGestureEventCallback callback) {
        Log.i(TAG, "no motion gesture sensor");
    }

    public static void unRegisterMotionGestureListener(SwingMotionGestureEventCallback callback) {
        Log.i(TAG, "motion gesture listener removed");
    }

    /** Registers for gaze regions; with no gaze sensor the callback is told the request failed (-1). */
    public static void registerGazingRegionListener(String name, long timeout,
            SwingGazingRegionEventCallback callback) {
        if (callback != null) {
            callback.onResult(-1);
        }
    }

    public static void unRegisterGazingRegionListener(String name, SwingGazingRegionEventCallback callback) {
        Log.i(TAG, "gazing listener removed: " + name);
    }
}
