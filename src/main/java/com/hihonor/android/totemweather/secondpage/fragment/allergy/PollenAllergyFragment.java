/*
 * Builds the ordered list of card models for the pollen allergy page from a city's WeatherInfo.
 * buildItems takes the pollen AllergyTypeInfo, asks the inherited config helpers for each section
 * and keeps only the sections they return as non-null. The adapter therefore sees advice, vote,
 * index, hourly, record and gallery cards in that order, followed by the allergy entity. A
 * subscribe hint is then placed first or last depending on a stored preference flag, and
 * prepareData does nothing here.
 */
package com.hihonor.android.totemweather.secondpage.fragment.allergy;

import android.text.TextUtils;

import com.hihonor.android.totemweather.AllergyAdviceItem;
import com.hihonor.android.totemweather.AllergyDailyData;
import com.hihonor.android.totemweather.AllergyGalleryItem;
import com.hihonor.android.totemweather.AllergyHourlyCard;
import com.hihonor.android.totemweather.AllergySubscribeHint;
import com.hihonor.android.totemweather.AllergyPollenItem;
import com.hihonor.android.totemweather.PreferenceStore;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.allergy.AllergyTypeInfo;
import com.hihonor.android.totemweather.secondpage.bean.AllergyVoteBean;

import java.util.ArrayList;

public final class PollenAllergyFragment extends AllergyBaseFragment {
    @Override
    public final String getAllergyKey() {
        return "pollen";
    }

    @Override
    public final ArrayList buildItems(CityInfo cityInfo, WeatherInfo data, AllergyVoteBean voteBean) {
        Preconditions.checkParameterNotNull(cityInfo, "cityInfo");
        Preconditions.checkParameterNotNull(data, "weatherInfo");
        // Missing allergy data, or a missing pollen part, yields an empty list rather than null,
        // so callers can bind the result directly.
        if (data.getAllergyInfo() == null || data.getAllergyInfo().getPollenAllergyInfo() == null) {
            return new ArrayList<>();
        }
        AllergyTypeInfo info = data.getAllergyInfo().getPollenAllergyInfo();
        ArrayList<Object> arrayList = new ArrayList<>();
        AllergyAdviceItem allergyType = getAllergyTypeConfig(info);
        if (allergyType != null) {
            arrayList.add(allergyType);
        }
        if (voteBean != null) {
            arrayList.add(voteBean);
        }
        AllergyPollenItem allergyIndex = getAllergyIndexConfig(info);
        if (allergyIndex != null) {
            arrayList.add(allergyIndex);
        }

        AllergyHourlyCard hourlyCard = new AllergyHourlyCard();
        hourlyCard.setAllergyInfo(info);
        // The hourly card is created first and added only when it reports hourly data, so an empty
        // hourly chart never enters the list.
        if (hourlyCard.hasHourlyData()) {
            arrayList.add(hourlyCard);
        }
        AllergyDailyData allergyRecord = getAllergyRecordConfig(info);
        if (allergyRecord != null) {
            arrayList.add(allergyRecord);
        }
        AllergyGalleryItem allergyPage = getAllergyPageConfig(info);
        if (allergyPage != null) {
            arrayList.add(allergyPage);
        }
        // Added without a null check, so the entity is the last element unless the hint below is
        // appended after it.
        arrayList.add(getAllergyEntity(info));
        String allergyType2 = info == null ? null : info.getAllergyType();
        if (!TextUtils.isEmpty(allergyType2)) {
            AllergySubscribeHint hint = new AllergySubscribeHint();
            hint.setText(info == null ? null : info.getAllergyType());
            if (hint.isDataValid()) {
                // On the first entry the hint goes to the top of the list
                boolean isShow = PreferenceStore.getBoolean(null, "IS_FIRST_ENTER_ALLERGY", true);
                if (isShow) {
                    arrayList.add(0, hint);
                } else {
                    // With the flag false the hint goes after the entity card and becomes the
                    // final element.
                    arrayList.add(hint);
                }
            }
        }
        return arrayList;
    }

    @Override
    public final void prepareData() {}
}
