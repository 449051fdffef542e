/*
 * Comparator that orders life-index DTOs by where each one's lifeId sits in the list that
 * LifeIndexCardData.getLifeIndexes returns for the stored owner and index. Both sides are looked
 * up in that same list.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.WeatherDayInfoLifeIndexDTO;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class LifeIndexComparator implements Comparator {
    final LifeIndexCardData owner;
    final int index;

    public LifeIndexComparator(LifeIndexCardData k, int i) {
        this.owner = k;
        this.index = i;
    }

    @Override
    public final int compare(Object first, Object second) {
        WeatherDayInfoLifeIndexDTO it = (WeatherDayInfoLifeIndexDTO) first;
        LifeIndexCardData data = this.owner;
        int i = this.index;
        Integer firstPosition = CollectionUtils.indexOfLifeId(LifeIndexCardData.getLifeIndexes(data, i), it.getLifeId());
        it = (WeatherDayInfoLifeIndexDTO) second;
        data = this.owner;
        i = this.index;
        Integer secondPosition = CollectionUtils.indexOfLifeId(LifeIndexCardData.getLifeIndexes(data, i), it.getLifeId());
        // compareValues ranks a null position before any number and treats two nulls as equal.
        // Positions 0 and 2, for example, give a negative result, so the first item sorts earlier.
        return ComparisonsKt.compareValues(firstPosition, secondPosition);
    }
}
