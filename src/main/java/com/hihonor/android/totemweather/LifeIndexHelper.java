/*
 * Turns numeric AQI, UV and life-index levels into localized display strings. AQI and UV
 * descriptions come from ordered lists of (inclusive upper bound, string resource) pairs, scanned
 * for the first bound the value fits under. The last bound is Integer.MAX_VALUE, so every int
 * finds a pair. Each life-index advice getter hands its own string array and template to
 * formatLifeLevel, which picks a 1-based entry and wraps it in that template. Four fixed weather
 * code sets are also exposed through static getters.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.Pair;

public final class LifeIndexHelper {
    /**
     * This is the only instance, since the constructor is private; every method shown is static,
     * so callers do not need it.
     */
    public static final LifeIndexHelper INSTANCE = new LifeIndexHelper();

    private LifeIndexHelper() {
    }

    /**
     * The pairs must stay in ascending order because the first matching bound wins. For example,
     * 120 fails the bounds 50 and 100, matches 150, and gives the level-3 description.
     */
    private static final List aqiDescPairs = CollectionUtils.listOf(
            new kotlin.Pair[]{
                    new kotlin.Pair(50, Integer.valueOf(R.string.aqi_main_level_1_desc)),
                    new kotlin.Pair(100, Integer.valueOf(R.string.aqi_main_level_2_desc)),
                    new kotlin.Pair(150, Integer.valueOf(R.string.aqi_main_level_3_desc)),
                    new kotlin.Pair(200, Integer.valueOf(R.string.aqi_main_level_4_desc)),
                    new kotlin.Pair(300, Integer.valueOf(R.string.aqi_main_level_5_desc)),
                    new kotlin.Pair(Integer.MAX_VALUE, Integer.valueOf(R.string.aqi_main_level_6_desc))
            }
    );
    /**
     * Uses the same bounds as aqiDescPairs, so a given AQI lands on the same level number in both
     * the label and the description.
     */
    private static final List aqiLevelPairs = CollectionUtils.listOf(
            new kotlin.Pair[]{
                    new kotlin.Pair(50, Integer.valueOf(R.string.aqi_level_1)),
                    new kotlin.Pair(100, Integer.valueOf(R.string.aqi_level_2)),
                    new kotlin.Pair(150, Integer.valueOf(R.string.aqi_level_3)),
                    new kotlin.Pair(200, Integer.valueOf(R.string.aqi_level_4)),
                    new kotlin.Pair(300, Integer.valueOf(R.string.aqi_level_5)),
                    new kotlin.Pair(Integer.MAX_VALUE, Integer.valueOf(R.string.aqi_level_6))
            }
    );
    /**
     * For example, a UV value of 5 passes the bounds 2 and 4, matches 6, and gives the level-3
     * description. These bands are the same as the index ranges in getUvIndexText.
     */
    private static final List uvDescPairs = CollectionUtils.listOf(
            new kotlin.Pair[]{
                    new kotlin.Pair(2, Integer.valueOf(R.string.uv_main_level_1_desc)),
                    new kotlin.Pair(4, Integer.valueOf(R.string.uv_main_level_2_desc)),
                    new kotlin.Pair(6, Integer.valueOf(R.string.uv_main_level_3_desc)),
                    new kotlin.Pair(9, Integer.valueOf(R.string.uv_main_level_4_desc)),
                    new kotlin.Pair(Integer.MAX_VALUE, Integer.valueOf(R.string.uv_main_level_5_desc))
            }
    );
    /**
     * The getters below return these set objects themselves, so every caller shares the same
     * instance.
     */
    private static final Set weatherCodes = kotlin.collections.SetsKt.setOf(new Integer[]{
            1, 2, 3, 4, 8, 7, 0x18, 0x0F, 5
    });
    /**
     * All three Alt sets share seven codes. They differ only in the other two: Alt1 adds 0x1E and
     * 0x2A, Alt2 adds 0x01 and 0x1E, and Alt3 adds 0x01 and 0x2A.
     */
    private static final Set weatherCodesAlt1 = kotlin.collections.SetsKt.setOf(new Integer[]{
            0x0D, 0x08, 0x23, 0x1E, 0x03, 0x27, 0x22, 0x2A, 0x21
    });
    private static final Set weatherCodesAlt2 = kotlin.collections.SetsKt.setOf(new Integer[]{
            0x0D, 0x08, 0x23, 0x01, 0x03, 0x27, 0x22, 0x1E, 0x21
    });
    private static final Set weatherCodesAlt3 = kotlin.collections.SetsKt.setOf(new Integer[]{
            0x0D, 0x08, 0x23, 0x01, 0x03, 0x27, 0x22, 0x2A, 0x21
    });

    public static Set getWeatherCodes() {
        return weatherCodes;
    }

    public static Set getWeatherCodesAlt1() {
        return weatherCodesAlt1;
    }

    public static Set getWeatherCodesAlt2() {
        return weatherCodesAlt2;
    }

    public static Set getWeatherCodesAlt3() {
        return weatherCodesAlt3;
    }

    /**
     * Both resources come from the calling getter: arrayResId lists the per-level words, and
     * textResId is a format string that takes one word.
     */
    private static String formatLifeLevel(Context context, int level, int arrayResId, int textResId) {
        // Levels are 1-based, so 0 or any negative level means no data and shows a dash without
        // touching resources.
        if (level < 1) return "-";
        // The level is shifted to a 0-based index, so level 3 reads array entry 2.
        String string = LifeIndexHelper2.getStringArrayItem(context, arrayResId, level - 1);
        // A dash entry is returned as a bare dash, so the template is never wrapped around an
        // empty level.
        if (!Preconditions.equalsNullable(string, "-")) {
            string = context.getString(textResId, string);
            Preconditions.checkNotNullExpressionValue(string, "getString(...)");
        } else {
            string = "-";
        }
        return string;
    }

    /**
     * There is no negative guard here, unlike getUvDescText, so a negative AQI gets the first
     * level. The exception below can never be reached, because every int is at most
     * Integer.MAX_VALUE.
     */
    public static String getAqiLevelText(int value, WeatherApplication context) {
        Iterator iterator = aqiLevelPairs.iterator();
        while (true) {
            if (!iterator.hasNext()) throw new NoSuchElementException("Collection contains no element matching the predicate.");
            kotlin.Pair next = (kotlin.Pair) iterator.next();
            boolean condition = value <= ((Number) next.getFirst()).intValue();
            if (condition) {
                String string = context.getString(((Number) next.getSecond()).intValue());
                Preconditions.checkNotNullExpressionValue(string, "let(...)");
                return string;
            }
        }
    }

    /**
     * The same first-match scan as getAqiLevelText, but over the description pairs.
     */
    public static String getAqiDescText(int value, WeatherApplication context) {
        Iterator iterator = aqiDescPairs.iterator();
        while (true) {
            if (!iterator.hasNext()) throw new NoSuchElementException("Collection contains no element matching the predicate.");
            kotlin.Pair next = (kotlin.Pair) iterator.next();
            boolean condition = value <= ((Number) next.getFirst()).intValue();
            if (condition) {
                String string = context.getString(((Number) next.getSecond()).intValue());
                Preconditions.checkNotNullExpressionValue(string, "let(...)");
                return string;
            }
        }
    }

    /**
     * A negative UV value means no data and shows a dash before any pair is checked.
     */
    public static String getUvDescText(int value, WeatherApplication context) {
        if (value < 0) return "-";
        Iterator iterator = uvDescPairs.iterator();
        while (true) {
            if (!iterator.hasNext()) throw new NoSuchElementException("Collection contains no element matching the predicate.");
            kotlin.Pair next = (kotlin.Pair) iterator.next();
            boolean condition = value <= ((Number) next.getFirst()).intValue();
            if (condition) {
                String string = context.getString(((Number) next.getSecond()).intValue());
                Preconditions.checkNotNullExpressionValue(string, "let(...)");
                return string;
            }
        }
    }

    /**
     * Each advice getter below follows the same pattern: reject a null context, then pass its own
     * level array and template to formatLifeLevel. A new index needs only a new getter with its
     * own pair of resources.
     */
    public static String getAllergicAdvice(int level, Context context) {
        Preconditions.checkParameterNotNull(context, "context");
        return formatLifeLevel(context, level, R.array.main_allergic_desc_array, R.string.secondary_allergic);
    }

    public static String getColdAdvice(int level, Context context) {
        Preconditions.checkParameterNotNull(context, "context");
        return formatLifeLevel(context, level, R.array.weather_life_index_clod, R.string.secondary_cold_recommend);
    }

    public static String getDressAdvice(int level, Context context) {
        Preconditions.checkParameterNotNull(context, "context");
        return formatLifeLevel(context, level, R.array.weather_life_index_dressing, R.string.secondary_dress_recommend);
    }

    public static String getFishAdvice(int level, Context context) {
        Preconditions.checkParameterNotNull(context, "context");
        return formatLifeLevel(context, level, R.array.secondary_fish_recommend_array, R.string.secondary_fish_recommend);
    }

    public static String getFlightDelayAdvice(int level, Context context) {
        Preconditions.checkParameterNotNull(context, "context");
        return formatLifeLevel(context, level, R.array.flight_delay_life_level, R.string.flight_delay_life_hint_plus);
    }

    public static String getGolfAdvice(int level, Context context) {
        Preconditions.checkParameterNotNull(context, "context");
        return formatLifeLevel(context, level, R.array.golf_life_level, R.string.golf_life_hint_plus);
    }

    public static String getHairAdvice(int level, Context context) {
        Preconditions.checkParameterNotNull(context, "context");
        return formatLifeLevel(context, level, R.array.hair_life_level, R.string.hair_life_hint_plus);
    }

    public static String getHikingAdvice(int level, Context context) {
        Preconditions.checkParameterNotNull(context, "context");
        return formatLifeLevel(context, level, R.array.hiking_life_level, R.string.hiking_life_hint_plus);
    }

    public static String getPainAdvice(int level, Context context) {
        Preconditions.checkParameterNotNull(context, "context");
        return formatLifeLevel(context, level, R.array.pain_life_level, R.string.pain_life_hint_plus);
    }

    public static String getRunningAdvice(int level, Context context) {
        Preconditions.checkParameterNotNull(context, "context");
        return formatLifeLevel(context, level, R.array.running_life_level, R.string.running_life_hint_plus);
    }

    public static String getSpfAdvice(int level, Context context) {
        Preconditions.checkParameterNotNull(context, "context");
        return formatLifeLevel(context, level, R.array.secondary_spf_recommend_array, R.string.secondary_spf_recommend);
    }

    public static String getSportAdvice(int level, Context context) {
        Preconditions.checkParameterNotNull(context, "context");
        return formatLifeLevel(context, level, R.array.weather_life_index_motion, R.string.secondary_sport_recommend);
    }

    public static String getStargazingAdvice(int level, Context context) {
        Preconditions.checkParameterNotNull(context, "context");
        return formatLifeLevel(context, level, R.array.stargazing_life_level, R.string.secondary_stargazing);
    }

    public static String getTrafficAdvice(int level, Context context) {
        Preconditions.checkParameterNotNull(context, "context");
        return formatLifeLevel(context, level, R.array.main_traffic_desc_array, R.string.secondary_traffic_index);
    }

    public static String getTravelAdvice(int level, Context context) {
        Preconditions.checkParameterNotNull(context, "context");
        return formatLifeLevel(context, level, R.array.main_travel_desc_array, R.string.secondary_travel);
    }

    public static String getCarWashAdvice(int level, Context context) {
        Preconditions.checkParameterNotNull(context, "context");
        return formatLifeLevel(context, level, R.array.weather_life_index_car_wash, R.string.secondary_wash_car_recommend);
    }

    /**
     * Negative values show a dash; otherwise the value falls into one of five bands that index a
     * list of display strings.
     */
    public static String getUvIndexText(int value, Context context) {
        if (value < 0) return "-";

        Typeface typeface = AppUtils.fontLight;

        // Each non-empty entry of this array is passed to AppUtils.getIdentifierString, and the
        // returned text is collected in order.
        String[] arr = context.getResources().getStringArray(R.array.secondary_about_uv_rays_level_show);
        ArrayList<String> values = new ArrayList<String>();
        try {
            for (String item : arr) {
                if (!TextUtils.isEmpty((CharSequence)item)) {
                    values.add(AppUtils.getIdentifierString(context, (String)item, false));
                }
            }
        } catch(Exception ex) {
            ExceptionLogger.logError(ex, new StringBuilder("getUvIndexArrayList error: "), "Utils");
        }
        List<String> list1 = values;
        if(values.isEmpty()) {
            list1 = Arrays.asList(context.getResources().getStringArray(R.array.totemweather_uvindex_description));
        }

        // The bands are 0–2 for index 0, 3–4 for index 1, 5–6 for index 2, 7–9 for index 3, and 10
        // and up for index 4; for example, 8 gives index 3. Values of 10 or more need the list to
        // hold at least five entries.
        if(value < 3) {
            Object obj = list1.get(0);
            Preconditions.checkNotNullExpressionValue(obj, "get(...)");
            return (String)obj;
        }
        if(value < 5) {
            Object obj = list1.get(1);
            Preconditions.checkNotNullExpressionValue(obj, "get(...)");
            return (String)obj;
        }
        if(value < 7) {
            Object obj1 = list1.get(2);
            Preconditions.checkNotNullExpressionValue(obj1, "get(...)");
            return (String)obj1;
        }
        if(value < 10) {
            Object obj2 = list1.get(3);
            Preconditions.checkNotNullExpressionValue(obj2, "get(...)");
            return (String)obj2;
        }
        String s = list1.get(4);
        Preconditions.checkNotNullExpressionValue(s, "get(...)");
        return s;
    }
}
