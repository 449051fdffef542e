/*
 * Yields the items for the diseases allergy page, which consist only of the caller's vote bean; no
 * allergy entry is read from the WeatherInfo.
 */
package com.hihonor.android.totemweather.secondpage.fragment.allergy;

import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.secondpage.bean.AllergyVoteBean;

import java.util.ArrayList;

public final class DiseasesAllergyFragment extends AllergyBaseFragment {
    /**
     * No advance preparation is needed because no allergy data is consulted.
     */
    @Override
    public final void prepareData() {
    }

    @Override
    public final String getAllergyKey() {
        return "diseases";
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
        // The result is empty when the vote bean is null and otherwise holds that one element.
        ArrayList<Object> arrayList = new ArrayList<>();
        if (mAllergyVoteBean != null) {
            arrayList.add(mAllergyVoteBean);
        }
        return arrayList;
    }
}
