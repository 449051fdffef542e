/*
 * Returns the boolean system property msc.config.isUseBDLocation from isUseBdLocation, and returns
 * true when the property is unset.
 */
package com.hihonor.android.totemweather.utils;

import com.hihonor.android.os.SystemPropertiesEx;

import velrivo.src.com.hihonor.android.totemweather.utils.VelriVoTotemLocation;

/**
 * VelriVoTotemLocationImpl
 *
 */
public class VelriVoTotemLocationImpl extends VelriVoTotemLocation {
    public static final String IS_USE_BDLOCATION = "msc.config.isUseBDLocation";

    @Override
    public boolean isUseBdLocation() {
        return SystemPropertiesEx.getBoolean(IS_USE_BDLOCATION, true);
    }
}
