/*
 * Merges hourly forecast records into a shared map of per-hour aggregated data, with kind choosing
 * how accept reads its argument: 0 is wind, 1 is a life index (UV), 2 is AQI and any other value
 * is precipitation. For each record the ISO timestamp is parsed, and records from yesterday or
 * later than cutoffMillis are dropped. Each record that is kept updates the entry that
 * TextUtil.getOrCreateHourlyAt fetches or creates for that hour. Because the map is passed in,
 * aggregators built with the same map write into the same hourly entries, so each hour can collect
 * fields from several sources.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.parser.caiyun.bean.AQI;
import com.hihonor.android.totemweather.parser.caiyun.bean.Hourly;
import com.hihonor.android.totemweather.parser.caiyun.bean.HourlyAggregatedData;
import com.hihonor.android.totemweather.parser.caiyun.bean.Wind;

import java.util.HashMap;
import java.util.TimeZone;
import java.util.function.Consumer;

public final class HourlyAggregator implements Consumer {
    /**
     * Selects the record type accept casts to; an element whose type does not match kind throws
     * ClassCastException.
     */
    public final int kind;
    public final TimeZone timeZone;
    /**
     * Inclusive upper bound compared with the parsed timestamp, so an hour exactly equal to it is
     * still kept.
     */
    public final long cutoffMillis;
    /**
     * Output map owned by the caller and filled through TextUtil.getOrCreateHourlyAt; it is used
     * as a raw type.
     */
    public final HashMap hourlyMap;

    public HourlyAggregator(TimeZone timeZone, long cutoffMillis, HashMap hourlyMap, int kind) {
        this.kind = kind;
        this.timeZone = timeZone;
        this.cutoffMillis = cutoffMillis;
        this.hourlyMap = hourlyMap;
    }

    @Override
    public final void accept(Object o) {
        int kind = this.kind;
        // AQI stored when the record has no AQI object or its Chinese AQI is exactly 0.
        int aqi = -1;
        HashMap hourlyMap = this.hourlyMap;
        long cutoffMillis = this.cutoffMillis;
        TimeZone timeZone = this.timeZone;
        switch (kind) {
            case 0: {
                Wind wind = (Wind) o;
                Preconditions.checkParameterNotNull(wind, "wind");
                long hourMillis = DateUtils2.parseIsoDateTime(wind.dateTime);
                // Both conditions must hold: not yesterday and not past the cutoff.
                if (!DateUtils2.isYesterday(hourMillis, timeZone) && hourMillis <= cutoffMillis) {
                    HourlyAggregatedData data = TextUtil.getOrCreateHourlyAt(hourMillis, hourlyMap);
                    data.setWindDirection(TextUtil.degreesToWindDirection(wind.direction));
                    // -1 marks a missing wind speed
                    if (wind.speed != -1.0f) {
                        // Math.round rounds half up, so 3.5 becomes 4, and the Beaufort level is
                        // taken from this rounded speed, not the raw float.
                        int round = Math.round(wind.speed);
                        data.setWindSpeed(round);
                        data.setWindLevel(ParseUtils.getBeaufortLevel(round));
                    }
                    TextUtil.getOrCreateHourlyAt(hourMillis, hourlyMap);
                }
                break;
            }
            case 1: {
                Hourly.LifeIndex index = (Hourly.LifeIndex) o;
                Preconditions.checkParameterNotNull(index, "lifeIndex");
                long hourMillis = DateUtils2.parseIsoDateTime(index.dateTime);
                if (!DateUtils2.isYesterday(hourMillis, timeZone) && hourMillis <= cutoffMillis) {
                    TextUtil.getOrCreateHourlyAt(hourMillis, hourlyMap).setMUvIndex(AppUtils.stringToInt(-1, index.index));
                }
                break;
            }
            case 2: {
                Hourly.AQIHourly hourly = (Hourly.AQIHourly) o;
                Preconditions.checkParameterNotNull(hourly, "aqiHourly");
                long hourMillis = DateUtils2.parseIsoDateTime(hourly.dateTime);
                if (!DateUtils2.isYesterday(hourMillis, timeZone) && hourMillis <= cutoffMillis) {
                    AQI aqiValue = hourly.aqiValue;
                    HourlyAggregatedData data = TextUtil.getOrCreateHourlyAt(hourMillis, hourlyMap);
                    if (aqiValue != null) {
                        float chnAqiValue = aqiValue.chnAqiValue;
                        if (chnAqiValue != 0.0f) {
                            // The cast truncates toward zero, so 57.9 is stored as 57.
                            aqi = (int) chnAqiValue;
                        }
                    }
                    data.setAqi(aqi);
                }
                break;
            }
            // Handles every kind other than 0, 1 and 2.
            default: {
                Hourly.Precipitation precipitation = (Hourly.Precipitation) o;
                Preconditions.checkParameterNotNull(precipitation, "precipitation");
                long hourMillis = DateUtils2.parseIsoDateTime(precipitation.datetime);
                if (!DateUtils2.isYesterday(hourMillis, timeZone) && hourMillis <= cutoffMillis) {
                    HourlyAggregatedData data = TextUtil.getOrCreateHourlyAt(hourMillis, hourlyMap);
                    // Both casts drop the fraction, so a value of 2.6 is stored as 2.
                    data.setRainProb((int) precipitation.probability);
                    data.setRainValue((int) precipitation.value);
                }
                break;
            }
        }
    }
}
