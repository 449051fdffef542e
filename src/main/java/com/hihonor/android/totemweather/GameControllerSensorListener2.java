/*
 * Passes readings from one sensor to a GameControllerManager. Each event from the wrapped sensor
 * becomes an onMotionData call with the listener's input device id, a fixed 0, the event timestamp
 * and the first three values. Accuracy changes are ignored.
 */
package com.hihonor.android.totemweather;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.google.android.games.paddleboat.GameControllerListener;
import com.google.android.games.paddleboat.GameControllerManager;

public final class GameControllerSensorListener2 implements SensorEventListener {
    public final GameControllerListener listener;

    public final Sensor sensor;

    public GameControllerSensorListener2(GameControllerListener gameControllerListener,
            Sensor sensor2) {
        this.listener = gameControllerListener;
        this.sensor = sensor2;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor2, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        Sensor sensor = this.sensor;
        // With a null sensor every event is dropped; otherwise the sensor object is the lock, so
        // events for the same sensor are forwarded one at a time.
        if (sensor != null) {
            synchronized (sensor) {
                if (event.sensor == this.sensor) {
                    GameControllerManager gameControllerManager = this.listener.gameControllerManager;
                    int inputDeviceId = this.listener.inputDeviceId;
                    long nanoTime = event.timestamp;
                    // At least three values are expected; a shorter array throws
                    // ArrayIndexOutOfBoundsException.
                    float[] values = event.values;
                    gameControllerManager.onMotionData(inputDeviceId, 0, nanoTime, values[0], values[1],
                            values[2]);
                }
            }
        }
    }
}
