// Stand-in for com.hihonor.adsdk.common.util.TwistSensor of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.util;

/** Stand-in for TwistSensor: only the members the app calls. */
public class TwistSensor {
    private boolean calculatingValue;
    private com.hihonor.adsdk.common.util.TwistSensor.OnTwistListener listenerValue;
    public void register() {
    }
    public TwistSensor setAxisAngles(float a0, float a1, float a2) {
        return this;
    }
    public void setCalculating(boolean a0) {
        this.calculatingValue = a0;
    }
    public void setListener(com.hihonor.adsdk.common.util.TwistSensor.OnTwistListener a0) {
        this.listenerValue = a0;
    }
    public void unregister() {
    }
    public interface OnTwistListener {
        void onError(String a0);
        void onTwisted();
        void onUnavailable();
    }
}
