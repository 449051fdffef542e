/*
 * Connects a ShakeSensor back to the SensorActionManager that built it. A detected shake goes to
 * the manager's current ActionListener as action 2. Sensor errors are reported as error events for
 * the ad captured at construction. The listener is read from the manager on every shake, so a
 * later setListener or release takes effect without creating a new listener.
 */
package com.hihonor.adsdk.base.widget.action;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.ObjectUtils;
import com.hihonor.adsdk.common.util.ShakeSensor;

class ShakeListener implements ShakeSensor.OnShakeListener {
    final SensorActionManager outer;
    final BaseAd ad;

    ShakeListener(SensorActionManager mgr, BaseAd baseAd) {
        this.outer = mgr;
        this.ad = baseAd;
    }

    public static void fireShake(SensorActionManager.ActionListener listener) {
        listener.onAction(2);
    }

    /**
     * The shake action.
     */
    @Override
    public void onShake() {
        Logger2.debug("SensorActionManager", "onShake");
        // Opcode 0 leads to fireShake, so the listener receives onAction(2).
        ObjectUtils.ifNotNull(outer.listener, new ActionDispatcher(0));
    }

    /**
     * Reports that registering the sensor failed.
     *
     * @param error The error string.
     */
    @Override
    public void onError(String error) {
        outer.reportError(
                ad, 30132, "register sensor but has err:", error);
    }

    /**
     * Reports that the shake sensors are unavailable.
     */
    @Override
    public void onUnavailable() {
        Logger2.debug("SensorActionManager", "Shake onUnavailable");
        // Code 30184 marks missing sensors, while onError uses 30132 for a failed registration.
        outer.reportError(ad, 30184,
                "The accelerometer and magnetic field sensors are unavailable.", "");
    }
}
