/*
 * Resolves an integer weather code to the drawable id a widget shows, through two tables built
 * once in the static initializer. WEATHER_ICON_RES_IDS maps the code to an ic_weather_* drawable
 * id, and iconHolders maps that id to an IconHolder whose getResId result is returned. A code with
 * no entry takes ic_weather_mostlycloudy, and an id with no holder is logged and replaced by
 * img_partlycloudy_day1. getTransparentBigIcon skips both tables and asks WidgetIconUtils2
 * instead. The shown methods only read the tables.
 */
package com.hihonor.android.totemweather;

import android.util.SparseArray;
import android.util.SparseIntArray;

/**
 * Abstract with only static members, so callers use it through its static methods and never hold
 * an instance.
 */
public abstract class WidgetIconUtils {
    /**
     * First lookup stage. Every value stored here is an ic_weather_* id, which is what lets
     * iconHolders finish the lookup in getIconResId.
     */
    private static final SparseIntArray WEATHER_ICON_RES_IDS;

    /**
     * Second lookup stage: drawable id to IconHolder. As a raw SparseArray, put accepts any
     * object, but getIconResId casts each value to IconHolder, so storing anything else would
     * throw ClassCastException at lookup.
     */
    private static final SparseArray iconHolders;

    static {
        // Fifteen widget location holders follow, each wrapping img_partlycloudy_day_100, as do
        // several weather holders below, so one image answers many different keys.
        IconHolder widgetGpsIcon = new IconHolder(R.drawable.img_partlycloudy_day_100);
        IconHolder widgetGpsLocationFailIcon = new IconHolder(R.drawable.img_partlycloudy_day_100);
        IconHolder widgetHomeIcon = new IconHolder(R.drawable.img_partlycloudy_day_100);
        IconHolder widgetNewSimpleGpsIcon = new IconHolder(R.drawable.img_partlycloudy_day_100);
        IconHolder widgetNewSimpleGpsLocationFailIcon = new IconHolder(R.drawable.img_partlycloudy_day_100);
        IconHolder widgetNewSimpleHomeIcon = new IconHolder(R.drawable.img_partlycloudy_day_100);
        // The widgetImm* holders come in plain, translucent and translucent-thin forms, each its
        // own object wrapping the same image.
        IconHolder widgetImmGpsIcon = new IconHolder(R.drawable.img_partlycloudy_day_100);
        IconHolder widgetImmGpsTranslucentIcon = new IconHolder(R.drawable.img_partlycloudy_day_100);
        IconHolder widgetImmGpsTranslucentThinIcon = new IconHolder(R.drawable.img_partlycloudy_day_100);
        IconHolder widgetImmGpsLocationFailIcon = new IconHolder(R.drawable.img_partlycloudy_day_100);
        IconHolder widgetImmGpsLocationFailTranslucentIcon = new IconHolder(R.drawable.img_partlycloudy_day_100);
        IconHolder widgetImmGpsLocationFailTranslucentThinIcon = new IconHolder(R.drawable.img_partlycloudy_day_100);
        IconHolder widgetImmHomeIcon = new IconHolder(R.drawable.img_partlycloudy_day_100);
        IconHolder widgetImmHomeTranslucentIcon = new IconHolder(R.drawable.img_partlycloudy_day_100);
        IconHolder widgetImmHomeTranslucentThinIcon = new IconHolder(R.drawable.img_partlycloudy_day_100);
        // Weather holders mostly come in day and night pairs built as separate objects, though a
        // night holder can still wrap a day image, as sleetNightIcon does with img_snow_day.
        IconHolder cloudyIcon = new IconHolder(R.drawable.img_cloudy_day);
        IconHolder cloudyNightIcon = new IconHolder(R.drawable.img_cloudy_night);
        IconHolder coldIcon = new IconHolder(R.drawable.img_partlycloudy_day_100);
        IconHolder fogIcon = new IconHolder(R.drawable.img_fog_day);
        IconHolder fogNightIcon = new IconHolder(R.drawable.img_fog_night);
        IconHolder hazeIcon = new IconHolder(R.drawable.img_smog_day);
        IconHolder hazeNightIcon = new IconHolder(R.drawable.img_smog_night);
        IconHolder heavyRainIcon = new IconHolder(R.drawable.img_heavyrain_day);
        IconHolder heavyRainNightIcon = new IconHolder(R.drawable.img_heavyrain_night);
        IconHolder heavySnowIcon = new IconHolder(R.drawable.img_heavysnow_day);
        // hotIcon and sunnyIcon both wrap img_sunny_day_100, so code 30 and code 1 end at the same
        // image.
        IconHolder hotIcon = new IconHolder(R.drawable.img_sunny_day_100);
        IconHolder lightRainIcon = new IconHolder(R.drawable.img_rain_day);
        IconHolder lightSnowIcon = new IconHolder(R.drawable.img_snow_day);
        IconHolder moderateRainIcon = new IconHolder(R.drawable.img_rain_day);
        IconHolder moderateRainNightIcon = new IconHolder(R.drawable.img_rain_night);
        IconHolder moderateSnowIcon = new IconHolder(R.drawable.img_snow_day);
        IconHolder mostlyCloudyIcon = new IconHolder(R.drawable.img_partlycloudy_day_100);
        // mostlyCloudyIcon and mostlyCloudyNightIcon wrap img_partlycloudy_day_100 and
        // img_partlycloudy_night_100, so code 4 gives the day image and code 35 the night one.
        IconHolder mostlyCloudyNightIcon = new IconHolder(R.drawable.img_partlycloudy_night_100);
        IconHolder sunnyNightIcon = new IconHolder(R.drawable.img_sunny_night_100);
        IconHolder rainIcon = new IconHolder(R.drawable.img_rain_day);
        IconHolder rainNightIcon = new IconHolder(R.drawable.img_rain_night);
        // This one object is registered under both the day and night freezing-rain keys below, so
        // codes 26 and 78 both end at img_rain_day.
        IconHolder freezingRainIcon = new IconHolder(R.drawable.img_rain_day);
        // The three sand devil holders are separate objects wrapping the same img_smog_day, so
        // codes 56, 65, 66 and 67 all render alike.
        IconHolder sandDevilIcon = new IconHolder(R.drawable.img_smog_day);
        IconHolder sandDevilFcIcon = new IconHolder(R.drawable.img_smog_day);
        IconHolder sandDevilYsIcon = new IconHolder(R.drawable.img_smog_day);
        IconHolder severeStormIcon = new IconHolder(R.drawable.img_heavyrain_day);
        IconHolder severeStormNightIcon = new IconHolder(R.drawable.img_heavyrain_night);
        IconHolder showerIcon = new IconHolder(R.drawable.img_rain_day);
        IconHolder showerNightIcon = new IconHolder(R.drawable.img_rain_night);
        IconHolder snowIcon = new IconHolder(R.drawable.img_snow_day);
        IconHolder snowstormIcon = new IconHolder(R.drawable.img_heavysnow_day);
        IconHolder stormIcon = new IconHolder(R.drawable.img_heavyrain_day);
        IconHolder stormNightIcon = new IconHolder(R.drawable.img_heavyrain_night);
        IconHolder sunnyIcon = new IconHolder(R.drawable.img_sunny_day_100);
        IconHolder thunderstormsIcon = new IconHolder(R.drawable.img_thunderstorm_day);
        IconHolder thunderstormsNightIcon = new IconHolder(R.drawable.img_thunderstorm_night);
        // Reached from codes -1, 0, 9, 10, 27 and 28 via ic_weather_unknown.
        IconHolder weatherUnknownIcon = new IconHolder(R.drawable.img_partlycloudy_day_100);
        IconHolder windIcon = new IconHolder(R.drawable.img_partlycloudy_day_100);
        IconHolder splitLineIcon = new IconHolder(R.drawable.img_partlycloudy_day_100);
        IconHolder hisugArrowIcon = new IconHolder(R.drawable.img_partlycloudy_day_100);
        IconHolder sleetIcon = new IconHolder(R.drawable.img_snow_day);
        IconHolder sleetNightIcon = new IconHolder(R.drawable.img_snow_day);
        // Reached only from code -2, via ic_weather_disagree_privacy_statement.
        IconHolder disagreePrivacyIcon = new IconHolder(R.drawable.img_partlycloudy_day_100);
        // The locals alias the static fields, so every put below fills iconHolders and
        // WEATHER_ICON_RES_IDS directly; each static final field gets its single assignment here
        // during class initialization.
        SparseArray sparseArray = new SparseArray();
        iconHolders = sparseArray;
        // Card icon mapping; filled here but not kept in a field
        SparseIntArray cardIconResIds = new SparseIntArray();
        SparseIntArray sparseIntArray = new SparseIntArray();
        WEATHER_ICON_RES_IDS = sparseIntArray;
        // Keys are drawable ids, not weather codes. Every key in this block is distinct; a
        // repeated key would silently replace the earlier holder.
        sparseArray.put(R.drawable.ic_widget_gps, widgetGpsIcon);
        sparseArray.put(R.drawable.ic_widget_gps_location_fail, widgetGpsLocationFailIcon);
        sparseArray.put(R.drawable.ic_widget_home, widgetHomeIcon);
        sparseArray.put(R.drawable.ic_widget_newsimple_gps, widgetNewSimpleGpsIcon);
        sparseArray.put(R.drawable.ic_widget_newsimple_gps_location_fail, widgetNewSimpleGpsLocationFailIcon);
        sparseArray.put(R.drawable.ic_widget_newsimple_home, widgetNewSimpleHomeIcon);
        sparseArray.put(R.drawable.ic_widget_imm_gps, widgetImmGpsIcon);
        sparseArray.put(R.drawable.ic_widget_imm_gps_translucent_thin, widgetImmGpsTranslucentThinIcon);
        sparseArray.put(R.drawable.ic_widget_imm_gps_location_fail_translucent_thin, widgetImmGpsLocationFailTranslucentThinIcon);
        sparseArray.put(R.drawable.ic_widget_imm_home_translucent_thin, widgetImmHomeTranslucentThinIcon);
        sparseArray.put(R.drawable.ic_widget_imm_gps_translucent, widgetImmGpsTranslucentIcon);
        sparseArray.put(R.drawable.ic_widget_imm_gps_location_fail, widgetImmGpsLocationFailIcon);
        sparseArray.put(R.drawable.ic_widget_imm_gps_location_fail_translucent, widgetImmGpsLocationFailTranslucentIcon);
        sparseArray.put(R.drawable.ic_widget_imm_home, widgetImmHomeIcon);
        sparseArray.put(R.drawable.ic_widget_imm_home_translucent, widgetImmHomeTranslucentIcon);
        // Each ic_weather_* id that WEATHER_ICON_RES_IDS can yield needs a holder here, including
        // the default ic_weather_mostlycloudy. If one is dropped, codes mapping to it fall back to
        // the logged img_partlycloudy_day1 instead.
        sparseArray.put(R.drawable.ic_weather_cloudy, cloudyIcon);
        sparseArray.put(R.drawable.ic_weather_cloudy_night, cloudyNightIcon);
        sparseArray.put(R.drawable.ic_weather_cold, coldIcon);
        sparseArray.put(R.drawable.ic_weather_fog, fogIcon);
        sparseArray.put(R.drawable.ic_weather_fog_night, fogNightIcon);
        sparseArray.put(R.drawable.ic_weather_haze, hazeIcon);
        sparseArray.put(R.drawable.ic_weather_haze_night, hazeNightIcon);
        sparseArray.put(R.drawable.ic_weather_heavyrain, heavyRainIcon);
        sparseArray.put(R.drawable.ic_weather_heavyrain_night, heavyRainNightIcon);
        sparseArray.put(R.drawable.ic_weather_heavysnow, heavySnowIcon);
        sparseArray.put(R.drawable.ic_weather_hot, hotIcon);
        sparseArray.put(R.drawable.ic_weather_lightrain, lightRainIcon);
        sparseArray.put(R.drawable.ic_weather_lightsnow, lightSnowIcon);
        sparseArray.put(R.drawable.ic_weather_moderaterain, moderateRainIcon);
        sparseArray.put(R.drawable.ic_weather_moderaterain_night, moderateRainNightIcon);
        sparseArray.put(R.drawable.ic_weather_moderatesnow, moderateSnowIcon);
        sparseArray.put(R.drawable.ic_weather_mostlycloudy, mostlyCloudyIcon);
        sparseArray.put(R.drawable.ic_weather_mostlycloudy_night, mostlyCloudyNightIcon);
        sparseArray.put(R.drawable.ic_weather_sunny_night, sunnyNightIcon);
        sparseArray.put(R.drawable.ic_weather_rain, rainIcon);
        // The same holder object sits under two keys, so changing freezingRainIcon changes both
        // the day and night results.
        sparseArray.put(R.drawable.ic_weather_freezing_rain, freezingRainIcon);
        sparseArray.put(R.drawable.ic_weather_freezing_rain_night, freezingRainIcon);
        sparseArray.put(R.drawable.ic_weather_rain_night, rainNightIcon);
        sparseArray.put(R.drawable.ic_weather_sand_devil, sandDevilIcon);
        sparseArray.put(R.drawable.ic_weather_sand_devil_fc, sandDevilFcIcon);
        sparseArray.put(R.drawable.ic_weather_sand_devil_ys, sandDevilYsIcon);
        sparseArray.put(R.drawable.ic_weather_severestorm, severeStormIcon);
        sparseArray.put(R.drawable.ic_weather_severestorm_night, severeStormNightIcon);
        sparseArray.put(R.drawable.ic_weather_shower, showerIcon);
        sparseArray.put(R.drawable.ic_weather_shower_night, showerNightIcon);
        sparseArray.put(R.drawable.ic_weather_snow, snowIcon);
        sparseArray.put(R.drawable.ic_weather_snowstorm, snowstormIcon);
        sparseArray.put(R.drawable.ic_weather_storm, stormIcon);
        sparseArray.put(R.drawable.ic_weather_storm_night, stormNightIcon);
        sparseArray.put(R.drawable.ic_weather_sunny, sunnyIcon);
        sparseArray.put(R.drawable.ic_weather_thunderstorms, thunderstormsIcon);
        sparseArray.put(R.drawable.ic_weather_thunderstorms_night, thunderstormsNightIcon);
        sparseArray.put(R.drawable.ic_weather_unknown, weatherUnknownIcon);
        sparseArray.put(R.drawable.ic_weather_wind, windIcon);
        sparseArray.put(R.drawable.widget_split_line_white, splitLineIcon);
        sparseArray.put(R.drawable.ic_hisug_arrow, hisugArrowIcon);
        sparseArray.put(R.drawable.ic_weather_sleet, sleetIcon);
        sparseArray.put(R.drawable.ic_weather_sleet_night, sleetNightIcon);
        sparseArray.put(R.drawable.ic_weather_disagree_privacy_statement, disagreePrivacyIcon);
        // Maps each standard icon id to a card variant. Several night ids map to a day card image,
        // for example ic_weather_rain_night to ic_weather_card_rain, while ic_weather_sleet_night
        // maps to the snow card.
        cardIconResIds.put(R.drawable.ic_widget_card_gps, R.drawable.ic_widget_card_gps_light);
        cardIconResIds.put(R.drawable.ic_widget_card_gps_location_fail, R.drawable.ic_widget_card_gps_location_fail_light);
        cardIconResIds.put(R.drawable.ic_widget_card_home, R.drawable.ic_widget_card_home_light);
        cardIconResIds.put(R.drawable.ic_weather_cloudy, R.drawable.ic_weather_card_cloudy);
        cardIconResIds.put(R.drawable.ic_weather_cloudy_night, R.drawable.ic_weather_card_cloudy);
        cardIconResIds.put(R.drawable.ic_weather_cold, R.drawable.ic_weather_card_cold);
        cardIconResIds.put(R.drawable.ic_weather_disagree_privacy_statement, R.drawable.ic_weather_card_disagree_privacy_statement);
        cardIconResIds.put(R.drawable.ic_weather_dust_storm, R.drawable.ic_weather_card_dust_storm);
        cardIconResIds.put(R.drawable.ic_weather_fog, R.drawable.ic_weather_card_fog);
        cardIconResIds.put(R.drawable.ic_weather_fog_night, R.drawable.ic_weather_card_fog);
        cardIconResIds.put(R.drawable.ic_weather_haze, R.drawable.ic_weather_card_haze);
        cardIconResIds.put(R.drawable.ic_weather_haze_night, R.drawable.ic_weather_card_haze);
        cardIconResIds.put(R.drawable.ic_weather_heavyrain, R.drawable.ic_weather_card_heavyrain);
        cardIconResIds.put(R.drawable.ic_weather_heavyrain_night, R.drawable.ic_weather_card_heavyrain);
        cardIconResIds.put(R.drawable.ic_weather_heavysnow, R.drawable.ic_weather_card_heavysnow);
        cardIconResIds.put(R.drawable.ic_weather_hot, R.drawable.ic_weather_card_hot);
        cardIconResIds.put(R.drawable.ic_weather_ice, R.drawable.ic_weather_card_ice);
        cardIconResIds.put(R.drawable.ic_weather_lightrain, R.drawable.ic_weather_card_lightrain);
        cardIconResIds.put(R.drawable.ic_weather_lightsnow, R.drawable.ic_weather_card_lightsnow);
        cardIconResIds.put(R.drawable.ic_weather_moderaterain, R.drawable.ic_weather_card_moderaterain);
        cardIconResIds.put(R.drawable.ic_weather_moderaterain_night, R.drawable.ic_weather_card_moderaterain);
        cardIconResIds.put(R.drawable.ic_weather_moderatesnow, R.drawable.ic_weather_card_moderatesnow);
        cardIconResIds.put(R.drawable.ic_weather_mostlycloudy, R.drawable.ic_weather_card_mostlycloudy);
        cardIconResIds.put(R.drawable.ic_weather_mostlycloudy_night, R.drawable.ic_weather_card_mostlycloudy_night);
        cardIconResIds.put(R.drawable.ic_weather_rain, R.drawable.ic_weather_card_rain);
        cardIconResIds.put(R.drawable.ic_weather_rain_night, R.drawable.ic_weather_card_rain);
        cardIconResIds.put(R.drawable.ic_weather_sand_devil, R.drawable.ic_weather_card_sand_devil);
        cardIconResIds.put(R.drawable.ic_weather_severestorm, R.drawable.ic_weather_card_severestorm);
        cardIconResIds.put(R.drawable.ic_weather_severestorm_night, R.drawable.ic_weather_card_severestorm);
        cardIconResIds.put(R.drawable.ic_weather_shower, R.drawable.ic_weather_card_shower);
        cardIconResIds.put(R.drawable.ic_weather_shower_night, R.drawable.ic_weather_card_shower);
        cardIconResIds.put(R.drawable.ic_weather_sleet, R.drawable.ic_weather_card_sleet);
        cardIconResIds.put(R.drawable.ic_weather_sleet_night, R.drawable.ic_weather_card_snow);
        cardIconResIds.put(R.drawable.ic_weather_snow, R.drawable.ic_weather_card_snow);
        cardIconResIds.put(R.drawable.ic_weather_snowstorm, R.drawable.ic_weather_card_snowstorm);
        cardIconResIds.put(R.drawable.ic_weather_storm, R.drawable.ic_weather_card_storm);
        cardIconResIds.put(R.drawable.ic_weather_storm_night, R.drawable.ic_weather_card_storm);
        cardIconResIds.put(R.drawable.ic_weather_sunny, R.drawable.ic_weather_card_sunny);
        cardIconResIds.put(R.drawable.ic_weather_sunny_night, R.drawable.ic_weather_card_sunny_night);
        cardIconResIds.put(R.drawable.ic_weather_thunderstorms, R.drawable.ic_weather_card_thunderstorms);
        cardIconResIds.put(R.drawable.ic_weather_thunderstorms_night, R.drawable.ic_weather_card_thunderstorms);
        cardIconResIds.put(R.drawable.ic_weather_unknown, R.drawable.ic_weather_card_unknown);
        cardIconResIds.put(R.drawable.ic_weather_wind, R.drawable.ic_weather_card_wind);
        cardIconResIds.put(R.drawable.ic_weather_freezing_rain, R.drawable.ic_weather_card_freezing_rain);
        cardIconResIds.put(R.drawable.ic_weather_freezing_rain_night, R.drawable.ic_weather_card_freezing_rain);
        cardIconResIds.put(R.drawable.ic_weather_sand_devil_fc, R.drawable.ic_weather_card_sand_devil_fc);
        cardIconResIds.put(R.drawable.ic_weather_sand_devil_ys, R.drawable.ic_weather_card_sand_devil_ys);
        // Every code from -2 through 98 gets an entry, plus 1009. Any other code, such as 99 or
        // -3, falls to the default in getIconResId.
        sparseIntArray.put(-2, R.drawable.ic_weather_disagree_privacy_statement);
        // -1 and 0 share the unknown icon with 9, 10, 27 and 28.
        sparseIntArray.put(-1, R.drawable.ic_weather_unknown);
        sparseIntArray.put(0, R.drawable.ic_weather_unknown);
        sparseIntArray.put(9, R.drawable.ic_weather_unknown);
        sparseIntArray.put(10, R.drawable.ic_weather_unknown);
        sparseIntArray.put(27, R.drawable.ic_weather_unknown);
        sparseIntArray.put(28, R.drawable.ic_weather_unknown);
        // Codes 1, 2 and 3 all map to ic_weather_sunny, and 33 and 34 to ic_weather_sunny_night.
        // Entries are grouped by result, not by code order.
        sparseIntArray.put(1, R.drawable.ic_weather_sunny);
        sparseIntArray.put(33, R.drawable.ic_weather_sunny_night);
        // 8 and 75 map to cloudy, which resolves through cloudyIcon to img_cloudy_day.
        sparseIntArray.put(8, R.drawable.ic_weather_cloudy);
        sparseIntArray.put(75, R.drawable.ic_weather_cloudy);
        // 31 maps to cold and 30, below, to hot; coldIcon wraps img_partlycloudy_day_100.
        sparseIntArray.put(31, R.drawable.ic_weather_cold);
        // Five day codes (11, 68, 69, 73, 74) share fog; only 97 maps to its night form.
        sparseIntArray.put(11, R.drawable.ic_weather_fog);
        sparseIntArray.put(68, R.drawable.ic_weather_fog);
        sparseIntArray.put(69, R.drawable.ic_weather_fog);
        sparseIntArray.put(73, R.drawable.ic_weather_fog);
        sparseIntArray.put(74, R.drawable.ic_weather_fog);
        sparseIntArray.put(97, R.drawable.ic_weather_fog_night);
        // Haze uses 5, 70, 71 and 72 by day and 37 by night, which ends at img_smog_night through
        // hazeNightIcon.
        sparseIntArray.put(5, R.drawable.ic_weather_haze);
        sparseIntArray.put(70, R.drawable.ic_weather_haze);
        sparseIntArray.put(71, R.drawable.ic_weather_haze);
        sparseIntArray.put(72, R.drawable.ic_weather_haze);
        sparseIntArray.put(37, R.drawable.ic_weather_haze_night);
        sparseIntArray.put(30, R.drawable.ic_weather_hot);
        sparseIntArray.put(2, R.drawable.ic_weather_sunny);
        sparseIntArray.put(3, R.drawable.ic_weather_sunny);
        // 4, 6 and 7 map to ic_weather_mostlycloudy, the same id getIconResId uses as its default,
        // so an unmapped code and code 4 show the same image.
        sparseIntArray.put(7, R.drawable.ic_weather_mostlycloudy);
        sparseIntArray.put(4, R.drawable.ic_weather_mostlycloudy);
        sparseIntArray.put(6, R.drawable.ic_weather_mostlycloudy);
        sparseIntArray.put(34, R.drawable.ic_weather_sunny_night);
        sparseIntArray.put(35, R.drawable.ic_weather_mostlycloudy_night);
        sparseIntArray.put(36, R.drawable.ic_weather_mostlycloudy_night);
        sparseIntArray.put(38, R.drawable.ic_weather_mostlycloudy_night);
        // The day rain group is 18, 26, 46 to 51, 57 to 61 and 79.
        sparseIntArray.put(46, R.drawable.ic_weather_lightrain);
        sparseIntArray.put(18, R.drawable.ic_weather_rain);
        sparseIntArray.put(26, R.drawable.ic_weather_freezing_rain);
        sparseIntArray.put(47, R.drawable.ic_weather_moderaterain);
        sparseIntArray.put(48, R.drawable.ic_weather_heavyrain);
        sparseIntArray.put(49, R.drawable.ic_weather_severestorm);
        sparseIntArray.put(50, R.drawable.ic_weather_severestorm);
        sparseIntArray.put(51, R.drawable.ic_weather_severestorm);
        sparseIntArray.put(57, R.drawable.ic_weather_moderaterain);
        sparseIntArray.put(58, R.drawable.ic_weather_storm);
        sparseIntArray.put(59, R.drawable.ic_weather_severestorm);
        sparseIntArray.put(60, R.drawable.ic_weather_severestorm);
        sparseIntArray.put(61, R.drawable.ic_weather_severestorm);
        sparseIntArray.put(79, R.drawable.ic_weather_lightrain);
        // The night rain group is 77, 78 and 80 to 89. For example, 48 gives ic_weather_heavyrain
        // and 81 gives ic_weather_heavyrain_night, which resolve to img_heavyrain_day and
        // img_heavyrain_night.
        sparseIntArray.put(77, R.drawable.ic_weather_rain_night);
        sparseIntArray.put(78, R.drawable.ic_weather_freezing_rain_night);
        sparseIntArray.put(80, R.drawable.ic_weather_moderaterain_night);
        sparseIntArray.put(81, R.drawable.ic_weather_heavyrain_night);
        sparseIntArray.put(82, R.drawable.ic_weather_severestorm_night);
        sparseIntArray.put(83, R.drawable.ic_weather_severestorm_night);
        sparseIntArray.put(84, R.drawable.ic_weather_severestorm_night);
        sparseIntArray.put(85, R.drawable.ic_weather_moderaterain_night);
        sparseIntArray.put(86, R.drawable.ic_weather_storm_night);
        sparseIntArray.put(87, R.drawable.ic_weather_severestorm_night);
        sparseIntArray.put(88, R.drawable.ic_weather_severestorm_night);
        sparseIntArray.put(89, R.drawable.ic_weather_severestorm_night);
        // Among the sand devil codes, 56 and 67 share one id, while 65 and 66 each get their own
        // variant.
        sparseIntArray.put(56, R.drawable.ic_weather_sand_devil);
        sparseIntArray.put(65, R.drawable.ic_weather_sand_devil_fc);
        sparseIntArray.put(66, R.drawable.ic_weather_sand_devil_ys);
        sparseIntArray.put(67, R.drawable.ic_weather_sand_devil);
        // Shower uses 12, 13, 14 and 39 by day, and 40 and 94 to 96 by night.
        sparseIntArray.put(12, R.drawable.ic_weather_shower);
        sparseIntArray.put(13, R.drawable.ic_weather_shower);
        sparseIntArray.put(14, R.drawable.ic_weather_shower);
        sparseIntArray.put(39, R.drawable.ic_weather_shower);
        sparseIntArray.put(94, R.drawable.ic_weather_shower_night);
        sparseIntArray.put(40, R.drawable.ic_weather_shower_night);
        sparseIntArray.put(95, R.drawable.ic_weather_shower_night);
        sparseIntArray.put(96, R.drawable.ic_weather_shower_night);
        // The snow group spans 19 to 25, 29, 43, 44, 52 to 55, 62 to 64, 76 and 98. Codes 25 and
        // 29 map to sleet and 98 to sleet night, and both of those end at img_snow_day.
        sparseIntArray.put(19, R.drawable.ic_weather_lightsnow);
        sparseIntArray.put(76, R.drawable.ic_weather_lightsnow);
        sparseIntArray.put(20, R.drawable.ic_weather_lightsnow);
        sparseIntArray.put(21, R.drawable.ic_weather_lightsnow);
        sparseIntArray.put(52, R.drawable.ic_weather_lightsnow);
        sparseIntArray.put(53, R.drawable.ic_weather_moderatesnow);
        sparseIntArray.put(22, R.drawable.ic_weather_moderatesnow);
        sparseIntArray.put(23, R.drawable.ic_weather_snow);
        sparseIntArray.put(24, R.drawable.ic_weather_snow);
        sparseIntArray.put(25, R.drawable.ic_weather_sleet);
        sparseIntArray.put(98, R.drawable.ic_weather_sleet_night);
        sparseIntArray.put(29, R.drawable.ic_weather_sleet);
        sparseIntArray.put(43, R.drawable.ic_weather_lightsnow);
        sparseIntArray.put(44, R.drawable.ic_weather_snow);
        sparseIntArray.put(54, R.drawable.ic_weather_heavysnow);
        sparseIntArray.put(55, R.drawable.ic_weather_snowstorm);
        sparseIntArray.put(62, R.drawable.ic_weather_moderatesnow);
        sparseIntArray.put(63, R.drawable.ic_weather_heavysnow);
        sparseIntArray.put(64, R.drawable.ic_weather_snowstorm);
        // Thunderstorms use 15, 16, 17, 41 and 45 by day, and 42 and 90 to 93 by night.
        sparseIntArray.put(15, R.drawable.ic_weather_thunderstorms);
        sparseIntArray.put(16, R.drawable.ic_weather_thunderstorms);
        sparseIntArray.put(17, R.drawable.ic_weather_thunderstorms);
        sparseIntArray.put(41, R.drawable.ic_weather_thunderstorms);
        sparseIntArray.put(45, R.drawable.ic_weather_thunderstorms);
        sparseIntArray.put(90, R.drawable.ic_weather_thunderstorms_night);
        sparseIntArray.put(42, R.drawable.ic_weather_thunderstorms_night);
        sparseIntArray.put(91, R.drawable.ic_weather_thunderstorms_night);
        sparseIntArray.put(92, R.drawable.ic_weather_thunderstorms_night);
        sparseIntArray.put(93, R.drawable.ic_weather_thunderstorms_night);
        // 32 is the only code mapped to wind.
        sparseIntArray.put(32, R.drawable.ic_weather_wind);
        // 1009 is the only key above 98. It maps to the same id the default in getIconResId
        // supplies, so its result matches that of an unmapped code.
        sparseIntArray.put(1009, R.drawable.ic_weather_mostlycloudy);
    }

    /**
     * Returns the drawable for a weather code in two lookups. Code 1 gives ic_weather_sunny, whose
     * holder sunnyIcon was built with img_sunny_day_100. Code 999 has no entry, so it takes
     * ic_weather_mostlycloudy and then mostlyCloudyIcon, built with img_partlycloudy_day_100. Any
     * int is accepted as input.
     */
    public static int getIconResId(int weatherIndex) {
        // SparseIntArray.get returns the second argument when the code has no entry, so an unknown
        // code still yields an ic_weather_* id that has a holder.
        int iconResId = WEATHER_ICON_RES_IDS.get(weatherIndex, R.drawable.ic_weather_mostlycloudy);
        // The cast is checked only at runtime because the SparseArray is raw; get returns null for
        // an id with no holder.
        IconHolder iconHolder = (IconHolder) iconHolders.get(iconResId);
        if (iconHolder != null) {
            // The caller receives the holder's id, never the first-stage ic_weather_* key itself.
            return iconHolder.getResId();
        }
        // The message carries the weather code passed in, not the intermediate id that had no
        // holder.
        Logger2.e("WidgetIcon10xUtils", "res is null return default, weatherIndex = " + weatherIndex);
        // img_partlycloudy_day1 is a different drawable from the img_partlycloudy_day_100 reached
        // through the default code path, so a missing holder and an unmapped code can give
        // different images.
        return R.drawable.img_partlycloudy_day1;
    }

    /**
     * Transparent big icon of a weather code.
     */
    public static int getTransparentBigIcon(int code) {
        // The transparent art covers only the moon phases (ic_trans_*), so a weather code takes
        // its plain widget icon.
        return WidgetIconUtils2.getWidgetIconRes(code);
    }
}
