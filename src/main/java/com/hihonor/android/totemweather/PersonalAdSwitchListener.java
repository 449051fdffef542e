package com.hihonor.android.totemweather;

import android.widget.CompoundButton;

/**
 * Personal ad switch of the ad recommendation page: on stores and reports state 1 (personalised
 * ads), off stores and reports state 0 (random ads), the states AdSettings.getAdsSwitchState reads.
 */
final class PersonalAdSwitchListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int state = isChecked ? 1 : 0;
        WeatherSettings.setStateInfoToSettings(AppContext.getContext(), state, "state_of_ads_switch");
        AnalyticsUtils.reportAdSwitchState(state);
    }
}
