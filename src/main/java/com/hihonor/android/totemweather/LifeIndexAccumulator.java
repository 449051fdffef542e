package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.WeatherInfo;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Collects the second page's life index tabs: for each display id in order, puts the id and its
 * day list from the weather's life index map into the result map. The allergy tab (id 24) is added
 * when there is allergy data, with an empty list if the map has none; stargazing (id 34) only when
 * the map has it; every other id only when the map has it.
 */
public final class LifeIndexAccumulator implements BiConsumer {
    public final Map allLifeIndexMap;
    public final WeatherInfo weatherInfo;
    public final boolean hasAllergy;
    public final boolean hasStargazing;

    public LifeIndexAccumulator(Map allLifeIndexMap, WeatherInfo weatherInfo, boolean hasAllergy,
            boolean hasStargazing) {
        this.allLifeIndexMap = allLifeIndexMap;
        this.weatherInfo = weatherInfo;
        this.hasAllergy = hasAllergy;
        this.hasStargazing = hasStargazing;
    }

    @Override
    public final void accept(Object result, Object id) {
        Map map = (Map) result;
        int indexId = ((Integer) id).intValue();
        Object dayList = allLifeIndexMap.get(id);
        if (indexId == 24) {
            if (hasAllergy) {
                map.put(id, dayList != null ? dayList : new ArrayList());
            }
            return;
        }
        if (indexId == 34 && !hasStargazing) {
            return;
        }
        if (dayList != null) {
            map.put(id, dayList);
        }
    }
}
