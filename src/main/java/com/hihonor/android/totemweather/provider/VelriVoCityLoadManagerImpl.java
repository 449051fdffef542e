/*
 * Reports custNewLogic as true only when the system setting hn_weatherclock_simcard_pre_city holds
 * exactly the string "true". A missing setting or any other value gives false.
 */
package com.hihonor.android.totemweather.provider;

import android.provider.Settings;

import com.hihonor.android.totemweather.AppContext;

import velrivo.src.com.hihonor.android.totemweather.provider.VelriVoCityLoadManager;

/**
 * VelriVoCityLoadManagerImpl
 *
 */
public class VelriVoCityLoadManagerImpl extends VelriVoCityLoadManager {
    @Override
    public boolean custNewLogic() {
        return "true".equals(Settings.System.getString(AppContext.getAppContext().getContentResolver(),
                "hn_weatherclock_simcard_pre_city"));
    }
}
