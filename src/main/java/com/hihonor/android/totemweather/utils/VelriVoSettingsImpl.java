/*
 * Supplies customization values for auto update, temperature unit and update interval, read from
 * system properties and system settings. The properties are read once when the class loads, and -1
 * marks a value that is absent or not accepted.
 */
package com.hihonor.android.totemweather.utils;

import android.content.Context;
import android.provider.Settings;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherApplication;

import velrivo.src.com.hihonor.android.totemweather.utils.VelriVoSettings;

/**
 * VelriVoSettingsImpl
 *
 */
public class VelriVoSettingsImpl extends VelriVoSettings {
    private static final int INVALID_UPDATE_INTERVAL = -1;
    private static final int TEMP_UNIT_INT = -1;
    public static final boolean IS_ATT = "07".equals(SystemPropertiesEx.get("msc.config.opta", "0"))
            && "840".equals(SystemPropertiesEx.get("msc.config.optb", "0"));
    private static final int CUSTOMIZED_UPDATE_INTERVAL_TIME = SystemPropertiesEx
            .getInt("ro.config.wthr_update_intrvl", INVALID_UPDATE_INTERVAL);
    private static final int CUST_TEMP_UNIT_INT = SystemPropertiesEx
            .getInt("ro.config.cust_temp_unit_int", TEMP_UNIT_INT);

    @Override
    public boolean getAutoUpdateDefault(boolean defaultCnf) {
        boolean isOpen = "true".equals(Settings.System.getString(WeatherApplication.getInstance().getContentResolver(),
                "hn_weatherclock_auto_update_off"));
        // Auto update defaults to off when IS_ATT is true or the setting
        // hn_weatherclock_auto_update_off is "true". Otherwise the caller's default is passed
        // through unchanged.
        return IS_ATT || isOpen ? false : defaultCnf;
    }

    @Override
    public int getCustTempUnitInt() {
        // Both branches yield CUST_TEMP_UNIT_INT, so an unset property comes back as -1.
        return TEMP_UNIT_INT == CUST_TEMP_UNIT_INT ? TEMP_UNIT_INT : CUST_TEMP_UNIT_INT;
    }

    @Override
    public int getCustUpdateIntervalTime(Context context) {
        // A null context returns -1 before the resources are touched.
        if (context == null || CUSTOMIZED_UPDATE_INTERVAL_TIME == INVALID_UPDATE_INTERVAL) {
            return INVALID_UPDATE_INTERVAL;
        }
        int[] updateIntervalArray = context.getResources().getIntArray(R.array.update_interval_values);
        // The customized interval is accepted only if it equals an entry of the
        // update_interval_values resource array. For example, a property of 60 returns 60 only if
        // the array contains 60, and -1 otherwise.
        for (int i = 0; i < updateIntervalArray.length; i++) {
            if (CUSTOMIZED_UPDATE_INTERVAL_TIME == updateIntervalArray[i]) {
                return CUSTOMIZED_UPDATE_INTERVAL_TIME;
            }
        }
        return INVALID_UPDATE_INTERVAL;
    }
}
