/*
 * Supplies the urticaria allergy page with its cards, built the same way as the rhinitis page. The
 * order is the advice card, the vote bean when one is given, the record card, then the allergy
 * entity. Each optional section is skipped when its helper returns null, and prepareData does
 * nothing.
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

public final class UrticariaAllergyFragment extends AllergyBaseFragment {
    @Override
    public final String getAllergyKey() {
        return "urticaria";
    }

    @Override
    public final ArrayList buildItems(CityInfo cityInfo, WeatherInfo data, AllergyVoteBean voteBean) {
        Preconditions.checkParameterNotNull(cityInfo, "cityInfo");
        Preconditions.checkParameterNotNull(data, "weatherInfo");
        // An absent allergy or urticaria block short-circuits to an empty list, so the page
        // renders no cards.
        if (data.getAllergyInfo() == null || data.getAllergyInfo().getUrticariaAllergyInfo() == null) {
            return new ArrayList<>();
        }
        ArrayList<Object> arrayList = new ArrayList<>();
        AllergyTypeInfo info = data.getAllergyInfo().getUrticariaAllergyInfo();
        AllergyAdviceItem allergyType = getAllergyTypeConfig(info);
        if (allergyType != null) {
            arrayList.add(allergyType);
        }
        if (voteBean != null) {
            arrayList.add(voteBean);
        }
        AllergyDailyData allergyRecord = getAllergyRecordConfig(info);
        if (allergyRecord != null) {
            arrayList.add(allergyRecord);
        }
        // Appended with no null check, which makes the entity the final element of every list
        // built past the early return.
        arrayList.add(getAllergyEntity(info));
        return arrayList;
    }

    @Override
    public final void prepareData() {}
}
