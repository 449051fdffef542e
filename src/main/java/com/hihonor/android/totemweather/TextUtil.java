/*
 * Turns the provider's parsed weather beans into the app's own models: astronomy pages keyed by
 * the start of each day, per-date daily aggregates, merged multi-day and moon records, and hourly
 * aggregates limited to a 24-hour window. Each converter walks every list in the response, looks
 * up or creates one aggregate per date or timestamp key, sets one field on it, and returns the
 * aggregates sorted. Static lookup tables, built once in the static initializer, translate
 * provider codes, phase names and index levels into app codes. lookupCode, getLifeIndexCode and
 * fillLifeIndexes read those tables, and fillLifeIndexes writes life-index results into a
 * WeatherInfo's day forecasts. The shown methods only read the tables after class initialization.
 */
package com.hihonor.android.totemweather;

import android.text.TextUtils;
import android.util.SparseArray;

import com.hihonor.android.totemweather.entity.LifeIndexInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfoLifeIndexDTO;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.parser.caiyun.bean.AQI;
import com.hihonor.android.totemweather.parser.caiyun.bean.Astronomy;
import com.hihonor.android.totemweather.parser.caiyun.bean.Daily;
import com.hihonor.android.totemweather.parser.caiyun.bean.DailyAggregatedData;
import com.hihonor.android.totemweather.parser.caiyun.bean.DayBean;
import com.hihonor.android.totemweather.parser.caiyun.bean.Hourly;
import com.hihonor.android.totemweather.parser.caiyun.bean.HourlyAggregatedData;
import com.hihonor.android.totemweather.parser.caiyun.bean.ManyDays;
import com.hihonor.android.totemweather.parser.caiyun.bean.ManyDaysAllData;
import com.hihonor.android.totemweather.parser.caiyun.bean.MoonBean;
import com.hihonor.android.totemweather.parser.caiyun.bean.MoonInfo;
import com.hihonor.android.totemweather.parser.caiyun.bean.Wind;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Converts CaiYun weather responses into the app's weather data models.
 */
public abstract class TextUtil {
    public static final int DEFAULT_CODE = 0;
    /**
     * Int keys to app codes, read by toLifeIndexCode: key 0 gives 6 and keys 1 to 4 map to
     * themselves.
     */
    private static final HashMap aqiLevelMap;
    /**
     * Read by toWindLevel; keys 1 to 14 map to themselves and keys 15 to 17 map to other codes.
     */
    private static final HashMap windLevelMap;
    /**
     * Keyed by the provider's moon phase code, such as FULL_MOON, with a short phase name as
     * value; toAstronomyMap and mergeManyDays both look codes up here.
     */
    private static HashMap moonPhaseNames;
    /**
     * Life index type, written as a decimal string, to app life index code; getLifeIndexCode reads
     * it and getSupportedKeys lists its keys.
     */
    private static final HashMap lifeIndexCodeMap;
    /**
     * This map and the level maps below are keyed by a number written as a decimal string, so an
     * int must go through String.valueOf before lookup, as lookupCode does.
     */
    private static final HashMap windDirectionMap;
    private static final HashMap seasonMap;
    private static final HashMap dayLevelMap;
    private static final HashMap nightLevelMap;
    private static final HashMap uvLevelMap;
    private static final HashMap precipLevelMap;
    private static final HashMap visibilityLevelMap;
    private static final HashMap humidityLevelMap;
    private static final HashMap cloudLevelMap;
    private static final HashMap pressureLevelMap;
    private static final HashMap aqiCodeMap;
    private static final HashMap windSpeedLevelMap;
    /**
     * Icon codes that skyconToIcon returns for the four rain strengths; getPrecipType checks
     * membership here.
     */
    private static final List rainCodes;
    /**
     * Icon codes that skyconToIcon returns for the four snow strengths.
     */
    private static final List snowCodes;
    /**
     * Tide type text to tide code string, read by getTideCode.
     */
    private static final HashMap tideTypeCodeMap;
    /**
     * Life id to a handler that fillLifeIndexes calls with a day forecast and a level; ids without
     * an entry are skipped there.
     */
    private static final Map lifeIndexHandlers;

    /**
     * Builds one PageInfo per astronomy day, keyed by the epoch millis of that day's midnight in
     * the response's time zone. Null astronomy, a null day list or an empty day list gives an
     * empty map.
     */
    public static final HashMap toAstronomyMap(Astronomy astronomy) {
        if (astronomy == null || astronomy.getDays() == null || ((Collection) astronomy.getDays()).isEmpty()) {
            return new HashMap();
        }
        HashMap result = new HashMap();
        // Rise and set strings are read as HH:mm and joined to the day's date, so this pattern
        // must match the text combineToTimestamp receives.
        DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        // The response's time zone ID decides where each day starts; every timestamp built below
        // uses this same zone.
        ZoneId zone = TimeZone.getTimeZone(astronomy.getTimezone()).toZoneId();
        if (zone == null) {
            zone = TimeZone.getDefault().toZoneId();
            Preconditions.checkNotNullExpressionValue(zone, "toZoneId(...)");
        }
        List list = astronomy.getDays();
        if (list == null) {
            return result;
        }

        Iterator it = list.iterator();
        while (it.hasNext()) {
            DayBean astronomyDays = (DayBean) it.next();
            // A day with a null or empty date is keyed 0, so several such days share one key and
            // the last one replaces the others in the map.
            long time = TextUtils.isEmpty(astronomyDays.getDate()) ? 0L :
                    LocalDate.parse(astronomyDays.getDate()).atStartOfDay(zone).toInstant().toEpochMilli();
            PageInfo pageInfo = new PageInfo();
            // Durations arrive in hours and are stored as milliseconds: 12.5 hours becomes 12.5 ×
            // 3,600,000 = 45,000,000. The int cast drops any fraction of a millisecond.
            pageInfo.setIndex((int) (((double) astronomyDays.getDaylightDuration()) * 60 * 60 * 1000));
            pageInfo.setTotal((int) (((double) astronomyDays.getNightDuration()) * 60 * 60 * 1000));
            MoonBean moon = astronomyDays.getMoon();
            // Without moon data both moon day counts fall back to 0.
            pageInfo.setSize(moon != null ? moon.getDaysToNextFullMoon() : 0);
            MoonBean moon2 = astronomyDays.getMoon();
            pageInfo.setRank(moon2 != null ? moon2.getDaysToNextNewMoon() : 0);
            // A missing moon, a null phase code or a code absent from moonPhaseNames all yield an
            // empty title instead of null.
            String phaseName = (String) moonPhaseNames.get(
                    (astronomyDays.getMoon() != null) ? astronomyDays.getMoon().getPhaseCode() : null);
            if (phaseName == null) {
                phaseName = "";
            }
            pageInfo.setTitle(phaseName);
            // Rise and set times are set only when the date is present; otherwise start and end
            // times stay as the new PageInfo holds them.
            String date = astronomyDays.getDate();
            if (date != null) {
                // "-" means the moon does not rise or set on that day
                MoonBean moon3 = astronomyDays.getMoon();
                String rise = (moon3 != null ? moon3.getRise() : null);
                if (rise != null && !(Preconditions.equalsNullable("-", rise))) {
                    // A rise or set string that cannot be parsed gives 0 here, because
                    // combineToTimestamp catches the error and returns 0.
                    pageInfo.setStartTime(combineToTimestamp(DATE_TIME_FORMATTER, date, rise, zone));
                }
                MoonBean moon4 = astronomyDays.getMoon();
                String set = (moon4 != null ? moon4.getSet() : null);
                if (set != null && !Preconditions.equalsNullable("-", set)) {
                    pageInfo.setEndTime(combineToTimestamp(DATE_TIME_FORMATTER, date, set, zone));
                }
            }
            // Two days with the same start-of-day key overwrite each other; the later day in the
            // list wins.
            result.put(Long.valueOf(time), pageInfo);
        }
        return result;

    }

    /**
     * Parses date, a space and time with the given formatter and converts the result to epoch
     * millis in zone. For an HH:mm time such as 06:05, the result is that minute of that day in
     * zone.
     */
    private static final long combineToTimestamp(DateTimeFormatter formatter, String date, String time,
                                                 ZoneId zone) {
        try {
            return LocalDateTime.parse(date + " " + time, formatter).atZone(zone).toInstant().toEpochMilli();
        } catch (Throwable th) {
            String message = th.getMessage();
            LogUtils.logErrorConcat("combineToTimestamp error, msg:", message, "CaiYunConvertUtils");
            return 0L;
        }
    }

    /**
     * Merges the per-field daily lists of the response into one DailyAggregatedData per date
     * string. Each list fills one field, and a date found in only some lists still gets an
     * aggregate with its other fields unset. A null daily gives an empty list.
     */
    public static final List convertDaily(Daily daily) {
        // Every loop below shares this map, so all fields for one date land on one object.
        LinkedHashMap dailyMap = new LinkedHashMap();

        if (daily == null) {
            return new ArrayList();
        }
        List astros = daily.astros;
        if (astros != null) {
            Iterator it = astros.iterator();
            while (it.hasNext()) {
                Daily.Astro astro = (Daily.Astro) it.next();
                String date = astro.date;
                Preconditions.checkNotNullExpressionValue(date, "date");
                DailyAggregatedData dailyData = getOrCreateDaily(date, dailyMap);
                dailyData.setAstrosPerDay(astro);
            }
        }
        // rainProbDay is required: it goes to checkNotNullExpressionValue and is iterated with no
        // null guard, unlike the lists around it.
        List rainProbDay = daily.rainProbDay;
        Preconditions.checkNotNullExpressionValue(rainProbDay, "rainProbDay");
        for (Daily.WeatherObservation weatherObservation : (Iterable<Daily.WeatherObservation>) rainProbDay) {
            String date = weatherObservation.date;
            Preconditions.checkNotNullExpressionValue(date, "date");
            // Within one list, a second entry with the same date replaces the field the first one
            // set, because getOrCreateDaily returns the same aggregate.
            DailyAggregatedData dailyData = getOrCreateDaily(date, dailyMap);
            dailyData.setRainProbDayTime(weatherObservation);
        }
        List rainProbNight = daily.rainProbNight;
        if (rainProbNight != null) {
            Iterator it = rainProbNight.iterator();
            while (it.hasNext()) {
                Daily.WeatherObservation observation = (Daily.WeatherObservation) it.next();
                String date = observation.date;
                Preconditions.checkNotNullExpressionValue(date, "date");
                DailyAggregatedData dailyData = getOrCreateDaily(date, dailyMap);
                dailyData.setRainProbPerNightTime(observation);
            }
        }
        List temperatureDay = daily.temperatureDay;
        if (temperatureDay != null) {
            Iterator it = temperatureDay.iterator();
            while (it.hasNext()) {
                Daily.WeatherObservation observation = (Daily.WeatherObservation) it.next();
                String date = observation.date;
                Preconditions.checkNotNullExpressionValue(date, "date");
                DailyAggregatedData dailyData = getOrCreateDaily(date, dailyMap);
                dailyData.setTemperatureDayTime(observation);
            }
        }
        List temperature = daily.temperature;
        if (temperature != null) {
            Iterator it = temperature.iterator();
            while (it.hasNext()) {
                Daily.WeatherObservation observation = (Daily.WeatherObservation) it.next();
                String date = observation.date;
                Preconditions.checkNotNullExpressionValue(date, "date");
                DailyAggregatedData dailyData = getOrCreateDaily(date, dailyMap);
                dailyData.setTemperatureTime(observation);
            }
        }
        List temperatureNight = daily.temperatureNight;
        if (temperatureNight != null) {
            Iterator it = temperatureNight.iterator();
            while (it.hasNext()) {
                Daily.WeatherObservation observation = (Daily.WeatherObservation) it.next();
                String date = observation.date;
                Preconditions.checkNotNullExpressionValue(date, "date");
                DailyAggregatedData dailyData = getOrCreateDaily(date, dailyMap);
                dailyData.setTemperatureNightTime(observation);
            }
        }
        List realFeel = daily.realFeel;
        if (realFeel != null) {
            Iterator it = realFeel.iterator();
            while (it.hasNext()) {
                Daily.WeatherObservation observation = (Daily.WeatherObservation) it.next();
                String date = observation.date;
                Preconditions.checkNotNullExpressionValue(date, "date");
                DailyAggregatedData dailyData = getOrCreateDaily(date, dailyMap);
                dailyData.setRealFeelTemperature(observation);
            }
        }
        List windDay = daily.windDay;
        if (windDay != null) {
            Iterator it = windDay.iterator();
            while (it.hasNext()) {
                Daily.DailyWind wind = (Daily.DailyWind) it.next();
                String date = wind.date;
                Preconditions.checkNotNullExpressionValue(date, "date");
                DailyAggregatedData dailyData = getOrCreateDaily(date, dailyMap);
                dailyData.setWindDayTime(wind);
            }
        }
        List windNight = daily.windNight;
        if (windNight != null) {
            Iterator it = windNight.iterator();
            while (it.hasNext()) {
                Daily.DailyWind wind = (Daily.DailyWind) it.next();
                String date = wind.date;
                Preconditions.checkNotNullExpressionValue(date, "date");
                DailyAggregatedData dailyData = getOrCreateDaily(date, dailyMap);
                dailyData.setWindNightTime(wind);
            }
        }
        List humidity = daily.humidity;
        if (humidity != null) {
            Iterator it = humidity.iterator();
            while (it.hasNext()) {
                Daily.WeatherObservation observation = (Daily.WeatherObservation) it.next();
                String date = observation.date;
                Preconditions.checkNotNullExpressionValue(date, "date");
                DailyAggregatedData dailyData = getOrCreateDaily(date, dailyMap);
                dailyData.setHumidityPerDay(observation);
            }
        }
        List cloudRate = daily.cloudRate;
        if (cloudRate != null) {
            Iterator it = cloudRate.iterator();
            while (it.hasNext()) {
                Daily.WeatherObservation observation = (Daily.WeatherObservation) it.next();
                String date = observation.date;
                Preconditions.checkNotNullExpressionValue(date, "date");
                DailyAggregatedData dailyData = getOrCreateDaily(date, dailyMap);
                dailyData.setCloudRatePerDay(observation);
            }
        }
        List pressure = daily.pressure;
        if (pressure != null) {
            Iterator it = pressure.iterator();
            while (it.hasNext()) {
                Daily.WeatherObservation observation = (Daily.WeatherObservation) it.next();
                String date = observation.date;
                Preconditions.checkNotNullExpressionValue(date, "date");
                DailyAggregatedData dailyData = getOrCreateDaily(date, dailyMap);
                dailyData.setPressurePerDay(observation);
            }
        }
        List visibility = daily.visibility;
        if (visibility != null) {
            Iterator it = visibility.iterator();
            while (it.hasNext()) {
                Daily.WeatherObservation observation = (Daily.WeatherObservation) it.next();
                String date = observation.date;
                Preconditions.checkNotNullExpressionValue(date, "date");
                DailyAggregatedData dailyData = getOrCreateDaily(date, dailyMap);
                dailyData.setVisibilityPerDay(observation);
            }
        }
        List dewpoint = daily.dewpoint;
        if (dewpoint != null) {
            Iterator it = dewpoint.iterator();
            while (it.hasNext()) {
                Daily.WeatherObservation observation = (Daily.WeatherObservation) it.next();
                String date = observation.date;
                Preconditions.checkNotNullExpressionValue(date, "date");
                DailyAggregatedData dailyData = getOrCreateDaily(date, dailyMap);
                dailyData.setDewpointPerDay(observation);
            }
        }
        // AQI and PM2.5 lists are merged only when airQualityStatus compares equal to "ok"; any
        // other status skips both.
        String status = daily.airQualityStatus;
        if (Preconditions.equalsNullable("ok", status)) {
            Daily.DailyAirQuality dailyAirQuality = daily.dailyAirQuality;
            if (dailyAirQuality != null) {
                List dailyAqiList = dailyAirQuality.dailyAqi;
                Collection collection = (Collection) dailyAqiList;
                // (empty) ^ true means "not empty": a null or empty list becomes null here and its
                // loop is skipped.
                List filteredAqiList = ((collection == null || collection.isEmpty()) ^ true ? dailyAqiList : null);
                if (filteredAqiList != null) {
                    Iterator it = filteredAqiList.iterator();
                    while (it.hasNext()) {
                        Daily.DailyAqi aqiPerDate = (Daily.DailyAqi) it.next();
                        String date = aqiPerDate.date;
                        Preconditions.checkNotNullExpressionValue(date, "date");
                        DailyAggregatedData dailyData = getOrCreateDaily(date, dailyMap);
                        dailyData.setAqiPerDay(aqiPerDate);
                    }
                }
                List pm25PerDate = dailyAirQuality.pm25;
                Collection pm25Collection = (Collection) pm25PerDate;
                // Same non-empty test as for the AQI list.
                List filteredPm25List = ((pm25Collection == null || pm25Collection.isEmpty()) ^ true ? pm25PerDate : null);
                if (filteredPm25List != null) {
                    Iterator it = filteredPm25List.iterator();
                    while (it.hasNext()) {
                        Daily.WeatherObservation observation = (Daily.WeatherObservation) it.next();
                        String date = observation.date;
                        Preconditions.checkNotNullExpressionValue(date, "date");
                        DailyAggregatedData dailyData = getOrCreateDaily(date, dailyMap);
                        dailyData.setPm25PerDay(observation);
                    }
                }
            }
        }
        List skyconDay = daily.skyconDay;
        if (skyconDay != null) {
            Iterator it = skyconDay.iterator();
            while (it.hasNext()) {
                Daily.WeatherObservation observation = (Daily.WeatherObservation) it.next();
                String date = observation.date;
                Preconditions.checkNotNullExpressionValue(date, "date");
                DailyAggregatedData dailyData = getOrCreateDaily(date, dailyMap);
                dailyData.setSkyconDayTime(observation);
            }
        }
        List skyconNight = daily.skyconNight;
        if (skyconNight != null) {
            Iterator it = skyconNight.iterator();
            while (it.hasNext()) {
                Daily.WeatherObservation observation = (Daily.WeatherObservation) it.next();
                String date = observation.date;
                Preconditions.checkNotNullExpressionValue(date, "date");
                DailyAggregatedData dailyData = getOrCreateDaily(date, dailyMap);
                dailyData.setSkyconNightTime(observation);
            }
        }
        // UV entries come from the ultraviolet list inside lifeIndex; a missing lifeIndex or list
        // leaves every aggregate's UV index unset.
        Daily.Ultraviolet mUvIndex = daily.lifeIndex;
        if (mUvIndex != null && mUvIndex.ultraviolet != null) {
            Iterator it = mUvIndex.ultraviolet.iterator();
            while (it.hasNext()) {
                Daily.LifeIndex lifeIndex = (Daily.LifeIndex) it.next();
                String date = lifeIndex.date;
                Preconditions.checkNotNullExpressionValue(date, "date");
                DailyAggregatedData dailyData = getOrCreateDaily(date, dailyMap);
                dailyData.setMUvIndex(lifeIndex);
            }
        }

        // The values are sorted again with WeatherDataComparator(4), so the returned order is the
        // comparator's and not the map's insertion order.
        Collection<DailyAggregatedData> dailyValues = dailyMap.values();
        List<DailyAggregatedData> dailyList = CollectionUtils.sortedWith(dailyValues,
                new WeatherDataComparator(4));
        return dailyList;
    }

    /**
     * Returns the aggregate for date, creating and storing an empty one the first time the date
     * appears; callers rely on getting the same instance for repeated dates.
     */
    private static final DailyAggregatedData getOrCreateDaily(String date, LinkedHashMap dailyMap) {
        Object value = dailyMap.get(date);
        if (value == null) {
            DailyAggregatedData newValue = new DailyAggregatedData(date);
            dailyMap.put(date, newValue);
            return newValue;
        }
        return (DailyAggregatedData) value;
    }

    /**
     * Joins the many-days forecast list and the moon list by date into ManyDaysAllData records.
     * Both lists must be non-null; a date present in only one list still yields a record holding
     * just that side's fields.
     */
    public static final List mergeManyDays(List manyDays, List moonInfo) {
        Preconditions.checkParameterNotNull(manyDays, "manyDays");
        Preconditions.checkParameterNotNull(moonInfo, "moonInfo");
        LinkedHashMap hashMap = new LinkedHashMap();
        Iterator it = manyDays.iterator();
        while (it.hasNext()) {
            ManyDays itManyDat = (ManyDays) it.next();
            String date = itManyDat.date;
            Preconditions.checkNotNullExpressionValue(date, "date");
            // A repeated date in manyDays reuses the record, so the later entry's values replace
            // the earlier ones.
            Object obj = hashMap.get(date);
            if (obj == null) {
                ManyDaysAllData newData = new ManyDaysAllData(date);
                hashMap.put(date, newData);
                obj = newData;
            }
            ManyDaysAllData manyDaysAllData = (ManyDaysAllData) obj;
            manyDaysAllData.setNlwrt(itManyDat.nlwrt);
            manyDaysAllData.setCvpr(itManyDat.cvpr);
            manyDaysAllData.setCvpr(itManyDat.cvpr);
            manyDaysAllData.setLspr(itManyDat.lspr);
            manyDaysAllData.setT2m(itManyDat.t2m);
            manyDaysAllData.setTMax(itManyDat.tMax);
            manyDaysAllData.setTMin(itManyDat.tMin);
            manyDaysAllData.setMslp(itManyDat.mslp);
            manyDaysAllData.setWindDir(itManyDat.windDir);
            manyDaysAllData.setWindSpeed(itManyDat.windSpeed);
            manyDaysAllData.setHumidity(itManyDat.humidity);
            manyDaysAllData.setSkycon(itManyDat.skycon);
        }
        // Moon entries run after the forecast loop and set only moon fields, so they add to
        // records created above without clearing forecast values.
        Iterator moonIterator = moonInfo.iterator();
        while (moonIterator.hasNext()) {
            MoonInfo itMoonInfo = (MoonInfo) moonIterator.next();
            String dateMoon = itMoonInfo.date;
            Preconditions.checkNotNullExpressionValue(dateMoon, "date");
            Object moonObj = hashMap.get(dateMoon);
            if (moonObj == null) {
                ManyDaysAllData newMoonData = new ManyDaysAllData(dateMoon);
                hashMap.put(dateMoon, newMoonData);
                moonObj = newMoonData;
            }
            ManyDaysAllData moonData = (ManyDaysAllData) moonObj;
            moonData.setRise(itMoonInfo.rise);
            moonData.setSet(itMoonInfo.set);
            moonData.setPhase(itMoonInfo.phase);
            moonData.setPhaseName(itMoonInfo.phaseName);
            // The stored phase code is the value moonPhaseNames holds for the entry's phaseCode,
            // e.g. FULL_MOON stores Full; a null code or one not in the map stores "0".
            String phaseCode = (String) moonPhaseNames.get(itMoonInfo.phaseCode);
            if (phaseCode == null) {
                phaseCode = "0";
            }
            moonData.setPhaseCode(phaseCode);
        }
        // The result order is the one WeatherDataComparator(5) gives.
        return CollectionUtils.sortedWith(hashMap.values(),
                new WeatherDataComparator(5));
    }

    /**
     * Builds hourly aggregates keyed by epoch millis, then keeps only the 24 hours from the start
     * of the current hour in timeZone. timeZone must be non-null; a null hourlyData gives an empty
     * list.
     */
    public static final List convertHourly(TimeZone timeZone, Hourly.HourlyBean hourlyData) {
        Preconditions.checkParameterNotNull(timeZone, "timeZone");
        // Keys are the Long timestamps from getOrCreateHourly, so two strings for the same instant
        // share one aggregate.
        HashMap hourlyMap = new HashMap();

        if (hourlyData == null) {
            return new ArrayList();
        }
        List<Hourly.Precipitation> precipitations = hourlyData.precipitation;
        if (precipitations != null) {
            for (Hourly.Precipitation precipitation : precipitations) {
                String dateTime = precipitation.datetime;
                Preconditions.checkNotNullExpressionValue(dateTime, "datetime");
                HourlyAggregatedData hourlyAggregatedData = getOrCreateHourly(dateTime, hourlyMap);
                double probability = precipitation.probability;
                // Both casts truncate toward zero, e.g. 35.9 becomes 35 and 0.8 becomes 0.
                hourlyAggregatedData.setRainProb((int) probability);
                hourlyAggregatedData.setRainValue((int) precipitation.value);
            }
        }
        List<Hourly.WeatherObservation> temperatures = hourlyData.temperature;
        if (temperatures != null) {
            for (Hourly.WeatherObservation observation : temperatures) {
                String dateTime = observation.dateTime;
                Preconditions.checkNotNullExpressionValue(dateTime, "dateTime");
                HourlyAggregatedData hourlyAggregatedData = getOrCreateHourly(dateTime, hourlyMap);
                // -212.0 is passed as the fallback for text that cannot be read as a float;
                // dewpoint below uses the same fallback.
                float temperature = AppUtils.stringToFloat(observation.value, -212.0F);
                hourlyAggregatedData.setTemperature(temperature);
            }
        }
        List<Hourly.WeatherObservation> realFeelTemperatures = hourlyData.realFeelTemperature;
        if (realFeelTemperatures != null) {
            for (Hourly.WeatherObservation observation : realFeelTemperatures) {
                String dateTime = observation.dateTime;
                Preconditions.checkNotNullExpressionValue(dateTime, "dateTime");
                HourlyAggregatedData hourlyAggregatedData = getOrCreateHourly(dateTime, hourlyMap);
                // Feels-like temperature uses -99.0 as its fallback instead of -212.0.
                float realFeel = AppUtils.stringToFloat(observation.value, -99.0F);
                hourlyAggregatedData.setRealFeelTemperature(realFeel);
            }
        }
        List<Wind> winds = hourlyData.wind;
        if (winds != null) {
            for (Wind wind : winds) {
                String dateTime = wind.dateTime;
                Preconditions.checkNotNullExpressionValue(dateTime, "dateTime");
                HourlyAggregatedData hourlyAggregatedData = getOrCreateHourly(dateTime, hourlyMap);
                // Degrees become one of the strings "0" to "8" from degreesToWindDirection.
                hourlyAggregatedData.setWindDirection(degreesToWindDirection(wind.direction));
                float speed = wind.speed;
                // -1 marks a missing wind speed
                if (((int) speed) != -1) {
                    // Math.round rounds halves up, so 3.5 becomes 4 and 3.4 becomes 3; the
                    // Beaufort level comes from the rounded value, not the raw speed.
                    int roundedSpeed = Math.round(speed);
                    hourlyAggregatedData.setWindSpeed(roundedSpeed);
                    hourlyAggregatedData.setWindLevel(ParseUtils.getBeaufortLevel(roundedSpeed));
                }
            }
        }
        List<Hourly.WeatherObservation> gustList = hourlyData.gust;
        if (gustList != null) {
            for (Hourly.WeatherObservation observation : gustList) {
                String dateTime = observation.dateTime;
                Preconditions.checkNotNullExpressionValue(dateTime, "dateTime");
                HourlyAggregatedData hourlyAggregatedData = getOrCreateHourly(dateTime, hourlyMap);
                String gust = observation.value;
                // Gust is stored as the raw text, unlike the parsed values around it.
                hourlyAggregatedData.setGust(gust);
            }
        }
        List<Hourly.WeatherObservation> dewpointList = hourlyData.dewpoint;
        if (dewpointList != null) {
            for (Hourly.WeatherObservation observation : dewpointList) {
                String dateTime = observation.dateTime;
                Preconditions.checkNotNullExpressionValue(dateTime, "dateTime");
                HourlyAggregatedData hourlyAggregatedData = getOrCreateHourly(dateTime, hourlyMap);
                float dewpointValue = AppUtils.stringToFloat(observation.value, -212.0F);
                hourlyAggregatedData.setDewpoint(dewpointValue);
            }
        }
        List<Hourly.WeatherObservation> humidityList = hourlyData.humidity;
        if (humidityList != null) {
            for (Hourly.WeatherObservation observation : humidityList) {
                // A ratio becomes a whole percent: 0.5 gives 50. The int cast truncates, so a
                // float product that lands just under a whole number loses one unit.
                float humidityRatio = AppUtils.stringToFloat(observation.value, -1.0F);
                // The nested ternary reads: a ratio equal to the -1.0 fallback stores -1, anything
                // else stores ratio × 100 truncated, so unreadable text becomes -1 and not -100.
                int humidityValue = (humidityRatio == -1.0f ? 1 : 0) == 0 ? (int) (humidityRatio * 100) : -1;
                String dateTime = observation.dateTime;
                Preconditions.checkNotNullExpressionValue(dateTime, "dateTime");
                HourlyAggregatedData hourlyAggregatedData = getOrCreateHourly(dateTime, hourlyMap);
                hourlyAggregatedData.setHumidity(humidityValue);
            }
        }
        List<Hourly.WeatherObservation> cloudRateList = hourlyData.cloudRate;
        if (cloudRateList != null) {
            for (Hourly.WeatherObservation observation : cloudRateList) {
                // Cloud rate uses 0 as its fallback, so unreadable text is stored as 0 percent and
                // not as a missing marker; 0.25 gives 25.
                float cloudRatio = AppUtils.stringToFloat(observation.value, 0.0F);
                int cloudRateValue = (int) (cloudRatio * 100);
                String dateTime = observation.dateTime;
                Preconditions.checkNotNullExpressionValue(dateTime, "dateTime");
                HourlyAggregatedData hourlyAggregatedData = getOrCreateHourly(dateTime, hourlyMap);
                hourlyAggregatedData.setCloudRate(cloudRateValue);
            }
        }
        List<Hourly.WeatherObservation> skyconList = hourlyData.skycon;
        if (skyconList != null) {
            for (Hourly.WeatherObservation observation : skyconList) {
                String dateTime = observation.dateTime;
                Preconditions.checkNotNullExpressionValue(dateTime, "dateTime");
                HourlyAggregatedData hourlyAggregatedData = getOrCreateHourly(dateTime, hourlyMap);
                // Skycon text becomes an icon code; unknown or null text gives 0.
                int weatherIcon = skyconToIcon(observation.value);
                hourlyAggregatedData.setWeatherIcon(weatherIcon);
            }
        }
        List<Hourly.WeatherObservation> pressureList = hourlyData.pressure;
        if (pressureList != null) {
            for (Hourly.WeatherObservation observation : pressureList) {
                String dateTime = observation.dateTime;
                Preconditions.checkNotNullExpressionValue(dateTime, "dateTime");
                HourlyAggregatedData hourlyAggregatedData = getOrCreateHourly(dateTime, hourlyMap);
                float pressureValue = AppUtils.stringToFloat(observation.value, 0.0F);
                // The reading is divided by 100 before storage, so 101325 becomes 1013.25;
                // unreadable text gives 0.
                hourlyAggregatedData.setPressure(pressureValue / 100);
            }
        }
        List<Hourly.WeatherObservation> visibilityList = hourlyData.visibility;
        if (visibilityList != null) {
            for (Hourly.WeatherObservation observation : visibilityList) {
                String dateTime = observation.dateTime;
                Preconditions.checkNotNullExpressionValue(dateTime, "dateTime");
                HourlyAggregatedData hourlyAggregatedData = getOrCreateHourly(dateTime, hourlyMap);
                float visibilityValue = AppUtils.stringToFloat(observation.value, 0.0F);
                hourlyAggregatedData.setVisibility(visibilityValue);
            }
        }
        // As in convertDaily, AQI and PM2.5 are filled only when airQualityStatus is "ok".
        if (Preconditions.equalsNullable("ok", hourlyData.airQualityStatus)) {
            Hourly.AirQuality mAirQuality = hourlyData.airQuality;
            if (mAirQuality != null) {
                List<Hourly.AQIHourly> aqiList = mAirQuality.aqi;
                Collection<?> collection = aqiList;
                List<Hourly.AQIHourly> filteredAqiList = ((collection == null || collection.isEmpty()) ^ true ? aqiList : null);
                if (filteredAqiList != null) {
                    for (Hourly.AQIHourly aqiHourly : filteredAqiList) {
                        String dateTime = aqiHourly.dateTime;
                        Preconditions.checkNotNullExpressionValue(dateTime, "dateTime");
                        HourlyAggregatedData hourlyAggregatedData = getOrCreateHourly(dateTime, hourlyMap);
                        AQI aqi = aqiHourly.aqiValue;
                        // chnAqiValue is truncated to int; an entry with no AQI bean stores -1.
                        int aqiValue = (aqi != null ? (int) aqi.chnAqiValue : -1);
                        hourlyAggregatedData.setAqi(aqiValue);
                    }
                }
                List<Hourly.WeatherObservation> pm25ValueList = mAirQuality.pm25;
                Collection<?> pm25Collection = pm25ValueList;
                List<Hourly.WeatherObservation> filteredPm25ValueList =
                        ((pm25Collection == null || pm25Collection.isEmpty()) ^ true ? pm25ValueList : null);
                if (filteredPm25ValueList != null) {
                    for (Hourly.WeatherObservation observation : filteredPm25ValueList) {
                        String dateTime = observation.dateTime;
                        Preconditions.checkNotNullExpressionValue(dateTime, "dateTime");
                        HourlyAggregatedData hourlyAggregatedData = getOrCreateHourly(dateTime, hourlyMap);
                        // -1 is the fallback argument here, so unreadable PM2.5 text is stored as
                        // -1.
                        int pm25Value = AppUtils.stringToInt(-1, observation.value);
                        hourlyAggregatedData.setPm25(pm25Value);
                    }
                }
            }
        }
        Hourly.Ultraviolet mUltraviolet = hourlyData.lifeIndex;
        if (mUltraviolet != null) {
            List<Hourly.LifeIndex> lifeIndexList = mUltraviolet.ultraviolet;
            if (lifeIndexList != null) {
                for (Hourly.LifeIndex lifeIndex : lifeIndexList) {
                    String dateTime = lifeIndex.dateTime;
                    Preconditions.checkNotNullExpressionValue(dateTime, "dateTime");
                    HourlyAggregatedData hourlyAggregatedData = getOrCreateHourly(dateTime, hourlyMap);
                    // The UV index uses the same -1 fallback as PM2.5.
                    int uvIndex = AppUtils.stringToInt(-1, lifeIndex.index);
                    hourlyAggregatedData.setMUvIndex(uvIndex);
                }
            }
        }

        // keep only the entries from the current hour up to 24 hours later
        long currentTimestamp = LocalDateTime.now(timeZone.toZoneId()).truncatedTo(ChronoUnit.HOURS)
                .atZone(timeZone.toZoneId()).toInstant().toEpochMilli();
        Map filteredMap = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) hourlyMap.entrySet()) {
            long timestamp = ((Number) entry.getKey()).longValue();
            // Example: at 14:37 local time the window starts at 14:00 and ends 86,400,000 ms
            // later, just before 14:00 the next day; with an exclusive upper bound, hourly keys
            // leave at most 24 entries.
            boolean inNextDay = (timestamp >= currentTimestamp) && (timestamp < currentTimestamp + 86400000);
            if (inNextDay) {
                filteredMap.put(entry.getKey(), entry.getValue());
            }
        }
        // toSortedMap orders the kept entries by timestamp key, then WeatherDataComparator(6)
        // sorts them again; the caller receives the comparator's order.
        Collection values = MapsKt.toSortedMap(filteredMap).values();
        List hourlyList = CollectionUtils.sortedWith(values,
                new WeatherDataComparator(6));

        return hourlyList;
    }

    /**
     * Turns the ISO date-time text into a Long key with DateUtils2.parseIsoDateTime and returns
     * the aggregate stored under it, creating one with that time when absent.
     */
    private static final HourlyAggregatedData getOrCreateHourly(String dateTime, HashMap hourlyMap) {
        Long time = DateUtils2.parseIsoDateTime(dateTime);
        Object data = hourlyMap.get(time);
        if (data == null) {
            HourlyAggregatedData hourlyAggregatedData = new HourlyAggregatedData(time);
            hourlyMap.put(time, hourlyAggregatedData);
            data = hourlyAggregatedData;
        }
        return (HourlyAggregatedData) data;
    }

    /**
     * Maps skycon text to an icon code; the day and night forms of clear and of partly cloudy
     * share one code, and null or unknown text gives 0. The rain and snow codes match rainCodes
     * and snowCodes, so getPrecipType(skyconToIcon("HEAVY_RAIN")) is 1.
     */
    public static final int skyconToIcon(String str) {
        if (str != null) {
            switch (str) {
                case "CLEAR_DAY":
                case "CLEAR_NIGHT": return 1;
                case "PARTLY_CLOUDY_DAY": return 7;
                case "PARTLY_CLOUDY_NIGHT": return 7;
                case "CLOUDY": return 8;
                case "LIGHT_HAZE": return 5;
                case "MODERATE_HAZE": return 70;
                case "HEAVY_HAZE": return 71;
                case "LIGHT_RAIN": return 46;
                case "MODERATE_RAIN": return 47;
                case "HEAVY_RAIN": return 48;
                case "STORM_RAIN": return 49;
                case "LIGHT_SNOW": return 52;
                case "MODERATE_SNOW": return 53;
                case "HEAVY_SNOW": return 54;
                case "STORM_SNOW": return 55;
                case "WIND": return 32;
                case "SAND": return 56;
                case "DUST": return 65;
                case "FOG": return 11;
            }

        }
        return 0;
    }

    /**
     * Maps numeric code strings onto the same icon codes skyconToIcon uses: "1" gives 1 like
     * CLEAR_DAY, "10" to "13" give the rain codes 46 to 49, and "20" to "23" give the snow codes
     * 52 to 55. Null or any other string gives 0.
     */
    public static final int mapStringCode(String str) {
        if (str != null) {
            switch (str){
                case "1": return 1;

                case "2": return 7;

                case "3": return 8;

                case "10": return 46;

                case "11": return 47;

                case "12": return 48;

                case "13": return 49;

                case "20": return 52;

                case "21": return 53;

                case "22": return 54;

                case "23": return 55;
            }
        }
        return 0;
    }

    /**
     * Looks the int up in aqiLevelMap, boxed to match its Integer keys: 0 gives 6, 1 to 4 give
     * themselves, and anything else gives -1.
     */
    public static final int toLifeIndexCode(int i){
        return aqiLevelMap.containsKey(i) ? (Integer) aqiLevelMap.get(i) : -1;
    }

    /**
     * Looks the int up in windLevelMap; 1 to 14 return themselves, 15 to 17 return their mapped
     * codes, and values outside 1 to 17 return -1.
     */
    public static final int toWindLevel(int i){
        return windLevelMap.containsKey(i) ? (Integer) windLevelMap.get(i) : -1;
    }

    /**
     * Buckets a value by upper bounds: below 30 gives 1, 30 to 49 gives 2, 50 to 69 gives 3, 70 to
     * 99 gives 4, and 100 or more gives 0. Negative input lands in the first bucket; e.g. 45 gives
     * 2.
     */
    public static final int toAqiLevel(int i) {
        if (i < 30) return 1;
        if (i < 50) return 2;
        if (i < 70) return 3;
        if (i < 100) return 4;
        return 0;
    }

    /**
     * Works like getOrCreateHourly but takes a timestamp already in epoch millis; hourlyMap must
     * be non-null and is filled in place.
     */
    public static final HourlyAggregatedData getOrCreateHourlyAt(long time, HashMap hourlyMap) {
        Preconditions.checkParameterNotNull(hourlyMap, "hourlyMap");
        Long key = time;
        Object data = hourlyMap.get(key);
        if (data == null) {
            HourlyAggregatedData hourlyAggregatedData = new HourlyAggregatedData(time);
            hourlyMap.put(key, hourlyAggregatedData);
            data = hourlyAggregatedData;
        }
        return (HourlyAggregatedData) data;
    }

    /**
     * Joins the keys of lifeIndexCodeMap with commas; HashMap iteration order is unspecified, so
     * nothing here fixes the order of keys in the string.
     */
    public static final String getSupportedKeys() {
        Set keys = lifeIndexCodeMap.keySet();
        Preconditions.checkNotNullExpressionValue(keys, "<get-keys>(...)");
        return CollectionUtils.joinToString(keys, ",", null, null, null, 62);
    }

    /**
     * Returns 1 for a rain icon code (46 to 49), 2 for a snow code (52 to 55), and 0 for any other
     * code.
     */
    public static final int getPrecipType(int i) {
        if (rainCodes.contains(i)) {
            return 1;
        } else {
            return snowCodes.contains(i) ?  2 : 0;
        }
    }

    /**
     * tideType must be non-null; lookup is exact and case-sensitive, so "low" or an unknown type
     * gives "-1".
     */
    public static final String getTideCode(String tideType) {
        Preconditions.checkParameterNotNull(tideType, "tideType");
        String str = (String) tideTypeCodeMap.get(tideType);
        return str == null ? "-1" : str;
    }

    /**
     * Maps the level of a life index of the given type to the app's level. An unmapped level is
     * returned unchanged, except for type 8, which then yields -1.
     */
    public static final int lookupCode(int type, int level){
        // -1 means both "not found" and a real value, because aqiCodeMap maps "7" to -1.
        int mapped = -1;
        // Every table is keyed by strings, so both type and level are turned into decimal text
        // before matching.
        String valueOf = String.valueOf(type);
        switch (valueOf) {
            case "2":
                // Type 2 example: level 1 gives 2 and level 2 gives 3; any other level misses and
                // ends up as the level itself.
                mapped = windSpeedLevelMap.containsKey(String.valueOf(level)) ? (Integer) windSpeedLevelMap.get(String.valueOf(level)) : -1;
                break;
            case "3":
                mapped = visibilityLevelMap.containsKey(String.valueOf(level)) ? (Integer) visibilityLevelMap.get(String.valueOf(level)) : -1;
                break;
            case "6":
                mapped = nightLevelMap.containsKey(String.valueOf(level)) ? (Integer)nightLevelMap.get(String.valueOf(level)) : -1;
                break;
            case "7":
                mapped = dayLevelMap.containsKey(String.valueOf(level)) ? (Integer)dayLevelMap.get(String.valueOf(level)) : -1;
                break;
            case "8":
                // Type 8 example: level 5 gives 1 and level 12 gives -3, while level 20 misses and
                // yields -1, because type 8 gets no pass-through.
                mapped = aqiCodeMap.containsKey(String.valueOf(level)) ? (Integer)aqiCodeMap.get(String.valueOf(level)) : -1;
                break;
            case "10":
                mapped = windDirectionMap.containsKey(String.valueOf(level)) ? (Integer)windDirectionMap.get(String.valueOf(level)) : -1;
                break;
            case "15":
                mapped = cloudLevelMap.containsKey(String.valueOf(level)) ? (Integer)cloudLevelMap.get(String.valueOf(level)) : -1;
                break;
            case "18":
                mapped = humidityLevelMap.containsKey(String.valueOf(level)) ? (Integer)humidityLevelMap.get(String.valueOf(level)) : -1;
                break;
            case "23":
                mapped = seasonMap.containsKey(String.valueOf(level)) ? (Integer)seasonMap.get(String.valueOf(level)) : -1;
                break;
            case "24":
                mapped = pressureLevelMap.containsKey(String.valueOf(level)) ? (Integer)pressureLevelMap.get(String.valueOf(level)) : -1;
                break;
            case "25":
                // Type 25 example: level 9 falls in the 8 to 10 range and gives 2, level 4 gives
                // 5, and level 20 is absent and is returned as 20.
                mapped = uvLevelMap.containsKey(String.valueOf(level)) ? (Integer)uvLevelMap.get(String.valueOf(level)) : -1;
                break;
            case "26":
                mapped = precipLevelMap.containsKey(String.valueOf(level)) ? (Integer)precipLevelMap.get(String.valueOf(level)) : -1;
                break;
            // A type without a table, such as 5, leaves mapped at -1 and so returns level
            // unchanged.
            default:
                break;
        }
        // The result is level whenever the lookup found nothing or found -1, unless type is 8.
        return mapped == -1 && !"8".equals(String.valueOf(type)) ? level : mapped;
    }

    /**
     * Life index type to app code through lifeIndexCodeMap, e.g. 10 gives 1 and 2 gives 24;
     * unknown types give -1.
     */
    public static final int getLifeIndexCode(int i) {
        return lifeIndexCodeMap.containsKey(String.valueOf(i))
                ? (Integer)lifeIndexCodeMap.get(String.valueOf(i)) : -1;
    }

    /**
     * Groups life index entries by day and attaches them to the matching day forecasts of minfo. A
     * null or empty map does nothing, and a null minfo stops after the grouping.
     */
    public static final void fillLifeIndexes(Map map, WeatherInfo minfo){
        if (map == null || map.isEmpty()) {
            return;
        }
        List daysList = (List) CollectionUtils.first((Iterable) map.values());
        HashMap dailyDatasbyDay = new HashMap();
        // Buckets are created only for the days in the first list of the map. An empty first
        // list leaves dailyDatasbyDay empty.
        if (!daysList.isEmpty()) {
            for (Object next : daysList) {
                dailyDatasbyDay.put(((LifeIndexInfo)next).getLifeIndexDay(), new ArrayList());
            }
        }

        // Every list in the map, the first one included, is walked; each LifeIndexInfo gets its
        // own LifeIndexCollector over the shared bucket map, and CollectorBiConsumer visits every
        // bucket with it.
        Iterator iterator = ((Iterable) map.values()).iterator();
        while (iterator.hasNext()) {
            for (LifeIndexInfo lifeIndexInfo : (List<LifeIndexInfo>) iterator.next()) {
                LifeIndexCollector collector = new LifeIndexCollector(lifeIndexInfo, dailyDatasbyDay);
                dailyDatasbyDay.forEach(new CollectorBiConsumer(collector, 0));
            }
        }

        if (minfo != null) {
            SparseArray<WeatherDayInfo> mDayForecastInfos = minfo.mDayForecastInfos;
            if (mDayForecastInfos != null) {
                int size = mDayForecastInfos.size();
                for (int dayIndex = 0; dayIndex < size; dayIndex++) {
                    mDayForecastInfos.keyAt(dayIndex);
                    WeatherDayInfo dayInfo = mDayForecastInfos.valueAt(dayIndex);
                    // Days are matched by mObsDate against the bucket keys; a forecast day with no
                    // bucket gets null here, and that null is still passed to toJsonString.
                    ArrayList dailyLife = (ArrayList) dailyDatasbyDay.get(dayInfo.mObsDate);
                    // The whole bucket is serialized into mLifeIndexList before any handler runs.
                    dayInfo.mLifeIndexList = WeatherJsonUtils.toJsonString(dailyLife);
                    if (dailyLife != null) {
                        for (WeatherDayInfoLifeIndexDTO lifeItem : (Iterable<WeatherDayInfoLifeIndexDTO>) dailyLife) {
                            // Only life ids with a handler in lifeIndexHandlers, 1 to 4, change
                            // the day; other ids appear only in the JSON.
                            Function2 handler = (Function2) lifeIndexHandlers.get(lifeItem.getLifeId());
                            if (handler != null) {
                                handler.invoke(dayInfo, lifeItem.getLevel());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Feeds each observation to an HourlyObservationConsumer built with the shared map, time zone,
     * cutoff timestamp and item number; observations must be non-null.
     */
    public static final void forEachObservation(List<Hourly.WeatherObservation> observations, TimeZone timeZone,
                                                 long targetTimestamp, HashMap hourlyMap, int weatherItem) {
        observations.forEach(new HourlyObservationConsumer(timeZone, targetTimestamp, hourlyMap, weatherItem));
    }

    /**
     * Builds hourly aggregates for one response through the consumer classes and returns them
     * sorted by the date-time property. A null hourlyInfo gives an empty list.
     */
    public static final List convertHourlyForecast(Hourly hourlyInfo) {
        if (hourlyInfo == null) return new ArrayList();

        String timeZoneID = hourlyInfo.timeZone;
        // A null or empty zone ID falls back to the device's default zone for the consumers.
        TimeZone timeZone = TextUtils.isEmpty(timeZoneID) ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZoneID);

        HashMap dateMap = new HashMap();
        long targetTimestamp;
        try {
            // The cutoff is 24 hours after now in the response's zone, truncated to the hour: at
            // 14:37 it is 14:00 the next day. ZoneId.of rejects a null, empty or malformed ID, and
            // that failure is logged with a cutoff of 0, so an empty ID gives the default zone
            // above but a cutoff of 0 here.
            targetTimestamp = ZonedDateTime.now(ZoneId.of(hourlyInfo.timeZone)).plusHours(24L)
                    .truncatedTo(ChronoUnit.HOURS).toInstant().toEpochMilli();
        } catch (Exception e) {
            ExceptionLogger.logError(e, new StringBuilder("getDateAfter24Hours error:"), "DateInfoUtils");
            targetTimestamp = 0L;
        }
        // result, hourly, airQuality, lifeIndex and every list below are read without null checks,
        // so the response must carry all of them.
        Hourly.HourlyBean hourlyData = hourlyInfo.result.hourly;

        Iterable precipitation = hourlyData.precipitation;
        // Every call shares dateMap, so all lists merge into the same per-time aggregates; the
        // trailing number differs for each list, which lets one consumer class serve several
        // lists.
        precipitation.forEach(new HourlyAggregator(timeZone, targetTimestamp, dateMap, 3));

        Iterable wind = hourlyData.wind;
        wind.forEach(new HourlyAggregator(timeZone, targetTimestamp, dateMap, 0));

        Iterable aqiList = hourlyData.airQuality.aqi;
        aqiList.forEach(new HourlyAggregator(timeZone, targetTimestamp, dateMap, 2));

        Iterable ultraviolet = hourlyData.lifeIndex.ultraviolet;
        ultraviolet.forEach(new HourlyAggregator(timeZone, targetTimestamp, dateMap, 1));

        List<Hourly.WeatherObservation> temperature = hourlyData.temperature;
        // forEachObservation uses its own numbering, 1 to 8, separate from the HourlyAggregator
        // numbers above.
        forEachObservation(temperature, timeZone, targetTimestamp, dateMap, 1);

        List<Hourly.WeatherObservation> realFeelTemperature = hourlyData.realFeelTemperature;
        forEachObservation(realFeelTemperature, timeZone, targetTimestamp, dateMap, 2);

        List<Hourly.WeatherObservation> humidity = hourlyData.humidity;
        forEachObservation(humidity, timeZone, targetTimestamp, dateMap, 3);

        List<Hourly.WeatherObservation> cloudRate = hourlyData.cloudRate;
        forEachObservation(cloudRate, timeZone, targetTimestamp, dateMap, 4);

        List<Hourly.WeatherObservation> skycon = hourlyData.skycon;
        forEachObservation(skycon, timeZone, targetTimestamp, dateMap, 5);

        List<Hourly.WeatherObservation> pressure = hourlyData.pressure;
        forEachObservation(pressure, timeZone, targetTimestamp, dateMap, 6);

        List<Hourly.WeatherObservation> visibility = hourlyData.visibility;
        forEachObservation(visibility, timeZone, targetTimestamp, dateMap, 7);

        List<Hourly.WeatherObservation> dewpoint = hourlyData.dewpoint;
        forEachObservation(dewpoint, timeZone, targetTimestamp, dateMap, 8);

        Stream stream = dateMap.values().stream();
        HourlyDateTimeProperty dateTimeProperty = HourlyDateTimeProperty.INSTANCE;
        // Aggregates are ordered by the value HourlyDateTimeProperty reads, with MappingFunction
        // as the key extractor; the HashMap's own order never reaches the caller.
        Object list = stream.sorted(Comparator.comparing(new MappingFunction(dateTimeProperty, 0)))
                .collect(Collectors.toList());
        Preconditions.checkNotNullExpressionValue(list, "collect(...)");

        return (List) list;
    }

    /**
     * Maps degrees to eight 45-degree sectors: (22.5, 67.5] gives "1", (67.5, 112.5] gives "2",
     * and so on up to (292.5, 337.5], which gives "7". Exactly 0 gives "0"; every other value,
     * such as 10, 22.5, 350, 360 or a negative value, gives "8". Example: 100 gives "2".
     */
    public static final String degreesToWindDirection(float degrees) {
        if (degrees == 0) return "0";
        return ((double)degrees > (double)22.5F && (double)degrees <= (double)67.5F) ? "1"
                :((double)degrees > (double)67.5F && (double)degrees <= (double)112.5F) ? "2"
                :(degrees > (double)112.5F && (double)degrees <= (double)157.5F) ? "3"
                :(degrees > (double)157.5F && (double)degrees <= (double)202.5F) ? "4"
                :(degrees > (double)202.5F && (double)degrees <= (double)247.5F) ? "5"
                :((double)degrees > (double)247.5F && (double)degrees <= (double)292.5F) ? "6"
                :((double)degrees > (double)292.5F && (double)degrees <= (double)337.5F) ? "7"
                : "8";
    }

    static {
        // All tables are built once here, when the class is first initialized, before any method
        // can read them.
        aqiLevelMap = MapsKt.hashMapOf(new Pair[]{new Pair(0, 6), new Pair(1, 1), new Pair(2, 2), new Pair(3, 3), new Pair(4, 4)});
        windLevelMap = MapsKt.hashMapOf(new Pair[]{new Pair(1, 1), new Pair(2, 2), new Pair(3, 3), new Pair(4, 4), new Pair(5, 5), new Pair(6, 6), new Pair(7, 7), new Pair(8, 8), new Pair(9, 9), new Pair(10, 10), new Pair(11, 11), new Pair(12, 12), new Pair(13, 13), new Pair(14, 14), new Pair(15, 18), new Pair(16, 52), new Pair(17, 43), new Pair(17, 43)});
        moonPhaseNames = MapsKt.hashMapOf(new Pair[]{new Pair("NEW_MOON", "New"), new Pair("WAXING_CRESCENT", "Waxingcrescent"), new Pair("FIRST_QUARTER", "First"), new Pair("WAXING_GIBBOUS", "WaxingGibbous"), new Pair("FULL_MOON", "Full"), new Pair("WANING_GIBBOUS", "WaningGibbous"), new Pair("LAST_QUARTER", "Last"), new Pair("WANING_CRESCENT", "WaningCrescent")});
        // lifeIndexCodeMap holds 13 types, and getSupportedKeys reports exactly these keys.
        lifeIndexCodeMap = MapsKt.hashMapOf(new Pair[]{new Pair("10", 1), new Pair("23", 2), new Pair("7", 3), new Pair("6", 4), new Pair("25", 5), new Pair("26", 7), new Pair("3", 8), new Pair("16", 9), new Pair("18", 10), new Pair("15", 12), new Pair("24", 15), new Pair("8", 22), new Pair("2", 24)});
        // windDirectionMap: "0" gives 8, "1" to "3" give themselves, "4" to "6" give 4, "7" and
        // "8" give 5, "9" gives 6 and "10" gives 7.
        PairArrayBuilder builder = new PairArrayBuilder(8);
        builder.add(new Pair("0", 8));
        builder.add(new Pair("1", 1));
        builder.add(new Pair("2", 2));
        builder.add(new Pair("3", 3));

        // Codes that share one value are expanded into one pair each before being added to the
        // builder.
        List codes = CollectionUtils.asList(new String[]{"4", "5", "6"});
        ArrayList codePairsA = new ArrayList(CollectionUtils.collectionSizeOrDefault(codes));
        Iterator codeIterator = codes.iterator();
        while (codeIterator.hasNext()) {
            String code = (String)codeIterator.next();
            codePairsA.add(new Pair(code, 4));
        }
        builder.addAll((Pair[])codePairsA.toArray(new Pair[0]));

        List stringCodes = CollectionUtils.asList(new String[]{"7", "8"});
        ArrayList codePairs = new ArrayList(CollectionUtils.collectionSizeOrDefault(stringCodes));
        Iterator stringCodeIterator = stringCodes.iterator();
        while (stringCodeIterator.hasNext()) {
            String code = (String)stringCodeIterator.next();
            codePairs.add(new Pair(code, 5));
        }
        builder.addAll((Pair[])codePairs.toArray(new Pair[0]));

        builder.add(new Pair("9", 6));
        builder.add(new Pair("10", 7));
        windDirectionMap = MapsKt.hashMapOf((Pair[])builder.toArray(new Pair[builder.size()]));
        HashMap backingHashMap = new HashMap();

        // IntRange bounds are inclusive, so the season table maps "13" and "14" to 1, "10" to "12"
        // to 2, and "1" to "9" to 3.
        Iterator seasonIt1 = new IntRange(13, 14).iterator();
        while (((IntProgressionIterator) seasonIt1).hasNext()) {
            String key = String.valueOf(((IntIterator) seasonIt1).nextInt());
            backingHashMap.put(key, 1);
        }

        Iterator seasonIt2 = new IntRange(10, 12).iterator();
        while (((IntProgressionIterator) seasonIt2).hasNext()) {
            String key = String.valueOf(((IntIterator) seasonIt2).nextInt());
            backingHashMap.put(key, 2);
        }

        Iterator seasonIt3 = new IntRange(1, 9).iterator();
        while (((IntProgressionIterator) seasonIt3).hasNext()) {
            String key = String.valueOf(((IntIterator) seasonIt3).nextInt());
            backingHashMap.put(key, 3);
        }
        seasonMap = backingHashMap;
        // The day and night tables both map "1" to "4" to themselves, and lookupCode passes misses
        // through, so types 6 and 7 always return the level unchanged.
        dayLevelMap = MapsKt.hashMapOf(new Pair[]{new Pair<>("1", 1), new Pair<>("2", 2), new Pair<>("3", 3), new Pair<>("4", 4)});
        nightLevelMap = MapsKt.hashMapOf(new Pair[]{new Pair<>("1", 1), new Pair<>("2", 2), new Pair<>("3", 3), new Pair<>("4", 4)});
        // UV table: "11" to "14" give 1, "8" to "10" give 2, "6" and "7" give 3, and "1" to "5"
        // give 5; no level maps to 4.
        HashMap uvMap = new HashMap();

        Iterator uvIt1 = new IntRange(11, 14).iterator();
        while (((IntProgressionIterator) uvIt1).hasNext()) {
            String key = String.valueOf(((IntIterator) uvIt1).nextInt());
            uvMap.put(key, 1);
        }

        Iterator uvIt2 = new IntRange(8, 10).iterator();
        while (((IntProgressionIterator) uvIt2).hasNext()) {
            String key = String.valueOf(((IntIterator) uvIt2).nextInt());
            uvMap.put(key, 2);
        }
        Iterator uvIt3 = new IntRange(6, 7).iterator();
        while (((IntProgressionIterator) uvIt3).hasNext()) {
            String key = String.valueOf(((IntIterator) uvIt3).nextInt());
            uvMap.put(key, 3);
        }
        Iterator uvIt4 = new IntRange(1, 5).iterator();
        while (((IntProgressionIterator) uvIt4).hasNext()) {
            String key = String.valueOf(((IntIterator) uvIt4).nextInt());
            uvMap.put(key, 5);
        }
        uvLevelMap = uvMap;
        // Precipitation levels "1" to "5" map to themselves.
        precipLevelMap = MapsKt.hashMapOf(new Pair<>("1", 1), new Pair<>("2", 2), new Pair<>("3", 3), new Pair<>("4", 4), new Pair<>("5", 5));
        // Visibility: "10" gives 1, "8" and "9" give 2, and "1" to "7" give 3.
        HashMap visibilityMap = new HashMap();
        visibilityMap.put("10", 1);

        Iterator visibilityIt1 = new IntRange(8, 9).iterator();
        while (((IntProgressionIterator) visibilityIt1).hasNext()) {
            String key = String.valueOf(((IntIterator) visibilityIt1).nextInt());
            visibilityMap.put(key, 2);
        }

        Iterator visibilityIt2 = new IntRange(1, 7).iterator();
        while (((IntProgressionIterator) visibilityIt2).hasNext()) {
            String key = String.valueOf(((IntIterator) visibilityIt2).nextInt());
            visibilityMap.put(key, 3);
        }
        visibilityLevelMap = visibilityMap;
        // Humidity: "5" gives 1, "3" and "4" give 2, and "1" and "2" give 3.
        PairArrayBuilder humidityBuilder = new PairArrayBuilder(3);
        humidityBuilder.add(new Pair("5", 1));

        List humidityCodes = CollectionUtils.asList(new String[]{"3", "4"});
        ArrayList humidityPairs = new ArrayList(CollectionUtils.collectionSizeOrDefault(humidityCodes));
        Iterator humidityIterator = humidityCodes.iterator();
        while (humidityIterator.hasNext()) {
            String code = (String)humidityIterator.next();
            humidityPairs.add(new Pair(code, 2));
        }
        humidityBuilder.addAll((Pair[])humidityPairs.toArray(new Pair[0]));

        List lowHumidityCodes = CollectionUtils.asList(new String[]{"1", "2"});
        ArrayList lowHumidityPairs = new ArrayList(CollectionUtils.collectionSizeOrDefault(lowHumidityCodes));
        Iterator lowHumidityIterator = lowHumidityCodes.iterator();
        while (lowHumidityIterator.hasNext()) {
            String code = (String)lowHumidityIterator.next();
            lowHumidityPairs.add(new Pair(code, 3));
        }
        humidityBuilder.addAll((Pair[])lowHumidityPairs.toArray(new Pair[0]));
        humidityLevelMap = MapsKt.hashMapOf((Pair[])humidityBuilder.toArray(new Pair[humidityBuilder.size()]));
        // Cloud: "2" and "3" give 1, "1" gives 2, and "4" gives 3.
        PairArrayBuilder cloudBuilder = new PairArrayBuilder(3);

        List cloudCodes = CollectionUtils.asList(new String[]{"2", "3"});
        ArrayList cloudPairs = new ArrayList(CollectionUtils.collectionSizeOrDefault(cloudCodes));
        Iterator cloudIterator = cloudCodes.iterator();
        while (cloudIterator.hasNext()) {
            String code = (String)cloudIterator.next();
            cloudPairs.add(new Pair(code, 1));
        }

        cloudBuilder.addAll((Pair[])cloudPairs.toArray(new Pair[0]));
        cloudBuilder.add(new Pair("1", 2));
        cloudBuilder.add(new Pair("4", 3));

        cloudLevelMap = MapsKt.hashMapOf((Pair[])cloudBuilder.toArray(new Pair[cloudBuilder.size()]));
        // Pressure runs inverted: "3" gives 2, "2" gives 3, and "1" gives 4.
        pressureLevelMap = MapsKt.hashMapOf(new Pair<>("3", 2),new Pair<>("2", 3),new Pair<>("1", 4));
        // AQI codes: "1" to "3" give 3, then "4" gives 2, "5" gives 1, "6" gives 0, "7" gives -1,
        // "8" gives -2, and "9" to "14" give -3.
        HashMap aqiBuilder = new HashMap();

        Iterator aqiIt1 = new IntRange(1, 3).iterator();
        while (((IntProgressionIterator) aqiIt1).hasNext()) {
            String key = String.valueOf(((IntIterator) aqiIt1).nextInt());
            aqiBuilder.put(key, 3);
        }
        aqiBuilder.put("4", 2);
        aqiBuilder.put("5", 1);
        aqiBuilder.put("6", 0);
        aqiBuilder.put("7", -1);
        aqiBuilder.put("8", -2);

        Iterator aqiIt2 = new IntRange(9, 14).iterator();
        while (((IntProgressionIterator) aqiIt2).hasNext()) {
            String key = String.valueOf(((IntIterator) aqiIt2).nextInt());
            aqiBuilder.put(key, -3);
        }
        aqiCodeMap = aqiBuilder;
        // The wind speed table holds only "1" and "2"; lookupCode passes every other level through
        // unchanged.
        windSpeedLevelMap = MapsKt.hashMapOf(new Pair[]{new Pair("1", 2), new Pair("2", 3)});
        rainCodes = CollectionUtils.asList(new Integer[]{46, 47, 48, 49});
        snowCodes = CollectionUtils.asList(new Integer[]{52, 53, 54, 55});
        tideTypeCodeMap = MapsKt.hashMapOf(new Pair[]{new Pair("LOW", "1"), new Pair("FLOOD", "2"), new Pair("HIGH", "3"), new Pair("EBB", "4")});
        // Handlers are keyed by Integer life id, and each LifeIndexHandler gets a distinct
        // constructor argument from 0 to 3.
        lifeIndexHandlers = MapsKt.mapOf(new Pair[]{new Pair(1, new LifeIndexHandler(0)), new Pair(2, new LifeIndexHandler(1)), new Pair(3, new LifeIndexHandler(2)), new Pair(4, new LifeIndexHandler(3))});
    }
}
