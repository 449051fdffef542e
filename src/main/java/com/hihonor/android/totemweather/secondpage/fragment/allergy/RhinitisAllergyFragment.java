/*
 * Builds the card list for the rhinitis allergy page, a shorter set than the pollen page. It holds
 * only the advice card, the optional vote bean, the record card and the allergy entity, in that
 * order, and adds each helper result only when it is non-null. prepareData does nothing.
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

public final class RhinitisAllergyFragment extends AllergyBaseFragment {
    @Override
    public final String getAllergyKey() {
        return "rhinitis";
    }

    @Override
    public final ArrayList buildItems(CityInfo cityInfo, WeatherInfo data, AllergyVoteBean voteBean) {
        Preconditions.checkParameterNotNull(cityInfo, "cityInfo");
        Preconditions.checkParameterNotNull(data, "weatherInfo");
        // When the allergy data or its rhinitis part is absent, the page gets an empty list, not
        // null.
        if (data.getAllergyInfo() == null || data.getAllergyInfo().getRhinitisAllergyInfo() == null) {
            return new ArrayList<>();
        }
        AllergyTypeInfo info = data.getAllergyInfo().getRhinitisAllergyInfo();
        ArrayList<Object> arrayList = new ArrayList<>();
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
        // The entity is added unconditionally, so any list built past the early return ends with
        // it.
        arrayList.add(getAllergyEntity(info));
        return arrayList;
    }

    @Override
    public final void prepareData() {}
}
