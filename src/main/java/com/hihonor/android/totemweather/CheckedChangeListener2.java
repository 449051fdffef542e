/*
 * Handles a toggle's checked change with one of several behaviors chosen by the mode given at
 * construction, each mode expecting the held activity to be a particular screen type. Modes 0 and
 * 1 write the new state to a setting, and mode 2 turns a second-page ad switch back on or opens a
 * close dialog. Any other mode drives the widget settings location switch: it refreshes the
 * location city and reports the change. It then hides my-location, turns the switch back off and
 * asks for GPS, consent or permission, or shows my-location.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.hihonor.android.totemweather.entity.CityInfo;

public final class CheckedChangeListener2 implements CompoundButton.OnCheckedChangeListener {
    final Activity activity;
    /**
     * Selects the branch in onCheckedChanged; the activity is cast to that branch's screen class,
     * so a mismatched pair fails with ClassCastException.
     */
    public final int mode;

    public CheckedChangeListener2(Activity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Starts at 0 so an unchecked switch stores 0 and a checked one stores 1.
        int i = 0;
        int i2 = this.mode;
        Activity activity = this.activity;
        switch (i2) {
            case 0:
                Logger2.d(((PersonalADRecommendActivity) activity).getLogTag(), "locationSwitchPreference " + isChecked);
                Context context = AppContext.getAppContext();
                if (isChecked) {
                    i = 1;
                }
                WeatherSettings.setStateInfoToSettings(context, i, "location_report_switch");
                return;
            case 1:
                // Stored inverted: checking the box saves false for "show_des_add_dialog".
                WeatherSettings.setBooleanToSharedPrefs2(activity, "show_des_add_dialog", !isChecked);
                return;
            case 2:
                if (isChecked) {
                    EventTracker companion = EventTracker.instance;
                    // Only a stored value of 2 is rewritten to 1 and reported; any other value
                    // leaves the setting untouched.
                    if (companion.getIntValue("mmkv_secondpage_ad_switch_status", 1) == 2) {
                        EventTracker.putIntValue(companion, "mmkv_secondpage_ad_switch_status", 1, null, 12);
                        AnalyticsUtils.reportFeatureToggle(1, "secondPageAdSwitch");
                    }
                } else {
                    // Unchecking writes no setting here; it only opens the activity's close-ad
                    // dialog.
                    SettingMoreActivity.showCloseAdDialog((SettingMoreActivity) activity);
                }
                return;
            default:
                WidgetSettingActivity widgetSettingActivity = (WidgetSettingActivity) activity;
                // The location city is reread before the checks below, which test it for null and
                // for an empty city code.
                CityInfo queryLocationCityInfo = widgetSettingActivity.queryLocationCityInfo();
                WidgetSettingActivity.setLocationCity(widgetSettingActivity, queryLocationCityInfo);
                Preconditions.reportHiEvent(widgetSettingActivity, 22, String.format("{\"state\":%d}", Integer.valueOf(isChecked ? 1 : 0)));
                AnalyticsEvent analyticsEvent = new AnalyticsEvent("8007000004");
                analyticsEvent.putBoolean("status", isChecked);
                analyticsEvent.withCommonParams().submitInBackground();
                if (!isChecked) {
                    WidgetSettingActivity.applyMyLocationVisible(widgetSettingActivity, 1);
                } else if (!AppUtils.isLocationEnabled(widgetSettingActivity.getApplicationContext()) && (WidgetSettingActivity.getLocationCity(widgetSettingActivity) == null || TextUtils.isEmpty(WidgetSettingActivity.getLocationCity(widgetSettingActivity).mCityCode))) {
                    WidgetSettingActivity.getLocationSwitch(widgetSettingActivity).setChecked(false);
                    widgetSettingActivity.detectGpsStatus();
                } else if (FloatFormatter.hasAllLocationPermissions(widgetSettingActivity) && WeatherSettings.getPrivacyStatusWithDefault(1, widgetSettingActivity) != 2 && Preconditions.isChinaAds()) {
                    WidgetSettingActivity.getLocationSwitch(widgetSettingActivity).setChecked(false);
                    FragmentTransactionHelper alertDialogBuilder = new FragmentTransactionHelper(widgetSettingActivity.getFragmentManager());
                    alertDialogBuilder.addDialog(AlertDialogFragment.newInstance(18, new WidgetSettingClickListener(widgetSettingActivity, 0)));
                    alertDialogBuilder.addDialog(AlertDialogFragment.newInstance(19, new WidgetSettingClickListener(widgetSettingActivity, 1)));
                    alertDialogBuilder.showNext();
                } else if (WidgetSettingActivity.getLocationCity(widgetSettingActivity) != null) {
                    WeatherSettings.setMyLocationVisible(2, widgetSettingActivity);
                    WidgetSettingActivity.applyMyLocationVisible(widgetSettingActivity, 2);
                } else if (FloatFormatter.hasAllLocationPermissions(widgetSettingActivity)) {
                    WidgetSettingActivity.showMyLocation(widgetSettingActivity);
                } else {
                    WidgetSettingActivity.getLocationSwitch(widgetSettingActivity).setChecked(false);
                    // Without location permissions the switch is reverted and permission is
                    // requested with request code 106.
                    CoroutineContextUtils.requestLocationPermission(widgetSettingActivity, 106);
                }
                return;
        }
    }
}
