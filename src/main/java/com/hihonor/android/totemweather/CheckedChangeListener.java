/*
 * Checked-state handler shared by several switches, where mode chooses the behaviour and value
 * holds its argument. Modes 0 and 1 serve a pair of ad radio buttons, and any other mode toggles
 * an allergy notice switch named by value.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.widget.CompoundButton;

import com.hihonor.uikit.hwradiobutton.widget.HwRadioButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Object value;
    public final int mode;

    public CheckedChangeListener(Object obj, int i) {
        this.mode = i;
        this.value = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = this.mode;
        Object value = this.value;
        switch (i) {
            case 0: {
                // On becoming checked, the ads switch setting is stored and reported as 1 and the
                // paired button held in value is unchecked; unchecked events return at once, so
                // that uncheck causes no second write.
                HwRadioButton hwRadioButton = (com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton) value;
                int i2 = PersonalADRecommendActivity.DEFAULT_STYLE;
                if (z) {
                    Context i3 = AppContext.getContext();
                    WeatherSettings.setStateInfoToSettings(i3, 1, "state_of_ads_switch");
                    AnalyticsUtils.reportAdSwitchState(1);
                    hwRadioButton.setChecked(false);
                }
                return;
            }
            case 1: {
                HwRadioButton hwRadioButton = (com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton) value;
                int i4 = PersonalADRecommendActivity.DEFAULT_STYLE;
                if (z) {
                    Context i5 = AppContext.getContext();
                    // Mirror of mode 0 that stores and reports 0 instead.
                    WeatherSettings.setStateInfoToSettings(i5, 0, "state_of_ads_switch");
                    AnalyticsUtils.reportAdSwitchState(0);
                    hwRadioButton.setChecked(false);
                }
                return;
            }
            default: {
                // Here value is the allergy key, and both checking and unchecking are passed on
                // with the new state.
                String str = (String) value;
                int i6 = AllergyNoticeSettingActivity.DEFAULT_STATUS;
                IndexBeanFactory.getInstance();
                AllergyHelper.setAllergySwitch(str, z);
                return;
            }
        }
    }
}
