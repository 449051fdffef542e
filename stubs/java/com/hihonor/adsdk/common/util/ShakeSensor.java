// Stand-in for com.hihonor.adsdk.common.util.ShakeSensor of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.util;

/** Stand-in for ShakeSensor: only the members the app calls. */
public class ShakeSensor {
    private float accelerationValue;
    private float angleValue;
    private boolean calculatingValue;
    private long durationValue;
    private com.hihonor.adsdk.common.util.ShakeSensor.OnShakeListener listenerValue;
    public void register() {
    }
    public void setAcceleration(float a0) {
        this.accelerationValue = a0;
    }
    public void setAngle(float a0) {
        this.angleValue = a0;
    }
    public void setCalculating(boolean a0) {
        this.calculatingValue = a0;
    }
    public void setDuration(long a0) {
        this.durationValue = a0;
    }
    public void setListener(com.hihonor.adsdk.common.util.ShakeSensor.OnShakeListener a0) {
        this.listenerValue = a0;
    }
    public void unregister() {
    }
    public interface OnShakeListener {
        void onError(String a0);
        void onShake();
        void onUnavailable();
    }
}
