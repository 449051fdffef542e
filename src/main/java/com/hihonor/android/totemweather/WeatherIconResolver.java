/*
 * Maps numeric weather codes to drawable and colour resource ids for full-screen backgrounds,
 * widget cards, blurred backdrops, icons and BackgroundIcon type descriptors. A static initializer
 * builds each resource bundle with a fresh SettingsBuilder, freezes it into a SettingsSnapshot,
 * and files the snapshots in SparseArray and SparseIntArray tables keyed either by weather code or
 * by a group index from 0 to 5. Most public methods first run the raw code and the day flag
 * through IconCodeMapper2.convertCodeWithFlag, look the converted code up, and fall back to a
 * fixed default when the key is absent; getIconResource instead reads the raw code. The
 * card-background methods all funnel into resolveBackground, whose mode argument chooses between
 * plain-colour images, images that follow the sun's phase of day taken from getSunTimes, and
 * group-based images. The tables are only written inside the static block and are read-only
 * afterwards within this class.
 */
package com.hihonor.android.totemweather;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.dorbebex.mage.weather.MageWeatherEngine;

import java.util.function.Supplier;

import kotlin.Triple;

/**
 * 天气图标/背景资源查询工具类。
 */
public abstract class WeatherIconResolver {

    public static final int NONE_TYPE = 0;
    // 默认背景
    private static final SettingsSnapshot sunnyDayBackground;
    // 晴天分时段背景，按分组查询时的默认值
    private static final SettingsSnapshot sunnyBackground;
    /**
     * Full resource sets keyed by converted weather code, read by getBackgroundResource,
     * getBackgroundSupplier and the final step of resolveBackground. Many codes share one snapshot
     * object; for example 1 and 30 both point at clearDayBackground, and ten codes point at
     * mostlyCloudyDayBackground.
     */
    private static final SparseArray backgroundByIconCode;
    /**
     * Phase-of-day resource sets keyed by the group number that IconCodeMapper2.getCodeGroup
     * returns; only indices 0 to 5 are filled. A group outside that range makes get return null
     * (or the supplied default), and most callers then fall back to blurResByIconCode.
     */
    private static final SparseArray backgroundByIndex;
    /**
     * Blurred backdrop per converted code. Lookups here pass blur_sunny_daytime as the default,
     * except one read in resolveBackground that uses key 0 with SparseIntArray's own default of 0
     * for a missing key; key 0 is filled, so that read also yields blur_sunny_daytime.
     */
    private static final SparseIntArray blurResByIconCode;
    /**
     * Icon per raw weather code, read only by getIconResource. Besides the codes the other tables
     * hold, it has key -2, which gets its own icon, and keys 9, 10, 27 and 28, which like -1 and 0
     * get the unknown-weather icon.
     */
    private static final SparseIntArray iconResByIconCode;
    /**
     * BackgroundIcon descriptors keyed by converted code. Codes whose background entry is a night
     * set (33, 75, 97, 37, 77 and so on) are built with the two-argument constructor and 0, while
     * their daytime counterparts use the one-argument form.
     */
    private static final SparseArray weatherTypeInfoByCode;

    static {
        // Each block below starts a new SettingsBuilder, assigns resource ids, and freezes them
        // into a SettingsSnapshot. Starting a fresh builder per block keeps a field that only some
        // sets assign, such as the precipitation drawable given only to the rain, storm and snow
        // sets, from carrying into the next set.
        SettingsBuilder builder;
        builder = new SettingsBuilder();
        builder.setBackgroundRes(R.drawable.bg_sunny);
        builder.setReverseBackgroundRes(R.drawable.bg_sunny_reverse);
        builder.setWeatherBackgroundRes(R.drawable.bg_weather_most_cloudy_day);
        builder.setMiniCardRes(R.drawable.bg_card_mostly_cloudy_mini);
        builder.setSmallCardRes(R.drawable.card_bg_sunny_day_small);
        builder.setMediumCardRes(R.drawable.card_bg_sunny_day_medium);
        builder.setLargeCardRes(R.drawable.bg_card_mostly_cloudy_large);
        builder.setCarMiniRes(R.drawable.car_min_clound);
        builder.setOutBackgroundRes(R.drawable.bg_weather_most_cloudy_day_out);
        builder.setMaskRes(R.drawable.bg_sunny_mask);
        builder.setStartColorRes(R.color.bg_sunny_day_start);
        // The integer given to ResourceSupplier is different for each of the 23 day and night
        // sets, covering 4 to 26 with no repeats. Sets that share every drawable, like this one
        // and the mostly-cloudy day set, can therefore only be told apart through the supplier
        // that getBackgroundSupplier returns.
        builder.setSupplier(new ResourceSupplier(4));
        sunnyDayBackground = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setBackgroundRes(R.drawable.bg_cloudy);
        builder.setReverseBackgroundRes(R.drawable.bg_cloudy_reverse);
        builder.setWeatherBackgroundRes(R.drawable.bg_weather_cloudy_day);
        builder.setMiniCardRes(R.drawable.bg_card_cloudy_mini);
        builder.setSmallCardRes(R.drawable.card_bg_cloudy_day_small);
        builder.setMediumCardRes(R.drawable.card_bg_cloudy_day_medium);
        builder.setLargeCardRes(R.drawable.bg_card_cloudy_large);
        builder.setCarMiniRes(R.drawable.car_min_mostly_clound);
        builder.setOutBackgroundRes(R.drawable.bg_weather_cloudy_day_out);
        builder.setMaskRes(R.drawable.bg_cloudy_mask);
        builder.setStartColorRes(R.color.bg_cloudy_day_start);
        builder.setSupplier(new ResourceSupplier(15));
        // Reached only through code 8 in backgroundByIconCode; the matching night set below is
        // reached only through code 75.
        SettingsSnapshot cloudyDayBackground = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setBackgroundRes(R.drawable.bg_cloudy_night);
        builder.setReverseBackgroundRes(R.drawable.bg_cloudy_night_reverse);
        builder.setWeatherBackgroundRes(R.drawable.bg_weather_cloudy_night);
        builder.setMiniCardRes(R.drawable.bg_card_cloudy_mini_night);
        builder.setSmallCardRes(R.drawable.card_bg_cloudy_night_small);
        builder.setMediumCardRes(R.drawable.card_bg_cloudy_night_medium);
        builder.setLargeCardRes(R.drawable.bg_card_cloudy_large_night);
        builder.setCarMiniRes(R.drawable.car_min_mostly_clound_night);
        builder.setOutBackgroundRes(R.drawable.bg_weather_cloudy_night_out);
        builder.setMaskRes(R.drawable.bg_cloudy_night_mask);
        builder.setStartColorRes(R.color.bg_cloudy_night_start);
        builder.setSupplier(new ResourceSupplier(19));
        SettingsSnapshot cloudyNightBackground = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setBackgroundRes(R.drawable.bg_fog);
        builder.setReverseBackgroundRes(R.drawable.bg_fog_reverse);
        builder.setWeatherBackgroundRes(R.drawable.bg_weather_fog_day);
        builder.setMiniCardRes(R.drawable.bg_card_fog_mini);
        builder.setSmallCardRes(R.drawable.card_bg_fog_day_small);
        builder.setMediumCardRes(R.drawable.card_bg_fog_day_medium);
        builder.setLargeCardRes(R.drawable.bg_card_fog_large);
        builder.setCarMiniRes(R.drawable.car_min_fog);
        builder.setOutBackgroundRes(R.drawable.bg_weather_fog_day_out);
        builder.setMaskRes(R.drawable.bg_fog_mask);
        builder.setStartColorRes(R.color.bg_fog_day_start);
        builder.setSupplier(new ResourceSupplier(20));
        // Fog day set, used for codes 11, 68, 69, 73 and 74; the fog night set built next is
        // reached only through code 97.
        SettingsSnapshot fogDayBackground = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setBackgroundRes(R.drawable.bg_fog_night);
        builder.setReverseBackgroundRes(R.drawable.bg_fog_night_reverse);
        builder.setWeatherBackgroundRes(R.drawable.bg_weather_fog_night);
        builder.setMiniCardRes(R.drawable.bg_card_fog_mini_night);
        builder.setSmallCardRes(R.drawable.card_bg_fog_night_small);
        builder.setMediumCardRes(R.drawable.card_bg_fog_night_medium);
        builder.setLargeCardRes(R.drawable.bg_card_fog_large_night);
        builder.setCarMiniRes(R.drawable.car_min_fog_night);
        builder.setOutBackgroundRes(R.drawable.bg_weather_fog_night_out);
        builder.setMaskRes(R.drawable.bg_fog_night_mask);
        builder.setStartColorRes(R.color.bg_fog_night_start);
        builder.setSupplier(new ResourceSupplier(21));
        // The night variants differ from the day ones in every drawable and in the start colour
        // but share the overall shape: background, reverse, weather, four card sizes, car, outer,
        // mask and colour.
        SettingsSnapshot fogNightBackground = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setBackgroundRes(R.drawable.bg_haze);
        builder.setReverseBackgroundRes(R.drawable.bg_haze_reverse);
        builder.setWeatherBackgroundRes(R.drawable.bg_weather_haze_day);
        builder.setMiniCardRes(R.drawable.bg_card_haze_mini);
        builder.setSmallCardRes(R.drawable.card_bg_haze_day_small);
        builder.setMediumCardRes(R.drawable.card_bg_haze_day_medium);
        builder.setLargeCardRes(R.drawable.bg_card_haze_large);
        builder.setCarMiniRes(R.drawable.car_min_haze);
        builder.setOutBackgroundRes(R.drawable.bg_weather_haze_day_out);
        builder.setMaskRes(R.drawable.bg_haze_mask);
        builder.setStartColorRes(R.color.bg_haze_day_start);
        builder.setSupplier(new ResourceSupplier(22));
        // Haze day set, used for codes 5, 70, 71 and 72; the haze night set built next is reached
        // only through code 37.
        SettingsSnapshot hazeDayBackground = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setBackgroundRes(R.drawable.bg_haze_night);
        builder.setReverseBackgroundRes(R.drawable.bg_haze_night_reverse);
        builder.setWeatherBackgroundRes(R.drawable.bg_weather_haze_night);
        builder.setMiniCardRes(R.drawable.bg_card_haze_mini_night);
        builder.setSmallCardRes(R.drawable.card_bg_haze_night_small);
        builder.setMediumCardRes(R.drawable.card_bg_haze_night_medium);
        builder.setLargeCardRes(R.drawable.bg_card_haze_large_night);
        builder.setCarMiniRes(R.drawable.car_min_haze_night);
        builder.setOutBackgroundRes(R.drawable.bg_weather_haze_night_out);
        builder.setMaskRes(R.drawable.bg_haze_night_mask);
        builder.setStartColorRes(R.color.bg_haze_night_start);
        builder.setSupplier(new ResourceSupplier(23));
        SettingsSnapshot hazeNightBackground = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setBackgroundRes(R.drawable.bg_rain);
        builder.setReverseBackgroundRes(R.drawable.bg_rain_reverse);
        builder.setWeatherBackgroundRes(R.drawable.bg_weather_rain_day);
        builder.setMiniCardRes(R.drawable.bg_card_rain_mini);
        builder.setSmallCardRes(R.drawable.card_bg_rain_day_small);
        builder.setMediumCardRes(R.drawable.card_bg_rain_day_medium);
        builder.setLargeCardRes(R.drawable.bg_card_rain_large);
        builder.setCarMiniRes(R.drawable.car_min_rain);
        builder.setOutBackgroundRes(R.drawable.bg_weather_rain_day_out);
        // Rain and storm sets are the only non-snow sets given a precipitation drawable; the day
        // sets use rain_day and the night sets rain_night, while the snow sets below use snow_day
        // and snow_night.
        builder.setPrecipitationRes(R.drawable.rain_day);
        builder.setMaskRes(R.drawable.bg_rain_mask);
        builder.setStartColorRes(R.color.bg_rain_day_start);
        builder.setSupplier(new ResourceSupplier(24));
        // Rain day set, used for codes 12, 13, 14, 18, 26, 39, 46, 47 and 57; the rain night set
        // that follows covers 40, 77 to 80, 85 and 94 to 96.
        SettingsSnapshot rainDayBackground = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setBackgroundRes(R.drawable.bg_rain_night);
        builder.setReverseBackgroundRes(R.drawable.bg_rain_night_reverse);
        builder.setWeatherBackgroundRes(R.drawable.bg_weather_rain_night);
        builder.setMiniCardRes(R.drawable.bg_card_rain_mini_night);
        builder.setSmallCardRes(R.drawable.card_bg_rain_night_small);
        builder.setMediumCardRes(R.drawable.card_bg_rain_night_medium);
        builder.setLargeCardRes(R.drawable.bg_card_rain_large_night);
        builder.setCarMiniRes(R.drawable.car_min_rain_night);
        builder.setOutBackgroundRes(R.drawable.bg_weather_rain_night_out);
        builder.setPrecipitationRes(R.drawable.rain_night);
        builder.setMaskRes(R.drawable.bg_rain_night_mask);
        builder.setStartColorRes(R.color.bg_rain_night_start);
        builder.setSupplier(new ResourceSupplier(25));
        SettingsSnapshot rainNightBackground = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setBackgroundRes(R.drawable.bg_storms);
        builder.setReverseBackgroundRes(R.drawable.bg_storms_reverse);
        // The stormy and thunder sets share bg_storms, its reverse and mask, the start colour and
        // the small and medium card images. They differ in the weather, mini, large, car and outer
        // drawables, and only the stormy sets carry a precipitation drawable.
        builder.setWeatherBackgroundRes(R.drawable.bg_weather_heavy_rain_day);
        builder.setMiniCardRes(R.drawable.bg_card_heavy_rain_mini);
        builder.setSmallCardRes(R.drawable.card_bg_storms_day_small);
        builder.setMediumCardRes(R.drawable.card_bg_storms_day_medium);
        builder.setLargeCardRes(R.drawable.bg_card_heavy_rain_large);
        builder.setCarMiniRes(R.drawable.car_min_heavy_rain);
        builder.setOutBackgroundRes(R.drawable.bg_card_heavy_rain_out);
        builder.setPrecipitationRes(R.drawable.rain_day);
        builder.setMaskRes(R.drawable.bg_storms_mask);
        builder.setStartColorRes(R.color.bg_storms_day_start);
        builder.setSupplier(new ResourceSupplier(26));
        // Stormy day set, used for codes 48 to 51 and 58 to 61; the stormy night set built next
        // covers 81 to 84 and 86 to 89.
        SettingsSnapshot stormyDayBackground = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setBackgroundRes(R.drawable.bg_storms_night);
        builder.setReverseBackgroundRes(R.drawable.bg_storms_night_reverse);
        builder.setWeatherBackgroundRes(R.drawable.bg_weather_heavy_rain_night);
        builder.setMiniCardRes(R.drawable.bg_card_heavy_rain_mini_night);
        builder.setSmallCardRes(R.drawable.card_bg_storms_night_small);
        builder.setMediumCardRes(R.drawable.card_bg_storms_night_medium);
        builder.setLargeCardRes(R.drawable.bg_card_heavy_rain_large_night);
        builder.setCarMiniRes(R.drawable.car_min_heavy_rain_night);
        builder.setOutBackgroundRes(R.drawable.bg_card_heavy_rain_night_out);
        builder.setPrecipitationRes(R.drawable.rain_night);
        builder.setMaskRes(R.drawable.bg_storms_night_mask);
        builder.setStartColorRes(R.color.bg_storms_night_start);
        builder.setSupplier(new ResourceSupplier(5));
        SettingsSnapshot stormyNightBackground = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        // The dust sets reuse every haze drawable and colour, so dust and haze codes look the same
        // wherever resources come from these snapshots. They differ only in the ResourceSupplier
        // value: 6 and 7 here against 22 and 23 for haze.
        builder.setBackgroundRes(R.drawable.bg_haze);
        builder.setReverseBackgroundRes(R.drawable.bg_haze_reverse);
        builder.setWeatherBackgroundRes(R.drawable.bg_weather_haze_day);
        builder.setMiniCardRes(R.drawable.bg_card_haze_mini);
        builder.setSmallCardRes(R.drawable.card_bg_haze_day_small);
        builder.setMediumCardRes(R.drawable.card_bg_haze_day_medium);
        builder.setLargeCardRes(R.drawable.bg_card_haze_large);
        builder.setCarMiniRes(R.drawable.car_min_haze);
        builder.setOutBackgroundRes(R.drawable.bg_weather_haze_day_out);
        builder.setMaskRes(R.drawable.bg_haze_mask);
        builder.setStartColorRes(R.color.bg_haze_day_start);
        builder.setSupplier(new ResourceSupplier(6));
        // Dust day set, used for codes 56 and 65 to 67; the dust night set built next is reached
        // only through code 1000.
        SettingsSnapshot dustDayBackground = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setBackgroundRes(R.drawable.bg_haze_night);
        builder.setReverseBackgroundRes(R.drawable.bg_haze_night_reverse);
        builder.setWeatherBackgroundRes(R.drawable.bg_weather_haze_night);
        builder.setMiniCardRes(R.drawable.bg_card_haze_mini_night);
        builder.setSmallCardRes(R.drawable.card_bg_haze_night_small);
        builder.setMediumCardRes(R.drawable.card_bg_haze_night_medium);
        builder.setLargeCardRes(R.drawable.bg_card_haze_large_night);
        builder.setCarMiniRes(R.drawable.car_min_haze_night);
        builder.setOutBackgroundRes(R.drawable.bg_weather_haze_night_out);
        builder.setMaskRes(R.drawable.bg_haze_night_mask);
        builder.setStartColorRes(R.color.bg_haze_night_start);
        builder.setSupplier(new ResourceSupplier(7));
        SettingsSnapshot dustNightBackground = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setBackgroundRes(R.drawable.bg_snow);
        builder.setReverseBackgroundRes(R.drawable.bg_snow_reverse);
        builder.setWeatherBackgroundRes(R.drawable.bg_weather_snow_day);
        builder.setMiniCardRes(R.drawable.bg_card_snow_mini);
        builder.setSmallCardRes(R.drawable.card_bg_snow_day_small);
        builder.setMediumCardRes(R.drawable.card_bg_snow_day_medium);
        builder.setLargeCardRes(R.drawable.bg_card_snow_large);
        builder.setCarMiniRes(R.drawable.car_min_snow);
        builder.setOutBackgroundRes(R.drawable.bg_card_snow_out);
        builder.setPrecipitationRes(R.drawable.snow_day);
        builder.setMaskRes(R.drawable.bg_snow_mask);
        builder.setStartColorRes(R.color.bg_snow_day_start);
        builder.setSupplier(new ResourceSupplier(8));
        // Snow day set, used for codes 19 to 25, 29, 52, 53, 62 and 76; the snow night set that
        // follows covers 43, 44 and 98.
        SettingsSnapshot snowyDayBackground = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setBackgroundRes(R.drawable.bg_snow_night);
        builder.setReverseBackgroundRes(R.drawable.bg_snow_night_reverse);
        builder.setWeatherBackgroundRes(R.drawable.bg_weather_snow_night);
        builder.setMiniCardRes(R.drawable.bg_card_snow_mini_night);
        builder.setSmallCardRes(R.drawable.card_bg_snow_night_small);
        builder.setMediumCardRes(R.drawable.card_bg_snow_night_medium);
        builder.setLargeCardRes(R.drawable.bg_card_snow_large_night);
        builder.setCarMiniRes(R.drawable.car_min_snow_night);
        builder.setOutBackgroundRes(R.drawable.bg_card_snow_night_out);
        builder.setPrecipitationRes(R.drawable.snow_night);
        builder.setMaskRes(R.drawable.bg_snow_night_mask);
        builder.setStartColorRes(R.color.bg_snow_night_start);
        builder.setSupplier(new ResourceSupplier(9));
        SettingsSnapshot snowyNightBackground = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setBackgroundRes(R.drawable.bg_heavy_snow);
        builder.setReverseBackgroundRes(R.drawable.bg_heavy_snow_reverse);
        builder.setWeatherBackgroundRes(R.drawable.bg_weather_heavy_snow_day);
        builder.setMiniCardRes(R.drawable.bg_card_heavy_snow_mini);
        builder.setSmallCardRes(R.drawable.card_bg_heavy_snow_day_small);
        builder.setMediumCardRes(R.drawable.card_bg_heavy_snow_day_medium);
        builder.setLargeCardRes(R.drawable.bg_card_heavy_snow_large);
        builder.setCarMiniRes(R.drawable.car_min_heavy_snow);
        builder.setOutBackgroundRes(R.drawable.bg_card_heavy_snow_out);
        builder.setPrecipitationRes(R.drawable.snow_day);
        builder.setMaskRes(R.drawable.bg_heavy_snow_mask);
        builder.setStartColorRes(R.color.bg_heavy_snow_day_start);
        builder.setSupplier(new ResourceSupplier(10));
        // Heavy snow day set, used for codes 54, 55, 63 and 64; the heavy snow night set built
        // next is reached only through code 1001.
        SettingsSnapshot heavySnowDayBackground = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setBackgroundRes(R.drawable.bg_heavy_snow_night);
        builder.setReverseBackgroundRes(R.drawable.bg_heavy_snow_night_reverse);
        builder.setWeatherBackgroundRes(R.drawable.bg_weather_heavy_snow_night);
        builder.setMiniCardRes(R.drawable.bg_card_heavy_snow_mini_night);
        builder.setSmallCardRes(R.drawable.card_bg_heavy_snow_night_small);
        builder.setMediumCardRes(R.drawable.card_bg_heavy_snow_night_medium);
        builder.setLargeCardRes(R.drawable.bg_card_heavy_snow_large_night);
        builder.setCarMiniRes(R.drawable.car_min_heavy_snow_night);
        builder.setOutBackgroundRes(R.drawable.bg_card_heavy_snow_night_out);
        builder.setPrecipitationRes(R.drawable.snow_night);
        builder.setMaskRes(R.drawable.bg_heavy_snow_night_mask);
        builder.setStartColorRes(R.color.bg_heavy_snow_night_start);
        builder.setSupplier(new ResourceSupplier(11));
        SettingsSnapshot heavySnowNightBackground = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setBackgroundRes(R.drawable.bg_storms);
        builder.setReverseBackgroundRes(R.drawable.bg_storms_reverse);
        builder.setWeatherBackgroundRes(R.drawable.bg_weather_thunder_day);
        builder.setMiniCardRes(R.drawable.bg_card_thunderstorm_mini);
        builder.setSmallCardRes(R.drawable.card_bg_storms_day_small);
        builder.setMediumCardRes(R.drawable.card_bg_storms_day_medium);
        builder.setLargeCardRes(R.drawable.bg_card_thunderstorm_large);
        builder.setCarMiniRes(R.drawable.card_min_thunderstorm);
        builder.setOutBackgroundRes(R.drawable.bg_weather_thunder_day_out);
        builder.setMaskRes(R.drawable.bg_storms_mask);
        builder.setStartColorRes(R.color.bg_storms_day_start);
        builder.setSupplier(new ResourceSupplier(12));
        // Thunder day set, used for codes 15, 16, 17, 41 and 45; the thunder night set built next
        // covers 42 and 90 to 93. Unlike the stormy sets, neither assigns a precipitation
        // drawable.
        SettingsSnapshot thunderDayBackground = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setBackgroundRes(R.drawable.bg_storms_night);
        builder.setReverseBackgroundRes(R.drawable.bg_storms_night_reverse);
        builder.setWeatherBackgroundRes(R.drawable.bg_weather_thunder_night);
        builder.setMiniCardRes(R.drawable.bg_card_thunderstorm_mini_night);
        builder.setSmallCardRes(R.drawable.card_bg_storms_night_small);
        builder.setMediumCardRes(R.drawable.card_bg_storms_night_medium);
        builder.setLargeCardRes(R.drawable.bg_card_thunderstorm_large_night);
        builder.setCarMiniRes(R.drawable.card_min_thunderstorm_night);
        builder.setOutBackgroundRes(R.drawable.bg_weather_thunder_night_out);
        builder.setMaskRes(R.drawable.bg_storms_night_mask);
        builder.setStartColorRes(R.color.bg_storms_night_start);
        builder.setSupplier(new ResourceSupplier(13));
        SettingsSnapshot thunderNightBackground = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        // Same drawables as sunnyDayBackground. This is the set that codes -1, 0, 2, 3, 4, 6, 7,
        // 31, 32 and 1009 resolve to; the night set built next covers 34, 35, 36 and 38.
        builder.setBackgroundRes(R.drawable.bg_sunny);
        builder.setReverseBackgroundRes(R.drawable.bg_sunny_reverse);
        builder.setWeatherBackgroundRes(R.drawable.bg_weather_most_cloudy_day);
        builder.setMiniCardRes(R.drawable.bg_card_mostly_cloudy_mini);
        builder.setSmallCardRes(R.drawable.card_bg_sunny_day_small);
        builder.setMediumCardRes(R.drawable.card_bg_sunny_day_medium);
        builder.setLargeCardRes(R.drawable.bg_card_mostly_cloudy_large);
        builder.setCarMiniRes(R.drawable.car_min_clound);
        builder.setOutBackgroundRes(R.drawable.bg_weather_most_cloudy_day_out);
        builder.setMaskRes(R.drawable.bg_sunny_mask);
        builder.setStartColorRes(R.color.bg_sunny_day_start);
        builder.setSupplier(new ResourceSupplier(14));
        SettingsSnapshot mostlyCloudyDayBackground = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setBackgroundRes(R.drawable.bg_sunny_night);
        builder.setReverseBackgroundRes(R.drawable.bg_sunny_night_reverse);
        builder.setWeatherBackgroundRes(R.drawable.bg_weather_most_cloudy_night);
        builder.setMiniCardRes(R.drawable.bg_card_mostly_cloudy_mini_night);
        builder.setSmallCardRes(R.drawable.card_bg_sunny_night_small);
        builder.setMediumCardRes(R.drawable.card_bg_sunny_night_medium);
        builder.setLargeCardRes(R.drawable.bg_card_mostly_cloudy_large_night);
        builder.setCarMiniRes(R.drawable.car_min_clound_night);
        builder.setOutBackgroundRes(R.drawable.bg_weather_most_cloudy_night_out);
        builder.setMaskRes(R.drawable.bg_sunny_night_mask);
        builder.setStartColorRes(R.color.bg_sunny_night_start);
        builder.setSupplier(new ResourceSupplier(16));
        SettingsSnapshot mostlyCloudyNightBackground = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        // Clear day set, used for codes 1 and 30; the clear night set built next is reached only
        // through code 33.
        builder.setBackgroundRes(R.drawable.bg_sunny);
        builder.setReverseBackgroundRes(R.drawable.bg_sunny_reverse);
        builder.setWeatherBackgroundRes(R.drawable.bg_weather_sun_day);
        builder.setMiniCardRes(R.drawable.bg_card_sunny_mini);
        builder.setSmallCardRes(R.drawable.card_bg_sunny_day_small);
        builder.setMediumCardRes(R.drawable.card_bg_sunny_day_medium);
        builder.setLargeCardRes(R.drawable.bg_card_sunny_large);
        builder.setCarMiniRes(R.drawable.car_min_sunny);
        builder.setOutBackgroundRes(R.drawable.bg_weather_sun_day_out);
        builder.setMaskRes(R.drawable.bg_sunny_mask);
        builder.setStartColorRes(R.color.bg_sunny_day_start);
        builder.setSupplier(new ResourceSupplier(17));
        SettingsSnapshot clearDayBackground = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setBackgroundRes(R.drawable.bg_sunny_night);
        builder.setReverseBackgroundRes(R.drawable.bg_sunny_night_reverse);
        builder.setWeatherBackgroundRes(R.drawable.bg_weather_sun_night);
        builder.setMiniCardRes(R.drawable.bg_card_sunny_mini_night);
        builder.setSmallCardRes(R.drawable.card_bg_sunny_night_small);
        builder.setMediumCardRes(R.drawable.card_bg_sunny_night_medium);
        builder.setLargeCardRes(R.drawable.bg_card_sunny_large_night);
        builder.setCarMiniRes(R.drawable.car_min_sunny_night);
        builder.setOutBackgroundRes(R.drawable.bg_weather_sun_night_out);
        builder.setMaskRes(R.drawable.bg_sunny_night_mask);
        builder.setStartColorRes(R.color.bg_sunny_night_start);
        builder.setSupplier(new ResourceSupplier(18));
        SettingsSnapshot clearNightBackground = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        // The six group sets below fill six phase slots (dawn, early morning, noon, dusk, evening,
        // night) for each of four sizes, plus tomorrow images. In the thunder, snow, rain and
        // overcast sets all five daytime slots hold one image and only the night slot differs, so
        // for those groups the phase reduces to day versus night.
        builder.setMiniDawnRes(R.drawable.full_weather_bg_mini_thunder_day);
        builder.setMiniEarlyMorningRes(R.drawable.full_weather_bg_mini_thunder_day);
        builder.setMiniNoonRes(R.drawable.full_weather_bg_mini_thunder_day);
        builder.setMiniDuskRes(R.drawable.full_weather_bg_mini_thunder_day);
        builder.setMiniEveningRes(R.drawable.full_weather_bg_mini_thunder_day);
        builder.setMiniNightRes(R.drawable.full_weather_bg_mini_thunder_night);
        builder.setSmallDawnRes(R.drawable.full_weather_bg_small_thunder_day);
        builder.setSmallEarlyMorningRes(R.drawable.full_weather_bg_small_thunder_day);
        builder.setSmallNoonRes(R.drawable.full_weather_bg_small_thunder_day);
        builder.setSmallDuskRes(R.drawable.full_weather_bg_small_thunder_day);
        builder.setSmallEveningRes(R.drawable.full_weather_bg_small_thunder_day);
        builder.setSmallNightRes(R.drawable.full_weather_bg_small_thunder_night);
        builder.setTomorrowSmallRes(R.drawable.tomo_weather_bg_small__thunder);
        builder.setMediumDawnRes(R.drawable.full_weather_bg_medium_thunder_day);
        builder.setMediumEarlyMorningRes(R.drawable.full_weather_bg_medium_thunder_day);
        builder.setMediumNoonRes(R.drawable.full_weather_bg_medium_thunder_day);
        builder.setMediumDuskRes(R.drawable.full_weather_bg_medium_thunder_day);
        builder.setMediumEveningRes(R.drawable.full_weather_bg_medium_thunder_day);
        builder.setMediumNightRes(R.drawable.full_weather_bg_medium_thunder_night);
        builder.setTomorrowMediumRes(R.drawable.tomo_weather_bg_medium_thunder);
        builder.setTomorrowMediumUnfullRes(R.drawable.tomo_weather_bg_medium_unfull_thunder);
        builder.setLargeDawnRes(R.drawable.full_weather_bg_large_thunder_day);
        builder.setLargeEarlyMorningRes(R.drawable.full_weather_bg_large_thunder_day);
        builder.setLargeNoonRes(R.drawable.full_weather_bg_large_thunder_day);
        builder.setLargeDuskRes(R.drawable.full_weather_bg_large_thunder_day);
        builder.setLargeEveningRes(R.drawable.full_weather_bg_large_thunder_day);
        builder.setLargeNightRes(R.drawable.full_weather_bg_large_thunder_night);
        SettingsSnapshot thunderSettings = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setMiniDawnRes(R.drawable.full_weather_bg_mini_snow_day);
        builder.setMiniEarlyMorningRes(R.drawable.full_weather_bg_mini_snow_day);
        builder.setMiniNoonRes(R.drawable.full_weather_bg_mini_snow_day);
        builder.setMiniDuskRes(R.drawable.full_weather_bg_mini_snow_day);
        builder.setMiniEveningRes(R.drawable.full_weather_bg_mini_snow_day);
        builder.setMiniNightRes(R.drawable.full_weather_bg_mini_snow_night);
        builder.setSmallDawnRes(R.drawable.full_weather_bg_small_snow_day);
        builder.setSmallEarlyMorningRes(R.drawable.full_weather_bg_small_snow_day);
        builder.setSmallNoonRes(R.drawable.full_weather_bg_small_snow_day);
        builder.setSmallDuskRes(R.drawable.full_weather_bg_small_snow_day);
        builder.setSmallEveningRes(R.drawable.full_weather_bg_small_snow_day);
        builder.setSmallNightRes(R.drawable.full_weather_bg_small_snow_night);
        builder.setTomorrowSmallRes(R.drawable.tomo_weather_bg_small_snow);
        builder.setMediumDawnRes(R.drawable.full_weather_bg_medium_snow_day);
        builder.setMediumEarlyMorningRes(R.drawable.full_weather_bg_medium_snow_day);
        builder.setMediumNoonRes(R.drawable.full_weather_bg_medium_snow_day);
        builder.setMediumDuskRes(R.drawable.full_weather_bg_medium_snow_day);
        builder.setMediumEveningRes(R.drawable.full_weather_bg_medium_snow_day);
        builder.setMediumNightRes(R.drawable.full_weather_bg_medium_snow_night);
        builder.setTomorrowMediumRes(R.drawable.tomo_weather_bg_medium_snow);
        builder.setTomorrowMediumUnfullRes(R.drawable.tomo_weather_bg_medium_unfull_snow);
        builder.setLargeDawnRes(R.drawable.full_weather_bg_large_snow_day);
        builder.setLargeEarlyMorningRes(R.drawable.full_weather_bg_large_snow_day);
        builder.setLargeNoonRes(R.drawable.full_weather_bg_large_snow_day);
        builder.setLargeDuskRes(R.drawable.full_weather_bg_large_snow_day);
        builder.setLargeEveningRes(R.drawable.full_weather_bg_large_snow_day);
        builder.setLargeNightRes(R.drawable.full_weather_bg_large_snow_night);
        SettingsSnapshot snowSettings = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setMiniDawnRes(R.drawable.full_weather_bg_mini_rain_day);
        builder.setMiniEarlyMorningRes(R.drawable.full_weather_bg_mini_rain_day);
        builder.setMiniNoonRes(R.drawable.full_weather_bg_mini_rain_day);
        builder.setMiniDuskRes(R.drawable.full_weather_bg_mini_rain_day);
        builder.setMiniEveningRes(R.drawable.full_weather_bg_mini_rain_day);
        builder.setMiniNightRes(R.drawable.full_weather_bg_mini_rain_night);
        builder.setSmallDawnRes(R.drawable.full_weather_bg_small_rain_day);
        builder.setSmallEarlyMorningRes(R.drawable.full_weather_bg_small_rain_day);
        builder.setSmallNoonRes(R.drawable.full_weather_bg_small_rain_day);
        builder.setSmallDuskRes(R.drawable.full_weather_bg_small_rain_day);
        builder.setSmallEveningRes(R.drawable.full_weather_bg_small_rain_day);
        builder.setSmallNightRes(R.drawable.full_weather_bg_small_rain_night);
        builder.setTomorrowSmallRes(R.drawable.tomo_weather_bg_small_rain);
        builder.setMediumDawnRes(R.drawable.full_weather_bg_medium_rain_day);
        builder.setMediumEarlyMorningRes(R.drawable.full_weather_bg_medium_rain_day);
        builder.setMediumNoonRes(R.drawable.full_weather_bg_medium_rain_day);
        builder.setMediumDuskRes(R.drawable.full_weather_bg_medium_rain_day);
        builder.setMediumEveningRes(R.drawable.full_weather_bg_medium_rain_day);
        builder.setMediumNightRes(R.drawable.full_weather_bg_medium_rain_night);
        builder.setTomorrowMediumRes(R.drawable.tomo_weather_bg_medium_rain);
        builder.setTomorrowMediumUnfullRes(R.drawable.tomo_weather_bg_medium_unfull_rain);
        builder.setLargeDawnRes(R.drawable.full_weather_bg_large_rain_day);
        builder.setLargeEarlyMorningRes(R.drawable.full_weather_bg_large_rain_day);
        builder.setLargeNoonRes(R.drawable.full_weather_bg_large_rain_day);
        builder.setLargeDuskRes(R.drawable.full_weather_bg_large_rain_day);
        builder.setLargeEveningRes(R.drawable.full_weather_bg_large_rain_day);
        builder.setLargeNightRes(R.drawable.full_weather_bg_large_rain_night);
        SettingsSnapshot rainSettings = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        // The overcast night slots reuse the cloudy_sunny_night images, the same ones the cloudy
        // and sunny group sets use for their night slots.
        builder.setMiniDawnRes(R.drawable.full_weather_bg_mini_overcast_day);
        builder.setMiniEarlyMorningRes(R.drawable.full_weather_bg_mini_overcast_day);
        builder.setMiniNoonRes(R.drawable.full_weather_bg_mini_overcast_day);
        builder.setMiniDuskRes(R.drawable.full_weather_bg_mini_overcast_day);
        builder.setMiniEveningRes(R.drawable.full_weather_bg_mini_overcast_day);
        builder.setMiniNightRes(R.drawable.full_weather_bg_mini_cloudy_sunny_night);
        builder.setSmallDawnRes(R.drawable.full_weather_bg_small_overcast_day);
        builder.setSmallEarlyMorningRes(R.drawable.full_weather_bg_small_overcast_day);
        builder.setSmallNoonRes(R.drawable.full_weather_bg_small_overcast_day);
        builder.setSmallDuskRes(R.drawable.full_weather_bg_small_overcast_day);
        builder.setSmallEveningRes(R.drawable.full_weather_bg_small_overcast_day);
        builder.setSmallNightRes(R.drawable.full_weather_bg_small_cloudy_sunny_night);
        builder.setTomorrowSmallRes(R.drawable.tomo_weather_bg_small_overcast);
        builder.setMediumDawnRes(R.drawable.full_weather_bg_medium_overcast_day);
        builder.setMediumEarlyMorningRes(R.drawable.full_weather_bg_medium_overcast_day);
        builder.setMediumNoonRes(R.drawable.full_weather_bg_medium_overcast_day);
        builder.setMediumDuskRes(R.drawable.full_weather_bg_medium_overcast_day);
        builder.setMediumEveningRes(R.drawable.full_weather_bg_medium_overcast_day);
        builder.setMediumNightRes(R.drawable.full_weather_bg_medium_cloudy_sunny_night);
        builder.setTomorrowMediumRes(R.drawable.tomo_weather_bg_medium_overcast);
        builder.setTomorrowMediumUnfullRes(R.drawable.tomo_weather_bg_medium_unfull_overcast);
        builder.setLargeDawnRes(R.drawable.full_weather_bg_large_overcast_day);
        builder.setLargeEarlyMorningRes(R.drawable.full_weather_bg_large_overcast_day);
        builder.setLargeNoonRes(R.drawable.full_weather_bg_large_overcast_day);
        builder.setLargeDuskRes(R.drawable.full_weather_bg_large_overcast_day);
        builder.setLargeEveningRes(R.drawable.full_weather_bg_large_overcast_day);
        builder.setLargeNightRes(R.drawable.full_weather_bg_large_cloudy_sunny_night);
        SettingsSnapshot overcastSettings = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        // Unlike the four sets above, this one has a separate image for each phase. The dusk slots
        // point at the resources whose names end in _dust.
        builder.setMiniDawnRes(R.drawable.full_weather_bg_mini_cloudy_sunny_dawn);
        builder.setMiniEarlyMorningRes(R.drawable.full_weather_bg_mini_cloudy_sunny_early_morning);
        builder.setMiniNoonRes(R.drawable.full_weather_bg_mini_cloudy_sunny);
        builder.setMiniDuskRes(R.drawable.full_weather_bg_mini_cloudy_sunny_dust);
        builder.setMiniEveningRes(R.drawable.full_weather_bg_mini_cloudy_sunny_evening);
        builder.setMiniNightRes(R.drawable.full_weather_bg_mini_cloudy_sunny_night);
        builder.setSmallDawnRes(R.drawable.full_weather_bg_small_cloudy_sunny_dawn);
        builder.setSmallEarlyMorningRes(R.drawable.full_weather_bg_small_cloudy_sunny_early_morning);
        builder.setSmallNoonRes(R.drawable.full_weather_bg_small_cloudy_sunny);
        builder.setSmallDuskRes(R.drawable.full_weather_bg_small_cloudy_sunny_dust);
        builder.setSmallEveningRes(R.drawable.full_weather_bg_small_cloudy_sunny_evening);
        builder.setSmallNightRes(R.drawable.full_weather_bg_small_cloudy_sunny_night);
        builder.setTomorrowSmallRes(R.drawable.tomo_weather_bg_small_cloudy);
        builder.setMediumDawnRes(R.drawable.full_weather_bg_medium_cloudy_sunny_dawn);
        builder.setMediumEarlyMorningRes(R.drawable.full_weather_bg_medium_cloudy_sunny_early_morning);
        builder.setMediumNoonRes(R.drawable.full_weather_bg_medium_cloudy_sunny);
        builder.setMediumDuskRes(R.drawable.full_weather_bg_medium_cloudy_sunny_dust);
        builder.setMediumEveningRes(R.drawable.full_weather_bg_medium_cloudy_sunny_evening);
        builder.setMediumNightRes(R.drawable.full_weather_bg_medium_cloudy_sunny_night);
        builder.setTomorrowMediumRes(R.drawable.tomo_weather_bg_medium_cloudy);
        builder.setTomorrowMediumUnfullRes(R.drawable.tomo_weather_bg_medium_unfull_cloudy);
        builder.setLargeDawnRes(R.drawable.full_weather_bg_large_cloudy_sunny_dawn);
        builder.setLargeEarlyMorningRes(R.drawable.full_weather_bg_large_cloudy_sunny_early_morning);
        builder.setLargeNoonRes(R.drawable.full_weather_bg_large_cloudy_sunny);
        builder.setLargeDuskRes(R.drawable.full_weather_bg_large_cloudy_sunny_dust);
        builder.setLargeEveningRes(R.drawable.full_weather_bg_large_cloudy_sunny_evening);
        builder.setLargeNightRes(R.drawable.full_weather_bg_large_cloudy_sunny_night);
        SettingsSnapshot cloudySettings = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setMiniDawnRes(R.drawable.full_weather_bg_mini_cloudy_sunny_dawn);
        builder.setMiniEarlyMorningRes(R.drawable.full_weather_bg_mini_cloudy_sunny_early_morning);
        builder.setMiniNoonRes(R.drawable.full_weather_bg_mini_sunny);
        builder.setMiniDuskRes(R.drawable.full_weather_bg_mini_cloudy_sunny_dust);
        builder.setMiniEveningRes(R.drawable.full_weather_bg_mini_cloudy_sunny_evening);
        builder.setMiniNightRes(R.drawable.full_weather_bg_mini_cloudy_sunny_night);
        builder.setSmallDawnRes(R.drawable.full_weather_bg_small_cloudy_sunny_dawn);
        builder.setSmallEarlyMorningRes(R.drawable.full_weather_bg_small_cloudy_sunny_early_morning);
        builder.setSmallNoonRes(R.drawable.full_weather_bg_small_sunny);
        builder.setSmallDuskRes(R.drawable.full_weather_bg_small_cloudy_sunny_dust);
        builder.setSmallEveningRes(R.drawable.full_weather_bg_small_cloudy_sunny_evening);
        builder.setSmallNightRes(R.drawable.full_weather_bg_small_cloudy_sunny_night);
        builder.setTomorrowSmallRes(R.drawable.tomo_weather_bg_small_sunny);
        builder.setMediumDawnRes(R.drawable.full_weather_bg_medium_cloudy_sunny_dawn);
        builder.setMediumEarlyMorningRes(R.drawable.full_weather_bg_medium_cloudy_sunny_early_morning);
        builder.setMediumNoonRes(R.drawable.full_weather_bg_medium_sunny);
        builder.setMediumDuskRes(R.drawable.full_weather_bg_medium_cloudy_sunny_dust);
        builder.setMediumEveningRes(R.drawable.full_weather_bg_medium_cloudy_sunny_evening);
        builder.setMediumNightRes(R.drawable.full_weather_bg_medium_cloudy_sunny_night);
        builder.setTomorrowMediumRes(R.drawable.tomo_weather_bg_medium_sunny);
        builder.setTomorrowMediumUnfullRes(R.drawable.tomo_weather_bg_medium_unfull_sunny);
        builder.setLargeDawnRes(R.drawable.full_weather_bg_large_cloudy_sunny_dawn);
        builder.setLargeEarlyMorningRes(R.drawable.full_weather_bg_large_cloudy_sunny_early_morning);
        builder.setLargeNoonRes(R.drawable.full_weather_bg_large_sunny);
        builder.setLargeDuskRes(R.drawable.full_weather_bg_large_cloudy_sunny_dust);
        builder.setLargeEveningRes(R.drawable.full_weather_bg_large_cloudy_sunny_evening);
        builder.setLargeNightRes(R.drawable.full_weather_bg_large_cloudy_sunny_night);
        sunnyBackground = new SettingsSnapshot(builder);

        // The remaining sets fill only the tomorrow small and medium slots, plus the unfull medium
        // slot for the transparent ones, in three flavours: no-data, transparent, and transparent
        // no-data. They are placed under the same 0 to 5 indices as backgroundByIndex.
        builder = new SettingsBuilder();
        builder.setTomorrowSmallRes(R.drawable.tomo_weather_bg_small__thunder);
        builder.setTomorrowMediumRes(R.drawable.tomo_weather_bg_medium_thunder_no_data);
        SettingsSnapshot tinyThunderDataInvalidPkg = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setTomorrowSmallRes(R.drawable.tomo_weather_bg_small_snow);
        builder.setTomorrowMediumRes(R.drawable.tomo_weather_bg_medium_snow_no_data);
        SettingsSnapshot tinySnowDataInvalidPkg = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setTomorrowSmallRes(R.drawable.tomo_weather_bg_small_rain);
        builder.setTomorrowMediumRes(R.drawable.tomo_weather_bg_medium_rain_no_data);
        SettingsSnapshot tinyRainDataInvalidPkg = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setTomorrowSmallRes(R.drawable.tomo_weather_bg_small_overcast);
        builder.setTomorrowMediumRes(R.drawable.tomo_weather_bg_medium_overcast_no_data);
        SettingsSnapshot tinyOvercastDataInvalidPkg = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setTomorrowSmallRes(R.drawable.tomo_weather_bg_small_cloudy);
        builder.setTomorrowMediumRes(R.drawable.tomo_weather_bg_medium_cloudy_no_data);
        SettingsSnapshot tinyCloudDataInvalidPkg = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setTomorrowSmallRes(R.drawable.tomo_weather_bg_small_sunny);
        builder.setTomorrowMediumRes(R.drawable.tomo_weather_bg_medium_sunny_no_data);
        SettingsSnapshot tinySunDataInvalidPkg = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setTomorrowSmallRes(R.drawable.tomo_weather_bg_small__thunder);
        builder.setTomorrowMediumRes(R.drawable.tomo_weather_bg_medium_thunder_transparent);
        builder.setTomorrowMediumUnfullRes(R.drawable.tomo_weather_bg_medium_unfull_thunder_transparent);
        SettingsSnapshot tinyThunderTransparentPkg = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setTomorrowSmallRes(R.drawable.tomo_weather_bg_small_snow);
        builder.setTomorrowMediumRes(R.drawable.tomo_weather_bg_medium_snow_transparent);
        builder.setTomorrowMediumUnfullRes(R.drawable.tomo_weather_bg_medium_unfull_snow_transparent);
        SettingsSnapshot tinySnowTransparentPkg = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setTomorrowSmallRes(R.drawable.tomo_weather_bg_small_rain);
        builder.setTomorrowMediumRes(R.drawable.tomo_weather_bg_medium_rain_transparent);
        builder.setTomorrowMediumUnfullRes(R.drawable.tomo_weather_bg_medium_unfull_rain_transparent);
        SettingsSnapshot tinyRainTransparentPkg = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setTomorrowSmallRes(R.drawable.tomo_weather_bg_small_overcast);
        builder.setTomorrowMediumRes(R.drawable.tomo_weather_bg_medium_overcast_transparent);
        builder.setTomorrowMediumUnfullRes(R.drawable.tomo_weather_bg_medium_unfull_overcast_transparent);
        SettingsSnapshot tinyOvercastTransparentPkg = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setTomorrowSmallRes(R.drawable.tomo_weather_bg_small_cloudy);
        builder.setTomorrowMediumRes(R.drawable.tomo_weather_bg_medium_cloudy_transparent);
        builder.setTomorrowMediumUnfullRes(R.drawable.tomo_weather_bg_medium_unfull_cloudy_transparent);
        SettingsSnapshot tinyCloudTransparentPkg = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setTomorrowSmallRes(R.drawable.tomo_weather_bg_small_sunny);
        builder.setTomorrowMediumRes(R.drawable.tomo_weather_bg_medium_sunny_transparent);
        builder.setTomorrowMediumUnfullRes(R.drawable.tomo_weather_bg_medium_unfull_sunny_transparent);
        SettingsSnapshot tinySunTransparentPkg = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setTomorrowSmallRes(R.drawable.tomo_weather_bg_small__thunder);
        builder.setTomorrowMediumRes(R.drawable.tomo_weather_bg_medium_thunder_transparent_no_data);
        SettingsSnapshot tinyThunderTransparentDataInvalidPkg = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setTomorrowSmallRes(R.drawable.tomo_weather_bg_small_snow);
        builder.setTomorrowMediumRes(R.drawable.tomo_weather_bg_medium_snow_transparent_no_data);
        SettingsSnapshot tinySnowTransparentDataInvalidPkg = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setTomorrowSmallRes(R.drawable.tomo_weather_bg_small_rain);
        builder.setTomorrowMediumRes(R.drawable.tomo_weather_bg_medium_rain_transparent_no_data);
        SettingsSnapshot tinyRainTransparentDataInvalidPkg = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setTomorrowSmallRes(R.drawable.tomo_weather_bg_small_overcast);
        builder.setTomorrowMediumRes(R.drawable.tomo_weather_bg_medium_overcast_transparent_no_data);
        SettingsSnapshot tinyOvercastTransparentDataInvalidPkg = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setTomorrowSmallRes(R.drawable.tomo_weather_bg_small_cloudy);
        builder.setTomorrowMediumRes(R.drawable.tomo_weather_bg_medium_cloudy_transparent_no_data);
        SettingsSnapshot tinyCloudTransparentDataInvalidPkg = new SettingsSnapshot(builder);

        builder = new SettingsBuilder();
        builder.setTomorrowSmallRes(R.drawable.tomo_weather_bg_small_sunny);
        builder.setTomorrowMediumRes(R.drawable.tomo_weather_bg_medium_sunny_transparent_no_data);
        SettingsSnapshot tinySunTransparentDataInvalidPkg = new SettingsSnapshot(builder);

        // Tables are allocated here and filled below. SparseArray keeps its keys sorted and finds
        // them by binary search, so the order of the puts does not matter; a second put with the
        // same key would replace the first value.
        backgroundByIconCode = new SparseArray<>();
        backgroundByIndex = new SparseArray<>();
        SparseArray variantSetOne = new SparseArray<>();
        SparseArray variantSetTwo = new SparseArray<>();
        SparseArray variantSetThree = new SparseArray<>();
        blurResByIconCode = new SparseIntArray();
        iconResByIconCode = new SparseIntArray();
        SparseIntArray iconResByCode = new SparseIntArray();
        weatherTypeInfoByCode = new SparseArray<>();
        SparseIntArray colorByIconCode = new SparseIntArray();
        SparseIntArray blurResByCode = new SparseIntArray();

        // Keys are converted codes, since every reader converts before looking up. They include
        // -1, 0, 1000, 1001 and 1009 as well as values from 1 to 98, so the converted codes must
        // match these keys to be found; a code without an entry resolves to sunnyDayBackground.
        backgroundByIconCode.put(1, clearDayBackground);
        backgroundByIconCode.put(30, clearDayBackground);
        backgroundByIconCode.put(33, clearNightBackground);
        backgroundByIconCode.put(8, cloudyDayBackground);
        backgroundByIconCode.put(75, cloudyNightBackground);
        backgroundByIconCode.put(11, fogDayBackground);
        backgroundByIconCode.put(68, fogDayBackground);
        backgroundByIconCode.put(69, fogDayBackground);
        backgroundByIconCode.put(73, fogDayBackground);
        backgroundByIconCode.put(74, fogDayBackground);
        backgroundByIconCode.put(97, fogNightBackground);
        backgroundByIconCode.put(5, hazeDayBackground);
        backgroundByIconCode.put(70, hazeDayBackground);
        backgroundByIconCode.put(71, hazeDayBackground);
        backgroundByIconCode.put(72, hazeDayBackground);
        backgroundByIconCode.put(37, hazeNightBackground);
        backgroundByIconCode.put(56, dustDayBackground);
        backgroundByIconCode.put(65, dustDayBackground);
        backgroundByIconCode.put(66, dustDayBackground);
        backgroundByIconCode.put(67, dustDayBackground);
        backgroundByIconCode.put(1000, dustNightBackground);
        // -1 and 0 land on the mostly-cloudy day set, which has the same drawables as the default
        // set, so for them the only difference from an unmapped code is the supplier.
        backgroundByIconCode.put(-1, mostlyCloudyDayBackground);
        backgroundByIconCode.put(0, mostlyCloudyDayBackground);
        backgroundByIconCode.put(2, mostlyCloudyDayBackground);
        backgroundByIconCode.put(3, mostlyCloudyDayBackground);
        backgroundByIconCode.put(7, mostlyCloudyDayBackground);
        backgroundByIconCode.put(4, mostlyCloudyDayBackground);
        backgroundByIconCode.put(6, mostlyCloudyDayBackground);
        backgroundByIconCode.put(32, mostlyCloudyDayBackground);
        backgroundByIconCode.put(31, mostlyCloudyDayBackground);
        backgroundByIconCode.put(1009, mostlyCloudyDayBackground);
        backgroundByIconCode.put(34, mostlyCloudyNightBackground);
        backgroundByIconCode.put(35, mostlyCloudyNightBackground);
        backgroundByIconCode.put(36, mostlyCloudyNightBackground);
        backgroundByIconCode.put(38, mostlyCloudyNightBackground);
        // Rain codes are split between rain, stormy and thunder sets; for example 48 gets
        // stormyDayBackground here, although resolveBackground's plain-colour checks later treat
        // 48 as rain.
        backgroundByIconCode.put(18, rainDayBackground);
        backgroundByIconCode.put(26, rainDayBackground);
        backgroundByIconCode.put(46, rainDayBackground);
        backgroundByIconCode.put(47, rainDayBackground);
        backgroundByIconCode.put(57, rainDayBackground);
        backgroundByIconCode.put(12, rainDayBackground);
        backgroundByIconCode.put(13, rainDayBackground);
        backgroundByIconCode.put(14, rainDayBackground);
        backgroundByIconCode.put(39, rainDayBackground);
        backgroundByIconCode.put(77, rainNightBackground);
        backgroundByIconCode.put(78, rainNightBackground);
        backgroundByIconCode.put(79, rainNightBackground);
        backgroundByIconCode.put(80, rainNightBackground);
        backgroundByIconCode.put(85, rainNightBackground);
        backgroundByIconCode.put(94, rainNightBackground);
        backgroundByIconCode.put(40, rainNightBackground);
        backgroundByIconCode.put(95, rainNightBackground);
        backgroundByIconCode.put(96, rainNightBackground);
        backgroundByIconCode.put(58, stormyDayBackground);
        backgroundByIconCode.put(48, stormyDayBackground);
        backgroundByIconCode.put(59, stormyDayBackground);
        backgroundByIconCode.put(49, stormyDayBackground);
        backgroundByIconCode.put(60, stormyDayBackground);
        backgroundByIconCode.put(50, stormyDayBackground);
        backgroundByIconCode.put(61, stormyDayBackground);
        backgroundByIconCode.put(51, stormyDayBackground);
        backgroundByIconCode.put(86, stormyNightBackground);
        backgroundByIconCode.put(81, stormyNightBackground);
        backgroundByIconCode.put(87, stormyNightBackground);
        backgroundByIconCode.put(82, stormyNightBackground);
        backgroundByIconCode.put(88, stormyNightBackground);
        backgroundByIconCode.put(83, stormyNightBackground);
        backgroundByIconCode.put(89, stormyNightBackground);
        backgroundByIconCode.put(84, stormyNightBackground);
        backgroundByIconCode.put(19, snowyDayBackground);
        backgroundByIconCode.put(52, snowyDayBackground);
        backgroundByIconCode.put(76, snowyDayBackground);
        backgroundByIconCode.put(20, snowyDayBackground);
        backgroundByIconCode.put(21, snowyDayBackground);
        backgroundByIconCode.put(22, snowyDayBackground);
        backgroundByIconCode.put(23, snowyDayBackground);
        backgroundByIconCode.put(24, snowyDayBackground);
        backgroundByIconCode.put(25, snowyDayBackground);
        backgroundByIconCode.put(29, snowyDayBackground);
        backgroundByIconCode.put(53, snowyDayBackground);
        backgroundByIconCode.put(62, snowyDayBackground);
        backgroundByIconCode.put(98, snowyNightBackground);
        backgroundByIconCode.put(43, snowyNightBackground);
        backgroundByIconCode.put(44, snowyNightBackground);
        backgroundByIconCode.put(63, heavySnowDayBackground);
        backgroundByIconCode.put(54, heavySnowDayBackground);
        backgroundByIconCode.put(64, heavySnowDayBackground);
        backgroundByIconCode.put(55, heavySnowDayBackground);
        backgroundByIconCode.put(1001, heavySnowNightBackground);
        backgroundByIconCode.put(15, thunderDayBackground);
        backgroundByIconCode.put(16, thunderDayBackground);
        backgroundByIconCode.put(17, thunderDayBackground);
        backgroundByIconCode.put(41, thunderDayBackground);
        backgroundByIconCode.put(45, thunderDayBackground);
        backgroundByIconCode.put(90, thunderNightBackground);
        backgroundByIconCode.put(42, thunderNightBackground);
        backgroundByIconCode.put(91, thunderNightBackground);
        backgroundByIconCode.put(92, thunderNightBackground);
        backgroundByIconCode.put(93, thunderNightBackground);

        // Going by the drawables each set holds, the group order is cloudy, sunny, rain, snow,
        // thunder, overcast. IconCodeMapper2.getCodeGroup has to return these same indices for the
        // group lookups to find a set.
        backgroundByIndex.put(0, cloudySettings);
        backgroundByIndex.put(1, sunnyBackground);
        backgroundByIndex.put(2, rainSettings);
        backgroundByIndex.put(3, snowSettings);
        backgroundByIndex.put(4, thunderSettings);
        backgroundByIndex.put(5, overcastSettings);

        variantSetOne.put(0, tinyCloudTransparentPkg);
        variantSetOne.put(1, tinySunTransparentPkg);
        variantSetOne.put(2, tinyRainTransparentPkg);
        variantSetOne.put(3, tinySnowTransparentPkg);
        variantSetOne.put(4, tinyThunderTransparentPkg);
        variantSetOne.put(5, tinyOvercastTransparentPkg);

        variantSetTwo.put(0, tinyCloudDataInvalidPkg);
        variantSetTwo.put(1, tinySunDataInvalidPkg);
        variantSetTwo.put(2, tinyRainDataInvalidPkg);
        variantSetTwo.put(3, tinySnowDataInvalidPkg);
        variantSetTwo.put(4, tinyThunderDataInvalidPkg);
        variantSetTwo.put(5, tinyOvercastDataInvalidPkg);

        variantSetThree.put(0, tinyCloudTransparentDataInvalidPkg);
        variantSetThree.put(1, tinySunTransparentDataInvalidPkg);
        variantSetThree.put(2, tinyRainTransparentDataInvalidPkg);
        variantSetThree.put(3, tinySnowTransparentDataInvalidPkg);
        variantSetThree.put(4, tinyThunderTransparentDataInvalidPkg);
        variantSetThree.put(5, tinyOvercastTransparentDataInvalidPkg);

        // Keyed by the raw code that getIconResource receives, with no day and night conversion;
        // night icons are only found when the caller passes a night code itself.
        iconResByIconCode.put(-2, R.drawable.ic_weather_disagree_privacy_statement);
        iconResByIconCode.put(-1, R.drawable.ic_weather_unknown);
        iconResByIconCode.put(0, R.drawable.ic_weather_unknown);
        iconResByIconCode.put(9, R.drawable.ic_weather_unknown);
        iconResByIconCode.put(10, R.drawable.ic_weather_unknown);
        iconResByIconCode.put(27, R.drawable.ic_weather_unknown);
        iconResByIconCode.put(28, R.drawable.ic_weather_unknown);
        iconResByIconCode.put(1, R.drawable.ic_weather_sunny);
        iconResByIconCode.put(33, R.drawable.ic_weather_sunny_night);
        iconResByIconCode.put(8, R.drawable.ic_weather_cloudy);
        iconResByIconCode.put(75, R.drawable.ic_weather_cloudy);
        // 30 and 31 have their own hot and cold icons, although their background and blur entries
        // are the sunny-style ones.
        iconResByIconCode.put(31, R.drawable.ic_weather_cold);
        iconResByIconCode.put(11, R.drawable.ic_weather_fog);
        iconResByIconCode.put(68, R.drawable.ic_weather_fog);
        iconResByIconCode.put(69, R.drawable.ic_weather_fog);
        iconResByIconCode.put(73, R.drawable.ic_weather_fog);
        iconResByIconCode.put(74, R.drawable.ic_weather_fog);
        iconResByIconCode.put(97, R.drawable.ic_weather_fog_night);
        iconResByIconCode.put(5, R.drawable.ic_weather_haze);
        iconResByIconCode.put(70, R.drawable.ic_weather_haze);
        iconResByIconCode.put(71, R.drawable.ic_weather_haze);
        iconResByIconCode.put(72, R.drawable.ic_weather_haze);
        iconResByIconCode.put(37, R.drawable.ic_weather_haze_night);
        iconResByIconCode.put(30, R.drawable.ic_weather_hot);
        // Codes 2 and 3 use the sunny icon while their background is the mostly-cloudy set, and 34
        // uses the sunny-night icon while its background is the mostly-cloudy night set.
        iconResByIconCode.put(2, R.drawable.ic_weather_sunny);
        iconResByIconCode.put(3, R.drawable.ic_weather_sunny);
        iconResByIconCode.put(7, R.drawable.ic_weather_mostlycloudy);
        iconResByIconCode.put(4, R.drawable.ic_weather_mostlycloudy);
        iconResByIconCode.put(6, R.drawable.ic_weather_mostlycloudy);
        iconResByIconCode.put(34, R.drawable.ic_weather_sunny_night);
        iconResByIconCode.put(35, R.drawable.ic_weather_mostlycloudy_night);
        iconResByIconCode.put(36, R.drawable.ic_weather_mostlycloudy_night);
        iconResByIconCode.put(38, R.drawable.ic_weather_mostlycloudy_night);
        iconResByIconCode.put(46, R.drawable.ic_weather_lightrain);
        iconResByIconCode.put(18, R.drawable.ic_weather_rain);
        iconResByIconCode.put(26, R.drawable.ic_weather_freezing_rain);
        iconResByIconCode.put(47, R.drawable.ic_weather_moderaterain);
        iconResByIconCode.put(48, R.drawable.ic_weather_heavyrain);
        iconResByIconCode.put(49, R.drawable.ic_weather_severestorm);
        iconResByIconCode.put(50, R.drawable.ic_weather_severestorm);
        iconResByIconCode.put(51, R.drawable.ic_weather_severestorm);
        iconResByIconCode.put(57, R.drawable.ic_weather_moderaterain);
        iconResByIconCode.put(58, R.drawable.ic_weather_storm);
        iconResByIconCode.put(59, R.drawable.ic_weather_severestorm);
        iconResByIconCode.put(60, R.drawable.ic_weather_severestorm);
        iconResByIconCode.put(61, R.drawable.ic_weather_severestorm);
        iconResByIconCode.put(79, R.drawable.ic_weather_lightrain_night);
        iconResByIconCode.put(77, R.drawable.ic_weather_rain_night);
        iconResByIconCode.put(78, R.drawable.ic_weather_freezing_rain_night);
        iconResByIconCode.put(80, R.drawable.ic_weather_moderaterain_night);
        iconResByIconCode.put(81, R.drawable.ic_weather_heavyrain_night);
        iconResByIconCode.put(82, R.drawable.ic_weather_severestorm_night);
        iconResByIconCode.put(83, R.drawable.ic_weather_severestorm_night);
        iconResByIconCode.put(84, R.drawable.ic_weather_severestorm_night);
        iconResByIconCode.put(85, R.drawable.ic_weather_moderaterain_night);
        iconResByIconCode.put(86, R.drawable.ic_weather_storm_night);
        iconResByIconCode.put(87, R.drawable.ic_weather_severestorm_night);
        iconResByIconCode.put(88, R.drawable.ic_weather_severestorm_night);
        iconResByIconCode.put(89, R.drawable.ic_weather_severestorm_night);
        // The four dust codes use three sand icons: 56 and 67 share one, while 65 and 66 each have
        // their own variant.
        iconResByIconCode.put(56, R.drawable.ic_weather_sand_devil);
        iconResByIconCode.put(65, R.drawable.ic_weather_sand_devil_fc);
        iconResByIconCode.put(66, R.drawable.ic_weather_sand_devil_ys);
        iconResByIconCode.put(67, R.drawable.ic_weather_sand_devil);
        // 12, 13, 14 and 39 share the shower icon, and their night counterparts 40 and 94 to 96
        // share the night shower icon.
        iconResByIconCode.put(12, R.drawable.ic_weather_shower);
        iconResByIconCode.put(13, R.drawable.ic_weather_shower);
        iconResByIconCode.put(14, R.drawable.ic_weather_shower);
        iconResByIconCode.put(39, R.drawable.ic_weather_shower);
        iconResByIconCode.put(94, R.drawable.ic_weather_shower_night);
        iconResByIconCode.put(40, R.drawable.ic_weather_shower_night);
        iconResByIconCode.put(95, R.drawable.ic_weather_shower_night);
        iconResByIconCode.put(96, R.drawable.ic_weather_shower_night);
        iconResByIconCode.put(19, R.drawable.ic_weather_lightsnow);
        iconResByIconCode.put(76, R.drawable.ic_weather_lightsnow);
        iconResByIconCode.put(20, R.drawable.ic_weather_lightsnow);
        iconResByIconCode.put(21, R.drawable.ic_weather_lightsnow);
        iconResByIconCode.put(52, R.drawable.ic_weather_lightsnow);
        iconResByIconCode.put(53, R.drawable.ic_weather_moderatesnow);
        iconResByIconCode.put(22, R.drawable.ic_weather_moderatesnow);
        iconResByIconCode.put(23, R.drawable.ic_weather_snow);
        iconResByIconCode.put(24, R.drawable.ic_weather_snow);
        iconResByIconCode.put(25, R.drawable.ic_weather_sleet);
        iconResByIconCode.put(98, R.drawable.ic_weather_sleet_night);
        iconResByIconCode.put(29, R.drawable.ic_weather_sleet);
        iconResByIconCode.put(43, R.drawable.ic_weather_lightsnow);
        iconResByIconCode.put(44, R.drawable.ic_weather_snow);
        iconResByIconCode.put(54, R.drawable.ic_weather_heavysnow);
        iconResByIconCode.put(55, R.drawable.ic_weather_snowstorm);
        iconResByIconCode.put(62, R.drawable.ic_weather_moderatesnow);
        iconResByIconCode.put(63, R.drawable.ic_weather_heavysnow);
        iconResByIconCode.put(64, R.drawable.ic_weather_snowstorm);
        // Thunder codes use one day icon (15, 16, 17, 41, 45) and one night icon (42, 90 to 93).
        iconResByIconCode.put(15, R.drawable.ic_weather_thunderstorms);
        iconResByIconCode.put(16, R.drawable.ic_weather_thunderstorms);
        iconResByIconCode.put(17, R.drawable.ic_weather_thunderstorms);
        iconResByIconCode.put(41, R.drawable.ic_weather_thunderstorms);
        iconResByIconCode.put(45, R.drawable.ic_weather_thunderstorms);
        iconResByIconCode.put(90, R.drawable.ic_weather_thunderstorms_night);
        iconResByIconCode.put(42, R.drawable.ic_weather_thunderstorms_night);
        iconResByIconCode.put(91, R.drawable.ic_weather_thunderstorms_night);
        iconResByIconCode.put(92, R.drawable.ic_weather_thunderstorms_night);
        iconResByIconCode.put(93, R.drawable.ic_weather_thunderstorms_night);
        iconResByIconCode.put(32, R.drawable.ic_weather_wind);
        iconResByIconCode.put(1009, R.drawable.ic_weather_mostlycloudy);

        blurResByCode.put(-1, R.drawable.blur_sunny_daytime);
        blurResByCode.put(0, R.drawable.blur_sunny_daytime);
        blurResByCode.put(1, R.drawable.blur_sunny_daytime);
        blurResByCode.put(33, R.drawable.blur_sunny_daytime);
        blurResByCode.put(8, R.drawable.blur_cloudy_daytime);
        blurResByCode.put(75, R.drawable.blur_cloudy_night);
        blurResByCode.put(31, R.drawable.blur_sunny_daytime);
        blurResByCode.put(11, R.drawable.blur_fog_daytime);
        blurResByCode.put(68, R.drawable.blur_fog_daytime);
        blurResByCode.put(69, R.drawable.blur_fog_daytime);
        blurResByCode.put(73, R.drawable.blur_fog_daytime);
        blurResByCode.put(74, R.drawable.blur_fog_daytime);
        blurResByCode.put(97, R.drawable.blur_fog_daytime);
        blurResByCode.put(5, R.drawable.blur_haze_daytime);
        blurResByCode.put(70, R.drawable.blur_haze_daytime);
        blurResByCode.put(71, R.drawable.blur_haze_daytime);
        blurResByCode.put(72, R.drawable.blur_haze_daytime);
        blurResByCode.put(37, R.drawable.blur_haze_night);
        blurResByCode.put(30, R.drawable.blur_sunny_daytime);
        blurResByCode.put(2, R.drawable.blur_mostlycloudy_daytime);
        blurResByCode.put(3, R.drawable.blur_mostlycloudy_daytime);
        blurResByCode.put(7, R.drawable.blur_mostlycloudy_daytime);
        blurResByCode.put(4, R.drawable.blur_mostlycloudy_daytime);
        blurResByCode.put(6, R.drawable.blur_mostlycloudy_daytime);
        blurResByCode.put(34, R.drawable.blur_mostlycloudy_night);
        blurResByCode.put(35, R.drawable.blur_mostlycloudy_night);
        blurResByCode.put(36, R.drawable.blur_mostlycloudy_night);
        blurResByCode.put(38, R.drawable.blur_mostlycloudy_night);
        blurResByCode.put(18, R.drawable.blur_rain_daytime);
        blurResByCode.put(26, R.drawable.blur_rain_daytime);
        blurResByCode.put(46, R.drawable.blur_rain_daytime);
        blurResByCode.put(47, R.drawable.blur_rain_daytime);
        blurResByCode.put(48, R.drawable.blur_rain_daytime);
        blurResByCode.put(49, R.drawable.blur_rain_daytime);
        blurResByCode.put(50, R.drawable.blur_rain_daytime);
        blurResByCode.put(51, R.drawable.blur_rain_daytime);
        blurResByCode.put(57, R.drawable.blur_rain_daytime);
        blurResByCode.put(58, R.drawable.blur_rain_daytime);
        blurResByCode.put(59, R.drawable.blur_rain_daytime);
        blurResByCode.put(60, R.drawable.blur_rain_daytime);
        blurResByCode.put(61, R.drawable.blur_rain_daytime);
        blurResByCode.put(77, R.drawable.blur_rain_night);
        blurResByCode.put(78, R.drawable.blur_rain_night);
        blurResByCode.put(79, R.drawable.blur_rain_night);
        blurResByCode.put(80, R.drawable.blur_rain_night);
        blurResByCode.put(81, R.drawable.blur_rain_night);
        blurResByCode.put(82, R.drawable.blur_rain_night);
        blurResByCode.put(83, R.drawable.blur_rain_night);
        blurResByCode.put(84, R.drawable.blur_rain_night);
        blurResByCode.put(85, R.drawable.blur_rain_night);
        blurResByCode.put(86, R.drawable.blur_rain_night);
        blurResByCode.put(87, R.drawable.blur_rain_night);
        blurResByCode.put(88, R.drawable.blur_rain_night);
        blurResByCode.put(89, R.drawable.blur_rain_night);
        blurResByCode.put(56, R.drawable.blur_haze_daytime);
        blurResByCode.put(65, R.drawable.blur_haze_daytime);
        blurResByCode.put(66, R.drawable.blur_haze_daytime);
        blurResByCode.put(67, R.drawable.blur_haze_daytime);
        blurResByCode.put(12, R.drawable.blur_rain_daytime);
        blurResByCode.put(13, R.drawable.blur_rain_daytime);
        blurResByCode.put(14, R.drawable.blur_rain_daytime);
        blurResByCode.put(39, R.drawable.blur_rain_daytime);
        blurResByCode.put(94, R.drawable.blur_rain_night);
        blurResByCode.put(40, R.drawable.blur_rain_night);
        blurResByCode.put(95, R.drawable.blur_rain_night);
        blurResByCode.put(96, R.drawable.blur_rain_night);
        blurResByCode.put(19, R.drawable.blur_snow_daytime);
        blurResByCode.put(52, R.drawable.blur_snow_daytime);
        blurResByCode.put(76, R.drawable.blur_snow_daytime);
        blurResByCode.put(20, R.drawable.blur_snow_daytime);
        blurResByCode.put(21, R.drawable.blur_snow_daytime);
        blurResByCode.put(25, R.drawable.blur_snow_daytime);
        blurResByCode.put(98, R.drawable.blur_snow_daytime);
        blurResByCode.put(22, R.drawable.blur_snow_daytime);
        blurResByCode.put(23, R.drawable.blur_snow_daytime);
        blurResByCode.put(24, R.drawable.blur_snow_daytime);
        blurResByCode.put(29, R.drawable.blur_snow_daytime);
        blurResByCode.put(43, R.drawable.blur_snow_daytime);
        blurResByCode.put(44, R.drawable.blur_snow_daytime);
        blurResByCode.put(53, R.drawable.blur_snow_daytime);
        blurResByCode.put(54, R.drawable.blur_snow_daytime);
        blurResByCode.put(55, R.drawable.blur_snow_daytime);
        blurResByCode.put(62, R.drawable.blur_snow_daytime);
        blurResByCode.put(63, R.drawable.blur_snow_daytime);
        blurResByCode.put(64, R.drawable.blur_snow_daytime);
        blurResByCode.put(15, R.drawable.blur_rain_daytime);
        blurResByCode.put(16, R.drawable.blur_rain_daytime);
        blurResByCode.put(17, R.drawable.blur_rain_daytime);
        blurResByCode.put(41, R.drawable.blur_rain_daytime);
        blurResByCode.put(45, R.drawable.blur_rain_daytime);
        blurResByCode.put(90, R.drawable.blur_rain_night);
        blurResByCode.put(91, R.drawable.blur_rain_night);
        blurResByCode.put(92, R.drawable.blur_rain_night);
        blurResByCode.put(93, R.drawable.blur_rain_night);
        blurResByCode.put(42, R.drawable.blur_rain_night);
        blurResByCode.put(32, R.drawable.blur_sunny_daytime);

        colorByIconCode.put(2, R.color.weather_purity_most_cloudy);
        colorByIconCode.put(3, R.color.weather_purity_most_cloudy);
        colorByIconCode.put(7, R.color.weather_purity_most_cloudy);
        colorByIconCode.put(4, R.color.weather_purity_most_cloudy);
        colorByIconCode.put(6, R.color.weather_purity_most_cloudy);
        colorByIconCode.put(8, R.color.weather_purity_dreary);
        colorByIconCode.put(18, R.color.weather_purity_rain);
        colorByIconCode.put(26, R.color.weather_purity_rain);
        colorByIconCode.put(46, R.color.weather_purity_rain);
        colorByIconCode.put(47, R.color.weather_purity_rain);
        colorByIconCode.put(48, R.color.weather_purity_rain);
        colorByIconCode.put(49, R.color.weather_purity_rain);
        colorByIconCode.put(50, R.color.weather_purity_rain);
        colorByIconCode.put(51, R.color.weather_purity_rain);
        colorByIconCode.put(57, R.color.weather_purity_rain);
        colorByIconCode.put(58, R.color.weather_purity_rain);
        colorByIconCode.put(59, R.color.weather_purity_rain);
        colorByIconCode.put(60, R.color.weather_purity_rain);
        colorByIconCode.put(61, R.color.weather_purity_rain);
        colorByIconCode.put(1, R.color.weather_purity_sun);
        colorByIconCode.put(19, R.color.weather_purity_snow);
        colorByIconCode.put(52, R.color.weather_purity_snow);
        colorByIconCode.put(76, R.color.weather_purity_snow);
        colorByIconCode.put(20, R.color.weather_purity_snow);
        colorByIconCode.put(21, R.color.weather_purity_snow);
        colorByIconCode.put(25, R.color.weather_purity_snow);
        colorByIconCode.put(22, R.color.weather_purity_snow);
        colorByIconCode.put(23, R.color.weather_purity_snow);
        colorByIconCode.put(24, R.color.weather_purity_snow);
        colorByIconCode.put(29, R.color.weather_purity_snow);
        colorByIconCode.put(43, R.color.weather_purity_snow);
        colorByIconCode.put(44, R.color.weather_purity_snow);
        colorByIconCode.put(53, R.color.weather_purity_snow);
        colorByIconCode.put(54, R.color.weather_purity_snow);
        colorByIconCode.put(55, R.color.weather_purity_snow);
        colorByIconCode.put(62, R.color.weather_purity_snow);
        colorByIconCode.put(63, R.color.weather_purity_snow);
        colorByIconCode.put(64, R.color.weather_purity_snow);
        colorByIconCode.put(5, R.color.weather_purity_haze);
        colorByIconCode.put(70, R.color.weather_purity_haze);
        colorByIconCode.put(71, R.color.weather_purity_haze);
        colorByIconCode.put(72, R.color.weather_purity_haze);
        colorByIconCode.put(11, R.color.weather_purity_fog);
        colorByIconCode.put(68, R.color.weather_purity_fog);
        colorByIconCode.put(69, R.color.weather_purity_fog);
        colorByIconCode.put(73, R.color.weather_purity_fog);
        colorByIconCode.put(74, R.color.weather_purity_fog);
        colorByIconCode.put(97, R.color.weather_purity_fog);

        iconResByCode.put(-1, R.drawable.ic_weather_unknown);
        iconResByCode.put(0, R.drawable.ic_weather_unknown);
        iconResByCode.put(1, R.drawable.ic_weather_sunny);
        iconResByCode.put(33, R.drawable.ic_weather_sunny_night);
        iconResByCode.put(8, R.drawable.ic_weather_cloudy);
        iconResByCode.put(75, R.drawable.ic_weather_cloudy);
        iconResByCode.put(31, R.drawable.ic_weather_cold);
        iconResByCode.put(11, R.drawable.ic_weather_fog);
        iconResByCode.put(68, R.drawable.ic_weather_fog);
        iconResByCode.put(69, R.drawable.ic_weather_fog);
        iconResByCode.put(73, R.drawable.ic_weather_fog);
        iconResByCode.put(74, R.drawable.ic_weather_fog);
        iconResByCode.put(97, R.drawable.ic_weather_fog);
        iconResByCode.put(5, R.drawable.ic_weather_haze);
        iconResByCode.put(70, R.drawable.ic_weather_haze);
        iconResByCode.put(71, R.drawable.ic_weather_haze);
        iconResByCode.put(72, R.drawable.ic_weather_haze);
        iconResByCode.put(37, R.drawable.ic_weather_haze);
        iconResByCode.put(30, R.drawable.ic_weather_hot);
        iconResByCode.put(2, R.drawable.ic_weather_sunny);
        iconResByCode.put(3, R.drawable.ic_weather_sunny);
        iconResByCode.put(7, R.drawable.ic_weather_cloudy);
        iconResByCode.put(4, R.drawable.ic_weather_mostlycloudy);
        iconResByCode.put(6, R.drawable.ic_weather_cloudy);
        iconResByCode.put(34, R.drawable.ic_weather_sunny_night);
        iconResByCode.put(35, R.drawable.ic_weather_mostlycloudy_night);
        iconResByCode.put(36, R.drawable.ic_weather_mostlycloudy_night);
        iconResByCode.put(38, R.drawable.ic_weather_mostlycloudy_night);
        iconResByCode.put(18, R.drawable.ic_weather_rain);
        iconResByCode.put(26, R.drawable.ic_weather_freezing_rain);
        iconResByCode.put(46, R.drawable.ic_weather_lightrain);
        iconResByCode.put(47, R.drawable.ic_weather_moderaterain);
        iconResByCode.put(48, R.drawable.ic_weather_heavyrain);
        iconResByCode.put(49, R.drawable.ic_weather_severestorm);
        iconResByCode.put(50, R.drawable.ic_weather_severestorm);
        iconResByCode.put(51, R.drawable.ic_weather_severestorm);
        iconResByCode.put(57, R.drawable.ic_weather_moderaterain);
        iconResByCode.put(58, R.drawable.ic_weather_storm);
        iconResByCode.put(59, R.drawable.ic_weather_severestorm);
        iconResByCode.put(60, R.drawable.ic_weather_severestorm);
        iconResByCode.put(61, R.drawable.ic_weather_severestorm);
        iconResByCode.put(77, R.drawable.ic_weather_rain_night);
        iconResByCode.put(78, R.drawable.ic_weather_freezing_rain_night);
        iconResByCode.put(79, R.drawable.ic_weather_lightrain_night);
        iconResByCode.put(80, R.drawable.ic_weather_moderaterain_night);
        iconResByCode.put(81, R.drawable.ic_weather_heavyrain_night);
        iconResByCode.put(82, R.drawable.ic_weather_severestorm_night);
        iconResByCode.put(83, R.drawable.ic_weather_severestorm_night);
        iconResByCode.put(84, R.drawable.ic_weather_severestorm_night);
        iconResByCode.put(85, R.drawable.ic_weather_moderaterain_night);
        iconResByCode.put(86, R.drawable.ic_weather_storm_night);
        iconResByCode.put(87, R.drawable.ic_weather_severestorm_night);
        iconResByCode.put(88, R.drawable.ic_weather_severestorm_night);
        iconResByCode.put(89, R.drawable.ic_weather_severestorm_night);
        iconResByCode.put(56, R.drawable.ic_weather_sand_devil);
        iconResByCode.put(65, R.drawable.ic_weather_sand_devil_fc);
        iconResByCode.put(66, R.drawable.ic_weather_sand_devil_ys);
        iconResByCode.put(67, R.drawable.ic_weather_sand_devil);
        iconResByCode.put(12, R.drawable.ic_weather_shower);
        iconResByCode.put(13, R.drawable.ic_weather_shower);
        iconResByCode.put(14, R.drawable.ic_weather_mostlycloudy);
        iconResByCode.put(39, R.drawable.ic_weather_shower);
        iconResByCode.put(94, R.drawable.ic_weather_shower_night);
        iconResByCode.put(40, R.drawable.ic_weather_shower_night);
        iconResByCode.put(95, R.drawable.ic_weather_shower_night);
        iconResByCode.put(96, R.drawable.ic_weather_shower_night);
        iconResByCode.put(19, R.drawable.ic_weather_lightsnow);
        iconResByCode.put(52, R.drawable.ic_weather_lightsnow);
        iconResByCode.put(76, R.drawable.ic_weather_lightsnow);
        iconResByCode.put(20, R.drawable.ic_weather_lightsnow);
        iconResByCode.put(21, R.drawable.ic_weather_lightsnow);
        iconResByCode.put(25, R.drawable.ic_weather_sleet);
        iconResByCode.put(98, R.drawable.ic_weather_sleet_night);
        iconResByCode.put(22, R.drawable.ic_weather_moderatesnow);
        iconResByCode.put(23, R.drawable.ic_weather_snow);
        iconResByCode.put(24, R.drawable.ic_weather_snow);
        iconResByCode.put(29, R.drawable.ic_weather_sleet);
        iconResByCode.put(43, R.drawable.ic_weather_lightsnow);
        iconResByCode.put(44, R.drawable.ic_weather_snow);
        iconResByCode.put(53, R.drawable.ic_weather_moderatesnow);
        iconResByCode.put(54, R.drawable.ic_weather_heavysnow);
        iconResByCode.put(55, R.drawable.ic_weather_snowstorm);
        iconResByCode.put(62, R.drawable.ic_weather_moderatesnow);
        iconResByCode.put(63, R.drawable.ic_weather_heavysnow);
        iconResByCode.put(64, R.drawable.ic_weather_snowstorm);
        iconResByCode.put(15, R.drawable.ic_weather_thunderstorms);
        iconResByCode.put(16, R.drawable.ic_weather_thunderstorms);
        iconResByCode.put(17, R.drawable.ic_weather_thunderstorms);
        iconResByCode.put(41, R.drawable.ic_weather_thunderstorms);
        iconResByCode.put(45, R.drawable.ic_weather_thunderstorms);
        iconResByCode.put(90, R.drawable.ic_weather_thunderstorms_night);
        iconResByCode.put(91, R.drawable.ic_weather_thunderstorms_night);
        iconResByCode.put(92, R.drawable.ic_weather_thunderstorms_night);
        iconResByCode.put(93, R.drawable.ic_weather_thunderstorms_night);
        iconResByCode.put(42, R.drawable.ic_weather_thunderstorms_night);
        iconResByCode.put(32, R.drawable.ic_weather_wind);

        // Each put builds its own BackgroundIcon, so no two codes share an instance even when they
        // carry the same MageWeatherEngine.WeatherType.
        MageWeatherEngine.WeatherType sunnyType = MageWeatherEngine.WeatherType.SUNNY;
        weatherTypeInfoByCode.put(30, new BackgroundIcon(sunnyType));
        weatherTypeInfoByCode.put(1, new BackgroundIcon(sunnyType));
        weatherTypeInfoByCode.put(33, new BackgroundIcon(sunnyType, 0));
        MageWeatherEngine.WeatherType overcastType = MageWeatherEngine.WeatherType.OVERCAST;
        weatherTypeInfoByCode.put(8, new BackgroundIcon(overcastType));
        weatherTypeInfoByCode.put(75, new BackgroundIcon(overcastType, 0));
        MageWeatherEngine.WeatherType fogType = MageWeatherEngine.WeatherType.FOG;
        weatherTypeInfoByCode.put(11, new BackgroundIcon(fogType));
        weatherTypeInfoByCode.put(68, new BackgroundIcon(fogType));
        weatherTypeInfoByCode.put(69, new BackgroundIcon(fogType));
        weatherTypeInfoByCode.put(73, new BackgroundIcon(fogType));
        weatherTypeInfoByCode.put(74, new BackgroundIcon(fogType));
        weatherTypeInfoByCode.put(97, new BackgroundIcon(fogType, 0));
        MageWeatherEngine.WeatherType hazeType = MageWeatherEngine.WeatherType.HAZE;
        weatherTypeInfoByCode.put(5, new BackgroundIcon(hazeType));
        weatherTypeInfoByCode.put(70, new BackgroundIcon(hazeType));
        weatherTypeInfoByCode.put(71, new BackgroundIcon(hazeType));
        weatherTypeInfoByCode.put(72, new BackgroundIcon(hazeType));
        weatherTypeInfoByCode.put(37, new BackgroundIcon(hazeType, 0));
        MageWeatherEngine.WeatherType cloudyType = MageWeatherEngine.WeatherType.CLOUDY;
        // -1, 0, 2, 3, 6, 7, 31 and 32 are CLOUDY while 4 is PARTLY_CLOUDY, and 1009 is the only
        // SLIGHT_CLOUDY code.
        weatherTypeInfoByCode.put(0, new BackgroundIcon(cloudyType));
        weatherTypeInfoByCode.put(-1, new BackgroundIcon(cloudyType));
        weatherTypeInfoByCode.put(2, new BackgroundIcon(cloudyType));
        weatherTypeInfoByCode.put(3, new BackgroundIcon(cloudyType));
        MageWeatherEngine.WeatherType partlyCloudyType = MageWeatherEngine.WeatherType.PARTLY_CLOUDY;
        weatherTypeInfoByCode.put(4, new BackgroundIcon(partlyCloudyType));
        weatherTypeInfoByCode.put(6, new BackgroundIcon(cloudyType));
        weatherTypeInfoByCode.put(7, new BackgroundIcon(cloudyType));
        weatherTypeInfoByCode.put(32, new BackgroundIcon(cloudyType));
        weatherTypeInfoByCode.put(31, new BackgroundIcon(cloudyType));
        MageWeatherEngine.WeatherType slightCloudyType = MageWeatherEngine.WeatherType.SLIGHT_CLOUDY;
        weatherTypeInfoByCode.put(1009, new BackgroundIcon(slightCloudyType));
        // At night, 34 and 38 are CLOUDY while 35 and 36 are PARTLY_CLOUDY, all with the
        // two-argument form.
        weatherTypeInfoByCode.put(34, new BackgroundIcon(cloudyType, 0));
        weatherTypeInfoByCode.put(35, new BackgroundIcon(partlyCloudyType, 0));
        weatherTypeInfoByCode.put(36, new BackgroundIcon(partlyCloudyType, 0));
        weatherTypeInfoByCode.put(38, new BackgroundIcon(cloudyType, 0));
        MageWeatherEngine.WeatherType rainyType = MageWeatherEngine.WeatherType.RAINY;
        weatherTypeInfoByCode.put(18, new BackgroundIcon(rainyType));
        weatherTypeInfoByCode.put(26, new BackgroundIcon(rainyType));
        weatherTypeInfoByCode.put(46, new BackgroundIcon(rainyType));
        // MIDDLE_RAIN covers 47 and 57 by day and 80 and 85 by night; every other rain and shower
        // code is RAINY.
        MageWeatherEngine.WeatherType middleRainType = MageWeatherEngine.WeatherType.MIDDLE_RAIN;
        weatherTypeInfoByCode.put(47, new BackgroundIcon(middleRainType));
        weatherTypeInfoByCode.put(57, new BackgroundIcon(middleRainType));
        weatherTypeInfoByCode.put(12, new BackgroundIcon(rainyType));
        weatherTypeInfoByCode.put(13, new BackgroundIcon(rainyType));
        weatherTypeInfoByCode.put(14, new BackgroundIcon(rainyType));
        weatherTypeInfoByCode.put(39, new BackgroundIcon(rainyType));
        weatherTypeInfoByCode.put(77, new BackgroundIcon(rainyType, 0));
        weatherTypeInfoByCode.put(78, new BackgroundIcon(rainyType, 0));
        weatherTypeInfoByCode.put(79, new BackgroundIcon(rainyType, 0));
        weatherTypeInfoByCode.put(80, new BackgroundIcon(middleRainType, 0));
        weatherTypeInfoByCode.put(85, new BackgroundIcon(middleRainType, 0));
        weatherTypeInfoByCode.put(94, new BackgroundIcon(rainyType, 0));
        weatherTypeInfoByCode.put(95, new BackgroundIcon(rainyType, 0));
        weatherTypeInfoByCode.put(96, new BackgroundIcon(rainyType, 0));
        weatherTypeInfoByCode.put(40, new BackgroundIcon(rainyType, 0));
        // All storm codes, 48 to 51 and 58 to 61 by day and 81 to 84 and 86 to 89 by night, share
        // HEAVYRAIN.
        MageWeatherEngine.WeatherType heavyRainType = MageWeatherEngine.WeatherType.HEAVYRAIN;
        weatherTypeInfoByCode.put(58, new BackgroundIcon(heavyRainType));
        weatherTypeInfoByCode.put(48, new BackgroundIcon(heavyRainType));
        weatherTypeInfoByCode.put(59, new BackgroundIcon(heavyRainType));
        weatherTypeInfoByCode.put(49, new BackgroundIcon(heavyRainType));
        weatherTypeInfoByCode.put(60, new BackgroundIcon(heavyRainType));
        weatherTypeInfoByCode.put(50, new BackgroundIcon(heavyRainType));
        weatherTypeInfoByCode.put(61, new BackgroundIcon(heavyRainType));
        weatherTypeInfoByCode.put(51, new BackgroundIcon(heavyRainType));
        weatherTypeInfoByCode.put(86, new BackgroundIcon(heavyRainType, 0));
        weatherTypeInfoByCode.put(81, new BackgroundIcon(heavyRainType, 0));
        weatherTypeInfoByCode.put(87, new BackgroundIcon(heavyRainType, 0));
        weatherTypeInfoByCode.put(82, new BackgroundIcon(heavyRainType, 0));
        weatherTypeInfoByCode.put(88, new BackgroundIcon(heavyRainType, 0));
        weatherTypeInfoByCode.put(83, new BackgroundIcon(heavyRainType, 0));
        weatherTypeInfoByCode.put(89, new BackgroundIcon(heavyRainType, 0));
        weatherTypeInfoByCode.put(84, new BackgroundIcon(heavyRainType, 0));
        // Dust codes are DUST, and 1000 is the night form with the 0 argument, matching its dust
        // night background.
        MageWeatherEngine.WeatherType dustType = MageWeatherEngine.WeatherType.DUST;
        weatherTypeInfoByCode.put(56, new BackgroundIcon(dustType));
        weatherTypeInfoByCode.put(65, new BackgroundIcon(dustType));
        weatherTypeInfoByCode.put(66, new BackgroundIcon(dustType));
        weatherTypeInfoByCode.put(67, new BackgroundIcon(dustType));
        weatherTypeInfoByCode.put(1000, new BackgroundIcon(dustType, 0));
        MageWeatherEngine.WeatherType snowType = MageWeatherEngine.WeatherType.SNOW;
        weatherTypeInfoByCode.put(19, new BackgroundIcon(snowType));
        weatherTypeInfoByCode.put(52, new BackgroundIcon(snowType));
        weatherTypeInfoByCode.put(76, new BackgroundIcon(snowType));
        weatherTypeInfoByCode.put(20, new BackgroundIcon(snowType));
        weatherTypeInfoByCode.put(21, new BackgroundIcon(snowType));
        weatherTypeInfoByCode.put(22, new BackgroundIcon(snowType));
        weatherTypeInfoByCode.put(23, new BackgroundIcon(snowType));
        weatherTypeInfoByCode.put(24, new BackgroundIcon(snowType));
        weatherTypeInfoByCode.put(25, new BackgroundIcon(snowType));
        weatherTypeInfoByCode.put(29, new BackgroundIcon(snowType));
        // 53 is the only MIDDLE_SNOW code; 62, which shares 53's icon, stays SNOW.
        MageWeatherEngine.WeatherType middleSnowType = MageWeatherEngine.WeatherType.MIDDLE_SNOW;
        weatherTypeInfoByCode.put(53, new BackgroundIcon(middleSnowType));
        weatherTypeInfoByCode.put(62, new BackgroundIcon(snowType));
        weatherTypeInfoByCode.put(98, new BackgroundIcon(snowType, 0));
        weatherTypeInfoByCode.put(43, new BackgroundIcon(snowType, 0));
        weatherTypeInfoByCode.put(44, new BackgroundIcon(snowType, 0));
        // HEAVYSNOW covers 54, 55, 63 and 64 by day, and 1001 at night.
        MageWeatherEngine.WeatherType heavySnowType = MageWeatherEngine.WeatherType.HEAVYSNOW;
        weatherTypeInfoByCode.put(63, new BackgroundIcon(heavySnowType));
        weatherTypeInfoByCode.put(54, new BackgroundIcon(heavySnowType));
        weatherTypeInfoByCode.put(64, new BackgroundIcon(heavySnowType));
        weatherTypeInfoByCode.put(55, new BackgroundIcon(heavySnowType));
        weatherTypeInfoByCode.put(1001, new BackgroundIcon(heavySnowType, 0));
        // Thunder codes are THUNDERSHOWER, and the night set 42 and 90 to 93 uses the 0 argument.
        MageWeatherEngine.WeatherType thunderShowerType = MageWeatherEngine.WeatherType.THUNDERSHOWER;
        weatherTypeInfoByCode.put(15, new BackgroundIcon(thunderShowerType));
        weatherTypeInfoByCode.put(45, new BackgroundIcon(thunderShowerType));
        weatherTypeInfoByCode.put(16, new BackgroundIcon(thunderShowerType));
        weatherTypeInfoByCode.put(17, new BackgroundIcon(thunderShowerType));
        weatherTypeInfoByCode.put(41, new BackgroundIcon(thunderShowerType));
        weatherTypeInfoByCode.put(90, new BackgroundIcon(thunderShowerType, 0));
        weatherTypeInfoByCode.put(42, new BackgroundIcon(thunderShowerType, 0));
        weatherTypeInfoByCode.put(91, new BackgroundIcon(thunderShowerType, 0));
        weatherTypeInfoByCode.put(92, new BackgroundIcon(thunderShowerType, 0));
        weatherTypeInfoByCode.put(93, new BackgroundIcon(thunderShowerType, 0));

        // Codes 33 and 97 take daytime blur images although their background sets are night ones,
        // and every snow code, including the night codes 43, 44 and 98, uses blur_snow_daytime.
        // Codes 1000, 1001 and 1009 have no entry and get whatever default the caller passes.
        blurResByIconCode.put(-1, R.drawable.blur_sunny_daytime);
        blurResByIconCode.put(0, R.drawable.blur_sunny_daytime);
        blurResByIconCode.put(1, R.drawable.blur_sunny_daytime);
        blurResByIconCode.put(33, R.drawable.blur_sunny_daytime);
        blurResByIconCode.put(8, R.drawable.blur_cloudy_daytime);
        blurResByIconCode.put(75, R.drawable.blur_cloudy_night);
        blurResByIconCode.put(31, R.drawable.blur_sunny_daytime);
        blurResByIconCode.put(11, R.drawable.blur_fog_daytime);
        blurResByIconCode.put(68, R.drawable.blur_fog_daytime);
        blurResByIconCode.put(69, R.drawable.blur_fog_daytime);
        blurResByIconCode.put(73, R.drawable.blur_fog_daytime);
        blurResByIconCode.put(74, R.drawable.blur_fog_daytime);
        blurResByIconCode.put(97, R.drawable.blur_fog_daytime);
        blurResByIconCode.put(5, R.drawable.blur_haze_daytime);
        blurResByIconCode.put(70, R.drawable.blur_haze_daytime);
        blurResByIconCode.put(71, R.drawable.blur_haze_daytime);
        blurResByIconCode.put(72, R.drawable.blur_haze_daytime);
        blurResByIconCode.put(37, R.drawable.blur_haze_night);
        blurResByIconCode.put(30, R.drawable.blur_sunny_daytime);
        blurResByIconCode.put(2, R.drawable.blur_mostlycloudy_daytime);
        blurResByIconCode.put(3, R.drawable.blur_mostlycloudy_daytime);
        blurResByIconCode.put(7, R.drawable.blur_mostlycloudy_daytime);
        blurResByIconCode.put(4, R.drawable.blur_mostlycloudy_daytime);
        blurResByIconCode.put(6, R.drawable.blur_mostlycloudy_daytime);
        blurResByIconCode.put(34, R.drawable.blur_mostlycloudy_night);
        blurResByIconCode.put(35, R.drawable.blur_mostlycloudy_night);
        blurResByIconCode.put(36, R.drawable.blur_mostlycloudy_night);
        blurResByIconCode.put(38, R.drawable.blur_mostlycloudy_night);
        // Storm codes use the plain rain blur images: blur_rain_daytime for 48 to 51 and 57 to 61,
        // and blur_rain_night for 81 to 89.
        blurResByIconCode.put(18, R.drawable.blur_rain_daytime);
        blurResByIconCode.put(26, R.drawable.blur_rain_daytime);
        blurResByIconCode.put(46, R.drawable.blur_rain_daytime);
        blurResByIconCode.put(47, R.drawable.blur_rain_daytime);
        blurResByIconCode.put(48, R.drawable.blur_rain_daytime);
        blurResByIconCode.put(49, R.drawable.blur_rain_daytime);
        blurResByIconCode.put(50, R.drawable.blur_rain_daytime);
        blurResByIconCode.put(51, R.drawable.blur_rain_daytime);
        blurResByIconCode.put(57, R.drawable.blur_rain_daytime);
        blurResByIconCode.put(58, R.drawable.blur_rain_daytime);
        blurResByIconCode.put(59, R.drawable.blur_rain_daytime);
        blurResByIconCode.put(60, R.drawable.blur_rain_daytime);
        blurResByIconCode.put(61, R.drawable.blur_rain_daytime);
        blurResByIconCode.put(77, R.drawable.blur_rain_night);
        blurResByIconCode.put(78, R.drawable.blur_rain_night);
        blurResByIconCode.put(79, R.drawable.blur_rain_night);
        blurResByIconCode.put(80, R.drawable.blur_rain_night);
        blurResByIconCode.put(81, R.drawable.blur_rain_night);
        blurResByIconCode.put(82, R.drawable.blur_rain_night);
        blurResByIconCode.put(83, R.drawable.blur_rain_night);
        blurResByIconCode.put(84, R.drawable.blur_rain_night);
        blurResByIconCode.put(85, R.drawable.blur_rain_night);
        blurResByIconCode.put(86, R.drawable.blur_rain_night);
        blurResByIconCode.put(87, R.drawable.blur_rain_night);
        blurResByIconCode.put(88, R.drawable.blur_rain_night);
        blurResByIconCode.put(89, R.drawable.blur_rain_night);
        // Dust codes borrow the haze day blur image.
        blurResByIconCode.put(56, R.drawable.blur_haze_daytime);
        blurResByIconCode.put(65, R.drawable.blur_haze_daytime);
        blurResByIconCode.put(66, R.drawable.blur_haze_daytime);
        blurResByIconCode.put(67, R.drawable.blur_haze_daytime);
        blurResByIconCode.put(12, R.drawable.blur_rain_daytime);
        blurResByIconCode.put(13, R.drawable.blur_rain_daytime);
        blurResByIconCode.put(14, R.drawable.blur_rain_daytime);
        blurResByIconCode.put(39, R.drawable.blur_rain_daytime);
        blurResByIconCode.put(94, R.drawable.blur_rain_night);
        blurResByIconCode.put(40, R.drawable.blur_rain_night);
        blurResByIconCode.put(95, R.drawable.blur_rain_night);
        blurResByIconCode.put(96, R.drawable.blur_rain_night);
        blurResByIconCode.put(19, R.drawable.blur_snow_daytime);
        blurResByIconCode.put(52, R.drawable.blur_snow_daytime);
        blurResByIconCode.put(76, R.drawable.blur_snow_daytime);
        blurResByIconCode.put(20, R.drawable.blur_snow_daytime);
        blurResByIconCode.put(21, R.drawable.blur_snow_daytime);
        blurResByIconCode.put(25, R.drawable.blur_snow_daytime);
        blurResByIconCode.put(98, R.drawable.blur_snow_daytime);
        blurResByIconCode.put(22, R.drawable.blur_snow_daytime);
        blurResByIconCode.put(23, R.drawable.blur_snow_daytime);
        blurResByIconCode.put(24, R.drawable.blur_snow_daytime);
        blurResByIconCode.put(29, R.drawable.blur_snow_daytime);
        blurResByIconCode.put(43, R.drawable.blur_snow_daytime);
        blurResByIconCode.put(44, R.drawable.blur_snow_daytime);
        blurResByIconCode.put(53, R.drawable.blur_snow_daytime);
        blurResByIconCode.put(54, R.drawable.blur_snow_daytime);
        blurResByIconCode.put(55, R.drawable.blur_snow_daytime);
        blurResByIconCode.put(62, R.drawable.blur_snow_daytime);
        blurResByIconCode.put(63, R.drawable.blur_snow_daytime);
        blurResByIconCode.put(64, R.drawable.blur_snow_daytime);
        // Thunder codes also use the rain blur images, day for 15, 16, 17, 41, 45 and night for 42
        // and 90 to 93.
        blurResByIconCode.put(15, R.drawable.blur_rain_daytime);
        blurResByIconCode.put(16, R.drawable.blur_rain_daytime);
        blurResByIconCode.put(17, R.drawable.blur_rain_daytime);
        blurResByIconCode.put(41, R.drawable.blur_rain_daytime);
        blurResByIconCode.put(45, R.drawable.blur_rain_daytime);
        blurResByIconCode.put(90, R.drawable.blur_rain_night);
        blurResByIconCode.put(91, R.drawable.blur_rain_night);
        blurResByIconCode.put(92, R.drawable.blur_rain_night);
        blurResByIconCode.put(93, R.drawable.blur_rain_night);
        blurResByIconCode.put(42, R.drawable.blur_rain_night);
        blurResByIconCode.put(32, R.drawable.blur_sunny_daytime);
    }

//-------------------------------------------------------------------------------------------------

    public static BackgroundIcon getWeatherTypeInfo(int weatherCode, boolean isDaytime) {
        // The default descriptor is built before get runs, so a new CLOUDY BackgroundIcon is
        // allocated on every call even when the converted code is found. A code with no entry
        // returns that CLOUDY descriptor rather than null.
        int convertedCode = IconCodeMapper2.convertCodeWithFlag(weatherCode, isDaytime);
        return (BackgroundIcon) weatherTypeInfoByCode.get(convertedCode,
                new BackgroundIcon(MageWeatherEngine.WeatherType.CLOUDY));
    }

    /**
     * 根据天气编码和昼夜标志查询背景图片资源id
     *
     * @param weatherCode 天气编码
     * @param cardType    资源类型
     * @param isDaytime   是否处于白天
     * @return 背景图片资源id
     */
    public static int getBackgroundResource(int weatherCode, int cardType, boolean isDaytime) {
        Logger2.d("WeatherIconResUtils", "getBackgroundResource weatherIcon: " + weatherCode + ", isDaytime: " + isDaytime);
        // Two raw codes that convert to the same value get the same set. A converted code with no
        // entry gets sunnyDayBackground, and getValue then picks the field for cardType; callers
        // in this class pass 6, 7 or 14.
        int convertedCode = IconCodeMapper2.convertCodeWithFlag(weatherCode, isDaytime);
        SettingsSnapshot snapshot = (SettingsSnapshot) backgroundByIconCode.get(convertedCode, sunnyDayBackground);
        return snapshot.getValue(cardType);
    }

    /**
     * 小卡背景资源
     *
     * @param isDaytime 是否处于白天
     */
    public static int getSmallCardBackground(boolean isDaytime, int weatherCode, WeatherInfo weatherInfo) {
        // Always blur off and mode 2, the group images, with card type 8. In the sunny-or-cloudy
        // group branch card type 8 reads the Large slots; otherwise it reads LargeNoon or
        // LargeNight by the day flag. getSunTimes may return null, in which case the day flag
        // alone picks noon or night.
        return resolveBackground(false, isDaytime, weatherCode, 8, 2,
                getSunTimes(weatherInfo));
    }

    /**
     * The small card background in the given mode (0 is the plain colour one), blur off.
     */
    public static int getSmallCardBackground(boolean isDaytime, int weatherCode, int mode, WeatherInfo weatherInfo) {
        // Card type 8 with the caller's mode: 0 runs the plain-colour checks, 2 the group images,
        // and any other value the phase path. There only card type 11 changes the result, so 8
        // yields the non-reverse bg_sunny_* images or, for daytime codes that are not sunny or
        // cloudy, the plain-colour checks.
        return resolveBackground(false, isDaytime, weatherCode, 8, mode, getSunTimes(weatherInfo));
    }

    /**
     * The only public entry here that can pass blurEnabled. Blur matters only with mode 2, where
     * card type 7 returns the group set's tomorrow medium image, or the blur image for the
     * converted code when no group set exists; with any other mode the flag has no effect.
     */
    public static int getMediumCardBackground(boolean blurEnabled, boolean isDaytime, int weatherCode, int mode, WeatherInfo weatherInfo) {
        return resolveBackground(blurEnabled, isDaytime, weatherCode, 7, mode, getSunTimes(weatherInfo));
    }

    /**
     * Always mode 2 with blur off, so the result is a group image. Card type 5 makes the
     * sunny-or-cloudy branch read the Mini phase slots, and makes the other branch read MiniNoon
     * or MiniNight by the day flag.
     */
    public static int getLargeCardBackground(boolean isDaytime, int weatherCode,
                                             WeatherInfo weatherInfo) {
        return resolveBackground(false, isDaytime, weatherCode, 5, 2,
                getSunTimes(weatherInfo));
    }

    /**
     * Returns the ResourceSupplier stored in the converted code's full set, or the default set's
     * supplier built with 4 for an unmapped code. The return type is the raw Supplier, so a
     * caller's get() yields Object and needs a cast.
     */
    public static Supplier getBackgroundSupplier(int weatherCode, boolean isDaytime) {
        int convertedCode = IconCodeMapper2.convertCodeWithFlag(weatherCode, isDaytime);
        SettingsSnapshot snapshot = (SettingsSnapshot) backgroundByIconCode.get(convertedCode,
                sunnyDayBackground);
        return snapshot.getSupplier();
    }

    /**
     * Card type 6 reads the Small slots in mode 2. In mode 1 the card type is ignored unless it is
     * 11, so sunny-or-cloudy codes follow the sun phase and get bg_sunny_* images.
     */
    public static int getSecondaryCardBackground(boolean isDaytime, int weatherCode, int mode,
                                                 WeatherInfo weatherInfo) {
        return resolveBackground(false, isDaytime, weatherCode, 6, mode, getSunTimes(weatherInfo));
    }

    public static int getBlurBackgroundResource(boolean isDaytime, int weatherCode, boolean isFull) {
        int convertedCode = IconCodeMapper2.convertCodeWithFlag(weatherCode, isDaytime);
        // The group comes from the converted code, so day and night forms of a code may land in
        // different groups only if getCodeGroup distinguishes them.
        int groupKey = IconCodeMapper2.getCodeGroup(convertedCode);
        SettingsSnapshot snapshot = null;
        if (isFull) {
            snapshot = (SettingsSnapshot) backgroundByIndex.get(groupKey);
        } else {
            snapshot = (SettingsSnapshot) backgroundByIndex.get(groupKey);
        }
        // All six group sets assign both TomorrowMediumRes and TomorrowMediumUnfullRes, so when a
        // set exists the result is a tomorrow image: isFull true gives the medium one, false the
        // unfull medium one.
        if (snapshot != null) {
            if (isFull) {
                return SettingsSnapshot.getTomorrowMediumRes(snapshot);
            }
            return SettingsSnapshot.getTomorrowMediumUnfullRes(snapshot);
        }
        // Reached only when the group has no set; an unmapped converted code, such as 1009, gives
        // blur_sunny_daytime.
        return blurResByIconCode.get(convertedCode, R.drawable.blur_sunny_daytime);
    }

    /**
     * Builds the (elevation, sunrise, sunset) triple that WeatherElementUtils.getDayPhase
     * consumes. It returns null when info is null or when no forecast day matches the current
     * time; the mode-2 path in resolveBackground and getCardBackground then fall back to a choice
     * by the day flag alone.
     */
    public static Triple getSunTimes(WeatherInfo info) {
        Triple sunTimes = null;
        if (info != null) {
            // The day is picked from the current wall-clock time, so the result depends on when
            // this is called and not only on info.
            long now = System.currentTimeMillis();
            WeatherDayInfo weatherDay = info.getWeatherDayInfoByDayIndex(
                    info.getDayIndexOfCurrentTimeAtForecast(now));
            // Elevation is normalised from both the sun and moon angles. It is computed even when
            // no matching day is found, and in that case it is discarded along with the rest.
            float elevation = WeatherElementUtils.normalizeElevation(
                    info.mSunElevationAngle, info.mMoonElevationAngle);
            if (weatherDay != null) {
                sunTimes = new Triple<>(elevation, weatherDay.mSunRise, weatherDay.mSunSet);
            }
        }
        return sunTimes;
    }

    /**
     * Picks the secondary-page background. Daytime codes that are not sunny or cloudy defer to the
     * full set's card type 14 value; every other case returns one of the bg_second_sunny images.
     * Night-time non-sunny codes and the night phase both end on bg_second_sunny_night.
     */
    public static int getSunnyNightBackground(int weatherCode, Triple sunTimes, boolean isDaytime) {
        int processedCode = IconCodeMapper2.convertCodeWithFlag(weatherCode, isDaytime);
        // The test uses the converted code, but getBackgroundResource is given the raw code
        // because it converts again itself; passing processedCode would convert twice.
        if (isDaytime && !isSunnyOrCloudy(processedCode)) {
            return getBackgroundResource(weatherCode, 14, isDaytime);
        }
        boolean sunnyOrCloudy = isSunnyOrCloudy(processedCode);
        // Default for the night case and for any phase the switch does not list.
        int result = R.drawable.bg_second_sunny_night;
        if (sunnyOrCloudy) {
            // Example: converted code 1 by day with DUSK_PHASE gives bg_second_sunny_dust, and
            // with NOON_PHASE gives bg_second_sunny_noon.
            MageWeatherEngine.DayPhase phase = WeatherElementUtils.getDayPhase(sunTimes, isDaytime);
            switch (phase) {
                case DAWN_PHASE: {
                    result = R.drawable.bg_second_sunny_dawn;
                    break;
                }
                case MORNING_PHASE: {
                    result = R.drawable.bg_second_sunny_morning;
                    break;
                }
                case NOON_PHASE: {
                    result = R.drawable.bg_second_sunny_noon;
                    break;
                }
                case DUSK_PHASE: {
                    result = R.drawable.bg_second_sunny_dust;
                    break;
                }
                case EVENING_PHASE: {
                    result = R.drawable.bg_second_sunny_evening;
                    break;
                }
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * 按卡片类型、模式和日出日落时段解析背景资源
     *
     * @param blurEnabled 是否高斯模糊版本
     * @param isDaytime   是否处于白天
     * @param weatherCode 天气编码
     * @param cardType    资源类型
     * @param mode        0：纯色背景；1：分时段背景；2：按天气分组的背景
     * @param sunTimes    太阳高度角、日出、日落
     * @return 背景资源id
     */
    private static int resolveBackground(boolean blurEnabled, boolean isDaytime, int weatherCode,
                                         int cardType, int mode, Triple sunTimes) {
        // Every branch below uses the converted code; the raw code is not consulted again.
        int processedCode = IconCodeMapper2.convertCodeWithFlag(weatherCode, isDaytime);
        // Mode 0 goes straight to the plain-colour checks, and mode 2 returns from its own block.
        // Any other non-zero mode takes the phase path, which itself falls through to the
        // plain-colour checks for daytime codes that are not sunny or cloudy.
        if (mode != 0) {
            if (mode == 2) {
                // The group key is computed once and shared by all three mode-2 sub-branches:
                // blur, sunny-or-cloudy, and the rest.
                int groupKey = IconCodeMapper2.getCodeGroup(processedCode);
                int resource;
                // In the blur branch only card types 6 and 7 have group images (tomorrow small and
                // tomorrow medium). Any other card type, or a group with no set, uses the per-code
                // blur image.
                if (blurEnabled) {
                    SettingsSnapshot backgroundSnapshot = (SettingsSnapshot) backgroundByIndex.get(groupKey);
                    if (backgroundSnapshot != null) {
                        // Example: getMediumCardBackground with blur on and mode 2 passes card
                        // type 7 and lands here, returning the group's tomorrow medium image.
                        if (cardType == 6) {
                            return SettingsSnapshot.getTomorrowSmallRes(backgroundSnapshot);
                        }
                        if (cardType == 7) {
                            return SettingsSnapshot.getTomorrowMediumRes(backgroundSnapshot);
                        }
                    }
                    // Example: converted code 1009 has no blur entry, so this returns
                    // blur_sunny_daytime.
                    resource = blurResByIconCode.get(processedCode, R.drawable.blur_sunny_daytime);
                } else if (isSunnyOrCloudy(processedCode)) {
                    // Starting value. The slot chains below assign only for card types 5 to 8, so
                    // for any other card type this blur image is what the method returns.
                    resource = blurResByIconCode.get(0);
                    String extra;
                    // Without sun times the phase cannot be computed, so the day flag alone picks
                    // the noon key or the night key.
                    if (sunTimes == null) {
                        if (isDaytime) {
                            extra = "sunny";
                        } else {
                            extra = "sunny_night";
                        }
                    } else {
                        // Each phase becomes a key string that the chain below matches. DUSK_PHASE
                        // becomes sunny_dust, which selects the Dusk slots, and any phase not
                        // listed becomes sunny_night.
                        MageWeatherEngine.DayPhase phase = WeatherElementUtils.getDayPhase(sunTimes, isDaytime);
                        switch (phase) {
                            case DAWN_PHASE: { // 拂晓
                                extra = "sunny_dawn";
                                break;
                            }
                            case MORNING_PHASE: { // 晨曦
                                extra = "sunny_early_morning";
                                break;
                            }
                            case NOON_PHASE: { // 晌午
                                extra = "sunny";
                                break;
                            }
                            case DUSK_PHASE: { // 黄昏
                                extra = "sunny_dust";
                                break;
                            }
                            case EVENING_PHASE: { // 傍晚
                                extra = "sunny_evening";
                                break;
                            }
                            default: { // 晚上
                                extra = "sunny_night";
                                break;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(extra)) {
                        // The group lookup defaults to sunnyBackground here. A sunny-or-cloudy
                        // code whose group has no set therefore still gets a phase image, rather
                        // than the blur image used as the fallback in the other branches.
                        SettingsSnapshot backgroundSnapshot =
                                (SettingsSnapshot) backgroundByIndex.get(groupKey, sunnyBackground);
                        if (backgroundSnapshot != null) {
                            // Within each key, card types 5, 6, 7 and 8 read the Mini, Small,
                            // Medium and Large slots. Example: card type 7 at DAWN_PHASE with
                            // group 1 returns sunnyBackground's medium dawn image,
                            // full_weather_bg_medium_cloudy_sunny_dawn.
                            if (TextUtils.equals(extra, "sunny_dawn")) {
                                if (cardType == 5) {
                                    resource = SettingsSnapshot.getMiniDawnRes(backgroundSnapshot);
                                } else if (cardType == 6) {
                                    resource = SettingsSnapshot.getSmallDawnRes(backgroundSnapshot);
                                } else if (cardType == 7) {
                                    resource = SettingsSnapshot.getMediumDawnRes(backgroundSnapshot);
                                } else if (cardType == 8) {
                                    resource = SettingsSnapshot.getLargeDawnRes(backgroundSnapshot);
                                }
                            } else if (TextUtils.equals(extra, "sunny_early_morning")) {
                                if (cardType == 5) {
                                    resource = SettingsSnapshot.getMiniEarlyMorningRes(backgroundSnapshot);
                                } else if (cardType == 6) {
                                    resource = SettingsSnapshot.getSmallEarlyMorningRes(backgroundSnapshot);
                                } else if (cardType == 7) {
                                    resource = SettingsSnapshot.getMediumEarlyMorningRes(backgroundSnapshot);
                                } else if (cardType == 8) {
                                    resource = SettingsSnapshot.getLargeEarlyMorningRes(backgroundSnapshot);
                                }
                            } else if (TextUtils.equals(extra, "sunny")) {
                                if (cardType == 5) {
                                    resource = SettingsSnapshot.getMiniNoonRes(backgroundSnapshot);
                                } else if (cardType == 6) {
                                    resource = SettingsSnapshot.getSmallNoonRes(backgroundSnapshot);
                                } else if (cardType == 7) {
                                    resource = SettingsSnapshot.getMediumNoonRes(backgroundSnapshot);
                                } else if (cardType == 8) {
                                    resource = SettingsSnapshot.getLargeNoonRes(backgroundSnapshot);
                                }
                            } else if (TextUtils.equals(extra, "sunny_dust")) {
                                if (cardType == 5) {
                                    resource = SettingsSnapshot.getMiniDuskRes(backgroundSnapshot);
                                } else if (cardType == 6) {
                                    resource = SettingsSnapshot.getSmallDuskRes(backgroundSnapshot);
                                } else if (cardType == 7) {
                                    resource = SettingsSnapshot.getMediumDuskRes(backgroundSnapshot);
                                } else if (cardType == 8) {
                                    resource = SettingsSnapshot.getLargeDuskRes(backgroundSnapshot);
                                }
                            } else if (TextUtils.equals(extra, "sunny_evening")) {
                                if (cardType == 5) {
                                    resource = SettingsSnapshot.getMiniEveningRes(backgroundSnapshot);
                                } else if (cardType == 6) {
                                    resource = SettingsSnapshot.getSmallEveningRes(backgroundSnapshot);
                                } else if (cardType == 7) {
                                    resource = SettingsSnapshot.getMediumEveningRes(backgroundSnapshot);
                                } else if (cardType == 8) {
                                    resource = SettingsSnapshot.getLargeEveningRes(backgroundSnapshot);
                                }
                            } else if (TextUtils.equals(extra, "sunny_night")) {
                                if (cardType == 5) {
                                    resource = SettingsSnapshot.getMiniNightRes(backgroundSnapshot);
                                } else if (cardType == 6) {
                                    resource = SettingsSnapshot.getSmallNightRes(backgroundSnapshot);
                                } else if (cardType == 7) {
                                    resource = SettingsSnapshot.getMediumNightRes(backgroundSnapshot);
                                } else if (cardType == 8) {
                                    resource = SettingsSnapshot.getLargeNightRes(backgroundSnapshot);
                                }
                            }
                        }
                    }
                } else {
                    // For codes that are not sunny or cloudy the day flag alone picks the noon or
                    // night slot; in the thunder, snow, rain and overcast sets all five daytime
                    // slots hold one image anyway. Card types outside 5 to 8 fall back to the
                    // Large slot.
                    SettingsSnapshot backgroundSnapshot = (SettingsSnapshot) backgroundByIndex.get(groupKey);
                    if (backgroundSnapshot != null) {
                        if (isDaytime) {
                            if (cardType == 5) {
                                resource = SettingsSnapshot.getMiniNoonRes(backgroundSnapshot);
                            } else if (cardType == 6) {
                                resource = SettingsSnapshot.getSmallNoonRes(backgroundSnapshot);
                            } else if (cardType == 7) {
                                resource = SettingsSnapshot.getMediumNoonRes(backgroundSnapshot);
                            } else if (cardType == 8) {
                                resource = SettingsSnapshot.getLargeNoonRes(backgroundSnapshot);
                            } else {
                                resource = SettingsSnapshot.getLargeNoonRes(backgroundSnapshot);
                            }
                        } else {
                            if (cardType == 5) {
                                resource = SettingsSnapshot.getMiniNightRes(backgroundSnapshot);
                            } else if (cardType == 6) {
                                resource = SettingsSnapshot.getSmallNightRes(backgroundSnapshot);
                            } else if (cardType == 7) {
                                resource = SettingsSnapshot.getMediumNightRes(backgroundSnapshot);
                            } else if (cardType == 8) {
                                resource = SettingsSnapshot.getLargeNightRes(backgroundSnapshot);
                            } else {
                                resource = SettingsSnapshot.getLargeNightRes(backgroundSnapshot);
                            }
                        }
                    } else {
                        // No set for the group: the per-code blur image is used, with
                        // blur_sunny_daytime as the default.
                        resource = blurResByIconCode.get(processedCode, R.drawable.blur_sunny_daytime);
                    }
                }
                return resource;
            }

            // Phase path, for mode 1 and any mode other than 0 and 2. It is entered at night for
            // any code, and by day only for sunny-or-cloudy codes; daytime codes that are neither
            // skip this block and reach the plain-colour checks below.
            if (!isDaytime || isSunnyOrCloudy(processedCode)) {
                int value = R.drawable.bg_sunny_night_reverse;
                // Here card type matters only as 11 versus anything else: 11 takes the _reverse
                // image and every other value the plain one. Example: code 1 by day in NOON_PHASE
                // gives bg_sunny_reverse for 11 and bg_sunny for 7.
                if (isSunnyOrCloudy(processedCode)) {
                    // sunTimes can be null here when callers pass it straight through, for example
                    // getDayBackground or the four-argument getSmallCardBackground with mode 1;
                    // getCardBackground and getMiniCardBackground screen out null before calling.
                    MageWeatherEngine.DayPhase phase = WeatherElementUtils.getDayPhase(sunTimes, isDaytime);
                    switch (phase) {
                        case DAWN_PHASE: { // 拂晓
                            value = cardType == 11 ? R.drawable.bg_sunny_dawn_reverse :
                                    R.drawable.bg_sunny_dawn;
                            break;
                        }
                        case MORNING_PHASE: { // 晨曦
                            value = cardType == 11 ? R.drawable.bg_sunny_early_morning_reverse :
                                    R.drawable.bg_sunny_early_morning;
                            break;
                        }
                        case NOON_PHASE: {  // 晌午
                            value = cardType == 11 ? R.drawable.bg_sunny_reverse :
                                    R.drawable.bg_sunny;
                            break;
                        }
                        case DUSK_PHASE: { // 黄昏
                            value = cardType == 11 ? R.drawable.bg_sunny_dust_reverse :
                                    R.drawable.bg_sunny_dust;
                            break;
                        }
                        case EVENING_PHASE: { // 傍晚
                            value = cardType == 11 ? R.drawable.bg_sunny_evening_reverse :
                                    R.drawable.bg_sunny_evening;
                            break;
                        }
                        default: // 夜晚
                            value = cardType == 11 ? R.drawable.bg_sunny_night_reverse :
                                    R.drawable.bg_sunny_night;
                            break;
                    }
                    return value;
                }
                // Night-time codes that are not sunny or cloudy get the night image without any
                // phase lookup. Example: converted code 77 at night in mode 1 returns
                // bg_sunny_night, or bg_sunny_night_reverse for card type 11.
                return cardType != 11 ? R.drawable.bg_sunny_night : value;
            }
        }

        // Plain-colour checks, reached by mode 0 and by daytime non-sunny codes in the phase path.
        // Cloudy, rain, thunder and snow codes each map to one pure image, tested in that order.
        if (processedCode == 8) {
            return R.drawable.bg_cloudy_pure;
        }
        // The rain list covers 12 to 14, 18, 26, 39, 46 to 51 and 57 to 61, so the storm codes 48
        // to 51 and 58 to 61 also get bg_rain_pure. Code 56 sits between the two ranges, matches
        // no list, and reaches the full-set lookup at the end.
        if ((processedCode == 18 || processedCode == 26 || processedCode == 39)
                || (processedCode == 12 || processedCode == 13 || processedCode == 14)
                || (processedCode >= 46 && processedCode <= 51)
                || (processedCode >= 57 && processedCode <= 61)) {
            return R.drawable.bg_rain_pure;
        }
        // Only the daytime thunder codes are listed. Night codes such as 42 or 90 reach this point
        // only in mode 0, and then fall to the full-set lookup.
        if ((processedCode == 45 || processedCode == 15
                || processedCode == 16 || processedCode == 17)
                || processedCode == 41) {
            return R.drawable.bg_thunder_pure;
        }
        // The 19 to 25 range includes sleet code 25, and 29, 76, 52 to 55 and 62 to 64 are added.
        // The night snow codes 43, 44 and 98 are not listed and fall to the full-set lookup.
        if (processedCode == 29 || processedCode == 76
                || (processedCode >= 19 && processedCode <= 25)
                || (processedCode >= 52 && processedCode <= 55)
                || (processedCode >= 62 && processedCode <= 64)) {
            return R.drawable.bg_snow_pure;
        }
        // Everything else, such as fog, haze, dust, clear and night codes, takes the full set's
        // value for cardType, with sunnyDayBackground for an unmapped code. Example: converted
        // code 5 in mode 0 returns hazeDayBackground.getValue(cardType).
        return ((SettingsSnapshot) backgroundByIconCode.get(processedCode, sunnyDayBackground)).getValue(cardType);
    }

    /**
     * 查询不区分昼夜的天气icon资源id
     *
     * @param weatherCode
     * @return icon资源id
     */
    public static int getIconResource(int weatherCode) {
        // Uses the raw code with no day and night conversion, so a night icon appears only when
        // the caller passes a night code such as 33 directly. Unmapped codes get the mostly-cloudy
        // icon.
        return iconResByIconCode.get(weatherCode, R.drawable.ic_weather_mostlycloudy);
    }

    // common background resolve
    public static int getDayBackground(int weatherCode, Triple sunTimes, boolean isDaytime) {
        // Mode 1 with card type 1. Sunny-or-cloudy codes, and every code at night, get the
        // non-reverse bg_sunny_* images; daytime codes that are neither go to the plain-colour
        // checks and then to getValue(1) of the full set. sunTimes is passed on as given, null
        // included.
        return resolveBackground(false, isDaytime, weatherCode, 1, 1, sunTimes);
    }

    public static int getCardBackground(int weatherCode, Triple sunTimes, boolean isDaytime) {
        // Without sun times the phase path has no input, so this returns the full set's card type
        // 7 value for the converted code instead.
        if (sunTimes == null) {
            return getBackgroundResource(weatherCode, 7, isDaytime);
        }
        // With sun times this uses mode 1 and card type 7. Since 7 is not 11, only the non-reverse
        // phase images come back for sunny or cloudy codes and at night.
        return resolveBackground(false, isDaytime, weatherCode, 7, 1, sunTimes);
    }

    public static int getMiniCardBackground(int weatherCode, Triple sunTimes, boolean isDaytime) {
        // Same split as getCardBackground with card type 6: the full set's value when there are no
        // sun times, the phase path otherwise.
        if (sunTimes == null) {
            return getBackgroundResource(weatherCode, 6, isDaytime);
        }
        return resolveBackground(false, isDaytime, weatherCode, 6, 1, sunTimes);
    }

    /**
     * Expects a converted code, as every caller in this class passes. It is true for -1, 0, 1, 2,
     * 3, 4, 6, 7, 30 to 36, 38 and 1009, so haze codes 5 and 37 are excluded. Example: 34 lies in
     * the 30 to 36 range and returns true, 37 returns false.
     */
    public static boolean isSunnyOrCloudy(int weatherCode) {
        return weatherCode == -1 || weatherCode == 0 || weatherCode == 1
                || weatherCode == 2 || weatherCode == 3
                || weatherCode == 4 || weatherCode == 6 || weatherCode == 7
                || weatherCode == 38 || weatherCode == 1009
                || (weatherCode >= 30 && weatherCode <= 36);
    }
}
