/*
 * Fetches weather for one place from a weather service that requires signed requests, and turns
 * the replies into a WeatherInfo plus the lists used by secondary forecast screens.
 * parseWeatherInfo rounds the coordinates and, for located cities and some stored ones,
 * reverse-geocodes them to settle city codes, names and adCode. It then requests the main weather
 * document and parses current, daily, hourly, alert and minute-radar data in a fixed order. After
 * that it starts life index, astronomy, glow, typhoon, rain-map and tide requests together and
 * blocks on Observable.zip until all have answered. Every request gets its headers from
 * buildSignedHeaders, which uses the key and secret that initApiConf loads, so parseWeatherInfo,
 * parseRareResponse and the build* overrides each call initApiConf before doing anything else. The
 * static helpers take the parser and a reply bean and write their results into the shared
 * WeatherInfo, and several results are also saved through WeatherCacheManager.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;

import com.hihonor.android.totemweather.datamodel.data.ErrorResultBean;
import com.hihonor.android.totemweather.entity.BaseInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.LifeIndexInfo;
import com.hihonor.android.totemweather.entity.WeatherAlarm;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfoLifeIndexDTO;
import com.hihonor.android.totemweather.entity.WeatherHourForecast;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherMinuteForecast;
import com.hihonor.android.totemweather.entity.WeatherSecondDayInfo;
import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;
import com.hihonor.android.totemweather.entity.WeatherTyphoon;
import com.hihonor.android.totemweather.entity.alarm.StringAlarmTypeLevel;
import com.hihonor.android.totemweather.entity.alarm.WeatherAlarmConfig;
import com.hihonor.android.totemweather.entity.alarm.WeatherAlarmConfigItem;
import com.hihonor.android.totemweather.entity.secondview.TidalDayDetailInfo;
import com.hihonor.android.totemweather.entity.secondview.TidalDayInfo;
import com.hihonor.android.totemweather.entity.secondview.TidalHourlyInfo;
import com.hihonor.android.totemweather.entity.secondview.WeatherTidalInfo;
import com.hihonor.android.totemweather.location.TotemLocation;
import com.hihonor.android.totemweather.parser.caiyun.bean.AQI;
import com.hihonor.android.totemweather.parser.caiyun.bean.AirQuality;
import com.hihonor.android.totemweather.parser.caiyun.bean.Alert;
import com.hihonor.android.totemweather.parser.caiyun.bean.Astronomy;
import com.hihonor.android.totemweather.parser.caiyun.bean.CaiYunSecondBean;
import com.hihonor.android.totemweather.parser.caiyun.bean.CityAddress;
import com.hihonor.android.totemweather.parser.caiyun.bean.Current;
import com.hihonor.android.totemweather.parser.caiyun.bean.Daily;
import com.hihonor.android.totemweather.parser.caiyun.bean.Glow;
import com.hihonor.android.totemweather.parser.caiyun.bean.Hourly;
import com.hihonor.android.totemweather.parser.caiyun.bean.HourlyAggregatedData;
import com.hihonor.android.totemweather.parser.caiyun.bean.LifeIndex;
import com.hihonor.android.totemweather.parser.caiyun.bean.LifeIndexData;
import com.hihonor.android.totemweather.parser.caiyun.bean.ManyDays;
import com.hihonor.android.totemweather.parser.caiyun.bean.ManyDaysAllData;
import com.hihonor.android.totemweather.parser.caiyun.bean.MoonInfo;
import com.hihonor.android.totemweather.parser.caiyun.bean.NowCast;
import com.hihonor.android.totemweather.parser.caiyun.bean.Parent;
import com.hihonor.android.totemweather.parser.caiyun.bean.Ports;
import com.hihonor.android.totemweather.parser.caiyun.bean.RealTime;
import com.hihonor.android.totemweather.parser.caiyun.bean.ResultBean;
import com.hihonor.android.totemweather.parser.caiyun.bean.ResultListBean;
import com.hihonor.android.totemweather.parser.caiyun.bean.SunInfo;
import com.hihonor.android.totemweather.parser.caiyun.bean.Tide;
import com.hihonor.android.totemweather.parser.caiyun.bean.Typhoon;
import com.hihonor.android.totemweather.parser.caiyun.bean.Typhoons;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import kotlin.Pair;

/**
 * Besides its own fields, the class reads inherited state such as context, apiInfo, cityInfo,
 * cityCode, cityCodeLevel, cityLevel, locationCity, longitude and latitude. parseWeatherInfo
 * rewrites cityLevel, cityCode, cityCodeLevel and adCode, so later calls on the same instance see
 * the city chosen by the last parse.
 */
public final class CaiyunWeatherParser extends AbstractWeatherParser {
    /**
     * The service key, decrypted secret and base URL. All three keep their initial values until
     * initApiConf runs. Every request URL starts with serviceUrl2, and buildSignedHeaders signs
     * with apiKey2 and secretKey.
     */
    private String apiKey2 = "";
    private String secretKey = "";
    private String serviceUrl2 = "";

    /**
     * Written by the reverse-geocoding step of parseWeatherInfo and read by the tide-port requests
     * there and in buildWeatherList. When it is empty, both places skip the tide lookup.
     */
    public String adCode = "";
    /**
     * Set by initApiConf and sent as the lang parameter. The static request helpers read it
     * through their parser argument, so initApiConf must already have run on that parser.
     */
    public String language = "";

    public CaiyunWeatherParser(Context context) {
        super(context);
    }

    /**
     * Copies one glow window onto the matching day forecast. A day matches when its mObsDate and
     * the window start give the same string under convertDateFormat. The window start and end
     * arrive in seconds and are stored in milliseconds, for example 1700000000 becomes
     * 1700000000000. Only the first matching day is updated, and nothing changes when no day
     * matches. isMorning picks the morning or the evening fields.
     */
    private static void applyGlow(
            WeatherInfo weatherInfo,
            Glow.EveningMorning eveningMorning,
            boolean isMorning,
            SimpleDateFormat convertDateFormat) {
        SparseArray<WeatherDayInfo> dayForecastInfos = weatherInfo.mDayForecastInfos;
        if (dayForecastInfos == null || dayForecastInfos.size() <= 0) {
            return;
        }
        WeatherDayInfo dayInfo;
        for (int index = 0; index < weatherInfo.mDayForecastInfos.size(); index++) {
            dayInfo = weatherInfo.mDayForecastInfos.valueAt(index);
            // Both sides are formatted with the same SimpleDateFormat, so the comparison uses that
            // format's time zone rather than the city's. The caller in parseWeatherInfo builds the
            // format with no zone set, so the device default zone applies.
            if (convertDateFormat
                    .format(new Date(dayInfo.mObsDate))
                    .equals(
                            convertDateFormat.format(
                                    eveningMorning.startTime * 1000L))) {
                if (isMorning) {
                    dayInfo.mMorningGlowStart = eveningMorning.startTime * 1000L;
                    dayInfo.mMorningGlowEnd = eveningMorning.endTime * 1000L;
                    dayInfo.mMorningGlowProb = eveningMorning.probability;
                    dayInfo.mMorningGlowQuality = TextUtil.toAqiLevel(eveningMorning.quality);
                } else {
                    dayInfo.mEveningGlowStart = eveningMorning.startTime * 1000L;
                    dayInfo.mEveningGlowEnd = eveningMorning.endTime * 1000L;
                    dayInfo.mEveningGlowProb = eveningMorning.probability;
                    dayInfo.mEveningGlowQuality = TextUtil.toAqiLevel(eveningMorning.quality);
                }
                return;
            }
        }
    }

    /**
     * Applies a life index reply to weatherInfo. On success, buildLifeIndexList first caches one
     * LifeIndexInfo per entry. Each day forecast whose mObsDate matches a reply day then receives
     * its entries as a JSON list, and four known index types also go into dedicated fields. A
     * non-zero reply code is reported as a home and a weather error, and mStatus is set to 1024.
     */
    public static void parseLifeIndex(
            CaiyunWeatherParser parser, WeatherInfo weatherInfo, ResultListBean resultListBean) {
        if (resultListBean.getCode() != 0) {
            Logger2.warn(
                    "CaiyunWeatherParser",
                    "getLifeIndex error -> code:" + resultListBean.getCode());
            ErrorResultBean errorResultBean =
                    new ErrorResultBean("" + resultListBean.getCode(), "getLifeIndex error -> code:" + resultListBean.getCode());
            parser.reportRequestResultByHome("/v3/honor/lifeindex", errorResultBean);
            parser.reportWeatherError("/v3/honor/lifeindex", errorResultBean);
            weatherInfo.mStatus = 1024;
        } else {
            // Passing false makes buildLifeIndexList look up the city's weather id and assign it
            // to weatherInfo.mWeatherId before caching. If no city matches, nothing is cached, but
            // the per-day fields below are still filled.
            parser.buildLifeIndexList(weatherInfo, resultListBean.getResult(), false);
            List lifeIndexDatas = resultListBean.getResult();
            SparseArray<WeatherDayInfo> dayForecastInfos = weatherInfo.mDayForecastInfos;
            if (dayForecastInfos != null && dayForecastInfos.size() > 0) {
                // Reply days are keyed by the millisecond value that DateUtils2.parseDateMillis
                // gives in the city's time zone. If two entries carry the same date, the later one
                // replaces the earlier.
                HashMap<Long, LifeIndexData> lifeIndexMap =
                        new HashMap<>();
                for (LifeIndexData data : (List<LifeIndexData>) lifeIndexDatas) {
                    lifeIndexMap.put(DateUtils2.parseDateMillis(data.getDate(), weatherInfo.getTimeZone()), data);
                }
                for (int i = 0; i < weatherInfo.mDayForecastInfos.size(); i++) {
                    WeatherDayInfo dayInfo = weatherInfo.mDayForecastInfos.valueAt(i);
                    // The lookup is an exact match on the long value, so a day is filled only when
                    // its mObsDate equals the parsed start of a reply day. Days without a match,
                    // or with an empty index list, keep their previous values.
                    LifeIndexData data = lifeIndexMap.get(dayInfo.mObsDate);
                    if (data != null && data.getLifeindex() != null && !data.getLifeindex().isEmpty()) {
                        List<WeatherDayInfoLifeIndexDTO> tempList = new ArrayList<>();
                        for (LifeIndexData.LifeIndexInfo lifeInfo : data.getLifeindex()) {
                            int lifeId = TextUtil.getLifeIndexCode(lifeInfo.getType());
                            int code = TextUtil.lookupCode(lifeInfo.getType(), lifeInfo.getLevel());

                            tempList.add(new WeatherDayInfoLifeIndexDTO()
                                    .setLifeId(lifeId)
                                    .setLifeName("")
                                    .setText(lifeInfo.getDetail())
                                    .setCategory(lifeInfo.getDesc())
                                    .setEpochDateTime(dayInfo.mObsDate)
                                    .setLevel(code));
                            // Only type codes 1 to 4 have dedicated day fields, and each receives
                            // the level code as text, so level 2 is stored as "2". Any other type
                            // code, including the -1 that getLifeIndexCode may return, appears
                            // only in the JSON list.
                            switch (lifeId) {
                                case 1:
                                    dayInfo.mDressInfo = String.valueOf(code);
                                    break;
                                case 2:
                                    dayInfo.mSportInfo = String.valueOf(code);
                                    break;
                                case 3:
                                    dayInfo.mColdInfo = String.valueOf(code);
                                    break;
                                case 4:
                                    dayInfo.mWashCarInfo = String.valueOf(code);
                                    break;
                                default:
                                    break;
                            }
                        }
                        // The whole list for the day is replaced rather than merged with any
                        // earlier content.
                        dayInfo.mLifeIndexList = WeatherJsonUtils.toJsonString(tempList);
                    }
                }
            }
        }
    }

    /**
     * Decides the follow-up typhoon request from a list reply. A failed reply or an empty list
     * yields an Observable that just emits weatherInfo unchanged. Otherwise the typhoons are
     * narrowed by four predicates and reduced to one, and that typhoon's realtime detail is
     * requested with the language parameter. An exception while building the request is logged and
     * null is returned instead of an Observable.
     */
    public static Observable requestTyphoonDetail(
            CaiyunWeatherParser parser, WeatherInfo weatherInfo, ResultBean resultBean) {
        Observable observable;
        if (resultBean.getCode() != 0) {
            observable = Observable.just(weatherInfo);
        } else if (((Typhoons) resultBean.getResult()).getTyphoons() != null
                && !((Typhoons) resultBean.getResult()).getTyphoons().isEmpty()) {
            // The four filters run in order and the merge operator folds whatever remains into at
            // most one typhoon. The result is absent only when every typhoon was filtered out.
            Optional<Typhoon> reduce =
                    ((Typhoons) resultBean.getResult()).getTyphoons().stream()
                            .filter(new WeatherItemPredicate(10))
                            .filter(new WeatherItemPredicate(11))
                            .filter(new WeatherItemPredicate(12))
                            .filter(new WeatherItemPredicate(13))
                            .reduce(new WeatherMergeOperator(0));
            if (reduce.isPresent() && !TextUtils.isEmpty(reduce.get().getId())) {
                String typhoonId = reduce.get().getId();
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("lang", parser.language);
                    String endPoint = "/v3/honor/typhoon/realtime/" + typhoonId;
                    // The endpoint path, including the typhoon id, is what gets signed, so the
                    // signature must be made for the same path that is appended to serviceUrl2.
                    HashMap headers = parser.buildSignedHeaders(endPoint, params);
                    observable =
                            RetrofitHolder.getInstance()
                                    .create(CaiYunWeatherApi.class)
                                    .getTyphoon(parser.serviceUrl2 + endPoint, headers, params)
                                    .onErrorReturn(new ErrorFallbackFunction(15))
                                    .subscribeOn(Schedulers.io())
                                    .map(new RequestMapFunction(parser, weatherInfo, 4))
                                    .observeOn(Schedulers.io());
                } catch (Exception e) {
                    CommonHelper.logExceptionMessage(e, new StringBuilder("getTyphoon error: "), "CaiyunWeatherParser");
                    observable = null;
                }
            } else {
                // Storing "-1" under pushTyphoonNum makes the typhoon branch of parseWeatherInfo
                // skip the list request on later runs, because that branch treats "-1" as no
                // typhoon.
                PreferenceStore.instance.put("-1", "pushTyphoonNum");
                observable = Observable.just(weatherInfo);
            }
        } else {
            Logger2.debug("CaiyunWeatherParser", "getTyphoonInfo typhoons is null");
            observable = Observable.just(weatherInfo);
        }
        return observable;
    }

    /**
     * Decides the follow-up tide request from a port list reply. If there are ports, their ids are
     * joined and a 15-day tide request for all of them is built, and the port map travels with the
     * request to the mapper. If there is no port, mTidalInfoList becomes a single placeholder
     * whose resultCode is 0 and weatherInfo is emitted. A failed reply emits weatherInfo
     * untouched, and an exception while building returns null.
     */
    public static Observable requestTides(
            CaiyunWeatherParser parser, WeatherInfo weatherInfo, ResultBean resultBean) {
        Observable observable;
        if (resultBean.getCode() != 0) {
            observable = Observable.just(weatherInfo);
        } else if (resultBean.getResult() != null
                && ((Ports) resultBean.getResult()).getPorts() != null
                && !((Ports) resultBean.getResult()).getPorts().isEmpty()) {
            // The pair holds the comma-joined port ids first and a map from port id to an empty
            // WeatherTidalInfo second. parseTidesResults later fills that map.
            Pair pair = buildPortPair(((Ports) resultBean.getResult()).getPorts());
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("days", "15");
                params.put("ids", (String) pair.getFirst());
                params.put("lang", parser.language);
                HashMap secondHeaders =
                        parser.buildSignedHeaders(
                                "/v3/honor/sea/tide/by_port", params);
                observable =
                        RetrofitHolder.getInstance()
                                .create(CaiYunWeatherApi.class)
                                .getTide(
                                        parser.serviceUrl2
                                                + "/v3/honor/sea/tide/by_port",
                                        secondHeaders,
                                        params)
                                .onErrorReturn(new ErrorFallbackFunction(12))
                                .subscribeOn(Schedulers.io())
                                .map(new ResultMapFunction(parser, weatherInfo, pair, 2))
                                .observeOn(Schedulers.io());
            } catch (Exception e) {
                CommonHelper.logExceptionMessage(e, new StringBuilder("getTide error: "), "CaiyunWeatherParser");
                observable = null;
            }
        } else {
            ArrayList<WeatherTidalInfo> tidalInfos = new ArrayList<>();
            WeatherTidalInfo tidalInfo = new WeatherTidalInfo();
            tidalInfo.resultCode = 0;
            tidalInfos.add(tidalInfo);
            weatherInfo.mTidalInfoList = tidalInfos;
            observable = Observable.just(weatherInfo);
        }
        return observable;
    }

    /**
     * Turns a typhoon detail reply into weatherInfo's typhoon list. Nothing changes when the reply
     * code is non-zero, when weatherInfo is null, or when buildTyphoonBundle gives no bundle. In
     * the last case buildTyphoonBundle has also stored "-1" under pushTyphoonNum if the track
     * history was empty.
     */
    public static void parseTyphoon(
            CaiyunWeatherParser parser, WeatherInfo weatherInfo, ResultBean resultBean) {
        if (resultBean.getCode() == 0) {
            Typhoon typhoon = (Typhoon) resultBean.getResult();
            if (weatherInfo != null) {
                WeatherTyphoon weatherTyphoon = new WeatherTyphoon();
                Bundle typhoonBundle = parser.buildTyphoonBundle(typhoon, weatherInfo.mCityLat, weatherInfo.mCityLon);
                if (typhoonBundle != null && !typhoonBundle.isEmpty()) {
                    // The list is replaced, not appended to, so after this call it holds exactly
                    // this one typhoon. The mobile link and the map link both receive the same map
                    // URL.
                    weatherInfo.mWeatherTyphoons = new ArrayList<>(10);
                    WeatherInfoUtils.readTyphoon(typhoonBundle, weatherTyphoon);
                    weatherInfo.mTyphoonMobileLink = typhoon.getMapUrl();
                    weatherInfo.mTyphoonMapLink = typhoon.getMapUrl();
                    weatherInfo.mWeatherTyphoons.add(weatherTyphoon);
                }
            }
        }
    }

    /**
     * Either reuses cached life index data or builds a three-day life index request. The request
     * is added to observables and also returned, while the cached path fills weatherInfo at once
     * and returns an Observable of weatherInfo. If building the request throws, the error is
     * logged, nothing is added and null is returned.
     */
    public static Observable requestLifeIndex(
            CaiyunWeatherParser parser, WeatherInfo weatherInfo, List observables, Map lifeIndexInfos) {
        boolean isLifeIndexRequested = false;
        if (lifeIndexInfos != null && !lifeIndexInfos.isEmpty()) {
            // The cache maps each type id to its entries by day (as fillLifeIndexes reads it); the
            // first type's list is checked.
            List lifeIndexList = (List) CollectionUtils.first((Iterable) lifeIndexInfos.values());
            // The cache counts as current only when the first type's list has at least two
            // entries. The second entry must also carry vendor id 10004, and the first entry's day
            // must be today. For example, a list whose first entry is for today and whose second
            // entry has mVenderId 10004 skips the network call.
            if (!lifeIndexList.isEmpty() && lifeIndexList.size() > 1) {
                LifeIndexInfo firstInfo = (LifeIndexInfo) CollectionUtils.firstElement(lifeIndexList);
                // cached data from this vendor for the current day needs no new request
                if (((LifeIndexInfo) lifeIndexList.get(1)).mVenderId == 10004
                        && AppUtils.isSameDayAsNow(DateUtils2.toMillisTimestamp(firstInfo.getLifeIndexDay()))) {
                    isLifeIndexRequested = true;
                }
            }
        }
        Observable lifeIndexObservable;
        if (!isLifeIndexRequested) {
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("longitude", weatherInfo.mCityLon);
                params.put("latitude", weatherInfo.mCityLat);
                // Unlike most requests here, this one sends no lang parameter. The fields value
                // comes from TextUtil.getSupportedKeys, so the server only returns types that
                // TextUtil can map.
                params.put("days", "3");
                params.put("fields", TextUtil.getSupportedKeys());
                HashMap headers =
                        parser.buildSignedHeaders("/v3/honor/lifeindex", params);
                String requestUrl = parser.serviceUrl2 + "/v3/honor/lifeindex";
                Logger2.info("CaiyunWeatherParser", "供应商接口降级调试专用log----供应商：彩云-----请求的链接---生活指数：" + requestUrl);
                lifeIndexObservable =
                        RetrofitHolder.getInstance()
                                .create(CaiYunWeatherApi.class)
                                .getLifeIndex(
                                        parser.serviceUrl2 + "/v3/honor/lifeindex",
                                        headers,
                                        params)
                                .onErrorReturn(new ErrorFallbackFunction(14))
                                .map(new RequestMapFunction(parser, weatherInfo, 3))
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io());
                if (lifeIndexObservable != null) {
                    observables.add(lifeIndexObservable);
                }
            } catch (Exception e) {
                CommonHelper.logExceptionMessage(e, new StringBuilder("getLifeIndex error: "), "CaiyunWeatherParser");
                lifeIndexObservable = null;
            }
        } else {
            Logger2.debug("CaiyunWeatherParser", "getLifeIndex isRequest: " + isLifeIndexRequested);
            // fillLifeIndexes copies the cached entries into weatherInfo, so the cached path ends
            // with the same kind of result as a fresh request.
            TextUtil.fillLifeIndexes(lifeIndexInfos, weatherInfo);
            lifeIndexObservable = Observable.just(weatherInfo);
        }
        return lifeIndexObservable;
    }

    /**
     * Merges a sun-and-moon reply into the day forecasts. TextUtil.toAstronomyMap keys the reply
     * by day millis, and each day forecast looks up its own mObsDate in that map. Every matched
     * day gets moon rise, moon set and a moon phase index. Only the day that
     * AppUtils.getDaysBetween counts as 0 days from now in the city's zone also sets the four
     * totals on weatherInfo. A non-zero reply code only logs.
     */
    public static void parseAstronomy(
            CaiyunWeatherParser parser, WeatherInfo weatherInfo, ResultBean data) {
        if (data.getCode() != 0) {
            Logger2.warn(
                    "CaiyunWeatherParser",
                    "getAstronomy error -> code:" + data.getCode());
        } else {
            HashMap astroMap =
                    TextUtil.toAstronomyMap((Astronomy) data.getResult());
            // Creating an empty SparseArray when none exists means the loop below simply runs zero
            // times instead of failing, and astronomy data is then dropped.
            if (weatherInfo.mDayForecastInfos == null) {
                weatherInfo.mDayForecastInfos = new SparseArray<>();
            }
            SparseArray<WeatherDayInfo> dayInfos = weatherInfo.mDayForecastInfos;
            int size = dayInfos.size();
            long currentTime = System.currentTimeMillis();
            for (int index = 0; index < size; index++) {
                WeatherDayInfo dayInfo = dayInfos.valueAt(index);
                long obsDate = dayInfo.mObsDate;
                PageInfo pageInfo = (PageInfo) astroMap.get(obsDate);
                if (pageInfo != null) {
                    if (AppUtils.getDaysBetween(currentTime, obsDate, weatherInfo.getTimeZone()) == 0) {
                        // The PageInfo getters are mapped one to one onto the two span-day counts
                        // and the sun and night totals. The pairing here is the only record of
                        // which getter feeds which field.
                        weatherInfo.mSpanDaysFull = pageInfo.getSize();
                        weatherInfo.mSpanDaysNew = pageInfo.getRank();
                        weatherInfo.mSunTotalTime = pageInfo.getIndex();
                        weatherInfo.mNightTotalTime = pageInfo.getTotal();
                    }
                    dayInfo.mMoonRise = pageInfo.getStartTime();
                    dayInfo.mMoonSet = pageInfo.getEndTime();
                    dayInfo.mMoonType =
                            AbstractWeatherParser.getMoonPhaseIndex(
                                    pageInfo.getTitle());
                }
            }
        }
    }

    /**
     * Replaces mTidalInfoList only for a successful, non-empty tide reply, matching each tide to
     * the port map built by buildPortPair. Any other reply leaves the existing list as it is.
     */
    public static void parseTides(
            CaiyunWeatherParser parser, WeatherInfo weatherInfo, Pair portMapPair, ResultListBean data) {
        if (data.getCode() == 0 && data.getResult() != null && !data.getResult().isEmpty()) {
            weatherInfo.mTidalInfoList = parseTidesResults(data.getResult(), (Map) portMapPair.getSecond());
        }
    }

    /**
     * Looks up the parser's current cityCode in the stored city list and returns that city's life
     * index cache grouped by type. When no stored city matches, the lookup is made with weather id
     * -1.
     */
    public static HashMap queryLifeIndexCache(CaiyunWeatherParser parser) {
        WeatherCacheManager.getInstance();
        Context context = parser.context;
        long weatherId = parser.findCityWeatherId(parser.cityCode);
        return WeatherCacheManager.getLifeIndexInfoMapByType(context, weatherId);
    }

    /**
     * Applies a glow reply to weatherInfo. When the code is 0 and both morning and evening windows
     * are present, their start and end times are converted from seconds to milliseconds, for
     * example 1700000000 becomes 1700000000000. The probabilities are copied as they are. The
     * overall glow quality is taken from the evening window alone. Each window is then copied onto
     * its matching day through applyGlow.
     */
    public static void parseGlow(
            CaiyunWeatherParser parser, WeatherInfo weatherInfo, SimpleDateFormat convertDateFormat, ResultBean data) {
        if (data.getCode() == 0) {
            Glow glow = (Glow) data.getResult();
            // A reply that lacks either window leaves every glow field untouched, including the
            // per-day fields.
            if (glow.evening == null || glow.morning == null) {
                return;
            }
            weatherInfo.mMorningGlowStart = glow.morning.startTime * 1000L;
            weatherInfo.mMorningGlowEnd = glow.morning.endTime * 1000L;
            weatherInfo.mMorningGlowProb = glow.morning.probability;
            weatherInfo.mEveningGlowStart = glow.evening.startTime * 1000L;
            weatherInfo.mEveningGlowEnd = glow.evening.endTime * 1000L;
            weatherInfo.mEveningGlowProb = glow.evening.probability;
            weatherInfo.mGlowQuality =
                    TextUtil.toAqiLevel(glow.evening.quality);
            applyGlow(weatherInfo, glow.morning, true, convertDateFormat);
            if (glow.evening != null) {
                applyGlow(weatherInfo, glow.evening, false, convertDateFormat);
            }
        }
    }

    /**
     * Returns the adcode of the first parent, in list order, whose level lies in the allowed range
     * and whose adcode is not empty. The range is 3 to queryLevel when isShanghai is set and 2 to
     * queryLevel otherwise. For example, with queryLevel 4 outside the Shanghai zone, parents at
     * levels 1, 3 and 4 give the level-3 parent first if its adcode is set. With no match, an
     * empty string is returned.
     */
    private static String findParentAdcode(int queryLevel, List parents, boolean isShanghai) {
        for (Parent parent : (List<Parent>) parents) {
            if (isShanghai
                    && parent.getLevel() > 2
                    && parent.getLevel() <= queryLevel) {
                if (!TextUtils.isEmpty(parent.getAdcode())) {
                    return parent.getAdcode();
                }
            } else if (!isShanghai
                    && parent.getLevel() > 1
                    && parent.getLevel() <= queryLevel) {
                if (!TextUtils.isEmpty(parent.getAdcode())) {
                    return parent.getAdcode();
                }
            }
        }
        return "";
    }

    /**
     * Loads the base URL, key and decrypted secret from apiInfo, and the app language. It must run
     * before buildSignedHeaders and before any URL is built from serviceUrl2. When apiInfo is
     * null, all three fields get empty strings, and an empty result from the decoder also leaves
     * secretKey empty.
     */
    private void initApiConf() {
        serviceUrl2 = (apiInfo != null) ? apiInfo.getmServiceUrl() : "";
        apiKey2 = (apiInfo != null) ? apiInfo.getmApiKey() : "";
        String secretKeyStr = ((SecretDecoder) SecretDecoder.getInstanceLazy().getValue()).decrypt(
                apiInfo != null ? apiInfo.getSecretKey() : "");
        secretKey = !TextUtils.isEmpty(secretKeyStr) ? secretKeyStr : "";
        language = LanguageHelper.getAppLanguage();
    }

    /**
     * Same level rules and list-order scan as findParentAdcode, but reads the parent's city code.
     * parseWeatherInfo calls this first and falls back to findParentAdcode when it returns empty.
     */
    private static String findParentCityCode(int queryLevel, List parents, boolean isShanghai) {
        for (Parent parent : (List<Parent>) parents) {
            if (isShanghai && parent.getLevel() > 2
                    && parent.getLevel() <= queryLevel) {
                if (!TextUtils.isEmpty(parent.getCityCode())) {
                    return parent.getCityCode();
                }
            } else if (!isShanghai
                    && parent.getLevel() > 1
                    && parent.getLevel() <= queryLevel) {
                if (!TextUtils.isEmpty(parent.getCityCode())) {
                    return parent.getCityCode();
                }
            }
        }
        return "";
    }

    /**
     * Builds the tide request input from a port list. Ports with an empty id are skipped. For
     * example, ids "A" and "B" give "A,B" as the first value of the pair. The second value maps
     * each id to a WeatherTidalInfo holding the port's name, id, coordinates and an empty day
     * list. A repeated id appears twice in the joined string but only once in the map, holding the
     * later port.
     */
    private static Pair buildPortPair(List ports) {
        HashMap<String, WeatherTidalInfo> portsMaps = new HashMap<>();
        String portIds = "";
        for (Ports.Port port : (List<Ports.Port>) ports) {
            if (!TextUtils.isEmpty(port.getId())) {
                if (TextUtils.isEmpty(portIds)) {
                    portIds = port.getId();
                } else {
                    portIds = StringUtils.builderOf(portIds, ",").append(port.getId()).toString();
                }
                ArrayList<TidalDayInfo> dayList = new ArrayList<>();
                WeatherTidalInfo tidalInfo = new WeatherTidalInfo();
                // The coordinate list is read as latitude at index 0 and longitude at index 1. A
                // list with fewer than two values leaves both fields unset.
                if (port.getCoordinates() != null && port.getCoordinates().size() > 1) {
                    tidalInfo.mLat = ((Double) port.getCoordinates().get(0)).toString();
                    tidalInfo.mLon = ((Double) port.getCoordinates().get(1)).toString();
                }
                tidalInfo.mStationId = port.getId();
                tidalInfo.mStationName = port.getName();
                tidalInfo.mTidalDayInfos = dayList;
                portsMaps.put(port.getId(), tidalInfo);
            }
        }
        return new Pair<>(portIds, portsMaps);
    }

    /**
     * Builds the bundle that WeatherInfoUtils.readTyphoon reads, from the typhoon's latest track
     * point. It returns null after storing "-1" under pushTyphoonNum when the typhoon or its
     * history is missing or empty. The bundle carries speed, power, code, name, picture, the
     * distance from lat and lon, an impact text and a short position text.
     */
    private Bundle buildTyphoonBundle(Typhoon result, String lat, String lon) {
        if (result == null
                || result.getHistory() == null
                || result.getHistory().isEmpty()) {
            PreferenceStore.instance.put("-1", "pushTyphoonNum");
            return null;
        }
        // The point that TimeKeyFunction(5) ranks highest is used. Because the history was checked
        // to be non-empty above, max.get() always has a value.
        Optional<Typhoon.PointInfo> max =
                result.getHistory().stream()
                        .max(Comparator.comparingLong(new TimeKeyFunction(5)));
        Bundle bundle = new Bundle();
        Typhoon.PointInfo point = max.get();
        Logger2.debug("CaiyunWeatherParser", "typhoonInfo: typhoonCode" + result.getId());
        bundle.putString("move_speed", String.valueOf(point.getMoveSpeed()));
        bundle.putString("typhoon_code", result.getId());
        bundle.putString("wind_level", String.valueOf(point.getPower()));
        bundle.putString("online_status", "active");
        bundle.putString("path_pic", result.getImgUrl());
        bundle.putString("typhoon_name_zh", result.getName());
        double strong_lat = point.getLatitude();
        double strong_lon = point.getLongitude();
        String distance;
        try {
            // The distance comes from AppUtils.getDistance rounded to a whole number. If the city
            // coordinates cannot be converted, or the call throws, "-" is stored instead.
            distance =
                    String.valueOf(
                            Math.round(
                                    AppUtils.getDistance(
                                            AppUtils.stringToDouble(lon),
                                            AppUtils.stringToDouble(lat),
                                            strong_lon,
                                            strong_lat)));
        } catch (Exception e) {
            CommonHelper.logExceptionMessage(e, new StringBuilder("getTyphoonDistance :"), "CaiyunWeatherParser");
            distance = "-";
        }
        bundle.putString("typhoon_distance", distance);
        StringBuilder impactDesc = new StringBuilder();
        // The strength value starts at 1 while the resource array starts at 0, so strength 1 picks
        // levels[0]. A strength outside the array, or a missing context, leaves the prefix empty,
        // and impact_desc is then just the name.
        int strongIndex = point.getStrong() - 1;
        String strongPoint = "";
        if (context != null) {
            String[] levels = context.getResources().getStringArray(R.array.caiyun_typhoon_level);
            if (strongIndex >= 0 && strongIndex < levels.length) {
                strongPoint = levels[strongIndex];
            }
        }
        impactDesc.append(strongPoint).append(result.getName());
        bundle.putString("impact_desc", impactDesc.toString());
        String onewordText = "";
        // The point's own position text wins. Only when it is empty is the info of the land record
        // that TimeKeyFunction(6) ranks highest used. With neither, one_word stays empty.
        if (TextUtils.isEmpty(point.getCkposition())
                && result.getLands() != null
                && !result.getLands().isEmpty()) {
            onewordText =
                    ((Typhoon.LandInfo) result.getLands().stream()
                            .max(Comparator.comparingLong(new TimeKeyFunction(6)))
                            .get())
                            .getInfo();
        } else if (!TextUtils.isEmpty(point.getCkposition())) {
            onewordText = point.getCkposition();
        }
        bundle.putLong("public_time", point.getTime());
        bundle.putString("one_word", onewordText);
        return bundle;
    }

    /**
     * Builds the long-range daily list for the secondary day screen and caches it under vendor id
     * 10004. It returns null when either the many-days list or the moon list is missing or empty.
     * TextUtil.mergeManyDays combines the two lists, and each merged day becomes one
     * WeatherSecondDayInfo whose mDayIndex is its position.
     */
    private ArrayList<WeatherSecondDayInfo> buildDayInfos(
            List manyDays, long weatherId, boolean isUpDateAqi, List moonInfos) {
        if (manyDays == null || manyDays.isEmpty() || moonInfos == null || moonInfos.isEmpty()) {
            return null;
        }
        ArrayList<WeatherSecondDayInfo> dayInfos = new ArrayList<>();
        List daysData = TextUtil.mergeManyDays(manyDays, moonInfos);
        TimeZone timeZone = cityInfo.getTimeZone();
        for (int index = 0; index < daysData.size(); index++) {
            WeatherSecondDayInfo info = new WeatherSecondDayInfo();
            ManyDaysAllData dayData = (ManyDaysAllData) daysData.get(index);
            info.mDayIndex = index;
            // Day and night use the same sky code because each merged day carries only one.
            info.mDayWeatherId = TextUtil.mapStringCode(dayData.getSkycon());
            info.mNightWeatherId = TextUtil.mapStringCode(dayData.getSkycon());
            String dateTime = dayData.getDateTime();
            long millis;
            try {
                // The date string is parsed in the city's time zone, so mObsDate is that day's
                // start in the city. An unparsable date stores -1.
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                format.setTimeZone(timeZone);
                millis = format.parse(dateTime).getTime();
            } catch (Exception e) {
                Logger2.info("DateInfoUtils", "dateToTimestampSimple error:" + e.getMessage());
                millis = -1L;
            }
            info.mObsDate = millis;
            // -1f marks a missing wind value. Speed and power then keep their defaults, and the
            // direction becomes an empty string.
            if (dayData.getWindSpeed() != -1f) {
                info.mWindSpeed = (int) dayData.getWindSpeed();
                info.mWindPower = ParseUtils.getBeaufortLevel((int) dayData.getWindSpeed());
            }
            info.mRainProbability = dayData.getLspr();
            if (dayData.getWindDir() != -1f) {
                info.mWindDirection = TextUtil.degreesToWindDirection(dayData.getWindDir());
            } else {
                info.mWindDirection = "";
            }
            info.mLowTemperature = ParseUtils.toFahrenheit(dayData.getTMin());
            info.mHighTemperature = ParseUtils.toFahrenheit(dayData.getTMax());
            info.mMoonType = AbstractWeatherParser.getMoonPhaseIndex(dayData.getPhaseCode());
            dayInfos.add(info);
        }
        WeatherCacheManager.getInstance();
        // The list is cached even when some days have mObsDate -1. isUpDateAqi is passed through
        // to the cache.
        WeatherCacheManager.saveSecondDaysInfo(context, weatherId, dayInfos, 10004, isUpDateAqi);
        return dayInfos;
    }

    /**
     * Builds the 72-hour list for the secondary hourly screen and caches it under vendor id 10004.
     * Sunrise and sunset for today and for one later day come from sunInfos. Each hour is marked
     * daylight or night from the window of its own day. Null is returned when the converted hourly
     * list is empty or when there is no sun data.
     */
    private ArrayList<WeatherSecondHourlyInfo> buildHourlyForecastInfos(Hourly hourly, long weatherId, List sunInfos) {
        ArrayList<WeatherSecondHourlyInfo> hourlyForecasts = new ArrayList<>();
        List hourlyDatas = TextUtil.convertHourlyForecast(hourly);
        if (hourlyDatas.isEmpty() || sunInfos == null || sunInfos.isEmpty()) {
            return null;
        }
        long todayRise = 0L;
        long todaySet = 0L;
        long futureRise = 0L;
        long futureSet = 0L;
        // Entries whose date is empty, or whose rise or set is "-", are ignored. The entry for
        // today fills the today window, and any other entry fills the future window, with a later
        // entry replacing an earlier one. If no valid entry exists for today, the today window
        // stays at 0 and every hour before midnight is marked 1.
        for (SunInfo sunInfo : (List<SunInfo>) sunInfos) {
            if (!TextUtils.isEmpty(sunInfo.date) &&
                    !TextUtils.equals(sunInfo.set, "-") &&
                    !TextUtils.equals(sunInfo.rise, "-")) {
                TimeZone timeZone;
                if (TextUtils.isEmpty(hourly.timeZone)) {
                    timeZone = TimeZone.getDefault();
                } else {
                    timeZone = TimeZone.getTimeZone(hourly.timeZone);
                }
                if (DateUtils2.isTimestampToday(DateUtils2.parseDateMillis(sunInfo.date, timeZone), timeZone)) {
                    todaySet =
                            DateUtils2.parseDateTimeMillis(
                                    sunInfo.date + " " + sunInfo.set,
                                    timeZone, "yyyy-MM-dd HH:mm");
                    todayRise =
                            DateUtils2.parseDateTimeMillis(
                                    sunInfo.date + " " + sunInfo.rise,
                                    timeZone, "yyyy-MM-dd HH:mm");
                } else {
                    futureSet =
                            DateUtils2.parseDateTimeMillis(
                                    sunInfo.date + " " + sunInfo.set,
                                    timeZone, "yyyy-MM-dd HH:mm");
                    futureRise =
                            DateUtils2.parseDateTimeMillis(
                                    sunInfo.date + " " + sunInfo.rise,
                                    timeZone, "yyyy-MM-dd HH:mm");
                }
            }
        }
        // futureTime is the coming midnight in the hourly reply's zone, or in the device zone when
        // that reply has none. For example, at 15:20 it is 00:00 of the next day, and every hour
        // before it uses today's window.
        Calendar convertCalendar =
                Calendar.getInstance(
                        TextUtils.isEmpty(hourly.timeZone)
                                ? TimeZone.getDefault()
                                : TimeZone.getTimeZone(hourly.timeZone));
        convertCalendar.add(Calendar.DATE, 1);
        convertCalendar.set(Calendar.HOUR_OF_DAY, 0);
        convertCalendar.set(Calendar.MINUTE, 0);
        convertCalendar.set(Calendar.SECOND, 0);
        convertCalendar.set(Calendar.MILLISECOND, 0);
        long futureTime = convertCalendar.getTimeInMillis();
        for (HourlyAggregatedData hourlyData : (List<HourlyAggregatedData>) hourlyDatas) {
            WeatherSecondHourlyInfo info = new WeatherSecondHourlyInfo();
            info.mWeatherId = weatherId;
            info.mDateTime = hourlyData.getDateTime();
            info.mTemp = ParseUtils.toFahrenheit(hourlyData.getTemperature());
            info.mWeatherIcon = hourlyData.getWeatherIcon();
            info.mRainProbability = hourlyData.getRainProb();
            info.mRainTotal = hourlyData.getRainValue();
            info.mFeelingTemperature = ParseUtils.toFahrenheit(hourlyData.getRealFeelTemperature());
            info.mWindSpeed = hourlyData.getWindSpeed();
            info.mWindPower = hourlyData.getWindLevel();
            info.mWindDirection = hourlyData.getWindDirection();
            info.mHumidity = hourlyData.getHumidity();
            info.mUvIndex = hourlyData.getMUvIndex();
            // Visibility is floored to a whole number, so 9.8 becomes 9.0.
            info.mVisibility = (float) Math.floor(hourlyData.getVisibility());
            info.mCloudCover = hourlyData.getCloudRate();
            info.mPressure = hourlyData.getPressure();
            info.mAqi = hourlyData.getAqi();
            info.mDewPoint = ParseUtils.toFahrenheit(hourlyData.getDewpoint());
            // 0 means daylight and 1 means night, and both window ends count as daylight. With a
            // rise at 06:00 and a set at 18:00, the 12:00 hour gets 0 and the 20:00 hour gets 1.
            if (hourlyData.getDateTime() < futureTime) {
                info.mIsDayLight =
                        hourlyData.getDateTime() >= todayRise &&
                                hourlyData.getDateTime() <= todaySet ? 0 : 1;
            } else {
                info.mIsDayLight =
                        hourlyData.getDateTime() >= futureRise &&
                                hourlyData.getDateTime() <= futureSet ? 0 : 1;
            }
            hourlyForecasts.add(info);
        }
        WeatherCacheManager.getInstance();
        WeatherCacheManager.saveSecondHourlyInfo(
                context, weatherId, hourlyForecasts, 10004);
        return hourlyForecasts;
    }

    /**
     * Returns the weather id of the first stored city whose code equals cityCode, ignoring case,
     * or -1 when none matches. This includes a null cityCode, because equalsIgnoreCase returns
     * false for null.
     */
    private long findCityWeatherId(String cityCode) {
        List<CityInfo> cityInfoList =
                WeatherDataManager.getInstance(context).queryCityInfoList(2);
        if (cityInfoList != null && !cityInfoList.isEmpty()) {
            for (CityInfo cityInfo : cityInfoList) {
                if (cityInfo.mCityCode.equalsIgnoreCase(cityCode)) {
                    return cityInfo.mWeatherId;
                }
            }
        }
        return -1L;
    }

    /**
     * Turns the alert list of the weather reply into WeatherAlarm entries. Each alert is checked
     * separately, and an alert that fails any check, or throws, is dropped without affecting the
     * rest. When there are no alerts, mWeatherAlarms keeps its previous value. Otherwise it is
     * replaced by a new list holding only the accepted alarms.
     */
    private static void parseAlert(WeatherInfo weatherInfo, Current.Result result) {
        List alerts =
                (List) Optional.ofNullable(result)
                        .map(new ApplyFunction(14))
                        .map(new ApplyFunction(15))
                        .orElse(new ArrayList<>(0));
        if (alerts.isEmpty()) {
            Logger2.warn("CaiyunWeatherParser", "parserAlert-getAlerts = null");
            return;
        }
        // The minimum of 10 only sets the initial capacity. All accepted alarms are added, however
        // many there are.
        weatherInfo.mWeatherAlarms =
                new ArrayList<>(Math.min(alerts.size(), 10));
        for (int index = 0; index < alerts.size(); index++) {
            Alert.Content alert = (Alert.Content) alerts.get(index);
            WeatherAlarm weatherAlarm;
            try {
                // The alarm configuration is fetched again for every alert. A missing
                // configuration drops every alert.
                WeatherAlarmConfig alarmConfig =
                        WeatherAlarmRepository.getInstance()
                                .getAlarmConfig();
                if (alarmConfig == null) {
                    Logger2.debug("CaiyunWeatherParser", "alarmConfig is null");
                    weatherAlarm = null;
                } else if (TextUtils.isEmpty(alert.code)
                        || alert.code.length() != 4) {
                    Logger2.debug("CaiyunWeatherParser", "invalid alert code");
                    weatherAlarm = null;
                } else {
                    // An alert code must have exactly four characters. The first two are mapped to
                    // the type and the last two to the level, so "0102" splits into "01" and "02".
                    // If either mapping gives nothing, the value is -1 and the alert is dropped.
                    int alert_type =
                            (Integer) Optional.of(alert.code.substring(0, 2))
                                    .map(new WeatherFieldMapper(23))
                                    .map(new WeatherFieldMapper(24))
                                    .orElse(-1);
                    int alert_level =
                            (Integer) Optional.of(alert.code.substring(2, 4))
                                    .map(new WeatherFieldMapper(25))
                                    .map(new WeatherFieldMapper(26))
                                    .orElse(-1);
                    if (alert_type == -1 || alert_level == -1) {
                        Logger2.debug("CaiyunWeatherParser", "invalid alert level and type");
                        weatherAlarm = null;
                    } else {
                        // A configuration item must exist for the type, the level and the vendor
                        // argument 10002. Without one the alert is dropped.
                        WeatherAlarmConfigItem alarmConfigItem =
                                alarmConfig.getMatchedAlarmConfigItem(
                                        alert_type,
                                        alert_level,
                                        10002);
                        if (alarmConfigItem == null) {
                            Logger2.debug("CaiyunWeatherParser", "matchedAlarmConfigItem is null, type= "
                                    + alert_type + ",level= " + alert_level);
                            weatherAlarm = null;
                        } else {
                            weatherAlarm = new WeatherAlarm();
                            weatherAlarm.mAlarmId = alert.alertId;
                            weatherAlarm.mProvinceName = BuildersKt.getProvinceName(weatherInfo);
                            weatherAlarm.mCityName = BuildersKt.getCityName(weatherInfo);
                            weatherAlarm.mCountyName = BuildersKt.getCountryName(weatherInfo);
                            weatherAlarm.mAlarmType = alarmConfigItem.getType();
                            // The level and type names come from the first entry of the vendor's
                            // string configuration. They stay unset when that list is null or
                            // empty, and the check below then drops the alarm.
                            if (alarmConfigItem.getVenderConfig().getAlarmTypeLevelConfigString() != null) {
                                List<StringAlarmTypeLevel> stringConfigList =
                                        alarmConfigItem.getVenderConfig()
                                                .getAlarmTypeLevelConfigString();
                                if (stringConfigList != null && !stringConfigList.isEmpty()) {
                                    weatherAlarm.mLevelName = stringConfigList.get(0).getLevel();
                                    weatherAlarm.mAlarmTypeName = stringConfigList.get(0).getType();
                                }
                            }
                            weatherAlarm.mLevel = alarmConfigItem.getLevel();
                            weatherAlarm.mAlarmContent =
                                    TextUtils.isEmpty(alert.description) ? "" : alert.description;
                            // The publication time arrives in seconds and is stored in
                            // milliseconds. The end time adds the configured duration for the
                            // alarm's city code to this value.
                            weatherAlarm.mObservationtime = alert.pubtimestamp * 1000L;
                            weatherAlarm.mSource = alert.source;
                            String cityCode =
                                    BuildersKt.getCityCodeByType(
                                            weatherInfo, weatherInfo.getLocationType());
                            weatherAlarm.setCityCode(cityCode);
                            weatherAlarm.setVenderId(weatherInfo.mVenderId);
                            weatherAlarm.setEndTime(
                                    weatherAlarm.mObservationtime
                                            + alarmConfig.getMatchedAlarmDuration(cityCode));
                            weatherAlarm.setGlobalReachOrderNo(
                                    WeatherInfoUtils.buildCacheKey(
                                            weatherAlarm.mLevel,
                                            weatherAlarm.mAlarmType,
                                            weatherAlarm.mObservationtime));
                            // An alarm without content or without a type name is dropped at the
                            // end, after all its fields were built.
                            if (TextUtils.isEmpty(weatherAlarm.mAlarmContent) ||
                                    TextUtils.isEmpty(weatherAlarm.mAlarmTypeName)) {
                                weatherAlarm = null;
                            }
                        }
                    }
                }
            } catch (Throwable throwable) {
                Logger2.warn("CaiyunWeatherParser", "parseOneAlarm->ex: IllegalFormatException");
                weatherAlarm = null;
            }
            if (weatherAlarm != null) {
                weatherInfo.mWeatherAlarms.add(weatherAlarm);
            }
        }
    }

    /**
     * Fills location fields of info that are still empty from the parser's state and does not
     * overwrite fields that already have a value. cityCode is applied first, even when cityInfo is
     * null. The remaining fields, including adCode, city, state, province and country names in
     * both languages, come from cityInfo when it is present.
     */
    private void parseParentInfo(WeatherInfo info) {
        info.mLocationType = cityLevel;
        if (TextUtils.isEmpty(info.mCityCode) && !TextUtils.isEmpty(cityCode)) {
            info.mCityCode = cityCode;
        }
        if (cityInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(info.mAdCode)) {
            info.mAdCode = cityInfo.adCode;
        }
        if (TextUtils.isEmpty(info.mCityCode)) {
            info.mCityCode = cityInfo.mCityCode;
        }
        if (TextUtils.isEmpty(info.mCityName)) {
            info.mCityName = cityInfo.mCityName;
        }
        if (TextUtils.isEmpty(info.mStateName)) {
            info.mStateName = cityInfo.mStateName;
        }
        if (TextUtils.isEmpty(info.mStateName_cn)) {
            info.mStateName_cn = cityInfo.mStateName_cn;
        }
        if (TextUtils.isEmpty(info.mProvinceName)) {
            info.mProvinceName = cityInfo.mProvinceName;
        }
        if (TextUtils.isEmpty(info.mProvinceName_cn)) {
            info.mProvinceName_cn = cityInfo.mProvinceName_cn;
        }
        if (TextUtils.isEmpty(info.mCountryName)) {
            info.mCountryName = cityInfo.mCountryName;
        }
        if (TextUtils.isEmpty(info.mCountryName_cn)) {
            info.mCountryName_cn = cityInfo.mCountryName_cn;
        }
    }

    /**
     * Builds the current-conditions bundle from the realtime part of the reply and hands it to
     * WeatherInfoUtils.readCurrentWeather together with the stored record of the task's city. Keys
     * that have no data get fixed defaults, so readers always find wind_direction, wind_speed,
     * wind_speed_value and uv_index. Nothing happens when the realtime part is missing.
     */
    private void parseCurrent(
            WeatherInfo weatherInfo, WeatherTaskInfo taskInfo, Current.Result result, long serverTime) {
        RealTime real =
                (RealTime) Optional.ofNullable(result)
                        .map(new ApplyFunction(17))
                        .orElse(null);
        if (real == null) {
            Logger2.warn("CaiyunWeatherParser", "getCurrent = null");
            return;
        }
        Bundle currentInfo = new Bundle();
        // serverTime is in seconds, and the observation time is stored in milliseconds.
        currentInfo.putLong("observation_time", serverTime * 1000L);
        currentInfo.putInt(
                "weather_icon", TextUtil.skyconToIcon(real.skycon));
        // A temperature equal to ParseUtils.toFahrenheit(-212f) is stored unchanged. Any other
        // value goes through ParseUtils.toFahrenheit. realfeel follows the same pattern with -99f.
        if (real.temperature == ParseUtils.toFahrenheit(-212f)) {
            currentInfo.putFloat("temperature", real.temperature);
        } else {
            currentInfo.putFloat(
                    "temperature", ParseUtils.toFahrenheit(real.temperature));
        }
        if (real.realFeelTemperature == ParseUtils.toFahrenheit(-99f)) {
            currentInfo.putFloat("realfeel", real.realFeelTemperature);
        } else {
            currentInfo.putFloat(
                    "realfeel", ParseUtils.toFahrenheit(real.realFeelTemperature));
        }
        // Humidity arrives as a fraction and is stored as a percent string, so 0.65 gives "65%"
        // and 0.999 gives "99%" because of the int cast. Zero or negative values give "-1".
        if (real.humidity <= 0f) {
            currentInfo.putString("humidity", "-1");
        } else {
            currentInfo.putString("humidity", (int) (real.humidity * 100f) + "%");
        }
        // The direction is written only when the wind object survives the mapping and the filter.
        // The speed step below follows the same pattern with its own filter. Missing values are
        // filled with defaults right after each step.
        Optional.ofNullable(real.wind)
                .map(new ApplyFunction(18))
                .filter(new WeatherItemPredicate(15))
                .map(new ApplyFunction(19))
                .map(new ApplyFunction(20))
                .ifPresent(new WeatherBundleSetter(0, currentInfo));
        if (!currentInfo.containsKey("wind_direction")) {
            currentInfo.putString("wind_direction", "");
        }
        Optional.ofNullable(real.wind)
                .map(new ApplyFunction(21))
                .filter(new WeatherItemPredicate(16))
                .ifPresent(new WeatherBundleSetter(1, currentInfo));
        if (!currentInfo.containsKey("wind_speed")) {
            currentInfo.putInt("wind_speed", -1);
        }
        if (!currentInfo.containsKey("wind_speed_value")) {
            currentInfo.putInt("wind_speed_value", -1);
        }
        currentInfo.putString("city_code", cityCode);
        LifeIndex lifeIndex = real.lifeIndex;
        LifeIndex.Index uvIndex;
        if (lifeIndex != null && (uvIndex = lifeIndex.uvIndex) != null) {
            currentInfo.putInt("uv_index", uvIndex.index);
        } else {
            currentInfo.putInt("uv_index", -1);
        }
        // Pressure is divided by 100, so 101325 becomes 1013.25.
        currentInfo.putFloat("air_pressure", real.pressure / 100f);
        currentInfo.putString("one_sentence_tip", result.forecastKeypoint);
        // Pollutant values and the AQI number are copied only when the air quality status is "ok"
        // and the values exist. Otherwise those keys are left out of the bundle.
        if (TextUtils.equals(real.airQualityStatus, "ok")) {
            AirQuality airQuality = real.airQuality;
            if (airQuality != null) {
                currentInfo.putFloat("pm2_5", airQuality.pm25);
                currentInfo.putFloat("pm10", airQuality.pm10);
                currentInfo.putFloat("o3", airQuality.o3);
                currentInfo.putFloat("no2", airQuality.no2);
                currentInfo.putFloat("so2", airQuality.so2);
                currentInfo.putFloat("co", airQuality.co);
                AQI aqi = airQuality.aqi;
                if (aqi != null) {
                    currentInfo.putInt("p_num", (int) aqi.chnAqiValue);
                }
            }
        }
        // The stored record is looked up only when taskInfo is present. Otherwise null is passed,
        // and locationCity is passed through.
        WeatherInfoUtils.readCurrentWeather(
                currentInfo,
                weatherInfo,
                taskInfo != null
                        ? WeatherDataManager.getInstance(context)
                                .queryWeatherInfo(taskInfo.getCityInfo())
                        : null,
                true, locationCity);
    }

    /**
     * Replaces mDayForecastInfos with the days converted from the daily part of the reply, one
     * entry per index, filled by DayForecastConsumer. When the daily part is missing or converts
     * to an empty list, the existing days are kept and only a warning is logged.
     */
    private static void parseDaily(WeatherInfo weatherInfo, Current.Result result) {
        if (result != null) {
            Daily daily = result.daily;
            if (daily != null) {
                List dailyList = TextUtil.convertDaily(daily);
                if (dailyList.isEmpty()) {
                    Logger2.warn("CaiyunWeatherParser", "parseDaily-getDaily = null");
                    return;
                }
                weatherInfo.mDayForecastInfos = new SparseArray<>();
                IntStream.range(0, dailyList.size()).forEach(
                        new DayForecastConsumer(weatherInfo, dailyList));
                return;
            }
        }
        Logger2.warn("CaiyunWeatherParser", "parseDaily-getDaily = null");
    }

    /**
     * Requests 40 days of long-range forecast for the coordinates and wraps the outcome in a
     * CaiYunSecondBean holding the request URL, the days and any error message. The result is
     * reported through reportParseResult either way. This call blocks the current thread until the
     * reply or the error arrives.
     */
    private CaiYunSecondBean requestManyDays(String lat, String lon) {
        // The parameters use a TreeMap, so they keep key order. The same map object goes to both
        // the signature and the request.
        TreeMap<String, String> params = new TreeMap<>();
        CaiYunSecondBean caiYunSecondBean = new CaiYunSecondBean();
        StringBuilder errorMsgBuilder = new StringBuilder();
        StringBuilder errorJsonBuilder = new StringBuilder();
        Uri dayInfoUri = Uri.parse(serviceUrl2 + "/v3/honor/subseasonal").buildUpon().build();
        try {
            params.put("longitude", lon);
            params.put("latitude", lat);
            params.put("days", "40");
            params.put("lang", language);
            HashMap dayHeaders = buildSignedHeaders("/v3/honor/subseasonal", params);
            Logger2.info("CaiyunWeatherParser", "供应商接口降级调试专用log----供应商：彩云-----请求的链接---90天-dayInfo：" + dayInfoUri.toString());
            caiYunSecondBean.setReqUrl(dayInfoUri.toString());
            // WeatherErrorHandler turns a failed call into a fallback value and writes the error
            // into the two builders, so a network error usually ends up in errorJsonBuilder and
            // errorMsgBuilder rather than in the catch block.
            ResultBean<List<ManyDays>> resultBean =
                    (ResultBean) RetrofitHolder.getInstance()
                            .create(CaiYunWeatherApi.class)
                            .getManyDays(dayInfoUri.toString(), dayHeaders, params)
                            .onErrorReturn(new WeatherErrorHandler(errorJsonBuilder, errorMsgBuilder, 4))
                            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                            .blockingFirst();
            // A non-empty error JSON is parsed and reported as a request exception. Otherwise the
            // days are reported as the response content. The report is skipped when the error JSON
            // cannot be parsed.
            if (!TextUtils.isEmpty(errorJsonBuilder.toString())) {
                ErrorResultBean errorResultBean =
                        (ErrorResultBean) WeatherJsonUtils
                                .parseJsonClass(
                                        errorJsonBuilder.toString(),
                                        ErrorResultBean.class,
                                        true);
                if (errorResultBean != null) {
                    reportParseResult(dayInfoUri.toString(), "",
                            new WeatherRequestException(errorResultBean.getErrorCode(), errorResultBean.getErrorMsg()),
                            "From_Second");
                }
            } else {
                reportParseResult(dayInfoUri.toString(), WeatherJsonUtils.toJsonString(resultBean.getResult()), null,
                        "From_Second");
            }
            if (!TextUtils.isEmpty(errorMsgBuilder.toString())) {
                caiYunSecondBean.setErrorMsg(errorMsgBuilder.toString());
            }
            caiYunSecondBean.setManyDays(resultBean.getResult());
            return caiYunSecondBean;
        } catch (Exception e) {
            reportParseResult(dayInfoUri.toString(), "",
                    new WeatherRequestException("", e.getMessage()), "From_Second");
            Logger2.warn("CaiyunWeatherParser", "parseWeatherInfo error:" + e.getMessage());
            caiYunSecondBean.setErrorMsg(e.getMessage());
            caiYunSecondBean.setManyDays(null);
            return caiYunSecondBean;
        }
    }

    /**
     * Replaces mHourForecastInfos with the hours extracted from the reply, after the two
     * HourlyInfoMapper steps. HourForecastConsumer receives the time of this call for each hour.
     * An empty result keeps the existing list.
     */
    private static void parseHourly(WeatherInfo weatherInfo, Current.Result result) {
        List hourlyList =
                (List) Optional.ofNullable(result)
                        .map(new ApplyFunction(16))
                        .map(new HourlyInfoMapper(weatherInfo, 0))
                        .map(new HourlyInfoMapper(weatherInfo, 1))
                        .orElse(new ArrayList<>(0));
        if (hourlyList.isEmpty()) {
            Logger2.warn("CaiyunWeatherParser", "parseHourly-getHourly = null");
            return;
        }
        weatherInfo.mHourForecastInfos = new ArrayList<>();
        long upListTime = System.currentTimeMillis();
        hourlyList.forEach(new HourForecastConsumer(weatherInfo, upListTime));
    }

    /**
     * Requests 72 hours of forecast from the versioned hourly path and returns them in a
     * CaiYunSecondBean. It uses the same error capture and reporting steps as requestManyDays and
     * blocks the current thread until the reply arrives.
     */
    private CaiYunSecondBean requestHourly(String lat, String lon) {
        // The key, longitude and latitude are placed into the path itself, and this filled path is
        // what gets signed. For example, lon "116.407" and lat "39.904" give
        // ".../116.407,39.904/hourly".
        String proxyUrl =
                "/v2.7/{APP_KEY}/{lon},{lat}/hourly"
                        .replace("{APP_KEY}", apiKey2)
                        .replace("{lon}", lon)
                        .replace("{lat}", lat);
        TreeMap<String, String> clockParams = new TreeMap<>();
        CaiYunSecondBean caiYunSecondBean = new CaiYunSecondBean();
        StringBuilder errorMsgBuilder = new StringBuilder();
        StringBuilder errorJsonBuilder = new StringBuilder();
        Uri clockUri = Uri.parse(serviceUrl2 + proxyUrl).buildUpon().build();
        try {
            // dailystart -1 is sent as a fixed value, and the same value is used by the main
            // weather request in parseWeatherInfo.
            clockParams.put("hourlysteps", "72");
            clockParams.put("dailystart", "-1");
            clockParams.put("lang", language);
            HashMap clockHeaders = buildSignedHeaders(proxyUrl, clockParams);
            Logger2.info("CaiyunWeatherParser", "供应商接口降级调试专用log----供应商：彩云-----请求的链接---逐小时-hourlyInfo：" + clockUri.toString());
            caiYunSecondBean.setReqUrl(clockUri.toString());
            Hourly hourly =
                    (Hourly) RetrofitHolder.getInstance()
                            .create(CaiYunWeatherApi.class)
                            .getHourly(clockUri.toString(), clockHeaders, clockParams)
                            .onErrorReturn(new WeatherErrorHandler(errorJsonBuilder, errorMsgBuilder, 1))
                            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                            .blockingFirst();
            if (!TextUtils.isEmpty(errorJsonBuilder.toString())) {
                ErrorResultBean errorResultBean =
                        (ErrorResultBean) WeatherJsonUtils
                                .parseJsonClass(
                                        errorJsonBuilder.toString(),
                                        ErrorResultBean.class,
                                        true);
                if (errorResultBean != null) {
                    reportParseResult(clockUri.toString(), "",
                            new WeatherRequestException(errorResultBean.getErrorCode(), errorResultBean.getErrorMsg()),
                            "From_Second");
                }
            } else {
                reportParseResult(clockUri.toString(), WeatherJsonUtils.toJsonString(hourly), null, "From_Second");
            }
            if (!TextUtils.isEmpty(errorMsgBuilder.toString())) {
                caiYunSecondBean.setErrorMsg(errorMsgBuilder.toString());
            }
            caiYunSecondBean.setHourly(hourly);
            return caiYunSecondBean;
        } catch (Exception e) {
            reportParseResult(clockUri.toString(), "",
                    new WeatherRequestException("", e.getMessage()), "From_Second");
            Logger2.warn("CaiyunWeatherParser", "loadWeatherSecondHourlyInfo error:" + e.getMessage());
            caiYunSecondBean.setErrorMsg(e.getMessage());
            caiYunSecondBean.setManyDays(null);
            return caiYunSecondBean;
        }
    }

    /**
     * Requests 40 days of moon data and returns them in a CaiYunSecondBean. The 40 days match the
     * long-range request, and buildDayInfos needs both lists. It uses the same blocking call,
     * error capture and reporting as requestManyDays.
     */
    private CaiYunSecondBean requestMoonInfo(String lat, String lon) {
        TreeMap<String, String> moonParams = new TreeMap<>();
        CaiYunSecondBean caiYunSecondBean = new CaiYunSecondBean();
        StringBuilder errorMsgBuilder = new StringBuilder();
        StringBuilder errorJsonBuilder = new StringBuilder();
        Uri moonInfoUri =
                Uri.parse(serviceUrl2 + "/v3/honor/astro/moon").buildUpon().build();
        try {
            moonParams.put("longitude", lon);
            moonParams.put("latitude", lat);
            moonParams.put("days", "40");
            moonParams.put("lang", language);
            HashMap moonHeaders = buildSignedHeaders("/v3/honor/astro/moon", moonParams);
            Logger2.info("CaiyunWeatherParser",
                    "供应商接口降级调试专用log----供应商：彩云-----请求的链接---90天-moonInfo：" + serviceUrl2 + "/v3/honor/astro/moon");
            caiYunSecondBean.setReqUrl(moonInfoUri.toString());
            ResultBean<List<MoonInfo>> resultBean =
                    (ResultBean) RetrofitHolder.getInstance()
                            .create(CaiYunWeatherApi.class)
                            .getMoonInfo(moonInfoUri.toString(), moonHeaders, moonParams)
                            .onErrorReturn(new WeatherErrorHandler(errorJsonBuilder, errorMsgBuilder, 3))
                            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                            .blockingFirst();
            if (!TextUtils.isEmpty(errorJsonBuilder.toString())) {
                ErrorResultBean errorResultBean =
                        (ErrorResultBean) WeatherJsonUtils
                                .parseJsonClass(
                                        errorJsonBuilder.toString(),
                                        ErrorResultBean.class,
                                        true);
                if (errorResultBean != null) {
                    reportParseResult(moonInfoUri.toString(), "",
                            new WeatherRequestException(errorResultBean.getErrorCode(), errorResultBean.getErrorMsg()),
                            "From_Second");
                }
            } else {
                reportParseResult(moonInfoUri.toString(), WeatherJsonUtils.toJsonString(resultBean.getResult()), null,
                        "From_Second");
            }
            if (!TextUtils.isEmpty(errorMsgBuilder.toString())) {
                caiYunSecondBean.setErrorMsg(errorMsgBuilder.toString());
            }
            caiYunSecondBean.setMoonInfos(resultBean.getResult());
            return caiYunSecondBean;
        } catch (Exception e) {
            reportParseResult(moonInfoUri.toString(), "",
                    new WeatherRequestException("", e.getMessage()), "From_Second");
            Logger2.warn("CaiyunWeatherParser", "parseMoonInfo error:" + e.getMessage());
            caiYunSecondBean.setErrorMsg(e.getMessage());
            return caiYunSecondBean;
        }
    }

    /**
     * Adds one minute-level radar forecast to weatherInfo, and only for located cities. With no
     * nowcast in the reply, a radar-off broadcast is sent instead. The precipitation type is taken
     * from the hourly entry for the next full hour, so parseHourly must have run first.
     */
    private void parseMap(WeatherInfo weatherInfo, Current.Result result, long serverTime) {
        if (!locationCity) {
            return;
        }
        NowCast nowCast =
                (NowCast) Optional.ofNullable(result)
                        .map(new ApplyFunction(13))
                        .orElse(null);
        if (nowCast == null) {
            Preconditions.sendRadarOffBroadcast(context);
            Logger2.debug("CaiyunWeatherParser",
                    "parseRadar, locationCity no radar, execute notifyRadarOff");
            return;
        }
        // The list is created only when missing, so repeated calls append further entries rather
        // than replacing earlier ones.
        if (weatherInfo.getMinuteForecastInfos() == null) {
            weatherInfo.mMinuteForecastInfos = new ArrayList<>(2);
        }
        Bundle minuteBundle = new Bundle();
        // The epoch time is stored as a string of milliseconds built from the server time in
        // seconds.
        minuteBundle.putString("epoch_time", "" + serverTime * 1000L);
        minuteBundle.putString("summary", result.forecastKeypoint);
        minuteBundle.putString(
                "summary_short", nowCast.description);
        minuteBundle.putLong("weather_id", weatherInfo.mWeatherId);
        ArrayList<WeatherHourForecast> hours = weatherInfo.mHourForecastInfos;
        TimeZone timeZone = weatherInfo.getTimeZone();
        // start of the next hour in the city's time zone
        long targetTime = ZonedDateTime.now(timeZone.toZoneId()).truncatedTo(ChronoUnit.HOURS)
                .toInstant().toEpochMilli() + 3600000L;
        // The current time is truncated to the hour in the city's zone before the hour is
        // added. For example, 14:37 gives a target of 15:00. If no hourly entry matches, the index
        // is -1 and radar_type becomes 0.
        int currentIndex = hours == null ? -1 : IntStream.range(0, hours.size())
                .filter(new ForecastDateMatcher(targetTime, hours))
                .findFirst()
                .orElse(-1);
        minuteBundle.putInt("radar_type",
                currentIndex >= 0 && currentIndex < hours.size()
                        ? TextUtil.getPrecipType(hours.get(currentIndex).mWeatherIcon)
                        : 0);
        minuteBundle.putInt("interval", 1);
        // The two-hour precipitation values are stored as Arrays.toString text, for example "[0.0,
        // 0.12]". A missing array gives an empty string.
        float[] precipitation2h = nowCast.precipitation_2h;
        minuteBundle.putString("intensity",
                precipitation2h != null ? Arrays.toString(precipitation2h) : "");
        minuteBundle.putInt("nearest_pre", -1);
        WeatherMinuteForecast minuteForecastInfo =
                new WeatherMinuteForecast();
        minuteForecastInfo.restoreWeatherMinuteForecast(minuteBundle);
        weatherInfo.mMinuteForecastInfos.add(minuteForecastInfo);
    }

    /**
     * Turns life index reply days into LifeIndexInfo rows and saves them to the cache under vendor
     * id 10004. Rows whose type TextUtil cannot map, where getLifeIndexCode returns -1, are
     * skipped. Each row gets the weather id, type, tips, level code, suggestion and the day's
     * millis in the city's zone.
     */
    private ArrayList<LifeIndexInfo> buildLifeIndexList(
            WeatherInfo weatherInfo, List lifeIndexInfos, boolean hasWeatherId) {
        ArrayList<LifeIndexInfo> dayLifeList = new ArrayList<>();
        // With hasWeatherId false, the weather id is looked up from cityCode and stored into
        // weatherInfo.mWeatherId as a side effect. If no city matches, an empty list is returned
        // and nothing is cached. With true, the existing mWeatherId is used as it is.
        if (!hasWeatherId && (weatherInfo.mWeatherId = findCityWeatherId(cityCode)) == -1L) {
            return dayLifeList;
        }
        for (LifeIndexData values : (List<LifeIndexData>) lifeIndexInfos) {
            List<LifeIndexData.LifeIndexInfo> lifeInfos =
                    values.getLifeindex();
            long millis =
                    DateUtils2.parseDateMillis(
                            values.getDate(), weatherInfo.getTimeZone());
            for (LifeIndexData.LifeIndexInfo info : lifeInfos) {
                LifeIndexInfo infoBegin = new LifeIndexInfo();
                infoBegin.setWeatherId(weatherInfo.mWeatherId);
                infoBegin.setId(String.valueOf(info.getType()));
                int lifeId = TextUtil.getLifeIndexCode(info.getType());
                if (lifeId == -1) {
                    continue;
                }
                infoBegin.setTypeId(lifeId);
                infoBegin.setTypeName("");
                infoBegin.setProvider("caiyun");
                infoBegin.setLifeIndexTips(info.getDetail());
                infoBegin.setLevel(
                        TextUtil.lookupCode(info.getType(), info.getLevel()));
                infoBegin.setSuggestName(info.getDesc());
                infoBegin.setLifeIndexDay(millis);
                dayLifeList.add(infoBegin);
            }
        }
        // The save happens even when every row was skipped, so an empty list is passed to the
        // cache.
        WeatherCacheManager.getInstance();
        WeatherCacheManager.saveWeatherLifeIndexInfo(
                context, weatherInfo.mWeatherId, dayLifeList, 10004);
        return dayLifeList;
    }

    /**
     * Requests sunrise and sunset for two days and returns them in a CaiYunSecondBean.
     * buildHourlyForecastInfos needs exactly a today window and a next-day window. It uses the
     * same blocking call, error capture and reporting as requestManyDays.
     */
    private CaiYunSecondBean requestSunInfo(String lat, String lon) {
        TreeMap<String, String> params = new TreeMap<>();
        CaiYunSecondBean caiYunSecondBean = new CaiYunSecondBean();
        StringBuilder errorMsgBuilder = new StringBuilder();
        StringBuilder errorJsonBuilder = new StringBuilder();
        Uri finalUri = Uri.parse(serviceUrl2 + "/v3/honor/astro/sun").buildUpon().build();
        try {
            params.put("longitude", lon);
            params.put("latitude", lat);
            params.put("days", "2");
            params.put("lang", language);
            HashMap headers = buildSignedHeaders("/v3/honor/astro/sun", params);
            Logger2.info("CaiyunWeatherParser", "供应商接口降级调试专用log----供应商：彩云-----请求的链接---逐小时-sunInfo：" + finalUri.toString());
            caiYunSecondBean.setReqUrl(finalUri.toString());
            ResultBean<List<SunInfo>> resultBean =
                    (ResultBean) RetrofitHolder.getInstance()
                            .create(CaiYunWeatherApi.class)
                            .getSunInfo(finalUri.toString(), headers, params)
                            .onErrorReturn(new WeatherErrorHandler(errorJsonBuilder, errorMsgBuilder, 0))
                            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                            .blockingFirst();
            if (!TextUtils.isEmpty(errorJsonBuilder.toString())) {
                ErrorResultBean errorResultBean =
                        (ErrorResultBean)
                                WeatherJsonUtils.parseJsonClass(
                                        errorJsonBuilder.toString(),
                                        ErrorResultBean.class, true);
                if (errorResultBean != null) {
                    reportParseResult(finalUri.toString(), "",
                            new WeatherRequestException(errorResultBean.getErrorCode(),
                                    errorResultBean.getErrorMsg()), "From_Second");
                }
            } else {
                reportParseResult(finalUri.toString(),
                        WeatherJsonUtils.toJsonString(resultBean.getResult()), null, "From_Second");
            }
            if (!TextUtils.isEmpty(errorMsgBuilder.toString())) {
                caiYunSecondBean.setErrorMsg(errorMsgBuilder.toString());
            }
            caiYunSecondBean.setSunInfos(resultBean.getResult());
            return caiYunSecondBean;
        } catch (Exception e) {
            reportParseResult(finalUri.toString(), "",
                    new WeatherRequestException("", e.getMessage()), "From_Second");
            Logger2.warn("CaiyunWeatherParser", "parseSunInfo error:" + e.getMessage());
            caiYunSecondBean.setErrorMsg(e.getMessage());
            caiYunSecondBean.setManyDays(null);
            return caiYunSecondBean;
        }
    }

    /**
     * Fills the port map from a tide reply and returns every port in the map, including ports that
     * received no day. The list order follows the HashMap's value order. An empty or null reply
     * gives a single placeholder whose resultCode is 0. Tides for ids that are not in the map are
     * ignored.
     */
    private static ArrayList parseTidesResults(List tides, Map tidalInfoList) {
        ArrayList tidalInfos = new ArrayList<>();
        if (tides == null || tides.isEmpty()) {
            Logger2.warn("CaiyunWeatherParser", "parseTidal data or tides is null return");
            WeatherTidalInfo tidalInfo = new WeatherTidalInfo();
            tidalInfo.resultCode = 0;
            tidalInfos.add(tidalInfo);
            return tidalInfos;
        }

        for (Tide tide : (List<Tide>) tides) {
            if (tidalInfoList.containsKey(tide.getId())) {
                WeatherTidalInfo tidalInfo = (WeatherTidalInfo) tidalInfoList.get(tide.getId());
                if (tidalInfo == null) {
                    continue;
                }
                long dateMillis = 0L;
                try {
                    // The date is parsed as a full ISO date-time with an offset. A value that does
                    // not parse leaves dateMillis at 0, and the hourly times then count from the
                    // epoch.
                    dateMillis = ZonedDateTime.parse(tide.getDate()).toInstant().toEpochMilli();
                } catch (Exception e) {
                    // an unparsable date keeps the start time at 0
                }
                TidalDayInfo dayInfo = new TidalDayInfo();
                // Dashes in the date string are replaced with slashes for display, and the display
                // date stays unset when the string has no dash.
                if (!TextUtils.isEmpty(tide.getDate()) && tide.getDate().contains("-")) {
                    dayInfo.mDate = tide.getDate().replace("-", "/");
                }

                List details = new ArrayList<>();
                List<Tide.TideEvent> eventTide = tide.getEvents();
                if (eventTide == null || eventTide.isEmpty()) {
                    Logger2.error("CaiyunWeatherParser", "getTideDetail details is null");
                } else {
                    // A day needs at least two tide events before any are kept, and fewer leave
                    // its detail list empty. Heights are divided by 100, so 250 becomes "2.5". The
                    // events are then sorted by the key from ApplyFunction(12).
                    if (eventTide.size() < 2) {
                        Logger2.error("CaiyunWeatherParser", "getTideDetail eventTide is error");
                    } else {
                        for (Tide.TideEvent event : eventTide) {
                            TidalDayDetailInfo detailInfo = new TidalDayDetailInfo();
                            detailInfo.mPredictDate = event.getTime();
                            detailInfo.mLevel = String.valueOf(event.getHeight() / 100.0);
                            detailInfo.mType = TextUtil.getTideCode(event.getStatus());
                            details.add(detailInfo);
                        }
                        details.sort(Comparator.comparing(new ApplyFunction(12)));
                    }
                }
                dayInfo.mDetail.addAll(details);
                List<Tide.HourlyTide> tideTide = tide.getTide();
                List infoList = new ArrayList<>();
                // Hourly heights are read only when there are at most 24 values. Hour i is stamped
                // dateMillis plus i times 3600000, so hour 3 lies 10800000 ms after the date.
                if (tideTide != null && tideTide.size() <= 24) {
                    for (int index = 0; index < tideTide.size(); index++) {
                        TidalHourlyInfo hourlyInfo = new TidalHourlyInfo();
                        hourlyInfo.mDateTime = String.valueOf(dateMillis + index * 3600000L);
                        hourlyInfo.mHeight = String.valueOf(tideTide.get(index).getHeight() / 100.0);
                        hourlyInfo.mType = TextUtil.getTideCode(tideTide.get(index).getStatus());
                        hourlyInfo.mFenchao = tideTide.get(index).getPhaseText();
                        infoList.add(hourlyInfo);
                    }
                    // A list that does not end with exactly 24 entries is emptied. Such a day
                    // therefore has no hourly data and is not added below.
                    if (infoList.size() != 24) {
                        if (infoList.size() >= 25) {
                            infoList = infoList.subList(0, 25);
                        } else {
                            infoList = new ArrayList<>();
                        }
                    }
                }
                dayInfo.mTidalHourlyInfos.addAll(infoList);
                // Only days with hourly data are attached to the port. The port is written back
                // under its id either way.
                if (!dayInfo.mTidalHourlyInfos.isEmpty()) {
                    tidalInfo.mTidalDayInfos.add(dayInfo);
                }
                tidalInfoList.put(tide.getId(), tidalInfo);
            }
        }
        tidalInfos.addAll(tidalInfoList.values());
        Logger2.debug("CaiyunWeatherParser", "parseTidal success");
        return tidalInfos;
    }

    /**
     * Builds the long-range day list for the secondary screen. It requests the long-range days and
     * the moon data one after the other on the calling thread and merges them through
     * buildDayInfos, which also caches them. When the result is empty and isFromServer is
     * positive, it reports which of the two requests came back empty, with each request's path and
     * error text.
     */
    @Override
    public final ArrayList buildForecastListWithCity(
            long weatherId, boolean refresh, int isFromServer, String lat, String lon, boolean isUpdateAqi,
            String source) {
        try {
            initApiConf();
            CaiYunSecondBean manyDaysBean = requestManyDays(lat, lon);
            CaiYunSecondBean moonBean = requestMoonInfo(lat, lon);
            List<ManyDays> manyDays = manyDaysBean.getManyDays();
            List<MoonInfo> moonInfos = moonBean.getMoonInfos();
            ArrayList tempListData = buildDayInfos(manyDays, weatherId, isUpdateAqi, moonInfos);
            if (tempListData == null) {
                tempListData = new ArrayList<>();
            }
            // A null from buildDayInfos is replaced by an empty list, so this method returns an
            // empty list, never null, on the normal path.
            if (tempListData.isEmpty() && isFromServer > 0) {
                StringBuilder botherMsgMarkBuilder = new StringBuilder();
                StringBuilder errorMsgBuilderL2 = new StringBuilder();
                if (manyDays == null || manyDays.size() == 0) {
                    botherMsgMarkBuilder.append(WeatherUtils.extractUrlPath(manyDaysBean.getReqUrl()));
                    botherMsgMarkBuilder.append(",");
                    if (!TextUtils.isEmpty(manyDaysBean.getErrorMsg())) {
                        errorMsgBuilderL2.append("reqUrl:" + WeatherUtils.extractUrlPath(manyDaysBean.getReqUrl()));
                        errorMsgBuilderL2.append(",errorMsg:" + manyDaysBean.getErrorMsg());
                        errorMsgBuilderL2.append(",");
                    } else {
                        errorMsgBuilderL2.append("reqUrl:" + WeatherUtils.extractUrlPath(manyDaysBean.getReqUrl()));
                        errorMsgBuilderL2.append(",errorMsg:彩云-90天-manyDay数据为空,");
                    }
                }
                if (moonInfos == null || moonInfos.size() == 0) {
                    botherMsgMarkBuilder.append(WeatherUtils.extractUrlPath(moonBean.getReqUrl()));
                    botherMsgMarkBuilder.append(",");
                    if (!TextUtils.isEmpty(moonBean.getErrorMsg())) {
                        errorMsgBuilderL2.append("reqUrl:" + WeatherUtils.extractUrlPath(moonBean.getReqUrl()));
                        errorMsgBuilderL2.append(",errorMsg:" + moonBean.getErrorMsg());
                        errorMsgBuilderL2.append(",");
                    } else {
                        errorMsgBuilderL2.append("reqUrl:" + WeatherUtils.extractUrlPath(moonBean.getReqUrl()));
                        errorMsgBuilderL2.append(",errorMsg:彩云-90天-moonInfo数据为空,");
                    }
                }
                AnalyticsUtils.reportSupplierSecondChange(
                        10004, botherMsgMarkBuilder.toString(), isFromServer, errorMsgBuilderL2.toString(), -801060);
            }
            return tempListData;
        } catch (Exception e) {
            CommonHelper.logExceptionMessage(e, new StringBuilder("loadWeatherSecondDayInfo error:"), "CaiyunWeatherParser");
            if (isFromServer > 0) {
                StringBuilder errorBuilder = new StringBuilder();
                String dayUrl = WeatherUtils.extractUrlPath(serviceUrl2 + "/v3/honor/subseasonal");
                String moonUrl = WeatherUtils.extractUrlPath(serviceUrl2 + "/v3/honor/astro/moon");
                StringBuilder tips = errorBuilder.append(e.getMessage());
                AnalyticsUtils.reportSupplierSecondChange(
                        10004, dayUrl + "," + moonUrl, isFromServer, tips.toString(), -801060);
            }
            return new ArrayList<>();
        }
    }

    /**
     * Builds the hourly list for the secondary screen. It requests sun data and hourly data one
     * after the other on the calling thread and merges them through buildHourlyForecastInfos. An
     * empty or null result with a positive isFromServer is reported per failing request. Unlike
     * buildForecastListWithCity, this method can return null, both when the merge gives null and
     * after an exception.
     */
    @Override
    public final ArrayList buildForecastList(
            long weatherId, boolean refresh, int isFromServer, String lat, String lon) {
        try {
            initApiConf();
            CaiYunSecondBean sunBean = requestSunInfo(lat, lon);
            CaiYunSecondBean hourlyBean = requestHourly(lat, lon);
            List<SunInfo> sunInfos = sunBean.getSunInfos();
            Hourly hourly = hourlyBean.getHourly();
            ArrayList tempInfos = buildHourlyForecastInfos(hourly, weatherId, sunInfos);
            if ((tempInfos == null || tempInfos.isEmpty()) && isFromServer > 0) {
                StringBuilder botherMsgMarkBuilder = new StringBuilder();
                StringBuilder errorMsgBuilderL2 = new StringBuilder();
                if (sunInfos == null || sunInfos.size() == 0) {
                    botherMsgMarkBuilder.append(WeatherUtils.extractUrlPath(sunBean.getReqUrl()));
                    botherMsgMarkBuilder.append(",");
                    if (!TextUtils.isEmpty(sunBean.getErrorMsg())) {
                        errorMsgBuilderL2.append("reqUrl:" + WeatherUtils.extractUrlPath(sunBean.getReqUrl()) + ",errorMsg:" + sunBean.getErrorMsg());
                        errorMsgBuilderL2.append(",");
                    } else {
                        errorMsgBuilderL2.append("reqUrl:" + WeatherUtils.extractUrlPath(sunBean.getReqUrl()) + ",errorMsg：彩云-逐小时-sunInfo数据为空");
                        errorMsgBuilderL2.append(",");
                    }
                }
                // The hourly part is judged empty by converting the reply again. This check runs
                // even when the sun data alone caused the null result.
                if (TextUtil.convertHourlyForecast(hourly).isEmpty()) {
                    botherMsgMarkBuilder.append(WeatherUtils.extractUrlPath(hourlyBean.getReqUrl()));
                    botherMsgMarkBuilder.append(",");
                    if (!TextUtils.isEmpty(hourlyBean.getErrorMsg())) {
                        errorMsgBuilderL2.append("reqUrl:" + WeatherUtils.extractUrlPath(hourlyBean.getReqUrl()) + "，errorMsg：" + hourlyBean.getErrorMsg());
                        errorMsgBuilderL2.append(",");
                    } else {
                        errorMsgBuilderL2.append("reqUrl:" + WeatherUtils.extractUrlPath(hourlyBean.getReqUrl()) + "，errorMsg：彩云-逐小时-hourlyInfo数据为空");
                        errorMsgBuilderL2.append(",");
                    }
                }
                AnalyticsUtils.reportSupplierSecondChange(
                        10004, botherMsgMarkBuilder.toString(), isFromServer, errorMsgBuilderL2.toString(), -801060);
            }
            return tempInfos;
        } catch (Exception e) {
            CommonHelper.logExceptionMessage(e, new StringBuilder("loadWeatherSecondHourlyInfo error:"), "CaiyunWeatherParser");
            if (isFromServer > 0) {
                StringBuilder errorBuilder = new StringBuilder();
                // The hourly path is rebuilt with the same key and coordinates as in
                // requestHourly, so the reported path matches the one that was requested.
                String proxyUrl =
                        "/v2.7/{APP_KEY}/{lon},{lat}/hourly"
                                .replace("{APP_KEY}", apiKey2)
                                .replace("{lon}", lon)
                                .replace("{lat}", lat);
                String sunUrl = WeatherUtils.extractUrlPath(serviceUrl2 + "/v3/honor/astro/sun");
                String clockUrl = WeatherUtils.extractUrlPath(serviceUrl2 + proxyUrl);
                StringBuilder tips = errorBuilder.append(e.getMessage());
                AnalyticsUtils.reportSupplierSecondChange(
                        10004, sunUrl + "," + clockUrl, isFromServer, tips.toString(), -801060);
            }
            return null;
        }
    }

    /**
     * Fetches tide data synchronously for the current adCode. It first requests the port list,
     * then 15 days of tides for all ports, and parses them with parseTidesResults. An empty
     * adCode, or a port reply without a result, gives an empty list. An empty port or tide list
     * gives one placeholder whose resultCode is 0. There is no try block here, so an error from
     * either blocking call reaches the caller.
     */
    @Override
    public final ArrayList buildWeatherList(
            WeatherInfo weatherInfo, boolean refresh, String lat, String lon, boolean isUpdateAqi) {
        initApiConf();
        ArrayList tidalInfos = new ArrayList<>();
        if (!TextUtils.isEmpty(adCode)) {
            HashMap<String, String> portParam = new HashMap<>();
            portParam.put("adcode", adCode);
            HashMap headers = buildSignedHeaders("/v3/honor/sea/tide/ports", portParam);
            ResultBean<Ports> resultBean =
                    (ResultBean) RetrofitHolder.getInstance()
                            .create(CaiYunWeatherApi.class)
                            .getPorts(
                                    StringUtils.concat(new StringBuilder(), serviceUrl2, "/v3/honor/sea/tide/ports"),
                                    headers, portParam)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .blockingFirst();
            // When the port reply has a null result or a null port list, the method skips the tide
            // request entirely and returns the empty list.
            if (resultBean.getResult() != null
                    && resultBean.getResult().getPorts() != null) {
                if (resultBean.getResult().getPorts().isEmpty()) {
                    WeatherTidalInfo tidalInfo = new WeatherTidalInfo();
                    tidalInfo.resultCode = 0;
                    tidalInfos.add(tidalInfo);
                } else {
                    Pair pair = buildPortPair(resultBean.getResult().getPorts());
                    // Unlike requestTides, this tide request sends no lang parameter. The
                    // parameters here are exactly what gets signed.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("days", "15");
                    params.put("ids", (String) pair.getFirst());
                    HashMap secondHeaders =
                            buildSignedHeaders(
                                    "/v3/honor/sea/tide/by_port", params);
                    ResultListBean<Tide> tideResult =
                            (ResultListBean) RetrofitHolder.getInstance()
                                    .create(CaiYunWeatherApi.class)
                                    .getTide(
                                            StringUtils.concat(new StringBuilder(), serviceUrl2,
                                                    "/v3/honor/sea/tide/by_port"),
                                            secondHeaders,
                                            params)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.io())
                                    .blockingFirst();
                    if (tideResult.getResult() != null) {
                        if (tideResult.getResult().isEmpty()) {
                            WeatherTidalInfo tidalInfo = new WeatherTidalInfo();
                            tidalInfo.resultCode = 0;
                            tidalInfos.add(tidalInfo);
                        } else {
                            tidalInfos = parseTidesResults(tideResult.getResult(), (Map) pair.getSecond());
                        }
                    }
                }
            }
        }
        return tidalInfos;
    }

    /**
     * Fetches the current typhoon synchronously and returns a one-element list whose element may
     * be null. A null typhoon list gives null. An empty list keeps the new, still empty
     * WeatherTyphoon. Otherwise the typhoons are filtered and reduced to one, its detail is
     * fetched and read through buildTyphoonBundle, and a missing bundle turns the element into
     * null.
     */
    @Override
    public final ArrayList buildAlertList(String lat, String lon) {
        initApiConf();
        ArrayList infos = new ArrayList<>();
        WeatherTyphoon weatherTyphoon = new WeatherTyphoon();
        HashMap<String, String> params = new HashMap<>();
        HashMap headers = buildSignedHeaders("/v3/honor/typhoon/realtime", params);
        ResultBean<Typhoons> resultBean =
                (ResultBean) RetrofitHolder.getInstance().create(CaiYunWeatherApi.class)
                        .getTyphoons(
                                StringUtils.concat(new StringBuilder(), serviceUrl2, "/v3/honor/typhoon/realtime"),
                                headers, params)
                        .subscribeOn(Schedulers.io())
                        .blockingFirst();
        if (resultBean.getResult().getTyphoons() == null) {
            Logger2.debug("CaiyunWeatherParser", "getTyphoonInfo typhoons is null");
            weatherTyphoon = null;
        } else if (!resultBean.getResult().getTyphoons().isEmpty()) {
            Optional reduce =
                    resultBean.getResult().getTyphoons().stream()
                            .filter(new WeatherItemPredicate(19))
                            .filter(new WeatherItemPredicate(20))
                            .filter(new WeatherItemPredicate(21))
                            .filter(new WeatherItemPredicate(22))
                            .reduce(new WeatherMergeOperator(1));
            // When the filters leave nothing, or the chosen typhoon has no id, the element stays
            // the unfilled WeatherTyphoon rather than null.
            if (reduce.isPresent() && !TextUtils.isEmpty(((Typhoon) reduce.get()).getId())) {
                HashMap<String, String> tempParams = new HashMap<>();
                String endPoint = "/v3/honor/typhoon/realtime/" + ((Typhoon) reduce.get()).getId();
                HashMap tempHeaders = buildSignedHeaders(endPoint, tempParams);
                Bundle typhoonBundle = buildTyphoonBundle(
                        (Typhoon) ((ResultBean) RetrofitHolder.getInstance()
                                .create(CaiYunWeatherApi.class)
                                .getTyphoon(
                                        StringUtils.concat(new StringBuilder(), serviceUrl2, endPoint),
                                        tempHeaders,
                                        tempParams)
                                .subscribeOn(Schedulers.io())
                                .blockingFirst()).getResult(),
                        lat, lon);
                if (typhoonBundle != null && !typhoonBundle.isEmpty()) {
                    WeatherInfoUtils.readTyphoon(typhoonBundle, weatherTyphoon);
                } else {
                    weatherTyphoon = null;
                }
            }
        }
        infos.add(weatherTyphoon);
        return infos;
    }

    /**
     * Forwards a request outcome to reportRequestResultBySecond. A throwable is converted by
     * WeatherUtils.parseThrowable. Without one, an ErrorResultBean carrying the response content
     * as its message is sent. The from argument is not used here.
     */
    @Override
    public final void reportParseResult(String url, String responseContent, Throwable throwable, String from) {
        reportRequestResultBySecond(url,
                throwable != null ? WeatherUtils.parseThrowable(throwable) : new ErrorResultBean("", responseContent));
    }

    /**
     * Main weather refresh for one task. It resolves and validates coordinates, optionally
     * reverse-geocodes to fix city codes, names and adCode, and then fetches and parses the main
     * weather reply. If that succeeds, it starts the secondary requests together and waits for all
     * of them. A returned mStatus of 1024 means an invalid location, a failed main request, or a
     * failure while parsing it, and in those cases no secondary request is made.
     */
    @Override
    protected final WeatherInfo parseWeatherInfo(WeatherTaskInfo taskInfo) {
        initApiConf();
        // The returned array is read as [lon, lat]. An array shorter than two entries leaves longitude
        // and latitude as they are.
        double[] location = WeatherUtils.transformLocationIfNeeded(AppContextHolder.getContext(), longitude, latitude);
        double lon = longitude;
        double lat = latitude;
        if (location.length >= 2) {
            lon = location[0];
            lat = location[1];
        }
        // Coordinates are rounded half-up to three decimals before use, for example 116.40739
        // becomes 116.407 and 39.9045 becomes 39.905. The same rounded values go into the request
        // path and into the WeatherInfo.
        lon = BigDecimal.valueOf(lon).setScale(3, RoundingMode.HALF_UP).doubleValue();
        lat = BigDecimal.valueOf(lat).setScale(3, RoundingMode.HALF_UP).doubleValue();
        WeatherInfo weatherInfo = new WeatherInfo();
        weatherInfo.mCityLon = String.valueOf(lon);
        weatherInfo.mCityLat = String.valueOf(lat);
        // cityLevel defaults to 1. Located cities read gps_location_type from the secure settings
        // instead, and a value of 2 later selects the high-accuracy naming and code rules. If the
        // read throws, the error is logged and 1 is kept.
        cityLevel = 1;
        if (locationCity) {
            try {
                cityLevel =
                        Settings.Secure.getInt(
                                context.getContentResolver(),
                                "gps_location_type",
                                1);
            } catch (Throwable e) {
                CommonHelper.logThrowable(e, new StringBuilder("parserImpl System.Secure.getInt Throwable e"), "CaiyunWeatherParser");
            }
            // A located city with invalid coordinates stops here before any request is sent. The
            // error is reported and mStatus is set to 1024.
            if (!TotemLocation.isValidLocaiton(lon, lat)) {
                reportWeatherError(
                        "Caiyun/parserImpl/isValidLocation1",
                        new ErrorResultBean("-801058", "parserImpl, invalid location1"));
                Logger2.warn("CaiyunWeatherParser", "parserImpl error, locationCity, invalid location");
                weatherInfo.mStatus = 1024;
                return weatherInfo;
            }
        }
        // A stored city without usable coordinates but with a city code is still geocoded, using
        // the city_code parameter instead of coordinates.
        boolean isUseNonpositioningCode =
                !TotemLocation.isValidLocaiton(lon, lat) && !TextUtils.isEmpty(cityCode);
        boolean isCSCSetting = false;
        // A stored city without an adCode is geocoded only if its time zone is Asia/Shanghai,
        // Asia/Hong_Kong or Asia/Macau and its coordinates are valid. The zone names are compared
        // ignoring case.
        if (cityInfo != null && TextUtils.isEmpty(cityInfo.adCode)) {
            String cityTimeZone = cityInfo.mTimeZone;
            if ((("Asia/Shanghai".equalsIgnoreCase(cityTimeZone)
                    || "Asia/Hong_Kong".equalsIgnoreCase(cityTimeZone)
                    || "Asia/Macau".equalsIgnoreCase(cityTimeZone)))
                    && TotemLocation.isValidLocaiton(lon, lat)) {
                isCSCSetting = true;
            }
        }
        boolean isDownTask = taskInfo.isDownTask();
        BaseInfo currentCity = cityInfo;
        // A stored city whose vendor id does not pass isCode10004, and whose request source is not
        // "add", is also geocoded, so its zone and codes are refreshed for this service.
        boolean isUpdateTimeZone =
                currentCity != null
                        && !AbstractWeatherParser.isCode10004(currentCity.mVenderId)
                        && !TextUtils.equals(requestUrl, "add");
        // Reverse geocoding runs when any of the five conditions holds. Otherwise the level-2 and
        // level-3 codes are copied from the task's city info in the else branch below.
        if (locationCity
                || isUseNonpositioningCode
                || isCSCSetting
                || isDownTask
                || isUpdateTimeZone) {
            TreeMap<String, String> params = new TreeMap<>();
            if (TotemLocation.isValidLocaiton(lon, lat)) {
                params.put("longitude", String.valueOf(lon));
                params.put("latitude", String.valueOf(lat));
            } else {
                params.put("city_code", cityCode);
            }
            params.put("lang", language);
            HashMap headers =
                    buildSignedHeaders("/v3/honor/cartography/reverse_geocoding", params);
            Uri finalUri =
                    Uri.parse(serviceUrl2 + "/v3/honor/cartography/reverse_geocoding")
                            .buildUpon()
                            .build();
            // The geocoding reply goes through ErrorFallbackFunction(5) on error. A non-zero code,
            // or a missing address, only logs and leaves the rounded coordinates and the inherited
            // codes as they are.
            ResultBean resultBean =
                    (ResultBean) RetrofitHolder.getInstance()
                            .create(CaiYunWeatherApi.class)
                            .getCityAddress(finalUri.toString(), headers, params)
                            .onErrorReturn(new ErrorFallbackFunction(5))
                            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                            .blockingFirst();
            if (resultBean.getCode() != 0) {
                Logger2.warn(
                        "CaiyunWeatherParser",
                        "reverseGeocoding error, code = "
                                + resultBean.getCode());
            } else {
                CityAddress cityAddress = (CityAddress) resultBean.getResult();
                if (cityAddress == null) {
                    Logger2.warn("CaiyunWeatherParser", "reverseGeocoding error, CityAddress is null");
                } else {
                    BaseInfo queryCityInfo =
                            WeatherDataManager.getInstance(context)
                                    .queryWeatherInfo(taskInfo.getCityInfo());
                    boolean isThirdApps = locationCity;
                    // Time zone and names are taken from the address first. When the address has a
                    // location, the coordinates are replaced, and the main request below then uses
                    // those coordinates instead of the rounded input.
                    weatherInfo.mTimeZone = cityAddress.getTimezone();
                    weatherInfo.mCityName = cityAddress.getName();
                    weatherInfo.mCityNativeName = cityAddress.getName();
                    if (cityAddress.getLocation() != null) {
                        weatherInfo.mCityLat =
                                String.valueOf(cityAddress.getLocation().getLatitude());
                        weatherInfo.mCityLon =
                                String.valueOf(cityAddress.getLocation().getLongitude());
                    }

                    boolean isHighAccurancyOfLocation = cityLevel == 2;
                    int level = cityAddress.getLevel();
                    String constructedCode = cityAddress.getCityCode();
                    // The address's own city code fills level 2 when the address is at level 3, or
                    // level 3 when it is at level 4. Parent codes in the loop at the end can
                    // overwrite both.
                    if (!TextUtils.isEmpty(constructedCode)) {
                        if (level == 3) {
                            weatherInfo.mCityCodeLevel2 = constructedCode;
                        } else if (level == 4) {
                            weatherInfo.mCityCodeLevel3 = constructedCode;
                        }
                    }
                    if (cityAddress.getParents() != null) {
                        List<Parent> parents = cityAddress.getParents();
                        // Parent levels map to names: 1 is the country, 2 the province and 3 the
                        // state. Level 4 replaces the city name only when location accuracy is not
                        // high, so a high-accuracy fix keeps the address's own, finer name.
                        for (Parent parent : parents) {
                            int localLevel = parent.getLevel();
                            if (localLevel == 1) {
                                weatherInfo.mCountryName = parent.getName();
                                weatherInfo.mCountryName_cn = parent.getZhName();
                            } else if (localLevel == 2) {
                                weatherInfo.mProvinceName = parent.getName();
                                weatherInfo.mProvinceName_cn = parent.getZhName();
                            } else if (localLevel == 3) {
                                weatherInfo.mStateName = parent.getName();
                                weatherInfo.mStateName_cn = parent.getZhName();
                            } else if (localLevel == 4) {
                                if (!isHighAccurancyOfLocation) {
                                    weatherInfo.mCityName = parent.getName();
                                    weatherInfo.mCityNativeName = parent.getName();
                                }
                            }
                        }
                        // Only parents that pass WeatherItemPredicate(14) are kept, sorted by
                        // WeatherAlarmComparator(6). Both lookups below scan them in that order
                        // and take the first hit.
                        List<Parent> parentsList =
                                (List<Parent>) parents.stream()
                                        .filter(new WeatherItemPredicate(14))
                                        .sorted(new WeatherAlarmComparator(6))
                                        .collect(Collectors.toList());
                        boolean isShanghai = AppUtils.isShanghaiTimeZone(weatherInfo);
                        // Choice of cityCode and cityCodeLevel. For a located city with a
                        // high-accuracy fix, the address id is used, with the level-4 parent as
                        // the parent code. For a located city without one, the level-4 and level-3
                        // parents are used. For a stored city, the address city code comes first,
                        // then the address id when the address is finer than level 4, and
                        // otherwise the parents.
                        if (isThirdApps) {
                            if (isHighAccurancyOfLocation) {
                                cityCode = cityAddress.getId();
                                cityCodeLevel = findParentCityCode(4, parentsList, isShanghai);
                            } else {
                                cityCode = findParentCityCode(4, parentsList, isShanghai);
                                cityCodeLevel = findParentCityCode(3, parentsList, isShanghai);
                            }
                        } else if (!TextUtils.isEmpty(cityAddress.getCityCode())) {
                            cityCode = cityAddress.getCityCode();
                            cityCodeLevel = findParentCityCode(3, parentsList, isShanghai);
                        } else if (cityAddress.getLevel() > 4) {
                            cityCode = cityAddress.getId();
                            cityCodeLevel = findParentCityCode(4, parentsList, isShanghai);
                        } else {
                            cityCode = findParentCityCode(4, parentsList, isShanghai);
                            cityCodeLevel = findParentCityCode(3, parentsList, isShanghai);
                        }
                        // An empty code falls back to the matching parent's adcode at the same
                        // query level.
                        if (TextUtils.isEmpty(cityCode)) {
                            cityCode = findParentAdcode(4, parentsList, isShanghai);
                        }
                        if (TextUtils.isEmpty(cityCodeLevel)) {
                            cityCodeLevel = findParentAdcode(3, parentsList, isShanghai);
                        }
                        // Only outside the Shanghai zone, and only when both codes are still
                        // empty, does the address id become cityCode.
                        if (TextUtils.isEmpty(cityCode)
                                && TextUtils.isEmpty(cityCodeLevel)
                                && !isShanghai) {
                            cityCode = cityAddress.getId();
                        }
                        weatherInfo.vendorCityCode = cityCode;
                        weatherInfo.mParentCode = cityCodeLevel;
                        // A stored city keeps its recorded city code when it has one, so geocoding
                        // does not change the key it is saved under. A located city takes the
                        // newly chosen cityCode whenever that is not empty.
                        if (!isThirdApps && queryCityInfo != null &&
                                !TextUtils.isEmpty(queryCityInfo.mCityCode)) {
                            weatherInfo.mCityCode = queryCityInfo.mCityCode;
                        } else if (!TextUtils.isEmpty(cityCode)) {
                            weatherInfo.mCityCode = cityCode;
                        }
                        String targetAdcode;
                        // For an address finer than level 4, the adcode is taken from the first
                        // parent at level 2 to 4 that has one. In the Shanghai zone a level-3 or
                        // level-4 parent is tried first. A Shanghai-zone parent at level 2 can
                        // still match here, because the second branch has no zone check. An empty
                        // result falls back to the address's own adcode.
                        if (cityAddress.getLevel() > 4) {
                            targetAdcode = "";
                            for (Parent parent : parentsList) {
                                if (isShanghai && parent.getLevel() > 2 && parent.getLevel() <= 4) {
                                    if (!TextUtils.isEmpty(parent.getAdcode())) {
                                        targetAdcode = parent.getAdcode();
                                        break;
                                    }
                                } else if (parent.getLevel() > 1 && parent.getLevel() <= 4
                                        && !TextUtils.isEmpty(parent.getAdcode())) {
                                    targetAdcode = parent.getAdcode();
                                    break;
                                }
                            }
                        } else {
                            targetAdcode = cityAddress.getAdcode();
                        }
                        if (TextUtils.isEmpty(targetAdcode)) {
                            targetAdcode = cityAddress.getAdcode();
                        }
                        weatherInfo.mAdCode = targetAdcode;
                        // adCode is kept on the parser so the tide-port requests later in this
                        // method, and buildWeatherList, use the same area.
                        adCode = targetAdcode;

                        // Parent city codes at levels 3 and 4 are applied last. They overwrite the
                        // level-2 and level-3 codes set from the address earlier, and a later
                        // parent at the same level wins.
                        if (!parents.isEmpty()) {
                            for (int index = 0; index < parents.size(); index++) {
                                int parentsLevel = parents.get(index).getLevel();
                                String parentCode = parents.get(index).getCityCode();
                                if (!TextUtils.isEmpty(parentCode)) {
                                    if (parentsLevel == 3) {
                                        weatherInfo.mCityCodeLevel2 = parentCode;
                                    } else if (parentsLevel == 4) {
                                        weatherInfo.mCityCodeLevel3 = parentCode;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (taskInfo.getCityInfo() != null) {
            String secondLevelCode = taskInfo.getCityInfo().getCodeLevel2();
            String thirdLevelCode = taskInfo.getCityInfo().getCodeLevel3();
            if (!TextUtils.isEmpty(secondLevelCode)) {
                weatherInfo.mCityCodeLevel2 = secondLevelCode;
            }
            if (!TextUtils.isEmpty(thirdLevelCode)) {
                weatherInfo.mCityCodeLevel3 = thirdLevelCode;
            }
        }
        // The coordinates are checked again, because geocoding may have replaced them, and a
        // stored city reaches this point without the first check. Failure sets mStatus to 1024 and
        // returns.
        if (!TotemLocation.isValidLocaiton(
                AppUtils.stringToDouble(weatherInfo.mCityLon),
                AppUtils.stringToDouble(weatherInfo.mCityLat))) {
            reportWeatherError(
                    "Caiyun/parserImpl/isValidLocation2",
                    new ErrorResultBean("-801058", "parserImpl, invalid location2"));
            Logger2.warn("CaiyunWeatherParser", "parserImpl error, invalid location");
            weatherInfo.mStatus = 1024;
            return weatherInfo;
        }
        String currentLanguage = language;
        // The key and the final coordinates are placed into the path, and the filled path is both
        // signed and requested. The parameters ask for alerts, 17 daily steps starting at -1, and
        // 72 hourly steps.
        String endPoint =
                "/v2.7/{APP_KEY}/{lon},{lat}/weather"
                        .replace("{APP_KEY}", apiKey2)
                        .replace("{lon}", weatherInfo.mCityLon)
                        .replace("{lat}", weatherInfo.mCityLat);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("alert", "true");
        params.put("dailysteps", "17");
        params.put("dailystart", "-1");
        params.put("hourlysteps", "72");
        params.put("lang", currentLanguage);
        HashMap headers = buildSignedHeaders(endPoint, params);
        Uri finalUri = Uri.parse(serviceUrl2 + endPoint).buildUpon().build();
        Current currentWeather =
                (Current) RetrofitHolder.getInstance()
                        .create(CaiYunWeatherApi.class)
                        .getCurrent(finalUri.toString(), headers, params)
                        .onErrorReturn(new ErrorFallbackFunction(9))
                        .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .blockingFirst();
        // A reply whose status is "ok" is reported with code 0, and any other status with the
        // reply's own code. The report goes to both the home and the weather error channels, even
        // on success.
        int resultCode = "ok".equals(currentWeather.status) ? 0 : currentWeather.code;
        ErrorResultBean errorResultBean =
                new ErrorResultBean(StringUtils.concat("", resultCode), currentWeather.message);
        reportRequestResultByHome(endPoint, errorResultBean);
        reportWeatherError(endPoint, errorResultBean);
        if (!"ok".equals(currentWeather.status)) {
            Logger2.warn(
                    "CaiyunWeatherParser",
                    "getCurrent error -> code:"
                            + currentWeather.code
                            + ", status:"
                            + currentWeather.status);
            weatherInfo.mStatus = 1024;
        } else {
            try {
                // The parse order matters. The time zone is set first because later steps read
                // weatherInfo.getTimeZone. parseHourly must run before parseMap, which reads the
                // hourly list. The daily list built here is what the astronomy, glow and life
                // index results attach to later.
                weatherInfo.mTimeZone = currentWeather.timeZone;
                parseParentInfo(weatherInfo);
                parseCurrent(
                        weatherInfo,
                        taskInfo,
                        currentWeather.result,
                        currentWeather.serverTime);
                parseDaily(weatherInfo, currentWeather.result);
                parseHourly(weatherInfo, currentWeather.result);
                parseAlert(weatherInfo, currentWeather.result);
                parseMap(weatherInfo, currentWeather.result, currentWeather.serverTime);
            } catch (Throwable e) {
                // Any throwable from the parse steps marks the whole refresh as failed with
                // mStatus 1024. Values already written by earlier steps stay in weatherInfo.
                weatherInfo.mStatus = 1024;
                reportWeatherError(
                        "/v2.7/{APP_KEY}/{lon},{lat}/weather",
                        new ErrorResultBean("-801084", e.getMessage()));
            }
        }
        // A failed main request or parse returns here, so none of the secondary requests below are
        // started.
        if (weatherInfo.mStatus == 1024) {
            return weatherInfo;
        }
        // Each secondary request below is added to this list and combined by the zip at the end. A
        // request that fails to build is logged and left out, and the others still run.
        ArrayList observables = new ArrayList<>();
        // The life index step starts from ParserCallable(this, 1) on an io thread. The flatMap
        // then receives weatherInfo and the observables list as well.
        Observable lifeIndexObservable =
                Observable.fromCallable(new ParserCallable(this, 1))
                        .subscribeOn(Schedulers.io())
                        .flatMap(new ResultMapFunction(this, weatherInfo, observables, 1))
                        .observeOn(Schedulers.io());
        if (lifeIndexObservable != null) {
            observables.add(lifeIndexObservable);
        }

        // Sun and moon data for 16 days, starting at dailystart -1 like the main request.
        TreeMap<String, String> cityMap = new TreeMap<>();
        cityMap.put("longitude", weatherInfo.mCityLon);
        cityMap.put("latitude", weatherInfo.mCityLat);
        cityMap.put("days", "16");
        cityMap.put("lang", language);
        cityMap.put("dailystart", "-1");
        HashMap sunHeaders =
                buildSignedHeaders("/v3/honor/astro/sun_and_moon", cityMap);
        Uri suUri = Uri.parse(serviceUrl2 + "/v3/honor/astro/sun_and_moon").buildUpon().build();
        Observable sunAndMoonObservable =
                RetrofitHolder.getInstance()
                        .create(CaiYunWeatherApi.class)
                        .getAstronomy(suUri.toString(), sunHeaders, cityMap)
                        .onErrorReturn(new ErrorFallbackFunction(7))
                        .subscribeOn(Schedulers.io())
                        .map(new RequestMapFunction(this, weatherInfo, 0))
                        .observeOn(Schedulers.io());
        if (sunAndMoonObservable != null) {
            observables.add(sunAndMoonObservable);
        }

        // One day of sun and moon data for the location. Errors are mapped through
        // ErrorReturnFunction with this parser, not through ErrorFallbackFunction.
        TreeMap<String, String> glowMap = new TreeMap<>();
        glowMap.put("longitude", weatherInfo.mCityLon);
        glowMap.put("latitude", weatherInfo.mCityLat);
        glowMap.put("days", "1");
        glowMap.put("lang", language);
        HashMap glowHeaders =
                buildSignedHeaders(
                        "/v3/honor/astro/sun_and_moon/location",
                        glowMap);
        Uri glowUri =
                Uri.parse(serviceUrl2 + "/v3/honor/astro/sun_and_moon/location")
                        .buildUpon()
                        .build();
        Observable glowSunMoonObservable =
                RetrofitHolder.getInstance()
                        .create(CaiYunWeatherApi.class)
                        .getCelestial(glowUri.toString(), glowHeaders, glowMap)
                        .onErrorReturn(new ErrorReturnFunction(this, 1))
                        .subscribeOn(Schedulers.io())
                        .map(new WeatherResultMapper(weatherInfo, 1))
                        .observeOn(Schedulers.io());
        if (glowSunMoonObservable != null) {
            observables.add(glowSunMoonObservable);
        }

        // The typhoon list is requested only for located cities whose stored pushTyphoonNum is not
        // "-1". When nothing is stored, the default "-1" also skips it. requestTyphoonDetail and
        // buildTyphoonBundle write "-1" when no typhoon applies.
        if (!locationCity) {
            Logger2.debug("CaiyunWeatherParser", "getTyphoonInfo locationCity Non-Positioned City");
        } else if ("-1".equals(
                PreferenceStore.getString(PreferenceStore.instance, "pushTyphoonNum", "-1", 4))) {
            Logger2.debug("CaiyunWeatherParser", "getTyphoonInfo PUSH_TYPHOON_NUM : -1");
        } else {
            try {
                HashMap<String, String> typhoonMap = new HashMap<>();
                typhoonMap.put("lang", language);
                HashMap typhoonHeaders =
                        buildSignedHeaders("/v3/honor/typhoon/realtime", typhoonMap);
                Observable typhoonObservable =
                        RetrofitHolder.getInstance()
                                .create(CaiYunWeatherApi.class)
                                .getTyphoons(
                                        serviceUrl2 + "/v3/honor/typhoon/realtime",
                                        typhoonHeaders,
                                        typhoonMap)
                                .onErrorReturn(new ErrorFallbackFunction(11))
                                .subscribeOn(Schedulers.io())
                                .flatMap(new RequestMapFunction(this, weatherInfo, 2))
                                .observeOn(Schedulers.io());
                if (typhoonObservable != null) {
                    observables.add(typhoonObservable);
                }
            } catch (Exception e) {
                CommonHelper.logExceptionMessage(e, new StringBuilder("getTyphoonInfo error: "), "CaiyunWeatherParser");
            }
        }
        // The rain map, glow and tide requests are made only in the UI process. The rain map also
        // needs a China time zone, and the tides need a non-empty adCode, isChinaAds and a China
        // time zone.
        if (AppUtils.isProcessUi()) {
            if (!AppUtils.isChinaTimeZone(weatherInfo.mTimeZone)) {
                Logger2.debug(
                        "CaiyunWeatherParser",
                        "getHomeRainMapLink, isChinaZoneTime: false");
            } else {
                TreeMap<String, String> rareMap = new TreeMap<>();
                rareMap.put("longitude", weatherInfo.mCityLon);
                rareMap.put("latitude", weatherInfo.mCityLat);
                HashMap rareHeaders = buildSignedHeaders("/v3/honor/meteo/previews", rareMap);
                Uri rareUri = Uri.parse(serviceUrl2 + "/v3/honor/meteo/previews").buildUpon().build();
                Observable rainPreviewsObservable =
                        RetrofitHolder.getInstance()
                                .create(CaiYunWeatherApi.class)
                                .getRainMap(rareUri.toString(), rareHeaders, rareMap)
                                .onErrorReturn(new ErrorFallbackFunction(10))
                                .subscribeOn(Schedulers.io())
                                .map(new WeatherResultMapper(weatherInfo, 0))
                                .observeOn(Schedulers.io());
                if (rainPreviewsObservable != null) {
                    observables.add(rainPreviewsObservable);
                }
            }
            try {
                // The format has no zone set, so the glow day matching in applyGlow uses the
                // device default zone.
                SimpleDateFormat convertDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                HashMap<String, String> glowTempMap = new HashMap<>();
                glowTempMap.put("longitude", weatherInfo.mCityLon);
                glowTempMap.put("latitude", weatherInfo.mCityLat);
                glowTempMap.put("lang", language);
                HashMap glowTempHeaders =
                        buildSignedHeaders("/v3/honor/glow/location", glowTempMap);
                Observable glowObservable =
                        RetrofitHolder.getInstance()
                                .create(CaiYunWeatherApi.class)
                                .getGlow(
                                        serviceUrl2 + "/v3/honor/glow/location",
                                        glowTempHeaders,
                                        glowTempMap)
                                .onErrorReturn(new ErrorFallbackFunction(6))
                                .subscribeOn(Schedulers.io())
                                .map(new ResultMapFunction(this, weatherInfo, convertDateFormat, 0))
                                .observeOn(Schedulers.io());
                if (glowObservable != null) {
                    observables.add(glowObservable);
                }
            } catch (Exception e) {
                CommonHelper.logExceptionMessage(e, new StringBuilder("getGlow error: "), "CaiyunWeatherParser");
            }

            if (TextUtils.isEmpty(adCode)) {
                Logger2.debug("CaiyunWeatherParser", "mAdCode = null");
            } else if (Preconditions.isChinaAds()
                    && AppUtils.isChinaTimeZone(weatherInfo.mTimeZone)) {
                try {
                    HashMap<String, String> tideMap = new HashMap<>();
                    tideMap.put("adcode", adCode);
                    tideMap.put("lang", language);
                    HashMap tideHeaders = buildSignedHeaders("/v3/honor/sea/tide/ports", tideMap);
                    Observable tideObservable =
                            RetrofitHolder.getInstance()
                                    .create(CaiYunWeatherApi.class)
                                    .getPorts(serviceUrl2 + "/v3/honor/sea/tide/ports", tideHeaders, tideMap)
                                    .onErrorReturn(new ErrorFallbackFunction(8))
                                    .subscribeOn(Schedulers.io())
                                    .flatMap(new RequestMapFunction(this, weatherInfo, 1))
                                    .observeOn(Schedulers.io());
                    if (tideObservable != null) {
                        observables.add(tideObservable);
                    }
                } catch (Exception e) {
                    CommonHelper.logExceptionMessage(e, new StringBuilder("getTides error: "), "CaiyunWeatherParser");
                }
            } else {
                Logger2.debug(
                        "CaiyunWeatherParser",
                        "getTides, isChinaFlavour:false, isChinaZoneTime:false");
            }
        }
        // Observable.zip subscribes to every collected source and blockingFirst holds this thread
        // until each one has produced an item. weatherInfo therefore carries everything those
        // pipelines wrote into it by the time it is returned.
        Observable.zip(observables, new ErrorFallbackFunction(4)).blockingFirst();
        return weatherInfo;
    }

    /**
     * Fetches the rain-map preview for the given coordinates. It returns the fetch time and the
     * map URL, or 0 and an empty link when the reply code is non-zero. A successful reply without
     * a result also gives 0 and an empty link, because the time is set only when a result exists.
     */
    public final Pair<Long, String> parseRareResponse(String lon, String lat) {
        initApiConf();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("longitude", lon);
        map.put("latitude", lat);
        HashMap headers = buildSignedHeaders("/v3/honor/meteo/previews", map);
        Uri finalUri = Uri.parse(serviceUrl2 + "/v3/honor/meteo/previews").buildUpon().build();
        ResultBean resultBean =
                (ResultBean) RetrofitHolder.getInstance()
                        .create(CaiYunWeatherApi.class)
                        .getRainMap(finalUri.toString(), headers, map)
                        .onErrorReturn(new ErrorFallbackFunction(13))
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .blockingFirst();
        if (resultBean.getCode() != 0) {
            Logger2.warn("CaiyunWeatherParser", "fetchRainMapForHome error -> code:" + resultBean.getCode());
            return new Pair<>(0L, "");
        }
        Logger2.warn("CaiyunWeatherParser", "fetchRainMapForHome success");
        RainMapResult rain = (RainMapResult) resultBean.getResult();
        long updateTime = 0L;
        String rainLink = "";
        if (rain != null) {
            updateTime = System.currentTimeMillis();
        }
        if (rain != null) {
            rainLink = rain.getUrl();
        }
        return new Pair<>(updateTime, rainLink);
    }

    /**
     * Builds the four signing headers: app key, random UUID nonce, Unix timestamp in seconds, and
     * a signature over key, secret, request path, nonce, timestamp and parameters. The path must
     * be the one actually requested, without the base URL. The parameters must be an AbstractMap
     * such as a HashMap or TreeMap. Any exception, including a failed cast, returns null instead
     * of headers.
     */
    public final HashMap buildSignedHeaders(String requestUri, Map params) {
        try {
            HashMap<String, String> headers = new HashMap<>();
            String nonce = UUID.randomUUID().toString();
            // The timestamp is whole seconds, for example 1700000000123 ms becomes 1700000000. The
            // same string is signed and sent, so the two values always agree.
            long timestamp = System.currentTimeMillis() / 1000L;
            String signature = WeatherUtils.signRequest(apiKey2, secretKey, requestUri, nonce, String.valueOf(timestamp),
                    (AbstractMap) params);
            headers.put("x-cy-nonce", nonce);
            headers.put("x-cy-timestamp", String.valueOf(timestamp));
            headers.put("x-cy-signature", signature);
            headers.put("x-cy-app-key", apiKey2);
            return headers;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Despite its name, this requests three days of life index data for the city's coordinates on
     * the calling thread. It caches the rows with the existing mWeatherId and returns them grouped
     * by type id. An empty result gives an empty map, and when isFromServer is positive the
     * request path and the error text, or a fixed empty-data message, are reported.
     */
    @Override
    public final HashMap buildAirQualityMap(
            WeatherInfo weatherInfo, boolean refresh, int isFromServer, String lat, String lon) {
        initApiConf();
        ArrayList tempListData = new ArrayList<>();
        CaiYunSecondBean caiYunSecondBean = new CaiYunSecondBean();
        StringBuilder errorMsgBuilder = new StringBuilder();
        String lifeReqUrl = serviceUrl2 + "/v3/honor/lifeindex";
        caiYunSecondBean.setReqUrl(lifeReqUrl);
        StringBuilder errorJsonBuilder = new StringBuilder();
        try {
            // This request sends no lang parameter, like the life index request in
            // requestLifeIndex.
            HashMap<String, String> lifeParams = new HashMap<>();
            lifeParams.put("longitude", weatherInfo.mCityLon);
            lifeParams.put("latitude", weatherInfo.mCityLat);
            lifeParams.put("days", "3");
            lifeParams.put("fields", TextUtil.getSupportedKeys());
            HashMap lifeHeaders = buildSignedHeaders("/v3/honor/lifeindex", lifeParams);
            ResultListBean<LifeIndexData> resultBean =
                    (ResultListBean) RetrofitHolder.getInstance()
                            .create(CaiYunWeatherApi.class)
                            .getLifeIndex(
                                    lifeReqUrl,
                                    lifeHeaders,
                                    lifeParams)
                            .onErrorReturn(new WeatherErrorHandler(errorJsonBuilder, errorMsgBuilder, 2))
                            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                            .blockingFirst();
            // A captured error JSON is reported with the fixed code "20086", and an exception in
            // the catch block below with "10086". These codes are sent as given; the server's own
            // code is not used here.
            if (!TextUtils.isEmpty(errorJsonBuilder.toString())) {
                ErrorResultBean errorResultBean =
                        (ErrorResultBean)
                                WeatherJsonUtils
                                        .parseJsonClass(
                                                errorJsonBuilder.toString(),
                                                ErrorResultBean.class,
                                                true);
                if (errorResultBean != null) {
                    reportParseResult(lifeReqUrl, "",
                            new WeatherRequestException("20086", errorResultBean.getErrorMsg()), "From_Second");
                }
            } else {
                reportParseResult(lifeReqUrl,
                        WeatherJsonUtils.toJsonString(resultBean.getResult()), null, "From_Second");
            }
            // A reply with a null result adds nothing, and buildLifeIndexList then caches an empty
            // list.
            if (resultBean != null && resultBean.getResult() != null) {
                tempListData.addAll(resultBean.getResult());
            }
        } catch (Exception e) {
            reportParseResult(lifeReqUrl, "", new WeatherRequestException("10086", e.getMessage()), "From_Second");
            Logger2.warn("CaiyunWeatherParser", "getGlow error: " + e.getMessage());
            errorMsgBuilder.append(e.getMessage());
        }
        if (!TextUtils.isEmpty(errorMsgBuilder.toString())) {
            caiYunSecondBean.setErrorMsg(errorMsgBuilder.toString());
        }
        caiYunSecondBean.setLifeIndexDatas(tempListData);
        // Passing true keeps the weatherInfo's current weather id instead of looking it up from
        // cityCode, so the caller must have set mWeatherId.
        ArrayList<LifeIndexInfo> lifeIndexList =
                buildLifeIndexList(weatherInfo, caiYunSecondBean.getLifeIndexDatas(), true);
        boolean empty = lifeIndexList.isEmpty();
        String emptyMsg = "彩云-生活指数数据为空";
        if (!empty) {
            // Rows are grouped by type id in list order. For example, rows of types 1, 2 and 1
            // give two keys, and key 1 holds both of its rows in the order they appeared.
            HashMap<Integer, List<LifeIndexInfo>> bundle = new HashMap<>();
            for (LifeIndexInfo lifeIndexInfo : lifeIndexList) {
                int typeId = lifeIndexInfo.getTypeId();
                if (!bundle.containsKey(typeId)) {
                    bundle.put(typeId, new ArrayList<>());
                }
                if (bundle.get(typeId) != null) {
                    Objects.requireNonNull(bundle.get(typeId)).add(lifeIndexInfo);
                }
            }
            if (bundle.isEmpty() && isFromServer > 0) {
                AnalyticsUtils.reportSupplierSecondChange(
                        10004, WeatherUtils.extractUrlPath(caiYunSecondBean.getReqUrl()), isFromServer,
                        new StringBuilder("reqUrl:").append(WeatherUtils.extractUrlPath(caiYunSecondBean.getReqUrl()))
                                .append(",errorMsg:")
                                .append(!TextUtils.isEmpty(caiYunSecondBean.getErrorMsg())
                                        ? caiYunSecondBean.getErrorMsg() : emptyMsg)
                                .toString(),
                        -801060);
            }
            return bundle;
        }
        // Reached only when no row was built. The failure is reported when isFromServer is
        // positive, and a new empty map is returned either way.
        if (isFromServer > 0) {
            AnalyticsUtils.reportSupplierSecondChange(
                    10004, WeatherUtils.extractUrlPath(caiYunSecondBean.getReqUrl()), isFromServer,
                    new StringBuilder("reqUrl:").append(WeatherUtils.extractUrlPath(caiYunSecondBean.getReqUrl()))
                            .append(",errorMsg:")
                            .append(!TextUtils.isEmpty(caiYunSecondBean.getErrorMsg())
                                    ? caiYunSecondBean.getErrorMsg() : emptyMsg)
                            .toString(),
                    -801060);
        }
        return new HashMap<>(0);
    }
}
