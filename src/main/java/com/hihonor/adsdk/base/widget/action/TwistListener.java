/*
 * Connects a TwistSensor back to the SensorActionManager that built it. A detected twist goes to
 * the manager's current ActionListener as action 4. Errors are reported as error events for the ad
 * captured at construction. The listener is read from the manager on every twist, so a later
 * setListener or release takes effect without creating a new listener.
 */
package com.hihonor.adsdk.base.widget.action;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.ObjectUtils;
import com.hihonor.adsdk.common.util.TwistSensor;

class TwistListener implements TwistSensor.OnTwistListener {
    final SensorActionManager outer;
    final BaseAd ad;

    TwistListener(SensorActionManager mgr, BaseAd baseAd) {
        this.outer = mgr;
        this.ad = baseAd;
    }

    public static void fireTwist(SensorActionManager.ActionListener listener) {
        listener.onAction(4);
    }

    /**
     * Call when twisted.
     */
    @Override
    public void onTwisted() {
        Logger2.debug("SensorActionManager", "onTwisted");
        // Opcode 1 leads to fireTwist, so the listener receives onAction(4).
        ObjectUtils.ifNotNull(outer.listener, new ActionDispatcher(1));
    }

    /**
     * Reports that the twist sensor is unavailable.
     */
    @Override
    public void onUnavailable() {
        Logger2.debug("SensorActionManager", "Twist onUnavailable");
        // Code 30183 marks a missing gyroscope, while onError shares 30132 with the shake
        // listener.
        outer.reportError(ad, 30183,
                "The gyroscope sensor cannot be used.", "");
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
}
