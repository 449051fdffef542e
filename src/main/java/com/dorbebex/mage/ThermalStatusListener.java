/*
 * Listens for PowerManager thermal status changes and translates each status into a
 * VFXThermalLevel for the manager's listener. It logs the status together with the manager's
 * thermal headroom.
 */
package com.dorbebex.mage;

import android.os.PowerManager;
import android.util.Log;

public final class ThermalStatusListener implements PowerManager.OnThermalStatusChangedListener {
    public final MAGEADPFManager manager;

    public ThermalStatusListener(MAGEADPFManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onThermalStatusChanged(int status) {
        float headroom = this.manager.getThermalHeadroom();
        // A NaN headroom is logged as -1.0.
        Log.d("MAGEADPFManager", "ThermalStatus changed: " + status + "," + (Float.isNaN(headroom) ? -1.0f : headroom));
        // Statuses follow PowerManager's constants. 0 (none) gives NoImpact; 1 and 2 (light,
        // moderate) give LightImpact; 3 to 6 (severe through shutdown) give SignificantImpact. Any
        // other value, or a missing listener, reports nothing.
        switch (status) {
            case 0:
                if (this.manager.onThermalLevelChangeListener != null) {
                    this.manager.onThermalLevelChangeListener.onThermalLevelChanged(MAGEADPFManager.VFXThermalLevel.NoImpact);
                    return;
                }
                return;
            case 1:
            case 2:
                if (this.manager.onThermalLevelChangeListener != null) {
                    this.manager.onThermalLevelChangeListener.onThermalLevelChanged(MAGEADPFManager.VFXThermalLevel.LightImpact);
                    return;
                }
                return;
            case 3:
            case 4:
            case 5:
            case 6:
                if (this.manager.onThermalLevelChangeListener != null) {
                    this.manager.onThermalLevelChangeListener.onThermalLevelChanged(MAGEADPFManager.VFXThermalLevel.SignificantImpact);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
