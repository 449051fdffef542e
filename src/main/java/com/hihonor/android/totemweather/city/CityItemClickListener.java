/*
 * Handles list item taps for two screens, chosen by type. Type 0 casts the activity to
 * CityAddActivity and reacts to a tapped city row. Any other type casts it to SetHomeCityDialog
 * and either adds a city or picks the tapped one as home. Type and activity class must match, or
 * the cast fails.
 */
package com.hihonor.android.totemweather.city;

import android.view.View;
import android.widget.AdapterView;

import com.hihonor.android.totemweather.ExceptionLogger;
import com.hihonor.android.totemweather.HwDataBaseActivity;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.entity.CityInfo;

final class CityItemClickListener implements AdapterView.OnItemClickListener {

    public final int type;
    final HwDataBaseActivity activity;

    public CityItemClickListener(HwDataBaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (type) {
        case 0:
            ExceptionLogger.logDebugWithInt("mPresetItemClickListener onItemClick position=", position,
                              "CityAddActivity");
            // Negative positions are ignored. Only in list mode 2, with a search adapter present,
            // is the tapped item stored as the selected city, and only if it is a CityInfo. The
            // event report and onCityClick run for every non-negative position.
            if (position >= 0) {
                CityAddActivity cityAddActivity = (CityAddActivity) activity;
                if (CityAddActivity.getListMode(cityAddActivity) == 2
                        && CityAddActivity.getSearchAdapter(cityAddActivity) != null) {
                    Object object = CityAddActivity.getSearchAdapter(cityAddActivity).getItem(position);
                    if (object instanceof CityInfo) {
                        CityInfo cityInfo = (CityInfo) object;
                        CityAddActivity.setSelectCity(cityAddActivity, cityInfo);
                    }
                }
                Preconditions.reportDefaultEvent(50, cityAddActivity);
                CityAddActivity.onCityClick(cityAddActivity, view);
            }
            break;
        default:
            // 设置点击位置
            SetHomeCityDialog shcd = (SetHomeCityDialog) activity;
            // Unless the add item is hidden, it sits just after the cities. With 3 cities,
            // position 3 adds a new city, while positions 0 to 2 are checked and selected as home.
            if (!SetHomeCityDialog.isAddItemHidden(shcd) && position == SetHomeCityDialog.getCityList(shcd).size()) {
                SetHomeCityDialog.addNewCity(shcd);
            } else {
                SetHomeCityDialog.setCheckedPosition(shcd, position);
                SetHomeCityDialog.selectHomeCity(shcd, position);
            }
    
            break;
        }
    }
}
