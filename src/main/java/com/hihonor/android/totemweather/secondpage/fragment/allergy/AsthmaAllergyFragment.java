/*
 * Builds the ordered list of display items for the asthma allergy page from the asthma entry of a
 * WeatherInfo's allergy data. buildItems reads that entry once and hands it to the inherited
 * helpers getAllergyTypeConfig, getAllergyRecordConfig and getAllergyEntity, and puts the caller's
 * vote bean between the advice item and the daily item.
 */
package com.hihonor.android.totemweather.secondpage.fragment.allergy;

import com.hihonor.android.totemweather.AllergyDailyData;
import com.hihonor.android.totemweather.AllergyAdviceItem;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.allergy.AllergyTypeInfo;
import com.hihonor.android.totemweather.secondpage.bean.AllergyVoteBean;

import java.util.ArrayList;

public final class AsthmaAllergyFragment extends AllergyBaseFragment {
    /**
     * Nothing is prepared in advance here; all data arrives through the arguments of buildItems.
     */
    @Override
    public final void prepareData() {
    }

    @Override
    public final String getAllergyKey() {
        return "asthma";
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

        // With no allergy data or no asthma entry the page gets an empty list, so neither the vote
        // bean nor the entity item is added.
        if (weatherInfo.getAllergyInfo() == null || weatherInfo.getAllergyInfo().getAsthmaAllergyInfo() == null) {
            return new ArrayList<>();
        }
        AllergyTypeInfo mAllergyInfo = weatherInfo.getAllergyInfo().getAsthmaAllergyInfo();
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
        // The entity item is appended with no null check and is last, so with advice, vote and
        // daily items all present the list holds four entries and the entity sits at index 3.
        arrayList.add(getAllergyEntity(mAllergyInfo));
        return arrayList;
    }

}
