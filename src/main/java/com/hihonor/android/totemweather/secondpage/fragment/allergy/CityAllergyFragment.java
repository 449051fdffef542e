/*
 * Builds the display items for the city allergy page from the city entry of a WeatherInfo's
 * allergy data, and unlike most sibling pages it also adds an hourly card. There is no early
 * return: when allergy data is missing, cityAllergyInfo stays null and that null is still handed
 * to the inherited helpers and to the hourly card.
 */
package com.hihonor.android.totemweather.secondpage.fragment.allergy;

import com.hihonor.android.totemweather.AllergyAdviceItem;
import com.hihonor.android.totemweather.AllergyDailyData;
import com.hihonor.android.totemweather.AllergyHourlyCard;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.allergy.AllergyInfo;
import com.hihonor.android.totemweather.entity.allergy.AllergyTypeInfo;
import com.hihonor.android.totemweather.secondpage.bean.AllergyVoteBean;

import java.util.ArrayList;

public final class CityAllergyFragment extends AllergyBaseFragment {
    @Override
    public final void prepareData() {
    }

    @Override
    public final String getAllergyKey() {
        return "city";
    }

    /**
     * 组装数据
     *
     * @param cityInfo City info
     * @param weatherInfo Weather info
     * @return List<Object>
     */
    @Override
    public final ArrayList buildItems(CityInfo cityInfo,
        WeatherInfo weatherInfo, AllergyVoteBean mAllergyVoteBean) {
        Preconditions.checkParameterNotNull(cityInfo, "cityInfo");
        Preconditions.checkParameterNotNull(weatherInfo, "weatherInfo");
        ArrayList<Object> arrayList = new ArrayList<>();

        AllergyTypeInfo cityAllergyInfo = null;
        if (weatherInfo.getAllergyInfo() != null) {
            cityAllergyInfo = weatherInfo.getAllergyInfo().getCityAllergyInfo();
        }
        AllergyAdviceItem allergyAdviceItem = getAllergyTypeConfig(cityAllergyInfo);
        if (allergyAdviceItem != null) {
            // The city advice item takes its visibility from the pollen entry's advice item; if
            // the allergy data or that pollen advice item is absent, the city item keeps its own
            // visibility.
            AllergyInfo pollenSource = weatherInfo.getAllergyInfo();
            AllergyAdviceItem adviceItem =
                getAllergyTypeConfig(pollenSource != null ? pollenSource.getPollenAllergyInfo() : null);
            if (adviceItem != null) {
                allergyAdviceItem.setVisible(adviceItem.isVisible());
            }
            arrayList.add(allergyAdviceItem);
        }
        if (mAllergyVoteBean != null) {
            arrayList.add(mAllergyVoteBean);
        }
        // The hourly card is built on every call but is listed only when hasHourlyData reports
        // data, so it sits between the vote bean and the daily item.
        AllergyHourlyCard allergyHourlyCard = new AllergyHourlyCard();
        allergyHourlyCard.setAllergyInfo(cityAllergyInfo);
        if (allergyHourlyCard.hasHourlyData()) {
            arrayList.add(allergyHourlyCard);
        }
        AllergyDailyData allergyDailyData = getAllergyRecordConfig(cityAllergyInfo);
        if (allergyDailyData != null) {
            arrayList.add(allergyDailyData);
        }
        // The entity item is appended last with no null check; with all five kinds present the
        // order is advice, vote, hourly, daily, and the entity at index 4.
        arrayList.add(getAllergyEntity(cityAllergyInfo));
        return arrayList;
    }

}
