/*
 * Comparator whose ordering depends on a sort type fixed at construction, casting both arguments
 * to the type that sort type expects. Weather alarms sort newest observation first, and live,
 * daily, many-day and hourly entries sort oldest time first. Any other sort type orders life-index
 * entries by their position in the default life-index id list. Passing objects of a different type
 * than the sort type expects throws ClassCastException.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.datamodel.data.LiveInfoBean;
import com.hihonor.android.totemweather.entity.WeatherAlarm;
import com.hihonor.android.totemweather.entity.WeatherDayInfoLifeIndexDTO;
import com.hihonor.android.totemweather.parser.caiyun.bean.DailyAggregatedData;
import com.hihonor.android.totemweather.parser.caiyun.bean.HourlyAggregatedData;
import com.hihonor.android.totemweather.parser.caiyun.bean.ManyDaysAllData;

import java.util.ArrayList;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class WeatherDataComparator implements Comparator {
    public final int sortType;

    public WeatherDataComparator(int sortType) {
        this.sortType = sortType;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (sortType) {
            case 0:
                // The arguments are swapped, so alarms with a later observation time come first.
                return ComparisonsKt.compareValues(((WeatherAlarm) o2).mObservationtime,
                        ((WeatherAlarm) o1).mObservationtime);
            case 1:
                // Sort types 1, 2 and 3 all order LiveInfoBean entries by ascending epoch time.
                return ComparisonsKt.compareValues(((LiveInfoBean) o1).getEpochDateTime(),
                        ((LiveInfoBean) o2).getEpochDateTime());
            case 2:
                return ComparisonsKt.compareValues(((LiveInfoBean) o1).getEpochDateTime(),
                        ((LiveInfoBean) o2).getEpochDateTime());
            case 3:
                return ComparisonsKt.compareValues(((LiveInfoBean) o1).getEpochDateTime(),
                        ((LiveInfoBean) o2).getEpochDateTime());
            case 4:
                // Types 4, 5 and 6 order the daily, many-day and hourly entries by ascending date
                // time.
                return ComparisonsKt.compareValues(((DailyAggregatedData) o1).getDateTime(),
                        ((DailyAggregatedData) o2).getDateTime());
            case 5:
                return ComparisonsKt.compareValues(((ManyDaysAllData) o1).getDateTime(),
                        ((ManyDaysAllData) o2).getDateTime());
            case 6:
                return ComparisonsKt.compareValues(((HourlyAggregatedData) o1).getDateTime(),
                        ((HourlyAggregatedData) o2).getDateTime());
            default:
                // Any other sortType orders life-index entries by the position of their lifeId in
                // the default life-index card's id list (getWeatherCodes, in its written order).
                WeatherDayInfoLifeIndexDTO dto = (WeatherDayInfoLifeIndexDTO) o1;
                LifeIndexHelper explain = LifeIndexHelper.INSTANCE;
                // For example, with id list [a, b, c], o1 with lifeId c gets index 2 and o2 with b
                // gets index 1. The result is positive, so o1 sorts after o2.
                Integer first = CollectionUtils.indexOf(new ArrayList(LifeIndexHelper.getWeatherCodes()), dto.getLifeId());
                WeatherDayInfoLifeIndexDTO dto2 = (WeatherDayInfoLifeIndexDTO) o2;
                Integer second = CollectionUtils.indexOf(new ArrayList(LifeIndexHelper.getWeatherCodes()), dto2.getLifeId());
                // The indices are compared with compareValues, which orders a null value before
                // any non-null value.
                return ComparisonsKt.compareValues(first, second);
        }
    }
}
