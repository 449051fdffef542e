package com.hihonor.adsdk.base.widget.action;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.Releasable;
import com.hihonor.adsdk.base.report.hianalytics.event.ErrorEvent;
import com.hihonor.adsdk.base.report.hianalytics.util.ReportUtils;
import com.hihonor.adsdk.base.util.AdUtils;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.ObjectUtils;
import com.hihonor.adsdk.common.util.ShakeSensor;
import com.hihonor.adsdk.common.util.TwistSensor;

/**
 * The sensor action (shaking, twisting) manager class,
 * which is used to create, register, and release sensor listeners.
 *
 */
public class SensorActionManager implements Releasable {
    /**
     * The tag
     */
    private static final String TAG = "SensorActionManager";

    private ShakeSensor shakeSensor;
    private TwistSensor twistSensor;
    ActionListener listener;

    /**
     * Creates and configures the twist sensor. When isRegister is false, nothing is registered
     * yet; a later register(true) starts it.
     */
    private void registerTwist(@NonNull BaseAd baseAd, boolean isRegister) {
        twistSensor = new TwistSensor();
        twistSensor.setAxisAngles(baseAd.getAxisAngleX(), baseAd.getAxisAngleY(),
                baseAd.getAxisAngleZ());
        twistSensor.setListener(new TwistListener(this, baseAd));
        if (isRegister) {
            // Only register() runs here. Calculating is switched on separately, by
            // startCalculating() or register(true).
            twistSensor.register();
        }
    }

    /**
     * The two reasons are joined with no separator, e.g. "register sensor but has err:" + error.
     */
    final void reportError(BaseAd baseAd, int errorCode, String errorReason, String exceptionReason) {
        ErrorEvent event = new ErrorEvent(
                AdUtils.getReportKey(baseAd), ReportUtils.buildReportInfo(baseAd), errorCode,
                errorReason + exceptionReason);
        event.addParam("ad_out_max_sensor", "1")
                .report();
    }

    private void startShakeSensor() {
        // Opcode 7 runs startShake: register, then enable calculating. A sensor that was never
        // created is skipped.
        ObjectUtils.ifNotNull(shakeSensor, new ActionDispatcher(7));
    }

    private void startTwistSensor() {
        // Opcode 5 runs startTwist.
        ObjectUtils.ifNotNull(twistSensor, new ActionDispatcher(5));
    }

    private void stopShakeSensor() {
        // Opcode 4 runs stopShake: unregister, then disable calculating.
        ObjectUtils.ifNotNull(shakeSensor, new ActionDispatcher(4));
    }

    private void stopTwistSensor() {
        // Opcode 6 runs stopTwist.
        ObjectUtils.ifNotNull(twistSensor, new ActionDispatcher(6));
    }

    /**
     * Stops before dropping the references. Nulling first would lose the only handle to a sensor
     * that is still registered.
     */
    private void reset() {
        stopShakeSensor();
        stopTwistSensor();
        shakeSensor = null;
        twistSensor = null;
    }

    /**
     * Acts only on the sensors that currently exist, which is at most one after registerAction.
     */
    private void updateRegistration(boolean isRegister) {
        Logger2.info(TAG, "register isRegister = " + isRegister);
        if (isRegister) {
            startShakeSensor();
            startTwistSensor();
        } else {
            stopShakeSensor();
            stopTwistSensor();
        }

    }

    /**
     * Set ActionListener.
     *
     * @param listener The ActionListener.
     */
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Register action.
     *
     * @param baseAd     The <code>baseAd</code> object.
     * @param isRegister Whether to register the created sensor right away.
     */
    public void registerAction(@NonNull BaseAd baseAd, boolean isRegister) {
        String actionType = baseAd.getActionType();
        Logger2.info(TAG, "action type = " + actionType + ";isRegister = " + isRegister);
        // Clears any earlier sensor, so calling registerAction again never leaves two sensors
        // active. Shake is checked first. If the type matches neither, no sensor exists
        // afterwards.
        reset();
        if (ActionTypeUtil.isShake(actionType)) {
            registerShake(baseAd, isRegister);
        } else if (ActionTypeUtil.isTwist(actionType)) {
            registerTwist(baseAd, isRegister);
        }
    }

    /**
     * The register action.
     *
     * @param isRegister Whether to register or unregister the sensors.
     */
    public void register(boolean isRegister) {
        // Same effect as setRegistered. unregister() is the same as register(false).
        updateRegistration(isRegister);
    }

    /**
     * The unregister action.
     */
    public void unregister() {
        updateRegistration(false);
    }

    /**
     * Start the Twist sensor.
     *
     * @param sensor The Twist sensor.
     */
    public static void startTwist(TwistSensor sensor) {
        // Registers before enabling calculating. stopShake/stopTwist undo these in the reverse
        // order.
        sensor.register();
        sensor.setCalculating(true);
    }

    /**
     * Enable the Twist sensor.
     *
     * @param sensor The Twist sensor.
     */
    public static void enableTwist(TwistSensor sensor) {
        sensor.setCalculating(true);
    }

    /**
     * Start the Shake sensor.
     *
     * @param sensor The Shake sensor.
     */
    public static void startShake(ShakeSensor sensor) {
        sensor.register();
        sensor.setCalculating(true);
    }

    /**
     * Enable the Shake sensor.
     *
     * @param sensor The Shake sensor.
     */
    public static void enableShake(ShakeSensor sensor) {
        sensor.setCalculating(true);
    }

    /**
     * Stop the Shake sensor.
     *
     * @param sensor The Shake sensor.
     */
    public static void stopShake(ShakeSensor sensor) {
        sensor.unregister();
        sensor.setCalculating(false);
    }

    /**
     * Stop the Twist sensor.
     *
     * @param sensor The Twist sensor.
     */
    public static void stopTwist(TwistSensor sensor) {
        sensor.unregister();
        sensor.setCalculating(false);
    }

    /**
     * Set the sensor listener whether to register, and
     * when register, startup the sensors.
     *
     * @param isRegister Whether the sensor listener is register.
     */
    public void setRegistered(boolean isRegister) {
        updateRegistration(isRegister);
    }

    /**
     * Starts calculating on the created sensors.
     */
    public void startCalculating() {
        Logger2.info(TAG, "startCalculating");
        // Opcode 8 enables shake calculating and opcode 9 enables twist calculating. Neither
        // registers the sensor.
        ObjectUtils.ifNotNull(shakeSensor, new ActionDispatcher(8));
        ObjectUtils.ifNotNull(twistSensor, new ActionDispatcher(9));
    }

    /**
     * Releases and clears all object references.
     */
    @Override
    public void release() {
        // Clearing the listener makes later callbacks from ShakeListener/TwistListener do nothing,
        // because they read it when the event fires.
        reset();
        listener = null;
    }

    /**
     * ActionListener.
     */
    public interface ActionListener {
        /**
         * Callback the action.
         *
         * @param actionType The actionType.
         */
        void onAction(int actionType);
    }

    private void registerShake(@NonNull BaseAd baseAd, boolean isRegister) {
        // Like registerTwist: the thresholds come from the ad, and the sensor is registered only
        // when isRegister is true.
        shakeSensor = new ShakeSensor();
        shakeSensor.setAngle(baseAd.getShakeAngle());
        shakeSensor.setAcceleration(baseAd.getShakeAcc());
        shakeSensor.setDuration(baseAd.getShakeDuration());
        shakeSensor.setListener(new ShakeListener(this, baseAd));
        if (isRegister) {
            shakeSensor.register();
        }
    }
}
