/*
 * Forwards readings from one chosen sensor to the game controller manager, tagged with the
 * listener's input device id; accuracy changes are ignored.
 */
package com.hihonor.android.totemweather;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.google.android.games.paddleboat.GameControllerListener;
import com.google.android.games.paddleboat.GameControllerManager;

public final class GameControllerSensorListener implements SensorEventListener {
    public final GameControllerListener listener;
    public final Sensor sensor;

    public GameControllerSensorListener(GameControllerListener gameControllerListener, Sensor sensor) {
        listener = gameControllerListener;
        this.sensor = sensor;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        Sensor sensor = this.sensor;
        // With no sensor set, every event is dropped; events from other sensors are skipped as
        // well.
        if (sensor != null) {
            // Locking on the sensor object serializes this check and forward against other code
            // synchronized on the same sensor.
            synchronized (sensor) {
                if (sensorEvent.sensor == this.sensor) {
                    GameControllerManager manager = listener.gameControllerManager;
                    // Passes the first three values as x, y and z, so each event must carry at
                    // least three values.
                    manager.onMotionData(this.listener.inputDeviceId, 1, sensorEvent.timestamp, sensorEvent.values[0], sensorEvent.values[1], sensorEvent.values[2]);
                }
            }
        }
    }
}
