// Stand-in for com.hihonor.adsdk.common.util.ShakeSensor of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.hihonor.adsdk.base.HnAds;

/**
 * Detects a shake with the accelerometer: the acceleration without gravity stays above the set value
 * for the set duration (ms). Without an accelerometer the listener hears onUnavailable. The angle is kept
 * as the SDK takes it; this detector does not use it.
 */
public class ShakeSensor implements SensorEventListener {
    private float acceleration;

    private float angle;

    private long duration;

    private boolean calculating = true;

    private OnShakeListener listener;

    private SensorManager sensorManager;

    private long shakeStartNanos = -1L;

    public void setAcceleration(float acceleration) {
        this.acceleration = acceleration;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Shakes are only reported while calculating is on. */
    public void setCalculating(boolean calculating) {
        this.calculating = calculating;
    }

    public void setListener(OnShakeListener listener) {
        this.listener = listener;
    }

    public void register() {
        Context context = HnAds.get().getContext();
        sensorManager = context != null ? (SensorManager) context.getSystemService(Context.SENSOR_SERVICE) : null;
        Sensor sensor = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) : null;
        if (sensor == null) {
            if (listener != null) {
                listener.onUnavailable();
            }
            return;
        }
        if (!sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME) && listener != null) {
            listener.onError("cannot register the accelerometer");
        }
    }

    public void unregister() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        shakeStartNanos = -1L;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double linear = Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
        if (!calculating || linear < acceleration) {
            shakeStartNanos = -1L;
            return;
        }
        if (shakeStartNanos < 0) {
            shakeStartNanos = event.timestamp;
        }
        if ((event.timestamp - shakeStartNanos) / 1_000_000L >= duration && listener != null) {
            shakeStartNanos = -1L;
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** Shake events. */
    public interface OnShakeListener {
        void onShake();

        void onUnavailable();

        void onError(String message);
    }
}
