/*
 * Builds the sorted list of life-index cards stored on a WeatherInfo from three kinds of source
 * data: accu entries (fillAccuIndexes), big entries (fillBigIndexes) and single moji values
 * (buildMojiLifeIndex). Each path maps the source id to a type id and a display order, takes the
 * suggestion text from a string array at position level minus one, and passes these to
 * createLifeIndex, which also looks up the type name. The fill methods then sort with
 * LifeIndexOrderComparator and replace the WeatherInfo list. Static tables built once at class
 * load hold valid level ranges, icons per type id and a level-to-score table.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.hihonor.android.totemweather.entity.AccuLifeIndexInfo;
import com.hihonor.android.totemweather.entity.BigLifeIndexInfo;
import com.hihonor.android.totemweather.entity.LifeIndexInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public abstract class LifeIndexHelper2 {
    /**
     * Icons are keyed by type id, not by source id. 1 to 4 are the domestic types and 205 to 208
     * the overseas types set in createAccuLifeIndex, so 207 and 208 reuse the medicine and sports
     * icons of 3 and 2.
     */
    public static final SparseIntArray iconResByIndexId = new SparseIntArray();
    /**
     * The getters return this array and displayIndexIds directly, not copies.
     */
    private static final Integer[] defaultIndexIds = {13, 8, 35, 1, 3, 39, 34, 42, 30, 33};
    private static final Integer[] displayIndexIds = {22, 1, 2, 3, 4, 8, 7, 24, 34, 15, 5};
    /**
     * Holds an inclusive {min, max} level for index ids 1, 2, 3 and 8 only, and is read by
     * isLevelValid.
     */
    public static final Map levelRangeMap;
    public static final SparseIntArray emptyIntArray = new ConditionCodeMap(0);
    /**
     * Maps a level key to a score from 3 down to -3; key 5 has no entry.
     */
    private static final Map levelScoreMap;

    static {
        // valid level range per index id
        Map.Entry[] rangeEntries = {new AbstractMap.SimpleEntry<>(1, new int[]{1, 7}),
                new AbstractMap.SimpleEntry<>(2, new int[]{1, 3}),
                new AbstractMap.SimpleEntry<>(3, new int[]{1, 4}),
                new AbstractMap.SimpleEntry<>(8, new int[]{1, 5})};
        // Each entry is checked for a null key or value and for a repeated key. Either one makes
        // class initialization fail, so a duplicated id in rangeEntries shows up at the first use
        // of the class.
        HashMap rangeMap = new HashMap<>(4);
        for (int i11 = 0; i11 < 4; i11++) {
            Map.Entry entry = rangeEntries[i11];
            Object key = entry.getKey();
            Objects.requireNonNull(key);
            Object value = entry.getValue();
            Objects.requireNonNull(value);
            if (rangeMap.put(key, value) != null) {
                throw new IllegalArgumentException("duplicate key: " + key);
            }
        }
        // The map is wrapped read-only, so a put through levelRangeMap throws
        // UnsupportedOperationException.
        levelRangeMap = Collections.unmodifiableMap(rangeMap);
        iconResByIndexId.put(1, R.drawable.ic_clothes);
        iconResByIndexId.put(2, R.drawable.ic_sports);
        iconResByIndexId.put(3, R.drawable.ic_medicine);
        iconResByIndexId.put(4, R.drawable.ic_washcar);
        iconResByIndexId.put(205, R.drawable.ic_car);
        iconResByIndexId.put(206, R.drawable.ic_airplay);
        iconResByIndexId.put(207, R.drawable.ic_medicine);
        iconResByIndexId.put(208, R.drawable.ic_sports);
        Map.Entry[] scoreEntries = {new AbstractMap.SimpleEntry<>(4, 3),
                new AbstractMap.SimpleEntry<>(2, 2),
                new AbstractMap.SimpleEntry<>(3, 2),
                new AbstractMap.SimpleEntry<>(1, 1),
                new AbstractMap.SimpleEntry<>(0, 0),
                new AbstractMap.SimpleEntry<>(6, -1),
                new AbstractMap.SimpleEntry<>(7, -2),
                new AbstractMap.SimpleEntry<>(8, -3),
                new AbstractMap.SimpleEntry<>(9, -3)};
        HashMap scoreMap = new HashMap<>(9);
        for (int i11 = 0; i11 < 9; i11++) {
            Map.Entry entry = scoreEntries[i11];
            Object key = entry.getKey();
            Objects.requireNonNull(key);
            Object value = entry.getValue();
            Objects.requireNonNull(value);
            if (scoreMap.put(key, value) != null) {
                throw new IllegalArgumentException("duplicate key: " + key);
            }
        }
        levelScoreMap = Collections.unmodifiableMap(scoreMap);
    }

    /**
     * Ids with no range in levelRangeMap always pass. Example: id 2 with level 4 is outside {1,
     * 3}, so it logs a warning and returns false, while id 2 with level 3, or id 5 with any level,
     * returns true.
     */
    public static boolean isLevelValid(int i11, int i12) {
        int[] iArr = (int[]) levelRangeMap.get(i11);
        boolean z11 = true;
        if (iArr != null && iArr.length == 2) {
            if (i12 < iArr[0] || i12 > iArr[1]) {
                z11 = false;
            }
            if (!z11) {
                Logger2.warn("LifeIndexHelper", "checkLifeIndexLevelValid: false, indexId: " + i11 + ", level: " + i12);
            }
        }
        return z11;
    }

    /**
     * Maps an accu id to a type id and display order, and uses the category value minus one as the
     * array position. Example: id "101" with category 3 gives type 1, order 1 and the third
     * dressing string. The overseas ids "40", "29", "25" and "-3" become types 205, 208, 207 and
     * 206 with orders 1 to 4. Any other id yields an empty LifeIndexInfo.
     */
    private static LifeIndexInfo createAccuLifeIndex(int i11, String str) {
        int i12 = i11 - 1;
        switch (str) {
            case "-3":
                return createLifeIndex(str, 206, 4, getStringArrayItem(null, R.array.weather_life_index_overseas_city_flight_delay, i12));
            case "25":
                return createLifeIndex(str, 207, 3, getStringArrayItem(null, R.array.weather_life_index_overseas_city_clod, i12));
            case "29":
                return createLifeIndex(str, 208, 2, getStringArrayItem(null, R.array.weather_life_index_overseas_city_motion, i12));
            case "40":
                return createLifeIndex(str, 205, 1, getStringArrayItem(null, R.array.weather_life_index_overseas_city_self_driving, i12));
            case "101":
                return createLifeIndex(str, 1, 1, getStringArrayItem(null, R.array.weather_life_index_dressing, i12));
            case "102":
                return createLifeIndex(str, 3, 3, getStringArrayItem(null, R.array.weather_life_index_clod, i12));
            case "104":
                return createLifeIndex(str, 4, 4, getStringArrayItem(null, R.array.weather_life_index_car_wash, i12));
            case "125":
                return createLifeIndex(str, 2, 2, getStringArrayItem(null, R.array.weather_life_index_motion, i12));
            default:
                return new LifeIndexInfo();
        }
    }

    /**
     * i11 is the source index id and i12 the value passed with it to LifeIndexCalculator.getLevel;
     * the type id comes from LifeIndexCalculator.getChinaTypeId. Only ids "12", "17", "20" and
     * "26" get a type name and suggestion text. Any other id keeps an empty LifeIndexInfo, but it
     * still gets level, provider, tips and day set below.
     */
    public static LifeIndexInfo buildMojiLifeIndex(int i11, int i12, String str, long j11, boolean z11) {
        char cHashCode;
        String string = String.valueOf(i11);
        int iC = LifeIndexCalculator.getLevel(i11, i12);
        int iE = LifeIndexCalculator.getChinaTypeId(string);
        int i13 = iC - 1;
        // The hash comparison only preselects a branch and each branch confirms with equals.
        // Anything else sets 65535, which the selection below treats as no match.
        int iHashCode = string.hashCode();
        if (iHashCode != 1569) {
            if (iHashCode != 1574) {
                if (iHashCode != 1598) {
                    if (iHashCode == 1604 && string.equals("26")) {
                        cHashCode = 3;
                    } else {
                        cHashCode = 65535;
                    }
                } else if (string.equals("20")) {
                    cHashCode = 2;
                } else {
                    cHashCode = 65535;
                }
            } else if (string.equals("17")) {
                cHashCode = 1;
            } else {
                cHashCode = 65535;
            }
        } else if (string.equals("12")) {
            cHashCode = 0;
        } else {
            cHashCode = 65535;
        }
        // Branch 0 ("12") uses the cold array with order 3, branch 1 ("17") dressing with order 1,
        // branch 2 ("20") car wash with order 4, and branch 3 ("26") motion with order 2. A level
        // of 0 gives position -1, which getStringArrayItem turns into the not-available text.
        LifeIndexInfo lifeIndexInfoCreateLifeIndex = cHashCode != 0 ? cHashCode != 1 ? cHashCode != 2 ? cHashCode != 3 ? new LifeIndexInfo() : createLifeIndex(string, iE, 2, getStringArrayItem(null, R.array.weather_life_index_motion, i13)) : createLifeIndex(string, iE, 1, getStringArrayItem(null, R.array.weather_life_index_dressing, i13)) : createLifeIndex(string, iE, 4, getStringArrayItem(null, R.array.weather_life_index_car_wash, i13)) : createLifeIndex(string, iE, 3, getStringArrayItem(null, R.array.weather_life_index_clod, i13));
        lifeIndexInfoCreateLifeIndex.setLevel(iC);
        lifeIndexInfoCreateLifeIndex.setJumpLink("");
        lifeIndexInfoCreateLifeIndex.setProvider("moji");
        // z11 true is stored as "0" and false as "1", the same encoding the fill methods use.
        lifeIndexInfoCreateLifeIndex.setIsChinaCity(z11 ? "0" : "1");
        lifeIndexInfoCreateLifeIndex.setLifeIndexTips(str);
        // The day is scaled by 1000 here, so 1700000000 becomes 1700000000000, while the accu path
        // stores getEpochDateTime unscaled.
        lifeIndexInfoCreateLifeIndex.setLifeIndexDay(j11 * 1000);
        return lifeIndexInfoCreateLifeIndex;
    }

    /**
     * Adds a partner parameter to a non-empty link and then rewrites "http:" to "https:". The
     * parameter starts with "?" when the link has no "?" yet and with "&" otherwise, and its value
     * depends on Preconditions.isChinaAds().
     */
    private static String buildJumpLink(AccuLifeIndexInfo accuLifeIndexInfo, boolean z11, int i11, String str) {
        String mobileLink = accuLifeIndexInfo.getMobileLink();
        if (!TextUtils.equals("", mobileLink)) {
            if (!mobileLink.contains("?")) {
                mobileLink = Preconditions.isChinaAds() ? mobileLink.concat("?partner=1000001076_hfaw") : mobileLink.concat("?partner=1000001075_hfaw");
            } else if (Preconditions.isChinaAds()) {
                mobileLink = mobileLink.concat("&partner=1000001076_hfaw");
            } else {
                mobileLink = mobileLink.concat("&partner=1000001075_hfaw");
            }
            if (mobileLink.contains("http:")) {
                mobileLink = mobileLink.replace("http:", "https:");
            }
        }
        // Location type 2 also gets the city code as cpoikey. This parameter and the page_type
        // suffix are appended whether or not the link was empty.
        if (i11 == 2) {
            mobileLink = StringUtils.concat(mobileLink, "&cpoikey=", str);
        }
        // z11 is true only for the domestic ids in fillAccuIndexes, which adds page_type=indices
        // followed by the accu index id.
        return z11 ? StringUtils.builderOf(mobileLink, "&page_type=indices&indexId=").append(accuLifeIndexInfo.getId()).toString() : mobileLink;
    }

    /**
     * Null and empty text both become the not_available string; createLifeIndex passes both the
     * type name and the suggestion through here.
     */
    public static String getTextOrNotAvailable(Context context, String str) {
        return TextUtils.isEmpty(str) ? getStringRes(R.string.not_available, context) : str;
    }

    public static Integer[] getDisplayIndexIds() {
        return displayIndexIds;
    }

    public static Integer[] getDefaultIndexIds() {
        return defaultIndexIds;
    }

    /**
     * A null context falls back to the resources from AppContext. Null Resources yields "", which
     * getTextOrNotAvailable then replaces with the not-available text.
     */
    private static String getStringRes(int i11, Context context) {
        Resources resources = context == null ? AppContext.getContext().getResources() : context.getResources();
        return resources == null ? "" : resources.getString(i11);
    }

    public static String getStringArrayItem(Context context, int i11, int i12) {
        Resources resources = context == null ? AppContext.getContext().getResources() : context.getResources();
        if (resources == null) {
            return "";
        }
        String[] stringArray = resources.getStringArray(i11);
        // A position outside the array returns the not-available text instead of throwing.
        // Examples are -1 from level 0, or 6 for a six-item array.
        return (i12 < 0 || i12 >= stringArray.length) ? resources.getString(R.string.not_available) : stringArray[i12];
    }

    /**
     * z11 selects which ids are kept. True keeps "101", "102", "104" and "125" with China flag
     * "0", the entry's day and a link ending in the index id. False keeps "40", "-3", "25" and
     * "29" with flag "1" and no day. Other ids are dropped, and an empty input list leaves the
     * WeatherInfo untouched.
     */
    public static void fillAccuIndexes(WeatherInfo weatherInfo, ArrayList arrayList, boolean z11) {
        if (arrayList.size() > 0) {
            ArrayList arrayList2 = new ArrayList(arrayList.size());
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                AccuLifeIndexInfo accuLifeIndexInfo = (AccuLifeIndexInfo) it.next();
                String id2 = accuLifeIndexInfo.getId();
                if (z11) {
                    if ("101".equals(id2) || "102".equals(id2) || "104".equals(id2) || "125".equals(id2)) {
                        int categoryValue = accuLifeIndexInfo.getCategoryValue();
                        LifeIndexInfo lifeIndexInfoCreateAccuLifeIndex = createAccuLifeIndex(categoryValue, id2);
                        lifeIndexInfoCreateAccuLifeIndex.setLevel(categoryValue);
                        lifeIndexInfoCreateAccuLifeIndex.setJumpLink(buildJumpLink(accuLifeIndexInfo, true, weatherInfo.getLocationType(), weatherInfo.getCityCode()));
                        lifeIndexInfoCreateAccuLifeIndex.setProvider("accu");
                        lifeIndexInfoCreateAccuLifeIndex.setIsChinaCity("0");
                        lifeIndexInfoCreateAccuLifeIndex.setLifeIndexDay(accuLifeIndexInfo.getEpochDateTime());
                        arrayList2.add(lifeIndexInfoCreateAccuLifeIndex);
                    }
                } else if ("40".equals(id2) || "-3".equals(id2) || "25".equals(id2) || "29".equals(id2)) {
                    int categoryValue2 = accuLifeIndexInfo.getCategoryValue();
                    LifeIndexInfo lifeIndexInfoCreateAccuLifeIndex2 = createAccuLifeIndex(categoryValue2, id2);
                    lifeIndexInfoCreateAccuLifeIndex2.setLevel(categoryValue2);
                    lifeIndexInfoCreateAccuLifeIndex2.setJumpLink(buildJumpLink(accuLifeIndexInfo, false, weatherInfo.getLocationType(), weatherInfo.getCityCode()));
                    lifeIndexInfoCreateAccuLifeIndex2.setProvider("accu");
                    lifeIndexInfoCreateAccuLifeIndex2.setIsChinaCity("1");
                    arrayList2.add(lifeIndexInfoCreateAccuLifeIndex2);
                }
            }
            // Sorting applies the display order set by createLifeIndex before the new list
            // replaces the existing one.
            Collections.sort(arrayList2, new LifeIndexOrderComparator());
            if (weatherInfo != null) {
                weatherInfo.setLifeIndexInfos(arrayList2);
            }
        }
    }

    /**
     * Only codes "1" to "4" are kept, and each code serves as both type id and display order. The
     * tips come from the entry content, and the day comes from its date string converted in the
     * WeatherInfo time zone. An empty list leaves the WeatherInfo untouched.
     */
    public static void fillBigIndexes(WeatherInfo weatherInfo, ArrayList arrayList, boolean z11) {
        LifeIndexInfo lifeIndexInfoCreateLifeIndex;
        if (arrayList.size() > 0) {
            ArrayList arrayList2 = new ArrayList(arrayList.size());
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                BigLifeIndexInfo bigLifeIndexInfo = (BigLifeIndexInfo) it.next();
                String code = bigLifeIndexInfo.getCode();
                if ("1".equals(code) || "2".equals(code) || "3".equals(code) || "4".equals(code)) {
                    int level = bigLifeIndexInfo.getLevel();
                    // Levels start at 1, so level 1 picks array position 0.
                    int i11 = level - 1;
                    switch (code) {
                        case "1":
                            lifeIndexInfoCreateLifeIndex = createLifeIndex(code, 1, 1, getStringArrayItem(null, R.array.weather_life_index_dressing, i11));
                            break;
                        case "2":
                            lifeIndexInfoCreateLifeIndex = createLifeIndex(code, 2, 2, getStringArrayItem(null, R.array.weather_life_index_motion, i11));
                            break;
                        case "3":
                            lifeIndexInfoCreateLifeIndex = createLifeIndex(code, 3, 3, getStringArrayItem(null, R.array.weather_life_index_clod, i11));
                            break;
                        case "4":
                            lifeIndexInfoCreateLifeIndex = createLifeIndex(code, 4, 4, getStringArrayItem(null, R.array.weather_life_index_car_wash, i11));
                            break;
                        default:
                            lifeIndexInfoCreateLifeIndex = new LifeIndexInfo();
                            break;
                    }
                    lifeIndexInfoCreateLifeIndex.setLevel(level);
                    lifeIndexInfoCreateLifeIndex.setJumpLink(bigLifeIndexInfo.getMobileLink());
                    lifeIndexInfoCreateLifeIndex.setProvider("big");
                    lifeIndexInfoCreateLifeIndex.setIsChinaCity(z11 ? "0" : "1");
                    lifeIndexInfoCreateLifeIndex.setLifeIndexTips(bigLifeIndexInfo.getContent());
                    lifeIndexInfoCreateLifeIndex.setLifeIndexDay(AppUtils.convertDate2Timestamp(bigLifeIndexInfo.getDay(), weatherInfo.mTimeZone));
                    arrayList2.add(lifeIndexInfoCreateLifeIndex);
                }
            }
            Collections.sort(arrayList2, new LifeIndexOrderComparator());
            if (weatherInfo != null) {
                weatherInfo.setLifeIndexInfos(arrayList2);
            }
        }
    }

    /**
     * str is the source id, i11 the type id that selects the type name, i12 the display order and
     * str2 the suggestion text. Types 2 and 208 share the motion name, and 3 and 207 share the
     * cold name. An unlisted type id leaves the name empty, which then becomes the not-available
     * text.
     */
    private static LifeIndexInfo createLifeIndex(String str, int i11, int i12, String str2) {
        LifeIndexInfo lifeIndexInfo = new LifeIndexInfo();
        lifeIndexInfo.setId(str);
        lifeIndexInfo.setTypeId(i11);
        String stringRes = "";
        if (i11 != 1) {
            if (i11 != 2) {
                if (i11 != 3) {
                    if (i11 == 4) {
                        stringRes = getStringRes(R.string.car_wash, null);
                    } else if (i11 == 205) {
                        stringRes = getStringRes(R.string.self_driving_tour, null);
                    } else if (i11 == 206) {
                        stringRes = getStringRes(R.string.flight_delay, null);
                    } else if (i11 == 207) {
                        stringRes = getStringRes(R.string.cold, null);
                    } else if (i11 == 208) {
                        stringRes = getStringRes(R.string.motion, null);
                    }
                } else {
                    stringRes = getStringRes(R.string.cold, null);
                }
            } else {
                stringRes = getStringRes(R.string.motion, null);
            }
        } else {
            stringRes = getStringRes(R.string.dressing, null);
        }
        lifeIndexInfo.setTypeName(getTextOrNotAvailable(null, stringRes));
        lifeIndexInfo.setSuggestName(getTextOrNotAvailable(null, str2));
        lifeIndexInfo.setDisplayOrder(i12);
        return lifeIndexInfo;
    }

    /**
     * A non-empty argument replaces the list with a sorted copy of it. An empty argument leaves the
     * current list in place.
     */
    public static void fillEmptyIndexes(WeatherInfo weatherInfo, ArrayList arrayList) {
        if (arrayList.isEmpty()) {
            return;
        }
        // Copying before the sort keeps the caller's list in its original order.
        ArrayList arrayList2 = new ArrayList(arrayList);
        Collections.sort(arrayList2, new LifeIndexOrderComparator());
        weatherInfo.setLifeIndexInfos(arrayList2);
    }
}
