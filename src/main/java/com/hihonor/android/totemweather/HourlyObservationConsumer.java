/*
 * Folds each hourly weather observation into a per-hour map, writing the one field chosen by
 * dataType. Observations falling on yesterday in timeZone, or later than cutoffTime, are skipped;
 * the rest are keyed by their parsed time through TextUtil.getOrCreateHourlyAt, so several
 * consumers with different dataType values can fill the same entries in aggregatedData.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.parser.caiyun.bean.Hourly;
import com.hihonor.android.totemweather.parser.caiyun.bean.HourlyAggregatedData;

import java.util.HashMap;
import java.util.TimeZone;
import java.util.function.Consumer;

public final class HourlyObservationConsumer implements Consumer {
    public final long cutoffTime;

    public final TimeZone timeZone;

    public final HashMap aggregatedData;

    public final int dataType;

    public HourlyObservationConsumer(TimeZone timeZone, long cutoffTime, HashMap aggregatedData, int dataType) {
        this.timeZone = timeZone;
        this.cutoffTime = cutoffTime;
        this.aggregatedData = aggregatedData;
        this.dataType = dataType;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        Hourly.WeatherObservation weatherObservation = (Hourly.WeatherObservation) obj;
        Preconditions.checkParameterNotNull(weatherObservation, "weatherObservation");
        long parseIsoDateTime = DateUtils2.parseIsoDateTime(weatherObservation.dateTime);
        // A time equal to cutoffTime is kept; only strictly later ones are dropped.
        if (DateUtils2.isYesterday(parseIsoDateTime, timeZone) || parseIsoDateTime > cutoffTime) {
            return;
        }
        // The entry is fetched before the switch, so it exists for the hour even when dataType
        // matches no case.
        HourlyAggregatedData orCreateHourlyAt = TextUtil.getOrCreateHourlyAt(parseIsoDateTime, aggregatedData);
        switch (dataType) {
            case 1:
                orCreateHourlyAt.setTemperature(AppUtils.stringToFloat(weatherObservation.value, -212.0f));
                return;
            case 2:
                orCreateHourlyAt.setRealFeelTemperature(AppUtils.stringToFloat(weatherObservation.value, -99.0f));
                return;
            case 3:
                float parseFloatSafe = AppUtils.stringToFloat(weatherObservation.value, -1.0f);
                // Humidity treats the -1 it passes as no value and stores 0; otherwise a fraction
                // is scaled, so "0.85" becomes 85.
                orCreateHourlyAt.setHumidity(parseFloatSafe == -1.0f ? 0 : (int) (parseFloatSafe * 100));
                return;
            case 4:
                // Cloud rate is scaled the same way, so "0.4" becomes 40.
                orCreateHourlyAt.setCloudRate((int) (AppUtils.stringToFloat(weatherObservation.value, 0.0f) * 100));
                return;
            case 5:
                orCreateHourlyAt.setWeatherIcon(TextUtil.skyconToIcon(weatherObservation.value));
                return;
            case 6:
                // Pressure is divided by 100 and truncated, so "101325" becomes 1013.
                orCreateHourlyAt.setPressure((int) (AppUtils.stringToFloat(weatherObservation.value, 0.0f) / 100));
                return;
            case 7:
                orCreateHourlyAt.setVisibility(AppUtils.stringToFloat(weatherObservation.value, 0.0f));
                return;
            case 8:
                orCreateHourlyAt.setDewpoint(AppUtils.stringToFloat(weatherObservation.value, -212.0f));
                return;
            default:
                return;
        }
    }
}
