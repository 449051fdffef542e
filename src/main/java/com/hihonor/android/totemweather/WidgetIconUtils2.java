/*
 * Maps numeric weather codes to drawable resource ids for widgets and cards, and picks moon-phase
 * drawables. The static block at the end fills three tables once. weatherCodeIndex turns a weather
 * code into a base weather drawable id, and that id is then the key into iconSets, which holds
 * WidgetIconSet objects for widget and shadow variants, or into cardIcons, which holds card
 * drawables. Each code lookup uses the mostly-cloudy drawable as its default, so the second lookup
 * always gets a real key. Shadow variants depend on a ShadowStyle plus the global dual-text-colour
 * flag from WidgetDataManager, while moon drawables come from a separate branch on phase id, a day
 * flag derived from the code, and transparency.
 */
package com.hihonor.android.totemweather;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;
import com.dorbebex.mage.weather.MageWeatherEngine;

/**
 * Holds only static members. The field initialisers above the static block run first in textual
 * order, so all three tables exist, empty, before the block fills them. After class initialisation
 * the methods shown only read the tables.
 */
public abstract class WidgetIconUtils2 {
    public static final int DEFAULT_TYPE = 0;

    /**
     * Keyed by drawable resource id, with WidgetIconSet values. It is a raw SparseArray, so each
     * read is cast to WidgetIconSet, and a value of any other type put here would fail at that
     * cast. Keys include the base weather drawables reached through weatherCodeIndex and widget
     * glyph drawables, such as gps, home, split line and arrow, that are reached only by passing
     * the id straight to getShadowedIcon.
     */
    private static final SparseArray iconSets = new SparseArray();

    /**
     * Maps a base drawable id to its card drawable id. Many night keys share the day card, for
     * example ic_weather_rain_night and ic_weather_rain both yield ic_weather_card_rain.
     */
    private static final SparseIntArray cardIcons = new SparseIntArray();

    /**
     * Maps a weather code to a base drawable id. Every code from -2 through 98 has an entry, plus
     * 1009, and any other code takes the default supplied at lookup time. Several codes share one
     * drawable, for example 8 and 75 both give ic_weather_cloudy.
     */
    private static final SparseIntArray weatherCodeIndex = new SparseIntArray();

    /**
     * Resolves a code to a card drawable in two lookups: code to base drawable, then base drawable
     * to card drawable. Example: code 1 gives ic_weather_sunny, then ic_weather_card_sunny. An
     * unlisted code such as 120 gives ic_weather_mostlycloudy, then ic_weather_card_mostlycloudy.
     */
    public static int getCardIconRes(int weatherCode) {
        int weatherIndex = weatherCodeIndex .get(weatherCode, R.drawable.ic_weather_mostlycloudy);
        // Passing the key as its own default means a base drawable without a card entry comes back
        // unchanged instead of 0. With the current tables, every drawable that weatherCodeIndex
        // can yield has a card entry.
        return cardIcons .get(weatherIndex, weatherIndex);
    }

    /**
     * Chooses one of 32 moon drawables: eight phase branches, each split on transparent (the
     * trans_ drawables) and then on isDay (sunny versus cloudy variant). Phases are compared with
     * MageWeatherEngine.MoonPhase ids, so callers must pass a phase in that same numbering.
     */
    private static int getMoonPhaseIcon(int phase, boolean isDay, boolean transparent) {
        if (phase == MageWeatherEngine.MoonPhase.NEW_MOON.getId()) {
            if (transparent) {
                return isDay ? R.drawable.ic_trans_sunny_moon_one : R.drawable.ic_trans_cloudy_moon_one;
            } else {
                return isDay ? R.drawable.ic_sunny_moon_one : R.drawable.ic_cloudy_moon_one;
            }
        } else if (phase == MageWeatherEngine.MoonPhase.WAXING_CRESCENT.getId()) {
            if (transparent) {
                return isDay ? R.drawable.ic_trans_sunny_moon_two : R.drawable.ic_trans_cloudy_moon_two;
            } else {
                return isDay ? R.drawable.ic_sunny_moon_two : R.drawable.ic_cloudy_moon_two;
            }
        } else if (phase == MageWeatherEngine.MoonPhase.FIRST_QUARTER.getId()) {
            if (transparent) {
                return isDay ? R.drawable.ic_trans_sunny_moon_three : R.drawable.ic_trans_cloudy_moon_three;
            } else {
                return isDay ? R.drawable.ic_sunny_moon_three : R.drawable.ic_cloudy_moon_three;
            }
        } else if (phase == MageWeatherEngine.MoonPhase.WAXING_GIBBOUS.getId()) {
            if (transparent) {
                return isDay ? R.drawable.ic_trans_sunny_moon_four : R.drawable.ic_trans_cloudy_moon_four;
            } else {
                return isDay ? R.drawable.ic_sunny_moon_four : R.drawable.ic_cloudy_moon_four;
            }
        } else if (phase == MageWeatherEngine.MoonPhase.FULL_MOON.getId()) {
            if (transparent) {
                return isDay ? R.drawable.ic_trans_sunny_moon_five : R.drawable.ic_trans_cloudy_moon_five;
            } else {
                return isDay ? R.drawable.ic_sunny_moon_five : R.drawable.ic_cloudy_moon_five;
            }
        } else if (phase == MageWeatherEngine.MoonPhase.WANING_GIBBOUS.getId()) {
            if (transparent) {
                return isDay ? R.drawable.ic_trans_sunny_moon_six : R.drawable.ic_trans_cloudy_moon_six;
            } else {
                return isDay ? R.drawable.ic_sunny_moon_six : R.drawable.ic_cloudy_moon_six;
            }
        } else if (phase == MageWeatherEngine.MoonPhase.LAST_QUARTER.getId()) {
            if (transparent) {
                return isDay ? R.drawable.ic_trans_sunny_moon_seven : R.drawable.ic_trans_cloudy_moon_seven;
            } else {
                return isDay ? R.drawable.ic_sunny_moon_seven : R.drawable.ic_cloudy_moon_seven;
            }
        } else {
            if (transparent) {
                return isDay ? R.drawable.ic_trans_sunny_moon_eight : R.drawable.ic_trans_cloudy_moon_eight;
            } else {
                return isDay ? R.drawable.ic_sunny_moon_eight : R.drawable.ic_cloudy_moon_eight ;
            }
        }
    }

    /**
     * Resolves a weather code to the drawable returned by its WidgetIconSet. Example: code 18
     * gives ic_weather_rain, whose set is iconsset35, and getIconRes on that set supplies the
     * result. Which of the set's three drawables that is depends on WidgetIconSet.
     */
    public static int getWidgetIconRes(int weatherCode) {
        // An unlisted code is redirected to ic_weather_mostlycloudy, which has a registered set
        // (iconsset32).
        final int iconIndex = weatherCodeIndex.get(weatherCode, R.drawable.ic_weather_mostlycloudy);
        // The raw SparseArray returns Object, hence the cast. A missing key yields null instead of
        // throwing.
        WidgetIconSet iconSet = (WidgetIconSet) iconSets.get(iconIndex);
        // With the current tables, every drawable weatherCodeIndex can produce, the default
        // included, has a set. The null branch below is therefore reached only if a code is mapped
        // to a drawable that has no iconSets entry.
        if (iconSet != null) {
            return iconSet.getIconRes();
        }
        // The logged value is the incoming weather code, not the drawable key. The fallback
        // img_partlycloudy_day1 differs from the img_partlycloudy_day drawable used inside many
        // sets.
        Logger2.e("WidgetIconUtils", "res is null return default, weatherIndex = " + weatherCode);
        return R.drawable.img_partlycloudy_day1;
    }

    /**
     * Returns a non-transparent moon drawable, using the weather code only to choose the sunny or
     * cloudy variant. Example: code 33 with the full-moon id gives ic_sunny_moon_five, while code
     * 8 with the same phase gives ic_cloudy_moon_five.
     */
    public static int getMoonIcon(int weatherCode, int phase) {
        // Only codes 1, 30 and 33 set isDay. Codes 2, 3 and 34 also map to sunny drawables in
        // weatherCodeIndex, but here they get the cloudy variant.
        boolean isDay = (weatherCode == 1 || weatherCode == 30 || weatherCode == 33);
        return getMoonPhaseIcon(phase,  isDay, false);
    }

    /**
     * Returns a drawable for srcRes matched to the widget's text styling. It derives a state code
     * from the style and the global dual-colour flag, asks the WidgetIconSet registered under
     * srcRes for that state, and otherwise falls back to srcRes. A substitution happens only when
     * srcRes is a key of iconSets, such as a base weather drawable or a glyph like ic_widget_gps.
     */
    public static int getShadowedIcon(int srcRes, ShadowStyle style) {
        // A null style skips every lookup, the WidgetDataManager singleton call included, and
        // returns srcRes unchanged.
        if (style != null) {
            // srcRes is used directly as the key, with no weather-code translation. The set is
            // fetched before the style is evaluated.
            WidgetIconSet iconSet = (WidgetIconSet) iconSets.get(srcRes);
            int textColor = style.getTextColor();
            float shadowRadius = style.getShadowRadius();
            // Read on every call, so a change to the global dual-colour setting takes effect on
            // the next lookup without touching these tables. When it is true, the textColor and
            // shadowRadius read above are ignored and only the mask decides.
            boolean hasDualColor = WidgetDataManager.getInstance().hasDualTextColor();
            // -2 means no matching icon state; the source resource is kept then
            int typeMode = 3;
            // State selection, traced. With dual colour on, mask 1 gives 1, mask 2 keeps the
            // initial 3, and any other mask gives -2. With dual colour off, textColor -1 keeps 3
            // unless shadowRadius is exactly 0.0f, which gives -2, and any other textColor gives
            // 1. Example: dual off, textColor 0xFF000000 gives 1; textColor -1 with radius 4.0f
            // gives 3.
            if (hasDualColor) {
                if (style.getMask() == 1) {
                    typeMode = 1;
                } else if (style.getMask() != 2) {
                    typeMode = -2;
                }
            } else if (textColor == -1) {
                // Exact float equality, so only 0.0f, or -0.0f which compares equal to it, gives
                // -2. A tiny positive radius such as 0.01f keeps state 3.
                if (shadowRadius == 0.0f) {
                    typeMode = -2;
                }
            } else {
                // With dual colour off and any text colour other than -1, the state is 1 whatever
                // the shadow radius.
                typeMode = 1;
            }

            // A missing set and a set that answers -2 are treated alike. When typeMode is -2 it is
            // still passed to getIconResForState, and the answer is used unless it is itself -2.
            int state = (iconSet == null) ? -2 : iconSet.getIconResForState(typeMode);
            // Only -2 is checked, so any other value the set returns, 0 included, is returned as
            // the drawable id.
            if (state != -2) {
                return state;
            } else {
                return srcRes;
            }
        } else {
            return srcRes;
        }
    }

    /**
     * Translates the code with the same default as the other code lookups, then delegates to
     * getShadowedIcon. With the current tables getShadowedIcon always receives a key that exists
     * in iconSets, and when no state matches it returns that base weather drawable. Example: code
     * 55 gives ic_weather_snowstorm, which is looked up as iconsset46.
     */
    public static int getShadowedIconByWeatherCode(int weatherCode, ShadowStyle style) {
        int wId = weatherCodeIndex
                .get(weatherCode, R.drawable.ic_weather_mostlycloudy);
        return getShadowedIcon(wId, style);
    }

    /**
     * Transparent counterpart of getMoonIcon: same day rule and phase mapping, but it returns the
     * trans_ drawables. Example: code 1 with the new-moon id gives ic_trans_sunny_moon_one.
     */
    public static int getMoonTransparentIcon(int weatherCode, int phase) {
        // Same day rule as in getMoonIcon. A change to which codes count as day has to be made in
        // both methods, or the two icon styles will disagree for the same code.
        boolean isDay = (weatherCode == 1 || weatherCode == 30 || weatherCode == 33);
        return getMoonPhaseIcon(phase, isDay, true);
    }

    static {
        // Builds every WidgetIconSet, each from three drawable ids passed in the same positional
        // order. Sets are created only here and registered further down, so adding a set needs
        // both a constructor call and a put.
        WidgetIconSet iconsset1 = new WidgetIconSet(R.drawable.ic_widget_gps_black,
                R.drawable.ic_widget_gps_shadow, R.drawable.img_partlycloudy_day);
        WidgetIconSet iconsset2 = new WidgetIconSet(R.drawable.ic_widget_gps_black_location_fail,
                R.drawable.ic_widget_gps_shadow_location_fail, R.drawable.img_partlycloudy_day);
        WidgetIconSet iconsset3 = new WidgetIconSet(R.drawable.ic_widget_home_black,
                R.drawable.ic_widget_home_shadow, R.drawable.img_partlycloudy_day);

        WidgetIconSet iconsset4 = new WidgetIconSet(R.drawable.ic_widget_newsimple_gps_black,
                R.drawable.ic_widget_newsimple_gps, R.drawable.img_partlycloudy_day);
        WidgetIconSet iconsset5 = new WidgetIconSet(R.drawable.ic_widget_newsimple_gps_black_location_fail,
                R.drawable.ic_widget_newsimple_gps_location_fail, R.drawable.img_partlycloudy_day);
        WidgetIconSet iconsset6 = new WidgetIconSet(R.drawable.ic_widget_newsimple_home_black,
                R.drawable.ic_widget_newsimple_home, R.drawable.img_partlycloudy_day);

        // Sets 7, 10 and 13 reuse the second drawable of sets 1, 2 and 3 (the gps, location-fail
        // and home shadow drawables) while passing different first drawables.
        WidgetIconSet iconsset7 = new WidgetIconSet(R.drawable.ic_widget_imm_gps_black,
                R.drawable.ic_widget_gps_shadow, R.drawable.img_partlycloudy_day);
        WidgetIconSet iconsset8 = new WidgetIconSet(R.drawable.ic_widget_imm_gps_black_translucent,
                R.drawable.ic_widget_imm_gps_translucent, R.drawable.img_partlycloudy_day);
        WidgetIconSet iconsset9 = new WidgetIconSet(R.drawable.ic_widget_imm_gps_black_translucent_thin,
                R.drawable.ic_widget_imm_gps_translucent_thin, R.drawable.img_partlycloudy_day);
        WidgetIconSet iconsset10 = new WidgetIconSet(R.drawable.ic_widget_imm_gps_location_fail_black,
                R.drawable.ic_widget_gps_shadow_location_fail, R.drawable.img_partlycloudy_day);
        WidgetIconSet iconsset11 = new WidgetIconSet(R.drawable.ic_widget_imm_gps_location_fail_black_translucent,
                R.drawable.ic_widget_imm_gps_location_fail_translucent, R.drawable.img_partlycloudy_day);
        WidgetIconSet iconsset12 = new WidgetIconSet(R.drawable.ic_widget_imm_gps_location_fail_black_translucent_thin,
                R.drawable.ic_widget_imm_gps_location_fail_translucent_thin, R.drawable.img_partlycloudy_day);
        WidgetIconSet iconsset13 = new WidgetIconSet(R.drawable.ic_widget_imm_home_black,
                R.drawable.ic_widget_home_shadow, R.drawable.img_partlycloudy_day);
        WidgetIconSet iconsset14 = new WidgetIconSet(R.drawable.ic_widget_imm_home_black_translucent,
                R.drawable.ic_widget_imm_home_translucent, R.drawable.img_partlycloudy_day);
        WidgetIconSet iconsset15 = new WidgetIconSet(R.drawable.ic_widget_imm_home_black_translucent_thin,
                R.drawable.ic_widget_imm_home_translucent_thin, R.drawable.img_partlycloudy_day);

        // Sets 16 and 17 pass identical first and second drawables and differ only in the third:
        // img_cloudy_day versus img_cloudy_night. The same day/night pairing repeats for fog,
        // haze, heavy rain, moderate rain, rain, severe storm, shower, storm and thunderstorms.
        WidgetIconSet iconsset16 = new WidgetIconSet(R.drawable.ic_weather_cloudy_light,
                R.drawable.ic_widget_cloudy_shadow, R.drawable.img_cloudy_day);
        WidgetIconSet iconsset17 = new WidgetIconSet(R.drawable.ic_weather_cloudy_light,
                R.drawable.ic_widget_cloudy_shadow, R.drawable.img_cloudy_night);
        WidgetIconSet iconsset18 = new WidgetIconSet(R.drawable.ic_weather_cold_light,
                R.drawable.ic_widget_cold_shadow, R.drawable.img_partlycloudy_day);
        WidgetIconSet iconsset19 = new WidgetIconSet(R.drawable.ic_weather_fog_light,
                R.drawable.ic_widget_fog_shadow, R.drawable.img_fog_day);
        WidgetIconSet iconsset20 = new WidgetIconSet(R.drawable.ic_weather_fog_light,
                R.drawable.ic_widget_fog_shadow, R.drawable.img_fog_night);
        WidgetIconSet iconsset21 = new WidgetIconSet(R.drawable.ic_weather_haze_light,
                R.drawable.ic_weather_haze, R.drawable.img_smog_day);
        WidgetIconSet iconsset22 = new WidgetIconSet(R.drawable.ic_weather_haze_light,
                R.drawable.ic_weather_haze, R.drawable.img_smog_night);
        WidgetIconSet iconsset23 = new WidgetIconSet(R.drawable.ic_weather_heavyrain_light,
                R.drawable.ic_widget_heavyrain_shadow, R.drawable.img_heavyrain_day);
        WidgetIconSet iconsset24 = new WidgetIconSet(R.drawable.ic_weather_heavyrain_light,
                R.drawable.ic_widget_heavyrain_shadow, R.drawable.img_heavyrain_night);
        WidgetIconSet iconsset25 = new WidgetIconSet(R.drawable.ic_weather_heavysnow_light,
                R.drawable.ic_widget_heavysnow_shadow, R.drawable.img_heavysnow_day);
        WidgetIconSet iconsset26 = new WidgetIconSet(R.drawable.ic_weather_hot_light,
                R.drawable.ic_widget_hot_shadow, R.drawable.img_sunny_day);
        WidgetIconSet iconsset27 = new WidgetIconSet(R.drawable.ic_weather_lightrain_light,
                R.drawable.ic_widget_lightrain_shadow, R.drawable.img_rain_day);
        WidgetIconSet iconsset28 = new WidgetIconSet(R.drawable.ic_weather_lightsnow_light,
                R.drawable.ic_widget_lightsnow_shadow, R.drawable.img_snow_day);
        WidgetIconSet iconsset29 = new WidgetIconSet(R.drawable.ic_weather_moderaterain_light,
                R.drawable.ic_widget_moderaterain_shadow, R.drawable.img_rain_day);
        WidgetIconSet iconsset30 = new WidgetIconSet(R.drawable.ic_weather_moderaterain_light,
                R.drawable.ic_widget_moderaterain_shadow, R.drawable.img_rain_night);
        WidgetIconSet iconsset31 = new WidgetIconSet(R.drawable.ic_weather_moderatesnow_light,
                R.drawable.ic_widget_moderatesnow_shadow, R.drawable.img_snow_day);
        WidgetIconSet iconsset32 = new WidgetIconSet(R.drawable.ic_weather_mostlycloudy_light,
                R.drawable.ic_widget_mostlycloudy_shadow, R.drawable.img_partlycloudy_day);
        WidgetIconSet iconsset33 = new WidgetIconSet(R.drawable.ic_weather_mostlycloudy_night_light,
                R.drawable.ic_widget_mostlycloudy_night_shadow, R.drawable.img_partlycloudy_night);
        WidgetIconSet iconsset34 = new WidgetIconSet(R.drawable.ic_weather_sunny_night_light,
                R.drawable.ic_widget_night_shadow, R.drawable.img_sunny_night);
        WidgetIconSet iconsset35 = new WidgetIconSet(R.drawable.ic_weather_rain_light,
                R.drawable.ic_widget_rain_shadow, R.drawable.img_rain_day);
        WidgetIconSet iconsset36 = new WidgetIconSet(R.drawable.ic_weather_rain_light,
                R.drawable.ic_widget_rain_shadow, R.drawable.img_rain_night);
        // Set 37 is the only set registered under two keys below, ic_weather_freezing_rain and
        // ic_weather_freezing_rain_night. Codes 26 and 78 therefore resolve to the very same
        // object.
        WidgetIconSet iconsset37 = new WidgetIconSet(R.drawable.ic_weather_freezing_rain,
                R.drawable.ic_widget_freezing_rain_shadow, R.drawable.img_rain_day);
        WidgetIconSet iconsset38 = new WidgetIconSet(R.drawable.ic_weather_sand_devil,
                R.drawable.ic_widget_sand_devil_shadow, R.drawable.img_smog_day);
        WidgetIconSet iconsset39 = new WidgetIconSet(R.drawable.ic_weather_sand_devil_fc,
                R.drawable.ic_widget_sand_devil_fc_shadow, R.drawable.img_smog_day);
        WidgetIconSet iconsset40 = new WidgetIconSet(R.drawable.ic_weather_sand_devil_ys,
                R.drawable.ic_widget_sand_devil_ys_shadow, R.drawable.img_smog_day);
        WidgetIconSet iconsset41 = new WidgetIconSet(R.drawable.ic_weather_severestorm_light,
                R.drawable.ic_widget_severestorm_shadow, R.drawable.img_heavyrain_day);
        WidgetIconSet iconsset42 = new WidgetIconSet(R.drawable.ic_weather_severestorm_light,
                R.drawable.ic_widget_severestorm_shadow, R.drawable.img_heavyrain_night);
        WidgetIconSet iconsset43 = new WidgetIconSet(R.drawable.ic_weather_shower_light,
                R.drawable.ic_widget_shower_shadow, R.drawable.img_rain_day);
        WidgetIconSet iconsset44 = new WidgetIconSet(R.drawable.ic_weather_shower_light,
                R.drawable.ic_widget_shower_shadow, R.drawable.img_rain_night);
        WidgetIconSet iconsset45 = new WidgetIconSet(R.drawable.ic_weather_snow_light,
                R.drawable.ic_widget_snow_shadow, R.drawable.img_snow_day);
        WidgetIconSet iconsset46 = new WidgetIconSet(R.drawable.ic_weather_snowstorm_light,
                R.drawable.ic_widget_snowstorm_shadow, R.drawable.img_heavysnow_day);
        WidgetIconSet iconsset47 = new WidgetIconSet(R.drawable.ic_weather_storm_light,
                R.drawable.ic_widget_storm_shadow, R.drawable.img_heavyrain_day);
        WidgetIconSet iconsset48 = new WidgetIconSet(R.drawable.ic_weather_storm_light,
                R.drawable.ic_widget_storm_shadow, R.drawable.img_heavyrain_night);
        WidgetIconSet iconsset49 = new WidgetIconSet(R.drawable.ic_weather_sunny_light,
                R.drawable.ic_widget_sunny_shadow, R.drawable.img_sunny_day);
        WidgetIconSet iconsset50 = new WidgetIconSet(R.drawable.ic_weather_thunderstorms_light,
                R.drawable.ic_widget_thunderstorms_shadow, R.drawable.img_thunderstorm_day);
        WidgetIconSet iconsset51 = new WidgetIconSet(R.drawable.ic_weather_thunderstorms_light,
                R.drawable.ic_widget_thunderstorms_shadow, R.drawable.img_thunderstorm_night);
        WidgetIconSet iconsset52 = new WidgetIconSet(R.drawable.ic_weather_unknown_light,
                R.drawable.ic_widget_unknown_shadow, R.drawable.img_partlycloudy_day);
        WidgetIconSet iconsset53 = new WidgetIconSet(R.drawable.ic_weather_wind_light,
                R.drawable.ic_weather_wind_shadow, R.drawable.img_partlycloudy_day);
        WidgetIconSet iconsset54 = new WidgetIconSet(R.drawable.widget_split_line_black,
                R.drawable.widget_split_line_shadow, R.drawable.img_partlycloudy_day);
        WidgetIconSet iconsset55 = new WidgetIconSet(R.drawable.ic_hisug_arrow_black,
                R.drawable.ic_hisug_arrow_shadow, R.drawable.img_partlycloudy_day);
        WidgetIconSet iconsset56 = new WidgetIconSet(R.drawable.ic_weather_sleet_light,
                R.drawable.ic_weather_sleet, R.drawable.img_snow_day);
        // Set 57 passes ic_weather_sleet_night as both its first and its second drawable.
        WidgetIconSet iconsset57 = new WidgetIconSet(R.drawable.ic_weather_sleet_night,
                R.drawable.ic_weather_sleet_night, R.drawable.img_snow_day);

        // Set 58 serves weather code -2. Its registration key,
        // ic_weather_disagree_privacy_statement, is also its own first drawable.
        WidgetIconSet iconsset58 = new WidgetIconSet(R.drawable.ic_weather_disagree_privacy_statement,
                R.drawable.ic_widget_no_privacy_statement_shadow, R.drawable.img_partlycloudy_day);

        // Glyph keys come in two forms. For sets 1, 2, 3, 7, 10 and 13 the key is a separate
        // drawable such as ic_widget_gps, while for the other glyph sets here the key equals the
        // set's second drawable. No weather code produces these keys. Put order has no effect
        // because SparseArray keeps its keys sorted.
        iconSets.put(R.drawable.ic_widget_gps, iconsset1);
        iconSets.put(R.drawable.ic_widget_gps_location_fail, iconsset2);
        iconSets.put(R.drawable.ic_widget_home, iconsset3);
        iconSets.put(R.drawable.ic_widget_newsimple_gps, iconsset4);
        iconSets.put(R.drawable.ic_widget_newsimple_gps_location_fail, iconsset5);
        iconSets.put(R.drawable.ic_widget_newsimple_home, iconsset6);
        iconSets.put(R.drawable.ic_widget_imm_gps, iconsset7);
        iconSets.put(R.drawable.ic_widget_imm_gps_translucent_thin, iconsset9);
        iconSets.put(R.drawable.ic_widget_imm_gps_location_fail_translucent_thin, iconsset12);
        iconSets.put(R.drawable.ic_widget_imm_home_translucent_thin, iconsset15);
        iconSets.put(R.drawable.ic_widget_imm_gps_translucent, iconsset8);
        iconSets.put(R.drawable.ic_widget_imm_gps_location_fail, iconsset10);
        iconSets.put(R.drawable.ic_widget_imm_gps_location_fail_translucent, iconsset11);
        iconSets.put(R.drawable.ic_widget_imm_home, iconsset13);
        iconSets.put(R.drawable.ic_widget_imm_home_translucent, iconsset14);

        // Weather sets are keyed by exactly the base drawable ids stored as values in
        // weatherCodeIndex. This is what lets getWidgetIconRes and getShadowedIconByWeatherCode
        // chain the two lookups.
        iconSets.put(R.drawable.ic_weather_cloudy, iconsset16);
        iconSets.put(R.drawable.ic_weather_cloudy_night, iconsset17);
        iconSets.put(R.drawable.ic_weather_cold, iconsset18);
        iconSets.put(R.drawable.ic_weather_fog, iconsset19);
        iconSets.put(R.drawable.ic_weather_fog_night, iconsset20);
        iconSets.put(R.drawable.ic_weather_haze, iconsset21);
        iconSets.put(R.drawable.ic_weather_haze_night, iconsset22);
        iconSets.put(R.drawable.ic_weather_heavyrain, iconsset23);
        iconSets.put(R.drawable.ic_weather_heavyrain_night, iconsset24);
        iconSets.put(R.drawable.ic_weather_heavysnow, iconsset25);
        iconSets.put(R.drawable.ic_weather_hot, iconsset26);
        iconSets.put(R.drawable.ic_weather_lightrain, iconsset27);
        iconSets.put(R.drawable.ic_weather_lightsnow, iconsset28);
        iconSets.put(R.drawable.ic_weather_moderaterain, iconsset29);
        iconSets.put(R.drawable.ic_weather_moderaterain_night, iconsset30);
        iconSets.put(R.drawable.ic_weather_moderatesnow, iconsset31);
        iconSets.put(R.drawable.ic_weather_mostlycloudy, iconsset32);
        iconSets.put(R.drawable.ic_weather_mostlycloudy_night, iconsset33);
        iconSets.put(R.drawable.ic_weather_sunny_night, iconsset34);
        iconSets.put(R.drawable.ic_weather_rain, iconsset35);
        iconSets.put(R.drawable.ic_weather_freezing_rain, iconsset37);
        iconSets.put(R.drawable.ic_weather_freezing_rain_night, iconsset37);
        iconSets.put(R.drawable.ic_weather_rain_night, iconsset36);
        iconSets.put(R.drawable.ic_weather_sand_devil, iconsset38);
        iconSets.put(R.drawable.ic_weather_sand_devil_fc, iconsset39);
        iconSets.put(R.drawable.ic_weather_sand_devil_ys, iconsset40);
        iconSets.put(R.drawable.ic_weather_severestorm, iconsset41);
        iconSets.put(R.drawable.ic_weather_severestorm_night, iconsset42);
        iconSets.put(R.drawable.ic_weather_shower, iconsset43);
        iconSets.put(R.drawable.ic_weather_shower_night, iconsset44);
        iconSets.put(R.drawable.ic_weather_snow, iconsset45);
        iconSets.put(R.drawable.ic_weather_snowstorm, iconsset46);
        iconSets.put(R.drawable.ic_weather_storm, iconsset47);
        iconSets.put(R.drawable.ic_weather_storm_night, iconsset48);
        iconSets.put(R.drawable.ic_weather_sunny, iconsset49);
        iconSets.put(R.drawable.ic_weather_thunderstorms, iconsset50);
        iconSets.put(R.drawable.ic_weather_thunderstorms_night, iconsset51);
        iconSets.put(R.drawable.ic_weather_unknown, iconsset52);
        iconSets.put(R.drawable.ic_weather_wind, iconsset53);
        // Like the glyph keys above, the split line and arrow keys are reached only by passing
        // them directly to getShadowedIcon.
        iconSets.put(R.drawable.widget_split_line_white, iconsset54);
        iconSets.put(R.drawable.ic_hisug_arrow, iconsset55);
        iconSets.put(R.drawable.ic_weather_sleet, iconsset56);
        iconSets.put(R.drawable.ic_weather_sleet_night, iconsset57);
        iconSets.put(R.drawable.ic_weather_disagree_privacy_statement, iconsset58);

        cardIcons.put(R.drawable.ic_widget_card_gps, R.drawable.ic_widget_card_gps_light);
        cardIcons.put(R.drawable.ic_widget_card_gps_location_fail, R.drawable.ic_widget_card_gps_location_fail_light);
        cardIcons.put(R.drawable.ic_widget_card_home, R.drawable.ic_widget_card_home_light);

        // Fog, haze, heavy rain, moderate rain, rain, severe storm, shower, storm, thunderstorm
        // and freezing rain night keys all share their day card. Cloudy, mostly cloudy and sunny
        // keep separate night cards, and ic_weather_sleet_night maps to the snow card instead of
        // the sleet card.
        cardIcons.put(R.drawable.ic_weather_cloudy, R.drawable.ic_weather_card_cloudy);
        cardIcons.put(R.drawable.ic_weather_cloudy_night, R.drawable.ic_weather_card_cloudy_night);
        cardIcons.put(R.drawable.ic_weather_cold, R.drawable.ic_weather_card_cold);
        cardIcons.put(R.drawable.ic_weather_disagree_privacy_statement, R.drawable.ic_weather_card_disagree_privacy_statement);
        cardIcons.put(R.drawable.ic_weather_dust_storm, R.drawable.ic_weather_card_dust_storm);
        cardIcons.put(R.drawable.ic_weather_fog, R.drawable.ic_weather_card_fog);
        cardIcons.put(R.drawable.ic_weather_fog_night, R.drawable.ic_weather_card_fog);
        cardIcons.put(R.drawable.ic_weather_haze, R.drawable.ic_weather_card_haze);
        cardIcons.put(R.drawable.ic_weather_haze_night, R.drawable.ic_weather_card_haze);
        cardIcons.put(R.drawable.ic_weather_heavyrain, R.drawable.ic_weather_card_heavyrain);
        cardIcons.put(R.drawable.ic_weather_heavyrain_night, R.drawable.ic_weather_card_heavyrain);
        cardIcons.put(R.drawable.ic_weather_heavysnow, R.drawable.ic_weather_card_heavysnow);
        cardIcons.put(R.drawable.ic_weather_hot, R.drawable.ic_weather_card_hot);
        cardIcons.put(R.drawable.ic_weather_ice, R.drawable.ic_weather_card_ice);
        cardIcons.put(R.drawable.ic_weather_lightrain, R.drawable.ic_weather_card_lightrain);
        cardIcons.put(R.drawable.ic_weather_lightsnow, R.drawable.ic_weather_card_lightsnow);
        cardIcons.put(R.drawable.ic_weather_moderaterain, R.drawable.ic_weather_card_moderaterain);
        cardIcons.put(R.drawable.ic_weather_moderaterain_night, R.drawable.ic_weather_card_moderaterain);
        cardIcons.put(R.drawable.ic_weather_moderatesnow, R.drawable.ic_weather_card_moderatesnow);
        cardIcons.put(R.drawable.ic_weather_mostlycloudy, R.drawable.ic_weather_card_mostlycloudy);
        cardIcons.put(R.drawable.ic_weather_mostlycloudy_night, R.drawable.ic_weather_card_mostlycloudy_night);
        cardIcons.put(R.drawable.ic_weather_rain, R.drawable.ic_weather_card_rain);
        cardIcons.put(R.drawable.ic_weather_rain_night, R.drawable.ic_weather_card_rain);
        cardIcons.put(R.drawable.ic_weather_sand_devil, R.drawable.ic_weather_card_sand_devil);
        cardIcons.put(R.drawable.ic_weather_severestorm, R.drawable.ic_weather_card_severestorm);
        cardIcons.put(R.drawable.ic_weather_severestorm_night, R.drawable.ic_weather_card_severestorm);
        cardIcons.put(R.drawable.ic_weather_shower, R.drawable.ic_weather_card_shower);
        cardIcons.put(R.drawable.ic_weather_shower_night, R.drawable.ic_weather_card_shower);
        cardIcons.put(R.drawable.ic_weather_sleet, R.drawable.ic_weather_card_sleet);
        cardIcons.put(R.drawable.ic_weather_sleet_night, R.drawable.ic_weather_card_snow);
        cardIcons.put(R.drawable.ic_weather_snow, R.drawable.ic_weather_card_snow);
        cardIcons.put(R.drawable.ic_weather_snowstorm, R.drawable.ic_weather_card_snowstorm);
        cardIcons.put(R.drawable.ic_weather_storm, R.drawable.ic_weather_card_storm);
        cardIcons.put(R.drawable.ic_weather_storm_night, R.drawable.ic_weather_card_storm);
        cardIcons.put(R.drawable.ic_weather_sunny, R.drawable.ic_weather_card_sunny);
        cardIcons.put(R.drawable.ic_weather_sunny_night, R.drawable.ic_weather_card_sunny_night);
        cardIcons.put(R.drawable.ic_weather_thunderstorms, R.drawable.ic_weather_card_thunderstorms);
        cardIcons.put(R.drawable.ic_weather_thunderstorms_night, R.drawable.ic_weather_card_thunderstorms);
        cardIcons.put(R.drawable.ic_weather_unknown, R.drawable.ic_weather_card_unknown);
        cardIcons.put(R.drawable.ic_weather_wind, R.drawable.ic_weather_card_wind);
        cardIcons.put(R.drawable.ic_weather_freezing_rain, R.drawable.ic_weather_card_freezing_rain);
        cardIcons.put(R.drawable.ic_weather_freezing_rain_night, R.drawable.ic_weather_card_freezing_rain);
        cardIcons.put(R.drawable.ic_weather_sand_devil_fc, R.drawable.ic_weather_card_sand_devil_fc);
        cardIcons.put(R.drawable.ic_weather_sand_devil_ys, R.drawable.ic_weather_card_sand_devil_ys);

        // Entries are not in code order, which is harmless because SparseIntArray keeps keys
        // sorted and each code appears once. Putting a code that is already present would silently
        // replace its drawable.
        weatherCodeIndex.put(-2, R.drawable.ic_weather_disagree_privacy_statement);
        // Codes -1, 0, 9, 10, 27 and 28 all resolve to ic_weather_unknown, whose set and card then
        // apply.
        weatherCodeIndex.put(-1, R.drawable.ic_weather_unknown);
        weatherCodeIndex.put(0, R.drawable.ic_weather_unknown);
        weatherCodeIndex.put(9, R.drawable.ic_weather_unknown);
        weatherCodeIndex.put(10, R.drawable.ic_weather_unknown);
        weatherCodeIndex.put(27, R.drawable.ic_weather_unknown);
        weatherCodeIndex.put(28, R.drawable.ic_weather_unknown);
        // Day and night use separate codes. 1 gives ic_weather_sunny and 33 gives
        // ic_weather_sunny_night, yet the moon helpers treat 33 as day.
        weatherCodeIndex.put(1, R.drawable.ic_weather_sunny);
        weatherCodeIndex.put(33, R.drawable.ic_weather_sunny_night);
        weatherCodeIndex.put(8, R.drawable.ic_weather_cloudy);
        weatherCodeIndex.put(75, R.drawable.ic_weather_cloudy);
        weatherCodeIndex.put(31, R.drawable.ic_weather_cold);
        weatherCodeIndex.put(11, R.drawable.ic_weather_fog);
        weatherCodeIndex.put(68, R.drawable.ic_weather_fog);
        weatherCodeIndex.put(69, R.drawable.ic_weather_fog);
        weatherCodeIndex.put(73, R.drawable.ic_weather_fog);
        weatherCodeIndex.put(74, R.drawable.ic_weather_fog);
        // 97 is the only code for the night fog drawable, just as 37 is the only one for night
        // haze.
        weatherCodeIndex.put(97, R.drawable.ic_weather_fog_night);
        weatherCodeIndex.put(5, R.drawable.ic_weather_haze);
        weatherCodeIndex.put(70, R.drawable.ic_weather_haze);
        weatherCodeIndex.put(71, R.drawable.ic_weather_haze);
        weatherCodeIndex.put(72, R.drawable.ic_weather_haze);
        weatherCodeIndex.put(37, R.drawable.ic_weather_haze_night);
        weatherCodeIndex.put(30, R.drawable.ic_weather_hot);
        weatherCodeIndex.put(2, R.drawable.ic_weather_sunny);
        weatherCodeIndex.put(3, R.drawable.ic_weather_sunny);
        weatherCodeIndex.put(7, R.drawable.ic_weather_mostlycloudy);
        weatherCodeIndex.put(4, R.drawable.ic_weather_mostlycloudy);
        weatherCodeIndex.put(6, R.drawable.ic_weather_mostlycloudy);
        weatherCodeIndex.put(34, R.drawable.ic_weather_sunny_night);
        weatherCodeIndex.put(35, R.drawable.ic_weather_mostlycloudy_night);
        weatherCodeIndex.put(36, R.drawable.ic_weather_mostlycloudy_night);
        weatherCodeIndex.put(38, R.drawable.ic_weather_mostlycloudy_night);
        weatherCodeIndex.put(46, R.drawable.ic_weather_lightrain);
        weatherCodeIndex.put(18, R.drawable.ic_weather_rain);
        weatherCodeIndex.put(26, R.drawable.ic_weather_freezing_rain);
        weatherCodeIndex.put(47, R.drawable.ic_weather_moderaterain);
        weatherCodeIndex.put(48, R.drawable.ic_weather_heavyrain);
        weatherCodeIndex.put(49, R.drawable.ic_weather_severestorm);
        weatherCodeIndex.put(50, R.drawable.ic_weather_severestorm);
        weatherCodeIndex.put(51, R.drawable.ic_weather_severestorm);
        weatherCodeIndex.put(57, R.drawable.ic_weather_moderaterain);
        weatherCodeIndex.put(58, R.drawable.ic_weather_storm);
        weatherCodeIndex.put(59, R.drawable.ic_weather_severestorm);
        weatherCodeIndex.put(60, R.drawable.ic_weather_severestorm);
        weatherCodeIndex.put(61, R.drawable.ic_weather_severestorm);
        weatherCodeIndex.put(79, R.drawable.ic_weather_lightrain);
        weatherCodeIndex.put(77, R.drawable.ic_weather_rain_night);
        weatherCodeIndex.put(78, R.drawable.ic_weather_freezing_rain_night);
        weatherCodeIndex.put(80, R.drawable.ic_weather_moderaterain_night);
        weatherCodeIndex.put(81, R.drawable.ic_weather_heavyrain_night);
        weatherCodeIndex.put(82, R.drawable.ic_weather_severestorm_night);
        weatherCodeIndex.put(83, R.drawable.ic_weather_severestorm_night);
        weatherCodeIndex.put(84, R.drawable.ic_weather_severestorm_night);
        weatherCodeIndex.put(85, R.drawable.ic_weather_moderaterain_night);
        weatherCodeIndex.put(86, R.drawable.ic_weather_storm_night);
        weatherCodeIndex.put(87, R.drawable.ic_weather_severestorm_night);
        weatherCodeIndex.put(88, R.drawable.ic_weather_severestorm_night);
        weatherCodeIndex.put(89, R.drawable.ic_weather_severestorm_night);
        // Codes 56 and 67 share ic_weather_sand_devil, while 65 and 66 select the fc and ys
        // variants, each with its own set and card.
        weatherCodeIndex.put(56, R.drawable.ic_weather_sand_devil);
        weatherCodeIndex.put(65, R.drawable.ic_weather_sand_devil_fc);
        weatherCodeIndex.put(66, R.drawable.ic_weather_sand_devil_ys);
        weatherCodeIndex.put(67, R.drawable.ic_weather_sand_devil);
        weatherCodeIndex.put(12, R.drawable.ic_weather_shower);
        weatherCodeIndex.put(13, R.drawable.ic_weather_shower);
        weatherCodeIndex.put(14, R.drawable.ic_weather_shower);
        weatherCodeIndex.put(39, R.drawable.ic_weather_shower);
        weatherCodeIndex.put(94, R.drawable.ic_weather_shower_night);
        weatherCodeIndex.put(40, R.drawable.ic_weather_shower_night);
        weatherCodeIndex.put(95, R.drawable.ic_weather_shower_night);
        weatherCodeIndex.put(96, R.drawable.ic_weather_shower_night);
        weatherCodeIndex.put(19, R.drawable.ic_weather_lightsnow);
        weatherCodeIndex.put(76, R.drawable.ic_weather_lightsnow);
        weatherCodeIndex.put(20, R.drawable.ic_weather_lightsnow);
        weatherCodeIndex.put(21, R.drawable.ic_weather_lightsnow);
        weatherCodeIndex.put(52, R.drawable.ic_weather_lightsnow);
        weatherCodeIndex.put(53, R.drawable.ic_weather_moderatesnow);
        weatherCodeIndex.put(22, R.drawable.ic_weather_moderatesnow);
        weatherCodeIndex.put(23, R.drawable.ic_weather_snow);
        weatherCodeIndex.put(24, R.drawable.ic_weather_snow);
        // Sleet: codes 25 and 29 give the day drawable and 98 the night one, and the night
        // drawable's card is the snow card.
        weatherCodeIndex.put(25, R.drawable.ic_weather_sleet);
        weatherCodeIndex.put(98, R.drawable.ic_weather_sleet_night);
        weatherCodeIndex.put(29, R.drawable.ic_weather_sleet);
        weatherCodeIndex.put(43, R.drawable.ic_weather_lightsnow);
        weatherCodeIndex.put(44, R.drawable.ic_weather_snow);
        weatherCodeIndex.put(54, R.drawable.ic_weather_heavysnow);
        weatherCodeIndex.put(55, R.drawable.ic_weather_snowstorm);
        weatherCodeIndex.put(62, R.drawable.ic_weather_moderatesnow);
        weatherCodeIndex.put(63, R.drawable.ic_weather_heavysnow);
        weatherCodeIndex.put(64, R.drawable.ic_weather_snowstorm);
        weatherCodeIndex.put(15, R.drawable.ic_weather_thunderstorms);
        weatherCodeIndex.put(16, R.drawable.ic_weather_thunderstorms);
        weatherCodeIndex.put(17, R.drawable.ic_weather_thunderstorms);
        weatherCodeIndex.put(41, R.drawable.ic_weather_thunderstorms);
        weatherCodeIndex.put(45, R.drawable.ic_weather_thunderstorms);
        weatherCodeIndex.put(90, R.drawable.ic_weather_thunderstorms_night);
        weatherCodeIndex.put(42, R.drawable.ic_weather_thunderstorms_night);
        weatherCodeIndex.put(91, R.drawable.ic_weather_thunderstorms_night);
        weatherCodeIndex.put(92, R.drawable.ic_weather_thunderstorms_night);
        weatherCodeIndex.put(93, R.drawable.ic_weather_thunderstorms_night);
        weatherCodeIndex.put(32, R.drawable.ic_weather_wind);
        // 1009 maps explicitly to ic_weather_mostlycloudy, the drawable every unlisted code
        // already gets as its default, so dropping this entry would not change any lookup result.
        weatherCodeIndex.put(1009, R.drawable.ic_weather_mostlycloudy);
    }

    /**
     * Because the class is abstract, this constructor can run only through a subclass. Every
     * member shown is static, so no instance state is involved.
     */
    public WidgetIconUtils2() {
    }
}
