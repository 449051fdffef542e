// Stand-in for com.google.android.games.paddleboat.GameControllerManager of the games controller library, which the registries here do not serve.
package com.google.android.games.paddleboat;

/**
 * Receives the motion data of game controllers. Without the library's native part the data is not
 * passed on; the last sample of the last device is kept.
 */
public class GameControllerManager {
    private int lastDeviceId;

    private long lastTimestamp;

    private final float[] lastValues = new float[3];

    public synchronized void onMotionData(int deviceId, int motionType, long timestamp, float x, float y, float z) {
        lastDeviceId = deviceId;
        lastTimestamp = timestamp;
        lastValues[0] = x;
        lastValues[1] = y;
        lastValues[2] = z;
    }
}
