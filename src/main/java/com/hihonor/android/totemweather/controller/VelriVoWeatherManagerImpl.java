/*
 * Suppresses the location-not-found toast only when the msc.config.SkipGpsErrorMsg property is on
 * and either SIM slot reports the fixed MCC-MNC constant. Any other resource id or configuration
 * lets the toast show.
 */
package com.hihonor.android.totemweather.controller;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.telephony.MSimTelephonyManager;
import com.hihonor.android.totemweather.R;

import velrivo.src.com.hihonor.android.totemweather.controller.VelriVoWeatherManager;

public class VelriVoWeatherManagerImpl extends VelriVoWeatherManager {
    /**
     * Read once at class load, with false when the property is absent.
     */
    private static final boolean IS_SKIP_GPS_ERROR = SystemPropertiesEx.getBoolean("msc.config.SkipGpsErrorMsg", false);
    private static final String SPARAGUAYMCCMNC = "74404";
    private static final String TAG = "VelriVoWeatherManagerImpl";

    @Override // velrivo.src.com.hihonor.android.totemweather.controller.VelriVoWeatherManager
    public boolean isGpsErrorToastDisabled(int resId) {
        String mccmnc0;
        // Both slots 0 and 1 are checked, so a matching operator in either slot is enough to
        // return true.
        if (IS_SKIP_GPS_ERROR && resId == R.string.toast_location_no_found_hint_Toast) {
            mccmnc0 = MSimTelephonyManager.getDefault().getSimOperator(0);
            String mccmnc1 = MSimTelephonyManager.getDefault().getSimOperator(1);
            if (SPARAGUAYMCCMNC.equals(mccmnc0) || SPARAGUAYMCCMNC.equals(mccmnc1)) {
                return true;
            }
            return false;
        }
        return false;
    }
}
