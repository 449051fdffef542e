/*
 * Handles a change of the statistics-service preference. A Boolean new value is stored as 1 or 0
 * under "weather_statistics_service_state" and reported as analytics event "8007000011" with a
 * status flag. The listener then refocuses the first switch when
 * AppUtils.isTouchExplorationEnabled2 returns true, and asks accessibility services to announce
 * the resulting state.
 */
package com.hihonor.android.totemweather;

import android.app.Fragment;
import android.preference.Preference;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;

public final class StatisticsSwitchListener implements Preference.OnPreferenceChangeListener {
    public final ExtendedServiceDetailFragment fragment;
    public final HwSwitch[] hwSwitches;

    public StatisticsSwitchListener(ExtendedServiceDetailFragment extendedservicedetailfragment, HwSwitch[] aHwSwitch) {
        this.fragment = extendedservicedetailfragment;
        this.hwSwitches = aHwSwitch;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        Fragment fragment = this.fragment;
        if (obj instanceof Boolean) {
            boolean bOpened = ((Boolean)obj).booleanValue();
            WeatherSettings.setStateInfoToSettings(AppContextHolder.getAppContext(), !bOpened ? 0 : 1, "weather_statistics_service_state");
            AnalyticsEvent event = new AnalyticsEvent("8007000011");
            event.putBoolean("status", bOpened);
            event.withCommonParams().submitAsync();
        }
        String announceOpened = fragment.getResources().getString(R.string.notice_setting_opened);
        String announceClosed = fragment.getResources().getString(R.string.notice_setting_closed);
        HwSwitch[] aHwSwitch = this.hwSwitches;
        // Only element 0 of hwSwitches is read, so the array needs at least one slot; a null slot
        // just skips the focus request.
        if (aHwSwitch[0] != null && AppUtils.isTouchExplorationEnabled2(fragment.getContext())) {
            aHwSwitch[0].requestFocus();
        }
        // The spoken text follows the stored setting, read with default 1, not obj. A non-Boolean
        // value therefore announces the state already saved.
        String announce = WeatherSettings.getStateInfoFromSettings(fragment.getActivity(), 1, "weather_statistics_service_state") != 1 ? announceClosed : announceOpened;
        AccessibilityManager aAccessibilityManager = (AccessibilityManager)fragment.getContext().getSystemService("accessibility");
        boolean bEnabled = aAccessibilityManager != null && aAccessibilityManager.isEnabled();
        if (bEnabled) {
            // 16384 is AccessibilityEvent.TYPE_ANNOUNCEMENT.
            AccessibilityEvent accEvt = AccessibilityEvent.obtain(16384);
            accEvt.getText().add(announce);
            aAccessibilityManager.sendAccessibilityEvent(accEvt);
        }
        // Returning true lets the preference keep the new value.
        return true;
    }
}
