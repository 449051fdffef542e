/*
 * Handles clicks on a location tip dialog, chosen by the type code. Type 0 clears the "remind user
 * to open location" flag when the located city already has weather data with a city code, then
 * reports event 64. Any other type reports event 46 and opens the location settings.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.hihonor.android.totemweather.entity.BaseInfo;

public final class LocationTipClickListener implements DialogInterface.OnClickListener {

    private Activity activity;
    public final int type;

    public LocationTipClickListener(Activity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int type = this.type;
        Activity activity = this.activity;
        switch (type) {
            case 0:
                WeatherDataManager weatherDataManager = WeatherDataManager.getInstance(activity.getApplicationContext());
                // Looks up the weather record of the located city. The flag is cleared only if
                // that record exists and carries a non-empty city code.
                BaseInfo baseInfo = weatherDataManager.queryWeatherInfo(weatherDataManager.queryLocationCityInfo());
                if (baseInfo != null && !TextUtils.isEmpty(baseInfo.getCityCode())) {
                    WeatherSettings.setBooleanToSharedPrefs2(activity.getApplicationContext(), "need_remind_user_open_the_location_swith", false);
                }
                // Reported on every type 0 click, whether or not the flag was cleared.
                Preconditions.reportDefaultEvent(64, activity);
                return;
            default:
                // The event is reported before the settings screen is opened.
                Preconditions.reportDefaultEvent(46, activity);
                AppContext.openLocationSettings(activity);
                return;
        }
    }
}
