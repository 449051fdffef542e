/*
 * Sends main-thread messages to one of two screens, held through a weak reference. On the home
 * screen, message 1 clears previous data and, when it carries a CityInfo, reports that city as a
 * pre-added weather change. On the widget settings screen, message 2001 opens the add-city page
 * for a result. The constructor that is used fixes pageType, and handleMessage casts the
 * referenced object to match it.
 */
package com.hihonor.android.totemweather;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.hihonor.android.totemweather.city.CityAddActivity;
import com.hihonor.android.totemweather.entity.CityInfo;

import java.lang.ref.WeakReference;

public final class ActivityHandler extends Handler {
    /**
     * 0 selects the home-screen branch; any other value selects the widget settings branch, whose
     * cast must match the object the constructor stored.
     */
    public int pageType;
    private WeakReference<?> activityRef;

    /**
     * handleMessage
     *
     * @see handleMessage in class Handler
     */
    @Override
    public final void handleMessage(Message message) {
        switch (pageType) {
            case 0:
                WeatherHome weatherHome = (WeatherHome) activityRef.get();
                super.handleMessage(message);
                if (weatherHome != null && message.what == 1) {
                    weatherHome.clearPreData();
                    Object temp = message.obj;
                    if (temp instanceof CityInfo) {
                        weatherHome.onWeatherInfoChange((CityInfo) message.obj, "pre_add", 1);
                    }
                }
                break;
            default:
                WidgetSettingActivity widgetSettingActivity = (WidgetSettingActivity) activityRef
                        .get();
                // A collected activity ends handling here, before the superclass call is reached.
                if (widgetSettingActivity == null) {
                    return;
                }
                if (message.what == 2001) {
                    // The add-city page receives the current icon index and resource id, and its
                    // result comes back under request code 1001.
                    Intent intentAdd = new Intent(widgetSettingActivity, CityAddActivity.getAddCityPage());
                    intentAdd
                            .putExtra("weathericon_index", widgetSettingActivity.getWeatherIconIndex());
                    intentAdd.putExtra("weather_icon_index_res_id", widgetSettingActivity
                            .getWeatherIconResId());
                    intentAdd.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        widgetSettingActivity.startActivityForResult(intentAdd, 1001);
                    } catch (Exception e) {
                        CommonHelper
                                .logExceptionMessage(e, new StringBuilder("start Task "),
                                        "WidgetSettingActivity");
                    }
                }
                super.handleMessage(message);
                break;
        }
    }

    /**
     * Delegates to the one-argument constructor, so the result is the same widget-settings handler
     * with pageType 1.
     */
    public ActivityHandler(WidgetSettingActivity activity, int type) {
        this(activity);
        pageType = 1;
    }

    public ActivityHandler(WeatherHome temp) {
        activityRef = new WeakReference<WeatherHome>(temp);
        pageType = 0;
    }

    public ActivityHandler(WidgetSettingActivity activity) {
        activityRef = new WeakReference<WidgetSettingActivity>(activity);
        pageType = 1;
    }
}
