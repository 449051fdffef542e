/*
 * Handles switch changes on the personal recommendation screen, chosen by the type code. For type
 * 0, the home-page ad switch, turning it on restores a stored status of 2 to 1 and reports the
 * toggle, while turning it off is handed to the activity. Any other type logs the new state and
 * writes it as 1 or 0 under "location_report_switch" in the weather settings.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.widget.CompoundButton;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {

    final PersonalRecommendActivity activity;
    public final int type;

    public SwitchCheckListener(PersonalRecommendActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int type = this.type;
        PersonalRecommendActivity activity = this.activity;
        switch (type) {
            case 0:
                if (isChecked) {
                    EventTracker tracker = EventTracker.INSTANCE;
                    // Defaults to 1 when nothing is stored. Only a stored 2 is rewritten, so
                    // switching on while the status is already 1 neither writes nor reports.
                    int eventTracker = tracker.getInt("mmkv_home_ad_switch_status", 1);
                    if (eventTracker == 2) {
                        EventTracker.put$default(tracker, "mmkv_home_ad_switch_status", 1, null, 12);
                        int featureState = 1;
                        String featureName = "homePageAdSwitch";
                        AnalyticsUtils.reportFeatureToggle(featureState, featureName);
                    }
                } else {
                    // Switching off is handled entirely by the activity's static handler.
                    PersonalRecommendActivity.onHomeAdSwitchOff(activity);
                }
                return;
            default:
                String tagName = activity.getLogTag();
                String message = "locationSwitchPreference " + isChecked;
                Logger2.d(tagName, message);
                // Stored as an int, 1 for on and 0 for off.
                int state = isChecked ? 1 : 0;
                Context context = AppContext.getAppContext();
                String featureName = "location_report_switch";
                WeatherSettings.setStateInfoToSettings(context, state, featureName);
                return;
        }
    }
}
