/*
 * Runs on the UI handler and reports the manager's current temperature level to its listener as a
 * VFXThermalLevel. When no listener is set, it only logs.
 */
package com.dorbebex.mage;

import android.util.Log;

public final class ThermalLevelRunnable implements Runnable {
    public final ThermalCallbackBinder owner;

    public ThermalLevelRunnable(ThermalCallbackBinder thermalCallbackBinder) {
        this.owner = thermalCallbackBinder;
    }

    @Override
    public final void run() {
        Log.i("MAGEADPFManager", "[iAware] Thermal change level:" + this.owner.manager.currentTemperatureLevel);
        if (this.owner.manager.onThermalLevelChangeListener != null) {
            // The level is read when this runs, not when it was posted. Values 2 and 3 map to
            // LightImpact, 4 maps to SignificantImpact, and every other value, including 0, 1 and
            // 5, stays NoImpact.
            MAGEADPFManager.VFXThermalLevel level = MAGEADPFManager.VFXThermalLevel.NoImpact;
            if (this.owner.manager.currentTemperatureLevel == 2 || this.owner.manager.currentTemperatureLevel == 3) {
                level = MAGEADPFManager.VFXThermalLevel.LightImpact;
            } else if (this.owner.manager.currentTemperatureLevel == 4) {
                level = MAGEADPFManager.VFXThermalLevel.SignificantImpact;
            }
            this.owner.manager.onThermalLevelChangeListener.onThermalLevelChanged(level);
        }
    }
}
