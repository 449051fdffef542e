/*
 * Builds the display items for the cockroach allergy page from the cockroach entry of the allergy
 * data, then may add a subscription hint. The base sequence is advice item, vote bean, daily item
 * and entity, each optional except the entity. The hint goes first or last depending on a boolean
 * flag read through EventTracker.
 */
package com.hihonor.android.totemweather.secondpage.fragment.allergy;

import android.text.TextUtils;

import com.hihonor.android.totemweather.AllergyAdviceItem;
import com.hihonor.android.totemweather.AllergyDailyData;
import com.hihonor.android.totemweather.AllergySubscribeHint;
import com.hihonor.android.totemweather.EventTracker;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.allergy.AllergyTypeInfo;
import com.hihonor.android.totemweather.secondpage.bean.AllergyVoteBean;

import java.util.ArrayList;

public final class CockroachAllergyFragment extends AllergyBaseFragment {
    @Override
    public final void prepareData() {
    }

    @Override
    public final String getAllergyKey() {
        return "cockroach";
    }

    /**
     * 组装数据
     * @param cityInfo City info
     * @param weatherInfo Weather info
     * @return List<Object>
     */
    @Override
    public final ArrayList buildItems(CityInfo cityInfo, WeatherInfo weatherInfo,
        AllergyVoteBean mAllergyVoteBean) {
        Preconditions.checkParameterNotNull(cityInfo, "cityInfo");
        Preconditions.checkParameterNotNull(weatherInfo, "weatherInfo");

        // A missing allergy block or cockroach entry yields an empty list, so the hint is not
        // added in that case either.
        if (weatherInfo.getAllergyInfo() == null || weatherInfo.getAllergyInfo().getCockroachAllergyInfo() == null) {
            return new ArrayList<>();
        }
        AllergyTypeInfo mAllergyInfo = weatherInfo.getAllergyInfo().getCockroachAllergyInfo();
        ArrayList<Object> arrayList = new ArrayList<>();
        AllergyAdviceItem allergyAdviceItem = getAllergyTypeConfig(mAllergyInfo);
        if (allergyAdviceItem != null) {
            arrayList.add(allergyAdviceItem);
        }
        if (mAllergyVoteBean != null) {
            arrayList.add(mAllergyVoteBean);
        }
        AllergyDailyData allergyDailyData = getAllergyRecordConfig(mAllergyInfo);
        if (allergyDailyData != null) {
            arrayList.add(allergyDailyData);
        }
        arrayList.add(getAllergyEntity(mAllergyInfo));

        // An empty or null allergy type ends the build with the base items, since the hint text
        // comes from that type.
        if (TextUtils.isEmpty(mAllergyInfo != null ? mAllergyInfo.getAllergyType() : null)) {
            return arrayList;
        }
        AllergySubscribeHint allergySubscribeHint = new AllergySubscribeHint();
        allergySubscribeHint.setText(mAllergyInfo != null ? mAllergyInfo.getAllergyType() : null);
        // When IS_FIRST_ENTER_ALLERGY reads true, with true passed as the default, the hint goes
        // to index 0 and shifts the rest; a base list of four then holds five, hint first.
        // Otherwise it is appended after the entity.
        if (allergySubscribeHint.isDataValid()) {
            if (EventTracker.getBoolean(null, "IS_FIRST_ENTER_ALLERGY", true)) {
                arrayList.add(0, allergySubscribeHint);
            } else {
                arrayList.add(allergySubscribeHint);
            }
        }
        return arrayList;
    }
}
