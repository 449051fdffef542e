/*
 * Converts upstream weather codes into app codes through fixed lookup tables, and loads live
 * weather from up to two URLs into lists of LiveInfoBean grouped by id. Every table is filled once
 * in the constructor and only read afterwards, so each lookup returns the mapped value, or a
 * default of -1 (-99 for lookupLevel) for an unknown key. loadLiveWeather builds one RxJava
 * request per non-empty URL, each parsed by a WeatherParserAdapter, with an ErrorHandlingFunction
 * supplying a fallback value on failure. It then blocks for the result, groups and sorts it, and
 * for an empty second-source load assembles per-source error text for AnalyticsUtils; reportError
 * hands a serialized error result to the parser.
 */
package com.hihonor.android.totemweather;

import android.text.TextUtils;

import com.hihonor.android.totemweather.datamodel.data.ErrorResultBean;
import com.hihonor.android.totemweather.datamodel.data.LiveInfoBean;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Besides the tables, no state survives between calls, and no shown method writes to a table after
 * construction.
 */
public final class WeatherCodeMapper {
    /**
     * Keyed by String, so lookupCodeByName needs the exact text: "101" maps to 1, while "0101" or
     * " 101" returns -1.
     */
    private final HashMap codeByName;
    /**
     * Also keyed by String, so a negative key such as "-3" is matched as text; "12" maps to 34
     * here just as it does in codeByName.
     */
    private final HashMap aliasToCode;
    private final HashMap windCodeMap;
    private final HashMap levelMap;
    private final HashMap gradeMap;
    private final HashMap sizeMap;
    private final HashMap pressureMap;
    private final HashMap humidityMap;
    private final HashMap iconMap;
    private final HashMap visibilityMap;
    private final HashMap rainMap;
    private final HashMap cloudMap;
    private final HashMap cloudCodeMap;
    private final HashMap airMap;
    private final HashMap seasonMap;
    private final HashMap moonMap;
    private final HashMap sunMap;
    private final HashMap dewMap;
    private final HashMap uvMap;
    private final HashMap tideMap;
    private final HashMap windSpeedMap;
    private final HashMap aqiMap;

    /**
     * Tables are built from Pair arrays through MapsKt.hashMapOf. The int keys autobox to Integer, which is
     * also what the int-argument lookups box to, so a key written here as another number type
     * would never match.
     */
    public WeatherCodeMapper() {
        codeByName = MapsKt.hashMapOf(new Pair[] {
                new Pair("101", 1), new Pair("125", 2), new Pair("102", 3),
                new Pair("104", 4), new Pair("109", 5), new Pair("112", 7),
                new Pair("111", 8), new Pair("122", 9), new Pair("100", 10),
                new Pair("121", 12), new Pair("115", 15), new Pair("103", 22),
                new Pair("127", 24), new Pair("12", 34)
        });

        aliasToCode = MapsKt.hashMapOf(new Pair[] {
                new Pair("1", 13), new Pair("13", 8), new Pair("3", 35),
                new Pair("5", 30), new Pair("25", 3), new Pair("21", 39),
                new Pair("12", 34), new Pair("42", 42), new Pair("-3", 33)
        });

        // Reverses the order of its keys: 1 gives 5, 2 gives 4, and 5 gives 1.
        windCodeMap = MapsKt.hashMapOf(new Pair[] {
                new Pair(1, 5), new Pair(2, 4), new Pair(3, 3),
                new Pair(4, 2), new Pair(5, 1)
        });

        // Several inputs collapse to one output, and some outputs are negative: 7 gives -2, both 8
        // and 9 give -3, and 5 is absent, so it falls to lookupLevel's default.
        levelMap = MapsKt.hashMapOf(new Pair[] {
                new Pair(4, 3), new Pair(2, 2), new Pair(3, 2),
                new Pair(1, 1), new Pair(0, 0), new Pair(6, -1),
                new Pair(7, -2), new Pair(8, -3), new Pair(9, -3)
        });

        gradeMap = MapsKt.hashMapOf(new Pair[] {
                new Pair(1, 1), new Pair(2, 2), new Pair(3, 3),
                new Pair(4, 4)
        });

        sizeMap = MapsKt.hashMapOf(new Pair[] {
                new Pair(1, 1), new Pair(2, 2), new Pair(3, 3)
        });

        // Folds five inputs into three outputs: 1 gives 3, 2 and 3 give 2, and 4 and 5 give 1.
        pressureMap = MapsKt.hashMapOf(new Pair[] {
                new Pair(1, 3), new Pair(2, 2), new Pair(3, 2),
                new Pair(4, 1), new Pair(5, 1)
        });

        humidityMap = MapsKt.hashMapOf(new Pair[] {
                new Pair(1, 1), new Pair(2, 2), new Pair(3, 3),
                new Pair(4, 4), new Pair(5, 5)
        });

        iconMap = MapsKt.hashMapOf(new Pair[] {
                new Pair(1, 1), new Pair(2, 2), new Pair(3, 3),
                new Pair(4, 4), new Pair(5, 5)
        });

        visibilityMap = MapsKt.hashMapOf(new Pair[] {
                new Pair(1, 1), new Pair(2, 2), new Pair(3, 3),
                new Pair(4, 4), new Pair(5, 5)
        });

        // Keys begin at 2 and jump from 5 to 9, so 1, 6, 7 and 8 are not keys, and any lookup
        // against this table returns -1 for them.
        rainMap = MapsKt.hashMapOf(new Pair[] {
                new Pair(2, 1), new Pair(3, 2), new Pair(4, 3),
                new Pair(5, 4), new Pair(9, 5)
        });

        cloudMap = MapsKt.hashMapOf(new Pair[] {
                new Pair(1, 1), new Pair(2, 2), new Pair(3, 3),
                new Pair(4, 4), new Pair(5, 5), new Pair(6, 6),
                new Pair(7, 7)
        });

        cloudCodeMap = MapsKt.hashMapOf(new Pair[] {
                new Pair(1, 1), new Pair(2, 2), new Pair(3, 3),
                new Pair(4, 4)
        });

        airMap = MapsKt.hashMapOf(new Pair[] {
                new Pair(1, 1), new Pair(2, 1), new Pair(3, 2),
                new Pair(4, 3), new Pair(5, 4)
        });

        seasonMap = MapsKt.hashMapOf(new Pair[] {
                new Pair(1, 1), new Pair(2, 2), new Pair(3, 3)
        });

        moonMap = MapsKt.hashMapOf(new Pair[] {
                new Pair(1, 3), new Pair(2, 2), new Pair(3, 1),
                new Pair(4, 1)
        });

        sunMap = MapsKt.hashMapOf(new Pair[] {
                new Pair(1, 1), new Pair(2, 1), new Pair(3, 2),
                new Pair(4, 3), new Pair(5, 3)
        });

        dewMap = MapsKt.hashMapOf(new Pair[] {
                new Pair(1, 1), new Pair(2, 2), new Pair(3, 3),
                new Pair(4, 4), new Pair(5, 5)
        });

        uvMap = MapsKt.hashMapOf(new Pair[] {
                new Pair(1, 1), new Pair(2, 2), new Pair(3, 3),
                new Pair(4, 4), new Pair(5, 5)
        });

        // Reverses 1 through 5 in the same way as windCodeMap, so 2 gives 4.
        tideMap = MapsKt.hashMapOf(new Pair[] {
                new Pair(1, 5), new Pair(2, 4), new Pair(3, 3),
                new Pair(4, 2), new Pair(5, 1)
        });

        windSpeedMap = MapsKt.hashMapOf(new Pair[] {
                new Pair(1, 1), new Pair(2, 1), new Pair(3, 2),
                new Pair(4, 3), new Pair(5, 3)
        });

        aqiMap = MapsKt.hashMapOf(new Pair[] {
                new Pair(1, 1), new Pair(2, 2), new Pair(3, 3),
                new Pair(4, 4), new Pair(5, 5)
        });
    }

    /**
     * The value comes from visibilityMap, which maps 1 through 5 to themselves, so 3 returns 3 and
     * 0 or 6 returns -1.
     */
    public final int lookupRain(int i) {
        Integer code = (Integer) visibilityMap.get(i);
        return code != null ? code : -1;
    }

    public final int lookupHumidity(int i) {
        Integer code = (Integer) humidityMap.get(i);
        return code != null ? code : -1;
    }

    public final int lookupIcon(int i) {
        Integer code = (Integer) iconMap.get(i);
        return code != null ? code : -1;
    }

    public final int lookupCloud(int i) {
        Integer code = (Integer) cloudCodeMap.get(i);
        return code != null ? code : -1;
    }

    public final int lookupUvIndex(int i) {
        // Backed by cloudMap, whose keys run from 1 through 7, so 7 returns 7 and 8 returns -1.
        Integer code = (Integer) cloudMap.get(i);
        return code != null ? code : -1;
    }

    public final int lookupGrade(int i) {
        Integer code = (Integer) gradeMap.get(i);
        return code != null ? code : -1;
    }

    public final int lookupSize(int i) {
        Integer code = (Integer) sizeMap.get(i);
        return code != null ? code : -1;
    }

    public final int lookupSeason(int i) {
        Integer code = (Integer) seasonMap.get(i);
        return code != null ? code : -1;
    }

    public final int lookupTide(int i) {
        Integer code = (Integer) tideMap.get(i);
        return code != null ? code : -1;
    }

    public final int lookupWindSpeed(int i) {
        Integer code = (Integer) windSpeedMap.get(i);
        return code != null ? code : -1;
    }

    public final int lookupMoon(int i) {
        Integer code = (Integer) moonMap.get(i);
        return code != null ? code : -1;
    }
    /**
     * -1 is a real mapped value here (key 6), so the -99 default is what separates a missing key
     * from a mapped -1.
     */
    public final int lookupLevel(int i) {
        Integer code = (Integer) levelMap.get(i);
        return code != null ? code : -99;
    }
    public final int lookupPressure(int i) {
        Integer code = (Integer) pressureMap.get(i);
        return code != null ? code : -1;
    }

    public final int lookupWindCode(int i) {
        Integer code = (Integer) windCodeMap.get(i);
        return code != null ? code : -1;
    }

    /**
     * Exact String match against codeByName: "125" returns 2, and any unlisted string returns -1.
     */
    public final int lookupCodeByName(String str) {
        Preconditions.checkParameterNotNull(str, "key");
        Integer code = (Integer) codeByName.get(str);
        return code != null ? code : -1;
    }

    public final int lookupAirIndex(int i) {
        // Backed by rainMap, so 9 returns 5, while 6 returns -1.
        Integer code = (Integer) rainMap.get(i);
        return code != null ? code : -1;
    }

    public final int lookupUv(int i) {
        // Backed by sunMap, which pairs inputs: 1 and 2 both give 1, and 4 and 5 both give 3.
        Integer code = (Integer) sunMap.get(i);
        return code != null ? code : -1;
    }

    public final int lookupAqi(int i) {
        Integer code = (Integer) aqiMap.get(i);
        return code != null ? code : -1;
    }

    public final int lookupSunCode(int i) {
        // Backed by uvMap, which maps 1 through 5 to themselves.
        Integer code = (Integer) uvMap.get(i);
        return code != null ? code : -1;
    }

    public final int lookupDew(int i) {
        Integer code = (Integer) dewMap.get(i);
        return code != null ? code : -1;
    }

    /**
     * Matches against aliasToCode: "-3" returns 33 and "42" returns 42, but "101" returns -1
     * because it is a key only in codeByName.
     */
    public final int lookupCodeByAlias(String str) {
        Preconditions.checkParameterNotNull(str, "key");
        Integer code = (Integer) aliasToCode.get(str);
        return code != null ? code : -1;
    }
    public final int lookupTemperature(int i) {
        // Backed by airMap, so 1 and 2 both give 1 and 5 gives 4.
        Integer code = (Integer) airMap.get(i);
        return code != null ? code : -1;
    }


    // Loads live info from up to two urls, groups it by id, and reports when a second-source load comes back empty.
    public final Map loadLiveWeather(String url1, String url2, AbstractWeatherParser weatherParser, String loadSource, int i) {
        Preconditions.checkParameterNotNull(weatherParser, "weatherParser");

        BooleanHolder fromSecond = new BooleanHolder();
        // True only when loadSource equals "From_Second"; null or any other value leaves it false.
        // The flag sits in a BooleanHolder so that ZipCombiner receives this same holder object.
        fromSecond.value = (!TextUtils.isEmpty(loadSource) && TextUtils.equals("From_Second", loadSource));

        // Both messages start as empty strings. Each holder goes to its source's
        // ErrorHandlingFunction and is read again by the reporting block at the end, where an
        // empty value means no error text was recorded for that source.
        AdSlotParams primaryErrorMsg = new AdSlotParams();
        primaryErrorMsg.value = "";
        AdSlotParams secondaryErrorMsg = new AdSlotParams();
        secondaryErrorMsg.value = "";

        // A null Observable marks a source that is not requested, so an empty or null url1 skips
        // the primary request entirely.
        Observable primaryDM = null;
        if (!TextUtils.isEmpty(url1)) {
            WeatherParserAdapter liveInfoParser = new WeatherParserAdapter(this, url1, weatherParser, loadSource, 0);
            // Each request runs on the io scheduler. onErrorReturn turns a failed fetch or parse
            // into the value the ErrorHandlingFunction returns, so blockingFirst later yields that
            // value instead of throwing. The adapter's last argument is 0 here and 1 for the
            // secondary source.
            primaryDM = ((WeatherApi) RetrofitHolder.getInstance().create(WeatherApi.class)).fetchLiveInfo(url1)
                    .map(liveInfoParser)
                    .onErrorReturn(new ErrorHandlingFunction(this, url1, weatherParser, loadSource, primaryErrorMsg))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io());
        }

        Observable secondaryDM = null;
        if (!TextUtils.isEmpty(url2)) {
            WeatherParserAdapter liveInfoParser2 = new WeatherParserAdapter(this, url2, weatherParser, loadSource, 1);
            secondaryDM = ((WeatherApi) RetrofitHolder.getInstance().create(WeatherApi.class)).fetchLiveInfo(url2)
                    .map(liveInfoParser2)
                    .onErrorReturn(new ErrorHandlingFunction(secondaryErrorMsg, url2, this, weatherParser, loadSource))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io());
        }


        Map result = null;

        // With both sources present, results are combined by ZipCombiner, which receives the
        // fromSecond flag. This branch runs whether or not the load is from the second source.
        if (primaryDM != null && secondaryDM != null) {
            // zip waits for one item from each source and passes the pair to ZipCombiner, whose
            // output is then treated as a List of LiveInfoBean.
            Observable zipObservable = Observable.zip(
                    primaryDM,
                    secondaryDM,
                    new ZipCombiner(fromSecond)
            );
            // blockingFirst holds the calling thread until both network requests have produced
            // their item.
            Object zipResult =  zipObservable.blockingFirst();
            Preconditions.checkExpressionNotNull(zipResult, "blockingFirst(...)");
            List<LiveInfoBean> mergedList = (List<LiveInfoBean>)zipResult;

            // An empty merged list leaves result null, and it is replaced by MapsKt.emptyMap() below.
            if (!((Collection) zipResult).isEmpty()) {
                Iterable liveInfos = mergedList;

                // LinkedHashMap keeps ids in the order they first appear. For ids A, B, A the map
                // holds A -> [first, third] and B -> [second].
                LinkedHashMap groupedById = new LinkedHashMap();
                for (Object element : liveInfos) {
                    LiveInfoBean liveInfo = (LiveInfoBean)element;

                    String key = liveInfo.getId();
                    Object list = groupedById.get(key);
                    if (list == null) {
                        list = new ArrayList();
                        groupedById.put(key, list);
                    }
                    ((List<Object>) list).add(element);
                }
                Map groupedMap = groupedById;

                // Sized from the group count with mapCapacity, and filled in the grouping map's
                // iteration order, so id order is kept in the result.
                Map result2 = new LinkedHashMap(MapsKt.mapCapacity(groupedMap.size()));

                for (Iterator iterator = groupedMap.entrySet().iterator(); iterator.hasNext();) {
                    Map.Entry entry = (Map.Entry)iterator.next();

                    Iterable weatherList = (Iterable)entry.getValue();
                    // Each id's list goes through CollectionUtils.sortedWith with
                    // WeatherDataComparator(1); the single-source branches pass 2 and 3 instead.
                    List sortedWeatherList = CollectionUtils.sortedWith(weatherList, new WeatherDataComparator(1));
                    result2.put(entry.getKey(), sortedWeatherList);
                }
                result = result2;
            }
        }
        else if (!fromSecond.value) {
            List parsedList;
            if (primaryDM != null) {
                // Here only one of the two observables is non-null, so the primary list is used
                // alone and is grouped by id the same way, then sorted with
                // WeatherDataComparator(2).
                Object zipResult2 = primaryDM.blockingFirst();

                Preconditions.checkExpressionNotNull(zipResult2, "blockingFirst(...)");
                parsedList = (ArrayList<LiveInfoBean>)zipResult2;
                Map result2 = new LinkedHashMap();

                for (Iterator iterator = parsedList.iterator(); iterator.hasNext();) {
                    Object element = iterator.next();

                    String key = ((LiveInfoBean)element).getId();
                    Object list = result2.get(key);

                    if (list == null) {
                        list = new ArrayList();
                        result2.put(key, list);
                    }
                    ((List<Object>) list).add(element);
                }
                Map groupedMap = result2;

                Map result3 = new LinkedHashMap(MapsKt.mapCapacity(groupedMap.size()));

                for (Iterator iterator2 = groupedMap.entrySet().iterator(); iterator2.hasNext();) {
                    Map.Entry entry = (Map.Entry)iterator2.next();

                    Iterable weatherList = (Iterable)entry.getValue();
                    List sortedWeatherList = CollectionUtils.sortedWith(weatherList, new WeatherDataComparator(2));
                    result3.put(entry.getKey(), sortedWeatherList);
                }
                result = result3;

            }
            else if (secondaryDM != null) {
                // Reached only when url1 was empty and url2 was not. Grouping is the same as
                // above, with sorting by WeatherDataComparator(3).
                Object zipResult3 = secondaryDM.blockingFirst();

                Preconditions.checkExpressionNotNull(zipResult3, "blockingFirst(...)");
                parsedList = (ArrayList<LiveInfoBean>)zipResult3;
                Map result4 = new LinkedHashMap();

                for (Iterator iterator3 = parsedList.iterator(); iterator3.hasNext();) {
                    Object element = iterator3.next();

                    String key = ((LiveInfoBean)element).getId();
                    Object list = result4.get(key);

                    if (list == null) {
                        list = new ArrayList();
                        result4.put(key, list);
                    }
                    ((List<Object>) list).add(element);
                }
                Map groupedMap = result4;

                Map result5 = new LinkedHashMap(MapsKt.mapCapacity(groupedMap.size()));
                for (Iterator iterator2 = groupedMap.entrySet().iterator(); iterator2.hasNext();) {
                    Map.Entry entry = (Map.Entry)iterator2.next();

                    Iterable weatherList = (Iterable)entry.getValue();
                    List sortedWeatherList = CollectionUtils.sortedWith(weatherList, new WeatherDataComparator(3));
                    result5.put(entry.getKey(), sortedWeatherList);
                }
                result = result5;
            }
        }

        // Null covers three cases: no URL, an empty zip result, or fromSecond with a single
        // source. All three return the same empty map.
        if (result== null) {
            result = MapsKt.emptyMap();
        }

        // Reporting runs only for an empty result on a second-source load with i above zero; i is
        // also passed on to reportSupplierSecondChange.
        if (((Map)result).isEmpty() && fromSecond.value && i > 0)  {
            StringBuilder builder = new StringBuilder();
            // A message left by the error handler takes precedence. Otherwise a source whose list
            // came back empty gets a message built from its URL path.
            if (!TextUtils.isEmpty((CharSequence)primaryErrorMsg.value)) {
                builder.append((String)primaryErrorMsg.value);
                builder.append(",");
            }
            else if (primaryDM != null && ((ArrayList) primaryDM.blockingFirst()).size() == 0) {

                    // The built message is stored back into the holder as well as appended, and
                    // its errorCode field is empty.
                    String reqUrl = WeatherUtils.extractUrlPath(url1);
                    String errorMsg = StringUtils.concat("reqUrl:", reqUrl, ",errorCode:,errorMsg:requestData is null");
                    primaryErrorMsg.value = errorMsg;
                    builder.append(errorMsg);
                    builder.append(",");
            }

            // The secondary source follows the same order, so primary text always comes first and
            // each entry ends with a comma. An error A plus an empty secondary list gives
            // "A,reqUrl:<path>,errorCode:,errorMsg:requestData is null,".
            if (!TextUtils.isEmpty((CharSequence)secondaryErrorMsg.value)) {
                builder.append((String)secondaryErrorMsg.value);
                builder.append(",");
            }
            else if (secondaryDM != null && ((ArrayList) secondaryDM.blockingFirst()).size() == 0) {

                    String reqUrl = WeatherUtils.extractUrlPath(url2);
                    String errorMsg = StringUtils.concat("reqUrl:", reqUrl, ",errorCode:,errorMsg:requestData is null");
                    secondaryErrorMsg.value = errorMsg;
                    builder.append(errorMsg);
                    builder.append(",");
            }
            // When neither source added text, the report falls back to the plain "requestData is
            // null".
            String allErrorMsg = !TextUtils.isEmpty(builder.toString()) ? builder.toString() : "requestData is null";
            // The two URL paths are joined with a comma and sent with the fixed values 10001 and
            // -801060, together with i and the assembled message.
            AnalyticsUtils.reportSupplierSecondChange(10001, StringUtils.concat(WeatherUtils.extractUrlPath(url1), ",", WeatherUtils.extractUrlPath(url2)), i, allErrorMsg, -801060);
        }

        return (Map)result;
    }

    /**
     * Serializes errorResult with WeatherJsonUtils and passes the JSON to
     * weatherParser.reportParseResult along with requestUrl and loadSource, with null as the third
     * argument. When the parser is null, nothing is reported.
     */
    public static final void reportError(WeatherCodeMapper code, String requestUrl, ErrorResultBean errorResult, AbstractWeatherParser weatherParser, String loadSource) {

        if (weatherParser != null) {
            String allError = WeatherJsonUtils.toJsonString(errorResult);
            weatherParser.reportParseResult(requestUrl, allError, null, loadSource);
        }
    }



}
