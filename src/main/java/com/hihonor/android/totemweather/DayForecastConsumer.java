/*
 * Handles one list index at a time, in one of two modes set by the constructor. In mode 0 it turns
 * the daily forecast entry at that index into a WeatherDayInfo built from three bundles: whole
 * day, daytime and night. It stores the result in the weather info's day forecast map under the
 * index plus one. In mode 1 it passes the fragment, list and index to addAlarmTab. In mode 0 every
 * bundle key is written on each call, with a fixed fallback value when the source field is
 * missing.
 */
package com.hihonor.android.totemweather;

import android.os.Bundle;

import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.parser.caiyun.bean.Daily;
import com.hihonor.android.totemweather.parser.caiyun.bean.DailyAggregatedData;
import com.hihonor.android.totemweather.secondpage.fragment.MultiSecondTabFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.IntConsumer;

public final class DayForecastConsumer implements IntConsumer {
    /**
     * Mode 0 builds forecasts and mode 1 adds alarm tabs. Any value other than 0 takes the
     * alarm-tab path.
     */
    public final int kind;
    public final List dataList;
    public final Object source;

    public DayForecastConsumer(WeatherInfo weatherInfo, List list) {
        this.kind = 0;
        this.dataList = list;
        this.source = weatherInfo;
    }

    public DayForecastConsumer(MultiSecondTabFragment multiSecondTabFragment, ArrayList arrayList) {
        this.kind = 1;
        this.source = multiSecondTabFragment;
        this.dataList = arrayList;
    }

    @Override // java.util.function.IntConsumer
    public final void accept(int i) {
        switch (this.kind) {
            case 0: {
                WeatherInfo weatherInfo = (WeatherInfo) this.source;
                // Day numbers are one-based: index 0 becomes day 1 and index 2 becomes day 3. The
                // same number is used for day_index and for the map key.
                int i2 = i + 1;
                DailyAggregatedData dailyAggregatedData = (DailyAggregatedData) ((List) this.dataList).get(i);
                Bundle bundle = new Bundle();
                bundle.putInt("day_index", i2);
                bundle.putLong("obs_date", DateUtils2.parseIsoDateTime(dailyAggregatedData.getDateTime()));
                Daily.Astro astrosPerDay = dailyAggregatedData.getAstrosPerDay();
                // Sunrise and sunset are each combined with the astro entry's date. A missing
                // astro entry, or a missing time within it, stores 0.
                if (astrosPerDay != null) {
                    Daily.Time sunrise = astrosPerDay.sunrise;
                    if (sunrise != null) {
                        bundle.putLong("sun_rise_time", DateUtils2.combineDateAndTime(astrosPerDay.date, sunrise.time));
                    } else {
                        bundle.putLong("sun_rise_time", 0L);
                    }
                    Daily.Time sunset = astrosPerDay.sunset;
                    if (sunset != null) {
                        bundle.putLong("sun_set_time", DateUtils2.combineDateAndTime(astrosPerDay.date, sunset.time));
                    } else {
                        bundle.putLong("sun_set_time", 0L);
                    }
                } else {
                    bundle.putLong("sun_rise_time", 0L);
                    bundle.putLong("sun_set_time", 0L);
                }
                // Each Optional chain reads nested fields through the mapper objects. If any step
                // yields null, the chain becomes empty and the fallback is used, here -1 for air
                // quality.
                bundle.putLong("air_quality_value", ((Long) Optional.ofNullable(dailyAggregatedData.getAqiPerDay()).map(new ApplyFunction(22)).map(new WeatherFieldMapper(3)).map(new WeatherFieldMapper(12)).orElse(-1L)).longValue());
                bundle.putInt("humidity", ((Integer) Optional.ofNullable(dailyAggregatedData.getHumidityPerDay()).map(new WeatherFieldMapper(16)).map(new WeatherFieldMapper(17)).orElse(-1)).intValue());
                // Pressure is read as an Integer but stored with putFloat, so the bundle holds a
                // whole-number float such as 1013.0. A missing value gives 0.
                bundle.putFloat("pressure", ((Integer) Optional.ofNullable(dailyAggregatedData.getPressurePerDay()).map(new WeatherFieldMapper(18)).map(new WeatherFieldMapper(19)).orElse(0)).intValue());
                // Visibility is rounded down before it is stored, so 7.8 becomes 7.0. A missing
                // value gives 0.0.
                bundle.putFloat("visibility", (float) Math.floor(((Float) Optional.ofNullable(dailyAggregatedData.getVisibilityPerDay()).map(new WeatherFieldMapper(20)).orElse(Float.valueOf(0.0f))).floatValue()));
                bundle.putInt("cloud_cover", ((Integer) Optional.ofNullable(dailyAggregatedData.getCloudRatePerDay()).map(new WeatherFieldMapper(21)).map(new WeatherFieldMapper(22)).orElse(0)).intValue());
                // Without real-feel data, the value -99 is passed through toFahrenheit like a real
                // reading, so readers see the converted value and not -99 itself.
                if (dailyAggregatedData.getRealFeelTemperature() != null) {
                    bundle.putFloat("feel_temp_max", ParseUtils.toFahrenheit(dailyAggregatedData.getRealFeelTemperature().max));
                    bundle.putFloat("feel_temp_min", ParseUtils.toFahrenheit(dailyAggregatedData.getRealFeelTemperature().min));
                } else {
                    bundle.putFloat("feel_temp_max", ParseUtils.toFahrenheit(-99.0f));
                    bundle.putFloat("feel_temp_min", ParseUtils.toFahrenheit(-99.0f));
                }
                WeatherDayInfo weatherDayInfo = new WeatherDayInfo();
                WeatherDayInfo.WeatherDayDataInfo weatherDayDataInfo = new WeatherDayInfo.WeatherDayDataInfo();
                weatherDayInfo.mDayTimeInfo = weatherDayDataInfo;
                // bundle2 collects daytime values for mDayTimeInfo, and bundle3 collects night
                // values for mNightTimeInfo.
                Bundle bundle2 = new Bundle();
                WeatherDayInfo.WeatherDayDataInfo weatherDayDataInfo2 = new WeatherDayInfo.WeatherDayDataInfo();
                weatherDayInfo.mNightTimeInfo = weatherDayDataInfo2;
                Bundle bundle3 = new Bundle();
                int intValue3 = ((Integer) Optional.ofNullable(dailyAggregatedData.getRainProbDayTime()).map(new ApplyFunction(23)).map(new ApplyFunction(24)).orElse(0)).intValue();
                // The daytime probability is written under both rain_prob and
                // precipitation_probability, so readers of either key see the same number. The
                // night bundle does the same below.
                bundle2.putInt("rain_prob", intValue3);
                bundle2.putInt("precipitation_probability", intValue3);
                int intValue6 = ((Integer) Optional.ofNullable(dailyAggregatedData.getRainProbPerNightTime()).map(new ApplyFunction(25)).map(new ApplyFunction(26)).orElse(0)).intValue();
                bundle3.putInt("rain_prob", intValue6);
                bundle3.putInt("precipitation_probability", intValue6);
                bundle2.putInt("weather_icon", ((Integer) Optional.ofNullable(dailyAggregatedData.getSkyconDayTime()).map(new ApplyFunction(27)).map(new ApplyFunction(28)).orElse(0)).intValue());
                bundle3.putInt("weather_icon", ((Integer) Optional.ofNullable(dailyAggregatedData.getSkyconNightTime()).map(new ApplyFunction(29)).map(new WeatherFieldMapper(0)).orElse(0)).intValue());
                Daily.WeatherObservation temperatureTime = dailyAggregatedData.getTemperatureTime();
                // Day and night share one temperature observation, so both get the same high and
                // low. Without it, -212 is converted through toFahrenheit for all four values.
                if (temperatureTime != null) {
                    bundle2.putFloat("high_temp", ParseUtils.toFahrenheit(temperatureTime.max));
                    bundle2.putFloat("low_temp", ParseUtils.toFahrenheit(temperatureTime.min));
                    bundle3.putFloat("high_temp", ParseUtils.toFahrenheit(temperatureTime.max));
                    bundle3.putFloat("low_temp", ParseUtils.toFahrenheit(temperatureTime.min));
                } else {
                    bundle2.putFloat("high_temp", ParseUtils.toFahrenheit(-212.0f));
                    bundle2.putFloat("low_temp", ParseUtils.toFahrenheit(-212.0f));
                    bundle3.putFloat("high_temp", ParseUtils.toFahrenheit(-212.0f));
                    bundle3.putFloat("low_temp", ParseUtils.toFahrenheit(-212.0f));
                }
                // Wind direction falls back to the string "0" when any step yields null or when
                // the predicate rejects the value.
                bundle2.putString("wind_direction", (String) Optional.ofNullable(dailyAggregatedData.getWindDayTime()).map(new WeatherFieldMapper(1)).map(new WeatherFieldMapper(2)).filter(new WeatherItemPredicate(17)).map(new WeatherFieldMapper(4)).map(new WeatherFieldMapper(5)).orElse("0"));
                int intValue4 = ((Integer) Optional.ofNullable(dailyAggregatedData.getWindDayTime()).map(new WeatherFieldMapper(6)).map(new WeatherFieldMapper(7)).orElse(-1)).intValue();
                bundle2.putInt("wind_speed_value", intValue4);
                // The daytime wind speed is also copied into the whole-day bundle. The night speed
                // is not.
                bundle.putInt("wind_speed_value", intValue4);
                // wind_speed holds the Beaufort level computed from the speed value, including
                // when the speed is the -1 fallback.
                bundle2.putInt("wind_speed", ParseUtils.getBeaufortLevel(intValue4));
                bundle3.putString("wind_direction", (String) Optional.ofNullable(dailyAggregatedData.getWindNightTime()).map(new WeatherFieldMapper(8)).map(new WeatherFieldMapper(9)).filter(new WeatherItemPredicate(18)).map(new WeatherFieldMapper(10)).map(new WeatherFieldMapper(11)).orElse("0"));
                int intValue5 = ((Integer) Optional.ofNullable(dailyAggregatedData.getWindNightTime()).map(new WeatherFieldMapper(13)).map(new WeatherFieldMapper(14)).orElse(-1)).intValue();
                bundle3.putInt("wind_speed_value", intValue5);
                bundle3.putInt("wind_speed", ParseUtils.getBeaufortLevel(intValue5));
                // The UV index arrives as a string and is converted by stringToInt with -1 as its
                // first argument. A missing value becomes "-1" before conversion.
                bundle.putInt("uv_index", AppUtils.stringToInt(-1, (String) Optional.ofNullable(dailyAggregatedData.getMUvIndex()).map(new WeatherFieldMapper(15)).orElse("-1")));
                weatherDayDataInfo.setDayDataWeather(bundle2);
                weatherDayDataInfo2.setDayDataWeather(bundle3);
                // weatherDayDataInfo and mDayTimeInfo are the same object, assigned earlier, so
                // the daytime bundle is set on it twice.
                weatherDayInfo.mDayTimeInfo.setDayDataWeather(bundle2);
                weatherDayInfo.setWeatherDayInfo(bundle);
                weatherInfo.mDayForecastInfos.put(i2, weatherDayInfo);
                return;
            }
            default:
                // Mode 1 hands the list and index to the fragment's static addAlarmTab and does
                // nothing else.
                MultiSecondTabFragment.addAlarmTab((MultiSecondTabFragment) this.source, this.dataList, i);
                return;
        }
    }
}
