/*
 * Assembles the display items for the cough allergy page from the cough entry of the allergy data:
 * the advice item, the vote bean and the daily record, each when present, followed by the entity
 * item. The inherited helpers turn that single cough entry into each item.
 */
package com.hihonor.android.totemweather.secondpage.fragment.allergy;

import com.hihonor.android.totemweather.AllergyAdviceItem;
import com.hihonor.android.totemweather.AllergyDailyData;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.allergy.AllergyTypeInfo;
import com.hihonor.android.totemweather.secondpage.bean.AllergyVoteBean;

import java.util.ArrayList;

public final class CoughAllergyFragment extends AllergyBaseFragment {

    /**
     * Empty, because buildItems works only from its own arguments.
     */
    @Override
    public final void prepareData() {
    }

    /**
     * getAllergyKey
     *
     * @return String
     */
    @Override
    public final String getAllergyKey() {
        return "cough";
    }

    /**
     * 组装数据
     *
     * @param cityInfo City info
     * @param weatherInfo Weather info
     * @return List<Object>
     */
    @Override
    public final ArrayList buildItems(CityInfo cityInfo, WeatherInfo weatherInfo,
        AllergyVoteBean mAllergyVoteBean) {
        Preconditions.checkParameterNotNull(cityInfo, "cityInfo");
        Preconditions.checkParameterNotNull(weatherInfo, "weatherInfo");

        // An empty list is returned when the allergy block or its cough entry is null, so the page
        // gets no items at all, not even the vote bean.
        if (weatherInfo.getAllergyInfo() == null || weatherInfo.getAllergyInfo().getCoughAllergyInfo() == null) {
            return new ArrayList<>();
        }
        AllergyTypeInfo coughAllergyInfo = weatherInfo.getAllergyInfo().getCoughAllergyInfo();
        ArrayList<Object> arrayList = new ArrayList<>();

        AllergyAdviceItem allergyAdviceItem = getAllergyTypeConfig(coughAllergyInfo);
        if (allergyAdviceItem != null) {
            arrayList.add(allergyAdviceItem);
        }

        if (mAllergyVoteBean != null) {
            arrayList.add(mAllergyVoteBean);
        }
        // The daily record follows the vote bean and comes before the entity; a null from
        // getAllergyRecordConfig just skips it.
        AllergyDailyData allergyDailyData = getAllergyRecordConfig(coughAllergyInfo);
        if (allergyDailyData != null) {
            arrayList.add(allergyDailyData);
        }
        arrayList.add(getAllergyEntity(coughAllergyInfo));
        return arrayList;
    }

}
