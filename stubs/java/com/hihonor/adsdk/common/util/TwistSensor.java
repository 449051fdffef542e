// Stand-in for com.hihonor.adsdk.common.util.TwistSensor of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.hihonor.adsdk.base.HnAds;

/**
 * Detects a twist with the gyroscope: the rotation summed since registering reaches the set angle (in
 * degrees) around any axis whose angle is above 0. Without a gyroscope the listener hears onUnavailable.
 */
public class TwistSensor implements SensorEventListener {
    private final float[] axisAngles = new float[3];

    private final float[] turned = new float[3];

    private boolean calculating = true;

    private OnTwistListener listener;

    private SensorManager sensorManager;

    private long lastNanos = -1L;

    public TwistSensor setAxisAngles(float x, float y, float z) {
        axisAngles[0] = x;
        axisAngles[1] = y;
        axisAngles[2] = z;
        return this;
    }

    /** Twists are only reported while calculating is on. */
    public void setCalculating(boolean calculating) {
        this.calculating = calculating;
    }

    public void setListener(OnTwistListener listener) {
        this.listener = listener;
    }

    public void register() {
        Context context = HnAds.get().getContext();
        sensorManager = context != null ? (SensorManager) context.getSystemService(Context.SENSOR_SERVICE) : null;
        Sensor sensor = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) : null;
        if (sensor == null) {
            if (listener != null) {
                listener.onUnavailable();
            }
            return;
        }
        if (!sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME) && listener != null) {
            listener.onError("cannot register the gyroscope");
        }
    }

    public void unregister() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        lastNanos = -1L;
        turned[0] = 0f;
        turned[1] = 0f;
        turned[2] = 0f;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (lastNanos >= 0 && calculating) {
            float seconds = (event.timestamp - lastNanos) / 1_000_000_000f;
            for (int i = 0; i < 3; i++) {
                turned[i] += (float) Math.toDegrees(event.values[i] * seconds);
                if (axisAngles[i] > 0 && Math.abs(turned[i]) >= axisAngles[i] && listener != null) {
                    turned[0] = 0f;
                    turned[1] = 0f;
                    turned[2] = 0f;
                    listener.onTwisted();
                    break;
                }
            }
        }
        lastNanos = event.timestamp;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** Twist events. */
    public interface OnTwistListener {
        void onTwisted();

        void onUnavailable();

        void onError(String message);
    }
}
