/*
 * Dialog button listener whose action is picked by kind. Kinds 0 and 1 take an Activity and an
 * HwCheckBox and store the inverse of the box's checked state under show_des_add_dialog. Kind 0
 * then tries to add the first city returned by queryCityInfoList(16) to the monitored list. It
 * shows a toast when that city is already monitored, when the list is full or when the device is
 * offline; otherwise it starts an AddCityTask on the cached executor. Any other kind calls
 * AlertDialogFragment.stopService with the given Context.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;

import java.util.List;

public final class DialogClickHandler implements DialogInterface.OnClickListener {

    public final int kind;

    public final Object target;

    public final Object view;

    /**
     * onClick casts host and view according to flag, so the pair must match the kind: an Activity
     * and an HwCheckBox for 0 and 1, and an AlertDialogFragment and a Context otherwise.
     */
    public DialogClickHandler(int flag, Object host, KeyEvent.Callback view) {
        this.kind = flag;
        this.target = host;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int operationType = this.kind;
        Object listExtra3 = this.view;
        Object moduleCfg = this.target;
        switch (operationType) {
            case 0: {
                Activity activity = (Activity) moduleCfg;
                HwCheckBox hwCheckBox2 = (HwCheckBox) listExtra3;
                WeatherSettings.setBooleanToSharedPrefs2(
                        activity, "show_des_add_dialog", !hwCheckBox2.isChecked());
                List<CityInfo> monitorList =
                        WeatherDataManager.getInstance(activity).queryMonitorCityInfoList();
                List<CityInfo> cityList =
                        WeatherDataManager.getInstance(activity)
                                .queryCityInfoList(16);
                // Nothing happens when the query returns null or an empty list. Only the first
                // city returned is ever considered.
                if (cityList != null && cityList.size() > 0) {
                    boolean hasLocationCity = false;
                    CityInfo cityInfo = cityList.get(0);
                    // A matching city code anywhere in the list ends the method at once with a
                    // toast. As a result, hasLocationCity is complete only when no match is found.
                    for (CityInfo monitorCity : monitorList) {
                        if (monitorCity
                                        .getCityCode()
                                        .equals(cityInfo.getCityCode())) {
                            AppUtils.showToast(
                                    activity,
                                    R.string.toast_add_more_city,
                                    1);
                            return;
                        }
                        if (monitorCity.isLocationCity()) {
                            hasLocationCity = true;
                        }
                    }
                    // Worked example: 9 monitored cities with no location city gives 9 >= |10 - 1|
                    // = 9, so the add is refused. With a location city, the limit is 10.
                    int size = 10;
                    // Without a location city among the monitored ones, one slot less is available
                    if (monitorList.size()
                            >= Math.abs(size - (hasLocationCity ? 0 : 1))) {
                        AppUtils.showToast(
                                activity,
                                R.string.toast_can_not_add_more_city,
                                1);
                        return;
                    } else if (BuildersKt.isNetworkOnline(
                            activity)) {
                        WeatherExecutors.executeCached(
                                new AddCityTask(activity, cityInfo));
                        return;
                    } else {
                        // When offline, the preference is forced back to true, overriding the
                        // value written at the top of this case.
                        WeatherSettings.setBooleanToSharedPrefs2(
                                activity, "show_des_add_dialog", true);
                        AppUtils.showToast(
                                activity,
                                R.string.no_network_tip_toast,
                                1);
                        return;
                    }
                }
                return;
            }
            case 1:
                WeatherSettings.setBooleanToSharedPrefs2(
                        (Activity) moduleCfg, "show_des_add_dialog", !((HwCheckBox) listExtra3).isChecked());
                return;
            default:
                AlertDialogFragment.stopService(
                        (AlertDialogFragment) moduleCfg, (Context) listExtra3);
                return;
        }
    }
}
