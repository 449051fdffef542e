/*
 * Dialog button listener whose behaviour depends on the host activity and on the type. Button
 * values -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. Type 0 dispatches by
 * activity class and then reports an analytics event, while every other type only handles the
 * positive button in CityAddActivity.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.DialogInterface;

import com.hihonor.android.totemweather.city.CityAddActivity;
import com.hihonor.android.totemweather.entity.CityInfo;

final class DialogButtonClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    public final int type;

    public DialogButtonClickListener(Activity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Activity activity = this.activity;
        switch (type) {
            case 0:
                // In WeatherHome no action is taken; any button other than positive or negative is
                // only logged.
                if (activity instanceof WeatherHome) {
                    WeatherHome weatherHome = (WeatherHome) activity;
                    if (i != -1 && i != -2) {
                        Logger2.info("HwAlertDialogFragment", "The button is invalid in WeatherHomeActivity");
                    }
                } else if (activity instanceof CityAddActivity) {
                    CityAddActivity cityAddActivity = (CityAddActivity) activity;
                    if (i == -1) {
                        cityAddActivity.onLocationClick();
                    } else if (i == -2) {
                        // A result code of 0 is Activity.RESULT_CANCELED, with no data intent.
                        activity.setResult(0, null);
                    } else {
                        Logger2.info("HwAlertDialogFragment", "The button is invalid in CityAddActivity");
                    }
                } else if (activity instanceof WidgetSettingActivity) {
                    WidgetSettingActivity widgetSettingActivity = (WidgetSettingActivity) activity;
                    if (i == -2) {
                        widgetSettingActivity.resetLocationSwitch();
                    } else if (i == -1) {
                        // The weather request runs only when a located city exists, using that
                        // city's id under the "home" key.
                        CityInfo cityInfo = widgetSettingActivity.queryLocationCityInfo();
                        if (cityInfo != null) {
                            long cityId = widgetSettingActivity.getCityId(cityInfo);
                            widgetSettingActivity.startRequestWeatherInfo("home", cityId);
                        }
                    } else {
                        Logger2.info("HwAlertDialogFragment", "The button is invalid in WidgetSettingActivity");
                    }
                } else {
                    Logger2.info("HwAlertDialogFragment", "The activity is unavailable,can't open any dialog");
                }
                // Runs for every type-0 activity, including unrecognised ones. It reports event 21
                // with {"use":1} for the positive button and {"use":0} for any other button.
                Preconditions.reportHiEvent(activity, 21, String.format("{\"use\":%d}", Integer.valueOf(i == -1 ? 1 : 0)));
                break;
            default:
                if ((activity instanceof CityAddActivity) && i == -1) {
                    ((CityAddActivity) activity).onLocationClick();
                }
                break;
        }
    }
}
