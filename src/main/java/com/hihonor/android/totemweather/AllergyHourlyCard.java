/*
 * Card model for an hourly allergy chart on a secondary page: it holds one AllergyTypeInfo and
 * reports itself empty unless that info has a highlighted allergy type and usable hourly data. A
 * static initializer maps each allergy level value to a ResourceArrayFunction built from that
 * level's position in getAllergyLevels(). buildNameMap later turns this map into level-to-string
 * pairs for a given Context. The layout id and model name are fixed, and a shared
 * PredicateFunction is exposed through getEventChannel.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.android.totemweather.entity.allergy.AllergyInfoBaseBean;
import com.hihonor.android.totemweather.entity.allergy.AllergyTypeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class AllergyHourlyCard extends SecondItemData {
    /**
     * Maps a level value to its ResourceArrayFunction; filled once in the static block and only
     * read afterwards in this class.
     */
    private static final ConcurrentHashMap providersByType;
    private static final PredicateFunction eventChannel;
    private AllergyTypeInfo allergyInfo;

    static {
        LazyIterable indexedAllergyLevels = ArrayUtils.withIndex(AllergyHelper.getAllergyLevels());
        int capacity = MapsKt.mapCapacity(CollectionUtils.sizeOrDefault(indexedAllergyLevels));
        // Capacity has a floor of 16, so a computed capacity of 7 becomes 16 while one of 40 stays
        // 40.
        Map linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        Iterator it = indexedAllergyLevels.iterator();
        while (it.hasNext()) {
            IndexedValue indexedValue = (IndexedValue) it.next();
            // Keys come from the level value, so a duplicate key keeps only the last
            // ResourceArrayFunction put for it.
            Pair pair = new Pair(Integer.valueOf(((Number) indexedValue.getValue()).intValue()),
                    new ResourceArrayFunction(indexedValue.getIndex(), 0));
            linkedHashMap.put(pair.getFirst(), pair.getSecond());
        }
        providersByType = new ConcurrentHashMap(linkedHashMap);
        eventChannel = new PredicateFunction(2);
    }

    public static ConcurrentHashMap buildNameMap(Context context) {
        Map linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(providersByType.size()));
        for (Map.Entry entry : (Set<Map.Entry>) providersByType.entrySet()) {
            // Each stored value is cast to AdContext and invoked with the given context; its
            // String result is stored under the same level key.
            linkedHashMap.put(entry.getKey(), (String) ((AdContext) entry.getValue()).invoke(context));
        }
        return new ConcurrentHashMap(linkedHashMap);
    }

    public final boolean hasHourlyData() {
        // Read before the type checks; when allergyInfo is null this is null, but the method has
        // already returned false at the type check by the time hourly is used.
        List hourly = this.allergyInfo != null ? this.allergyInfo.getHourly() : null;
        boolean isHightAllergy = false;
        // The type must be non-empty, differ from the weather_data_replace_holder string and
        // appear in getHighlightTypes(); if any of these fails, the card has no hourly data.
        if (!(this.allergyInfo == null || TextUtils.isEmpty(this.allergyInfo.getAllergyType())
                || TextUtils.equals(this.allergyInfo.getAllergyType(),
                AppContext.getContext().getString(R.string.weather_data_replace_holder)))) {
            isHightAllergy = ArrayUtils.contains(AllergyHelper.getHighlightTypes(), this.allergyInfo.getAllergyType());
        }
        if (!isHightAllergy) {
            return false;
        }
        int defaultLevel = AllergyHelper.DEFAULT_LEVEL;
        // A null or empty hourly list also means no chart.
        if (hourly == null || hourly.isEmpty()) {
            return false;
        }
        // Every hourly entry has to be valid for the chart to be shown.
        ArrayList items = CollectionUtils.toArrayList(CollectionUtils.toList(hourly));
        for (Object item : items) {
            if (!AllergyHelper.isValidAllergyInfo((AllergyInfoBaseBean) item)) {
                return false;
            }
        }
        return true;
    }

    public final AllergyTypeInfo getAllergyInfo() {
        return this.allergyInfo;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.secondary_item_allergy_chart_houly;
    }

    @Override
    public final String getModelName() {
        return "allergy_hours_forecast";
    }

    @Override
    public final boolean isEmptyView() {
        return !hasHourlyData();
    }

    public final void setAllergyInfo(AllergyTypeInfo allergyInfo2) {
        this.allergyInfo = allergyInfo2;
    }

    public static final PredicateFunction getEventChannel() {
        return eventChannel;
    }
}
