/*
 * Returns fixed customization values: -1 for unit and interval, and the auto-update flag returned
 * unchanged.
 */
package velrivo.src.com.hihonor.android.totemweather.utils;

import android.content.Context;

public class VelriVoSettings {
    public int getCustTempUnitInt() {
        return -1;
    }

    public boolean getAutoUpdateDefault(boolean autoUpdate) {
        return autoUpdate;
    }

    /**
     * The Context argument is not read.
     */
    public int getCustUpdateIntervalTime(Context context) {
        return -1;
    }
}
