/*
 * Adds a tapped search result as a monitored city, or reuses it when it is already monitored. The
 * tap selects the city only while the list is in mode 2, and in other modes the activity's current
 * selection is used. Fast repeated taps are ignored, and a full city list shows a toast. A new
 * city is stored with city type 2 and then requested for weather by its new id. A known city is
 * saved through the activity's handler path.
 */
package com.hihonor.android.totemweather.edit;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.CityListUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.entity.CityInfo;

import java.util.List;

final class PresetItemClickListener implements AdapterView.OnItemClickListener {
    private final EditCityActivity activity;

    PresetItemClickListener(EditCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Logger2.debug("EditCityActivity", "mPresetItemClickListener onItemClick position=" + position);
        if (position < 0) {
            return;
        }
        // Outside mode 2, with no search adapter, or when the tapped item is not a city, the
        // earlier selection stays in place.
        if (EditCityActivity.getListMode(activity) == 2
                && EditCityActivity.getSearchAdapter(activity) != null) {
            Object object = EditCityActivity.getSearchAdapter(activity).getItem(position);
            if (object instanceof CityInfo) {
                EditCityActivity.setSelectedCity(activity, (CityInfo) object);
            }
        }
        if (EditCityActivity.getSelectedCity(activity) == null) {
            Logger2.warn("EditCityActivity", "search city, click city is null");
            return;
        }

        if (AppUtils.isNotFastClick()) {
            // Reloads the cached city list only when it is null or empty, so the count below
            // reflects the stored cities.
            if (EditCityActivity.getCityList(activity) == null
                    || EditCityActivity.getCityList(activity).size() < 1) {
                EditCityActivity.setCityList(activity, activity.queryMonitorCityInfoList());
            }
            int cityCount = EditCityActivity.getCityList(activity).size();
            // The count is only logged, and canAddMore makes the decision.
            if (!EditCityActivity.canAddMore(activity)) {
                Logger2.debug("EditCityActivity", "showToast can_not_add_more cityCount =" + cityCount);
                AppUtils.showToast(activity.getApplicationContext(), R.string.toast_can_not_add_more_city,
                        Toast.LENGTH_SHORT);
                return;
            }

            // Membership is checked against a fresh query rather than the cached list.
            List<CityInfo> cityInfoList = activity.queryMonitorCityInfoList();
            if (!CityListUtils.containsCity(EditCityActivity.getSelectedCity(activity), cityInfoList)) {
                // The type is set on the selected object itself before it is stored.
                EditCityActivity.getSelectedCity(activity).setCityType(2);
                long cityId = EditCityActivity.getWeatherDataManager(activity)
                        .addCityInfo(EditCityActivity.getSelectedCity(activity));
                // A returned id of 0 means nothing was added, and no weather request is made.
                if (cityId != 0) {
                    cityInfoList = EditCityActivity.getWeatherDataManager(activity).queryMonitorCityInfoList();
                    long newCityId = 0L;
                    // The id returned by addCityInfo is not used here. The list is searched by
                    // city code, the last match wins, and no match sends id 0 to the request.
                    for (CityInfo city : cityInfoList) {
                        if (city.getCityCode().equals(
                                EditCityActivity.getSelectedCity(activity).getCityCode())) {
                            newCityId = city.getCityId();
                        }
                    }
                    EditCityActivity.startWidgetWeatherRequest(activity, newCityId);
                }
            } else {
                // An already monitored city is reloaded by its code, so the stored record is saved
                // rather than the search result.
                EditCityActivity.saveCityFromHandler(activity,
                        activity.queryCityInfoByCityCode(EditCityActivity.getSelectedCity(activity).getCityCode()));
            }
        }
    }
}
