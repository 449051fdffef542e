/*
 * Maps an integer opcode to one static sensor or animator operation so it can be handed to
 * ObjectUtils.ifNotNull as a one-argument callback. The opcode is fixed at construction, and
 * accept casts its argument to the type that opcode expects.
 */
package com.hihonor.adsdk.base.widget.action;

import android.animation.ObjectAnimator;

import com.hihonor.adsdk.common.util.Consumer2;
import com.hihonor.adsdk.common.util.ShakeSensor;
import com.hihonor.adsdk.common.util.TwistSensor;

/**
 * Runs an operation on a listener, animator or sensor, chosen by its opcode.
 */
public final class ActionDispatcher implements Consumer2 {
    public final int opcode;

    public ActionDispatcher(int opcode) {
        this.opcode = opcode;
    }

    @Override
    public final void accept(Object obj) {
        // A wrong pairing of opcode and argument throws ClassCastException; SensorActionManager
        // pairs 7 with its ShakeSensor to register it and then turn calculating on.
        switch (opcode) {
            case 0 -> ShakeListener.fireShake((SensorActionManager.ActionListener) obj);
            case 1 -> TwistListener.fireTwist((SensorActionManager.ActionListener) obj);
            case 2 -> SensorActionView.cancelAnimator((ObjectAnimator) obj);
            case 3 -> SensorActionView.startAnimator((ObjectAnimator) obj);
            case 4 -> SensorActionManager.stopShake((ShakeSensor) obj);
            case 5 -> SensorActionManager.startTwist((TwistSensor) obj);
            case 6 -> SensorActionManager.stopTwist((TwistSensor) obj);
            case 7 -> SensorActionManager.startShake((ShakeSensor) obj);
            case 8 -> SensorActionManager.enableShake((ShakeSensor) obj);
            // Opcode 9 from startCalculating ends up here, as does any value outside 0 to 8.
            default -> SensorActionManager.enableTwist((TwistSensor) obj);
        }
    }
}
