/*
 * Preference listener that stores the location-report switch as 1 or 0 in the weather settings.
 */
package com.hihonor.android.totemweather;

import android.preference.Preference;

public final class LocationSwitchChangeListener implements Preference.OnPreferenceChangeListener {
    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        Logger2.info("AdditionalServiceDetailFragment", "locationSwitchPreference " + obj);
        if (obj instanceof Boolean) {
            int switchValue = ((Boolean) obj).booleanValue() ? 1 : 0;
            WeatherSettings.setStateInfoToSettings(AppContextHolder.getContext(), switchValue, "location_report_switch");
        }
        // Returns true even for non-Boolean values, which are logged but not stored.
        return true;
    }
}
