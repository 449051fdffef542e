/*
 * Handles the positive button of a location permission dialog. It saves both checkbox states,
 * makes my-location visible, clears the pending home city dialog flag and reports whether the
 * location is set as home city. It then adds a new CityInfo built with argument 10 to the weather
 * data store and records the returned id on it. Finally it forwards the same click to the wrapped
 * listener, so that listener runs after all settings are written.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;

final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final HwCheckBox homeCityCheckBox;
    final DialogInterface.OnClickListener listener;
    final HwCheckBox locationCheckBox;

    PermissionDialogClickListener(Activity activity, HwCheckBox locationCheckBox, HwCheckBox homeCityCheckBox, DialogInterface.OnClickListener onClickListener) {
        this.context = activity;
        this.locationCheckBox = locationCheckBox;
        this.homeCityCheckBox = homeCityCheckBox;
        this.listener = onClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Logger2.b("DialogHelper", "PermissionDialog enable my location.");
        boolean isChecked = this.locationCheckBox.isChecked();
        Context context = this.context;
        WeatherSettings.setBooleanToSharedPrefs(context, "dialog_checkBox", isChecked);
        WeatherSettings.setMyLocationVisible(2, context);
        WeatherSettings.clearShowHomeCityDialog(WeatherApplication.e());
        Logger2.d("DialogHelper", "DialogHelper saveFirstSetHomeCity  false");
        boolean setAsHomeCity = this.homeCityCheckBox.isChecked();
        WeatherSettings.setBooleanToSharedPrefs(context, "set_as_home_city", setAsHomeCity);
        Preconditions.reportSetEvent(setAsHomeCity ? 1 : 0, context);
        CityInfo cityInfo = new CityInfo(10);
        cityInfo.setCityId(WeatherDataManager.getInstance(context).addCityInfo(cityInfo));
        this.listener.onClick(dialogInterface, i);
    }
}
