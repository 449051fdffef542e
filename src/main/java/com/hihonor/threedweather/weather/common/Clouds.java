/*
 * Holds a fixed table of 72 cloud entries for animated weather backgrounds. Each entry pairs one
 * drawable resource ID with four dimension resource IDs, named as left-offset, top-offset, width
 * and height percentages. The constants come in 24 consecutive triples whose arguments are
 * identical. There are cloudy, rainy, snowy and overcast blocks; each block is split into a day
 * half and then a night half, and each half is ordered background, middle, front. The enum stores
 * only IDs, so getting an image or a number needs the app's Android Resources, and the result can
 * depend on device configuration.
 */
package com.hihonor.threedweather.weather.common;

import com.hihonor.android.totemweather.R;

/**
 * 云朵图片资源及其位置、尺寸比例配置
 */
enum Clouds {
    /**
     * Cloudy daytime background layer, CLOUD1 to CLOUD3 (ordinals 0 to 2). All three pass the same
     * drawable and the same four dimension IDs, so nothing stored here tells them apart. As enum
     * constants they are still distinct objects: == and equals() treat CLOUD1 and CLOUD2 as
     * different even though every field matches, so code that needs "same artwork" must compare
     * resId rather than the constants.
     */
    CLOUD1(R.drawable.hnanim_weather_cloudy_cloud_background,
            R.dimen.hwanim_weather_cloudy_background_cloud_to_left_percentage,
            R.dimen.hwanim_weather_cloudy_background_cloud_to_top_percentage,
            R.dimen.hwanim_weather_cloudy_background_cloud_width_percentage,
            R.dimen.hwanim_weather_cloudy_background_cloud_height_percentage),
    /**
     * Identical arguments to CLOUD1; only its name and ordinal (1) differ.
     */
    CLOUD2(R.drawable.hnanim_weather_cloudy_cloud_background,
            R.dimen.hwanim_weather_cloudy_background_cloud_to_left_percentage,
            R.dimen.hwanim_weather_cloudy_background_cloud_to_top_percentage,
            R.dimen.hwanim_weather_cloudy_background_cloud_width_percentage,
            R.dimen.hwanim_weather_cloudy_background_cloud_height_percentage),
    CLOUD3(R.drawable.hnanim_weather_cloudy_cloud_background,
            R.dimen.hwanim_weather_cloudy_background_cloud_to_left_percentage,
            R.dimen.hwanim_weather_cloudy_background_cloud_to_top_percentage,
            R.dimen.hwanim_weather_cloudy_background_cloud_width_percentage,
            R.dimen.hwanim_weather_cloudy_background_cloud_height_percentage),

    /**
     * Cloudy daytime middle layer, ordinals 3 to 5, switches to the middle drawable and the middle
     * dimension set. The background, middle, front order set up here repeats in every day half and
     * night half below.
     */
    CLOUD4(R.drawable.hnanim_weather_cloudy_cloud_middle,
            R.dimen.hwanim_weather_cloudy_middle_cloud_to_left_percentage,
            R.dimen.hwanim_weather_cloudy_middle_cloud_to_top_percentage,
            R.dimen.hwanim_weather_cloudy_middle_cloud_width_percentage,
            R.dimen.hwanim_weather_cloudy_middle_cloud_height_percentage),
    CLOUD5(R.drawable.hnanim_weather_cloudy_cloud_middle,
            R.dimen.hwanim_weather_cloudy_middle_cloud_to_left_percentage,
            R.dimen.hwanim_weather_cloudy_middle_cloud_to_top_percentage,
            R.dimen.hwanim_weather_cloudy_middle_cloud_width_percentage,
            R.dimen.hwanim_weather_cloudy_middle_cloud_height_percentage),
    CLOUD6(R.drawable.hnanim_weather_cloudy_cloud_middle,
            R.dimen.hwanim_weather_cloudy_middle_cloud_to_left_percentage,
            R.dimen.hwanim_weather_cloudy_middle_cloud_to_top_percentage,
            R.dimen.hwanim_weather_cloudy_middle_cloud_width_percentage,
            R.dimen.hwanim_weather_cloudy_middle_cloud_height_percentage),

    /**
     * Cloudy daytime front layer, ordinals 6 to 8, closes the first half-block. Every day or night
     * half in this table is three layers of three entries, nine constants in all.
     */
    CLOUD7(R.drawable.hnanim_weather_cloudy_cloud_front,
            R.dimen.hwanim_weather_cloudy_front_cloud_to_left_percentage,
            R.dimen.hwanim_weather_cloudy_front_cloud_to_top_percentage,
            R.dimen.hwanim_weather_cloudy_front_cloud_width_percentage,
            R.dimen.hwanim_weather_cloudy_front_cloud_height_percentage),
    CLOUD8(R.drawable.hnanim_weather_cloudy_cloud_front,
            R.dimen.hwanim_weather_cloudy_front_cloud_to_left_percentage,
            R.dimen.hwanim_weather_cloudy_front_cloud_to_top_percentage,
            R.dimen.hwanim_weather_cloudy_front_cloud_width_percentage,
            R.dimen.hwanim_weather_cloudy_front_cloud_height_percentage),
    CLOUD9(R.drawable.hnanim_weather_cloudy_cloud_front,
            R.dimen.hwanim_weather_cloudy_front_cloud_to_left_percentage,
            R.dimen.hwanim_weather_cloudy_front_cloud_to_top_percentage,
            R.dimen.hwanim_weather_cloudy_front_cloud_width_percentage,
            R.dimen.hwanim_weather_cloudy_front_cloud_height_percentage),

    /**
     * Night half of the cloudy block starts at CLOUD10, ordinal 9. Night entries point to separate
     * _night drawables and separate _night dimension IDs, so night placement and size can be tuned
     * in resource files without touching the day values or this enum.
     */
    CLOUD10(R.drawable.hnanim_weather_cloudy_cloud_background_night,
            R.dimen.hwanim_weather_cloudy_background_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_cloudy_background_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_cloudy_background_cloud_night_width_percentage,
            R.dimen.hwanim_weather_cloudy_background_cloud_night_height_percentage),
    CLOUD11(R.drawable.hnanim_weather_cloudy_cloud_background_night,
            R.dimen.hwanim_weather_cloudy_background_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_cloudy_background_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_cloudy_background_cloud_night_width_percentage,
            R.dimen.hwanim_weather_cloudy_background_cloud_night_height_percentage),
    CLOUD12(R.drawable.hnanim_weather_cloudy_cloud_background_night,
            R.dimen.hwanim_weather_cloudy_background_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_cloudy_background_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_cloudy_background_cloud_night_width_percentage,
            R.dimen.hwanim_weather_cloudy_background_cloud_night_height_percentage),

    /**
     * Cloudy night middle layer, ordinals 12 to 14, uses the middle_night drawable and its own
     * middle night dimension IDs.
     */
    CLOUD13(R.drawable.hnanim_weather_cloudy_cloud_middle_night,
            R.dimen.hwanim_weather_cloudy_middle_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_cloudy_middle_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_cloudy_middle_cloud_night_width_percentage,
            R.dimen.hwanim_weather_cloudy_middle_cloud_night_height_percentage),
    CLOUD14(R.drawable.hnanim_weather_cloudy_cloud_middle_night,
            R.dimen.hwanim_weather_cloudy_middle_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_cloudy_middle_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_cloudy_middle_cloud_night_width_percentage,
            R.dimen.hwanim_weather_cloudy_middle_cloud_night_height_percentage),
    CLOUD15(R.drawable.hnanim_weather_cloudy_cloud_middle_night,
            R.dimen.hwanim_weather_cloudy_middle_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_cloudy_middle_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_cloudy_middle_cloud_night_width_percentage,
            R.dimen.hwanim_weather_cloudy_middle_cloud_night_height_percentage),

    /**
     * Cloudy night front layer, ordinals 15 to 17, completes the first weather block of 18 entries
     * (2 halves × 3 layers × 3 copies).
     */
    CLOUD16(R.drawable.hnanim_weather_cloudy_cloud_front_night,
            R.dimen.hwanim_weather_cloudy_front_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_cloudy_front_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_cloudy_front_cloud_night_width_percentage,
            R.dimen.hwanim_weather_cloudy_front_cloud_night_height_percentage),
    CLOUD17(R.drawable.hnanim_weather_cloudy_cloud_front_night,
            R.dimen.hwanim_weather_cloudy_front_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_cloudy_front_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_cloudy_front_cloud_night_width_percentage,
            R.dimen.hwanim_weather_cloudy_front_cloud_night_height_percentage),
    CLOUD18(R.drawable.hnanim_weather_cloudy_cloud_front_night,
            R.dimen.hwanim_weather_cloudy_front_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_cloudy_front_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_cloudy_front_cloud_night_width_percentage,
            R.dimen.hwanim_weather_cloudy_front_cloud_night_height_percentage),

    /**
     * Rainy block starts at CLOUD19, ordinal 18. Because every block has the same shape, any
     * ordinal n splits into three parts. The weather block is n / 18 (0 cloudy, 1 rainy, 2 snowy,
     * 3 overcast). The half is (n % 18) / 9 (0 day, 1 night). The layer is (n % 9) / 3 (0
     * background, 1 middle, 2 front). For n = 18: 18 / 18 = 1 (rainy), 0 / 9 = 0 (day), 0 / 3 = 0
     * (background).
     */
    CLOUD19(R.drawable.hnanim_weather_rainy_cloud_background,
            R.dimen.hwanim_weather_rainy_background_cloud_to_left_percentage,
            R.dimen.hwanim_weather_rainy_background_cloud_to_top_percentage,
            R.dimen.hwanim_weather_rainy_background_cloud_width_percentage,
            R.dimen.hwanim_weather_rainy_background_cloud_height_percentage),
    CLOUD20(R.drawable.hnanim_weather_rainy_cloud_background,
            R.dimen.hwanim_weather_rainy_background_cloud_to_left_percentage,
            R.dimen.hwanim_weather_rainy_background_cloud_to_top_percentage,
            R.dimen.hwanim_weather_rainy_background_cloud_width_percentage,
            R.dimen.hwanim_weather_rainy_background_cloud_height_percentage),
    CLOUD21(R.drawable.hnanim_weather_rainy_cloud_background,
            R.dimen.hwanim_weather_rainy_background_cloud_to_left_percentage,
            R.dimen.hwanim_weather_rainy_background_cloud_to_top_percentage,
            R.dimen.hwanim_weather_rainy_background_cloud_width_percentage,
            R.dimen.hwanim_weather_rainy_background_cloud_height_percentage),

    /**
     * Rainy daytime middle layer, ordinals 21 to 23. For n = 22: 22 / 18 = 1 (rainy), (22 % 18) /
     * 9 = 4 / 9 = 0 (day), (22 % 9) / 3 = 4 / 3 = 1 (middle), which matches this group.
     */
    CLOUD22(R.drawable.hnanim_weather_rainy_cloud_middle,
            R.dimen.hwanim_weather_rainy_middle_cloud_to_left_percentage,
            R.dimen.hwanim_weather_rainy_middle_cloud_to_top_percentage,
            R.dimen.hwanim_weather_rainy_middle_cloud_width_percentage,
            R.dimen.hwanim_weather_rainy_middle_cloud_height_percentage),
    CLOUD23(R.drawable.hnanim_weather_rainy_cloud_middle,
            R.dimen.hwanim_weather_rainy_middle_cloud_to_left_percentage,
            R.dimen.hwanim_weather_rainy_middle_cloud_to_top_percentage,
            R.dimen.hwanim_weather_rainy_middle_cloud_width_percentage,
            R.dimen.hwanim_weather_rainy_middle_cloud_height_percentage),
    CLOUD24(R.drawable.hnanim_weather_rainy_cloud_middle,
            R.dimen.hwanim_weather_rainy_middle_cloud_to_left_percentage,
            R.dimen.hwanim_weather_rainy_middle_cloud_to_top_percentage,
            R.dimen.hwanim_weather_rainy_middle_cloud_width_percentage,
            R.dimen.hwanim_weather_rainy_middle_cloud_height_percentage),

    /**
     * Rainy daytime front layer, ordinals 24 to 26, uses the rainy front drawable and its front
     * dimension IDs.
     */
    CLOUD25(R.drawable.hnanim_weather_rainy_cloud_front,
            R.dimen.hwanim_weather_rainy_front_cloud_to_left_percentage,
            R.dimen.hwanim_weather_rainy_front_cloud_to_top_percentage,
            R.dimen.hwanim_weather_rainy_front_cloud_width_percentage,
            R.dimen.hwanim_weather_rainy_front_cloud_height_percentage),
    CLOUD26(R.drawable.hnanim_weather_rainy_cloud_front,
            R.dimen.hwanim_weather_rainy_front_cloud_to_left_percentage,
            R.dimen.hwanim_weather_rainy_front_cloud_to_top_percentage,
            R.dimen.hwanim_weather_rainy_front_cloud_width_percentage,
            R.dimen.hwanim_weather_rainy_front_cloud_height_percentage),
    CLOUD27(R.drawable.hnanim_weather_rainy_cloud_front,
            R.dimen.hwanim_weather_rainy_front_cloud_to_left_percentage,
            R.dimen.hwanim_weather_rainy_front_cloud_to_top_percentage,
            R.dimen.hwanim_weather_rainy_front_cloud_width_percentage,
            R.dimen.hwanim_weather_rainy_front_cloud_height_percentage),

    /**
     * Rainy night half starts at CLOUD28, ordinal 27. Here (27 % 18) / 9 = 9 / 9 = 1 selects
     * night, and (27 % 9) / 3 = 0 selects background, matching the _night background resources
     * passed.
     */
    CLOUD28(R.drawable.hnanim_weather_rainy_cloud_background_night,
            R.dimen.hwanim_weather_rainy_background_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_rainy_background_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_rainy_background_cloud_night_width_percentage,
            R.dimen.hwanim_weather_rainy_background_cloud_night_height_percentage),
    CLOUD29(R.drawable.hnanim_weather_rainy_cloud_background_night,
            R.dimen.hwanim_weather_rainy_background_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_rainy_background_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_rainy_background_cloud_night_width_percentage,
            R.dimen.hwanim_weather_rainy_background_cloud_night_height_percentage),
    CLOUD30(R.drawable.hnanim_weather_rainy_cloud_background_night,
            R.dimen.hwanim_weather_rainy_background_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_rainy_background_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_rainy_background_cloud_night_width_percentage,
            R.dimen.hwanim_weather_rainy_background_cloud_night_height_percentage),

    /**
     * Rainy night middle layer, ordinals 30 to 32, uses the rainy middle_night drawable and
     * dimension IDs.
     */
    CLOUD31(R.drawable.hnanim_weather_rainy_cloud_middle_night,
            R.dimen.hwanim_weather_rainy_middle_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_rainy_middle_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_rainy_middle_cloud_night_width_percentage,
            R.dimen.hwanim_weather_rainy_middle_cloud_night_height_percentage),
    CLOUD32(R.drawable.hnanim_weather_rainy_cloud_middle_night,
            R.dimen.hwanim_weather_rainy_middle_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_rainy_middle_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_rainy_middle_cloud_night_width_percentage,
            R.dimen.hwanim_weather_rainy_middle_cloud_night_height_percentage),
    CLOUD33(R.drawable.hnanim_weather_rainy_cloud_middle_night,
            R.dimen.hwanim_weather_rainy_middle_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_rainy_middle_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_rainy_middle_cloud_night_width_percentage,
            R.dimen.hwanim_weather_rainy_middle_cloud_night_height_percentage),

    /**
     * Rainy night front layer, ordinals 33 to 35, ends the rainy block. The next constant begins a
     * new block at ordinal 36 = 2 × 18.
     */
    CLOUD34(R.drawable.hnanim_weather_rainy_cloud_front_night,
            R.dimen.hwanim_weather_rainy_front_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_rainy_front_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_rainy_front_cloud_night_width_percentage,
            R.dimen.hwanim_weather_rainy_front_cloud_night_height_percentage),
    CLOUD35(R.drawable.hnanim_weather_rainy_cloud_front_night,
            R.dimen.hwanim_weather_rainy_front_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_rainy_front_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_rainy_front_cloud_night_width_percentage,
            R.dimen.hwanim_weather_rainy_front_cloud_night_height_percentage),
    CLOUD36(R.drawable.hnanim_weather_rainy_cloud_front_night,
            R.dimen.hwanim_weather_rainy_front_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_rainy_front_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_rainy_front_cloud_night_width_percentage,
            R.dimen.hwanim_weather_rainy_front_cloud_night_height_percentage),

    /**
     * Snowy block starts at CLOUD37, ordinal 36. Its day entries reference snowy-specific
     * drawables and dimension IDs, so none of its placement values are shared with the cloudy or
     * rainy entries.
     */
    CLOUD37(R.drawable.hnanim_weather_snowy_cloud_background,
            R.dimen.hwanim_weather_snowy_background_cloud_to_left_percentage,
            R.dimen.hwanim_weather_snowy_background_cloud_to_top_percentage,
            R.dimen.hwanim_weather_snowy_background_cloud_width_percentage,
            R.dimen.hwanim_weather_snowy_background_cloud_height_percentage),
    CLOUD38(R.drawable.hnanim_weather_snowy_cloud_background,
            R.dimen.hwanim_weather_snowy_background_cloud_to_left_percentage,
            R.dimen.hwanim_weather_snowy_background_cloud_to_top_percentage,
            R.dimen.hwanim_weather_snowy_background_cloud_width_percentage,
            R.dimen.hwanim_weather_snowy_background_cloud_height_percentage),
    CLOUD39(R.drawable.hnanim_weather_snowy_cloud_background,
            R.dimen.hwanim_weather_snowy_background_cloud_to_left_percentage,
            R.dimen.hwanim_weather_snowy_background_cloud_to_top_percentage,
            R.dimen.hwanim_weather_snowy_background_cloud_width_percentage,
            R.dimen.hwanim_weather_snowy_background_cloud_height_percentage),

    /**
     * Snowy daytime middle layer, ordinals 39 to 41. Trace for CLOUD40, ordinal 39: 39 / 18 = 2
     * (snowy), 39 % 18 = 3 and 3 / 9 = 0 (day), 39 % 9 = 3 and 3 / 3 = 1 (middle).
     */
    CLOUD40(R.drawable.hnanim_weather_snowy_cloud_middle,
            R.dimen.hwanim_weather_snowy_middle_cloud_to_left_percentage,
            R.dimen.hwanim_weather_snowy_middle_cloud_to_top_percentage,
            R.dimen.hwanim_weather_snowy_middle_cloud_width_percentage,
            R.dimen.hwanim_weather_snowy_middle_cloud_height_percentage),
    CLOUD41(R.drawable.hnanim_weather_snowy_cloud_middle,
            R.dimen.hwanim_weather_snowy_middle_cloud_to_left_percentage,
            R.dimen.hwanim_weather_snowy_middle_cloud_to_top_percentage,
            R.dimen.hwanim_weather_snowy_middle_cloud_width_percentage,
            R.dimen.hwanim_weather_snowy_middle_cloud_height_percentage),
    CLOUD42(R.drawable.hnanim_weather_snowy_cloud_middle,
            R.dimen.hwanim_weather_snowy_middle_cloud_to_left_percentage,
            R.dimen.hwanim_weather_snowy_middle_cloud_to_top_percentage,
            R.dimen.hwanim_weather_snowy_middle_cloud_width_percentage,
            R.dimen.hwanim_weather_snowy_middle_cloud_height_percentage),

    /**
     * Snowy daytime front layer, ordinals 42 to 44, uses the snowy front drawable with the snowy
     * front dimension IDs.
     */
    CLOUD43(R.drawable.hnanim_weather_snowy_cloud_front,
            R.dimen.hwanim_weather_snowy_front_cloud_to_left_percentage,
            R.dimen.hwanim_weather_snowy_front_cloud_to_top_percentage,
            R.dimen.hwanim_weather_snowy_front_cloud_width_percentage,
            R.dimen.hwanim_weather_snowy_front_cloud_height_percentage),
    CLOUD44(R.drawable.hnanim_weather_snowy_cloud_front,
            R.dimen.hwanim_weather_snowy_front_cloud_to_left_percentage,
            R.dimen.hwanim_weather_snowy_front_cloud_to_top_percentage,
            R.dimen.hwanim_weather_snowy_front_cloud_width_percentage,
            R.dimen.hwanim_weather_snowy_front_cloud_height_percentage),
    CLOUD45(R.drawable.hnanim_weather_snowy_cloud_front,
            R.dimen.hwanim_weather_snowy_front_cloud_to_left_percentage,
            R.dimen.hwanim_weather_snowy_front_cloud_to_top_percentage,
            R.dimen.hwanim_weather_snowy_front_cloud_width_percentage,
            R.dimen.hwanim_weather_snowy_front_cloud_height_percentage),

    /**
     * Snowy night background layer, ordinals 45 to 47. It references the snowy background_night
     * drawable and night dimension IDs.
     */
    CLOUD46(R.drawable.hnanim_weather_snowy_cloud_background_night,
            R.dimen.hwanim_weather_snowy_background_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_snowy_background_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_snowy_background_cloud_night_width_percentage,
            R.dimen.hwanim_weather_snowy_background_cloud_night_height_percentage),
    CLOUD47(R.drawable.hnanim_weather_snowy_cloud_background_night,
            R.dimen.hwanim_weather_snowy_background_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_snowy_background_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_snowy_background_cloud_night_width_percentage,
            R.dimen.hwanim_weather_snowy_background_cloud_night_height_percentage),
    CLOUD48(R.drawable.hnanim_weather_snowy_cloud_background_night,
            R.dimen.hwanim_weather_snowy_background_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_snowy_background_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_snowy_background_cloud_night_width_percentage,
            R.dimen.hwanim_weather_snowy_background_cloud_night_height_percentage),

    /**
     * Snowy night middle layer, ordinals 48 to 50. Trace for CLOUD50, ordinal 49: 49 / 18 = 2
     * (snowy), 49 % 18 = 13 and 13 / 9 = 1 (night), 49 % 9 = 4 and 4 / 3 = 1 (middle).
     */
    CLOUD49(R.drawable.hnanim_weather_snowy_cloud_middle_night,
            R.dimen.hwanim_weather_snowy_middle_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_snowy_middle_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_snowy_middle_cloud_night_width_percentage,
            R.dimen.hwanim_weather_snowy_middle_cloud_night_height_percentage),
    CLOUD50(R.drawable.hnanim_weather_snowy_cloud_middle_night,
            R.dimen.hwanim_weather_snowy_middle_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_snowy_middle_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_snowy_middle_cloud_night_width_percentage,
            R.dimen.hwanim_weather_snowy_middle_cloud_night_height_percentage),
    CLOUD51(R.drawable.hnanim_weather_snowy_cloud_middle_night,
            R.dimen.hwanim_weather_snowy_middle_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_snowy_middle_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_snowy_middle_cloud_night_width_percentage,
            R.dimen.hwanim_weather_snowy_middle_cloud_night_height_percentage),

    /**
     * Snowy night front layer, ordinals 51 to 53, ends the snowy block of 18 entries.
     */
    CLOUD52(R.drawable.hnanim_weather_snowy_cloud_front_night,
            R.dimen.hwanim_weather_snowy_front_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_snowy_front_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_snowy_front_cloud_night_width_percentage,
            R.dimen.hwanim_weather_snowy_front_cloud_night_height_percentage),
    CLOUD53(R.drawable.hnanim_weather_snowy_cloud_front_night,
            R.dimen.hwanim_weather_snowy_front_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_snowy_front_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_snowy_front_cloud_night_width_percentage,
            R.dimen.hwanim_weather_snowy_front_cloud_night_height_percentage),
    CLOUD54(R.drawable.hnanim_weather_snowy_cloud_front_night,
            R.dimen.hwanim_weather_snowy_front_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_snowy_front_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_snowy_front_cloud_night_width_percentage,
            R.dimen.hwanim_weather_snowy_front_cloud_night_height_percentage),

    /**
     * Overcast block starts at CLOUD55, ordinal 54, which is 3 × 18. It follows the same
     * day-then-night, background-middle-front layout, using overcast drawables and dimension IDs.
     */
    CLOUD55(R.drawable.hnanim_weather_overcast_cloud_background,
            R.dimen.hwanim_weather_overcast_background_cloud_to_left_percentage,
            R.dimen.hwanim_weather_overcast_background_cloud_to_top_percentage,
            R.dimen.hwanim_weather_overcast_background_cloud_width_percentage,
            R.dimen.hwanim_weather_overcast_background_cloud_height_percentage),
    CLOUD56(R.drawable.hnanim_weather_overcast_cloud_background,
            R.dimen.hwanim_weather_overcast_background_cloud_to_left_percentage,
            R.dimen.hwanim_weather_overcast_background_cloud_to_top_percentage,
            R.dimen.hwanim_weather_overcast_background_cloud_width_percentage,
            R.dimen.hwanim_weather_overcast_background_cloud_height_percentage),
    CLOUD57(R.drawable.hnanim_weather_overcast_cloud_background,
            R.dimen.hwanim_weather_overcast_background_cloud_to_left_percentage,
            R.dimen.hwanim_weather_overcast_background_cloud_to_top_percentage,
            R.dimen.hwanim_weather_overcast_background_cloud_width_percentage,
            R.dimen.hwanim_weather_overcast_background_cloud_height_percentage),

    /**
     * Overcast daytime middle layer, ordinals 57 to 59, pairs the overcast middle drawable with
     * the overcast middle dimension IDs.
     */
    CLOUD58(R.drawable.hnanim_weather_overcast_cloud_middle,
            R.dimen.hwanim_weather_overcast_middle_cloud_to_left_percentage,
            R.dimen.hwanim_weather_overcast_middle_cloud_to_top_percentage,
            R.dimen.hwanim_weather_overcast_middle_cloud_width_percentage,
            R.dimen.hwanim_weather_overcast_middle_cloud_height_percentage),
    CLOUD59(R.drawable.hnanim_weather_overcast_cloud_middle,
            R.dimen.hwanim_weather_overcast_middle_cloud_to_left_percentage,
            R.dimen.hwanim_weather_overcast_middle_cloud_to_top_percentage,
            R.dimen.hwanim_weather_overcast_middle_cloud_width_percentage,
            R.dimen.hwanim_weather_overcast_middle_cloud_height_percentage),
    CLOUD60(R.drawable.hnanim_weather_overcast_cloud_middle,
            R.dimen.hwanim_weather_overcast_middle_cloud_to_left_percentage,
            R.dimen.hwanim_weather_overcast_middle_cloud_to_top_percentage,
            R.dimen.hwanim_weather_overcast_middle_cloud_width_percentage,
            R.dimen.hwanim_weather_overcast_middle_cloud_height_percentage),

    /**
     * Overcast daytime front layer, ordinals 60 to 62. It is the last daytime group in the table.
     */
    CLOUD61(R.drawable.hnanim_weather_overcast_cloud_front,
            R.dimen.hwanim_weather_overcast_front_cloud_to_left_percentage,
            R.dimen.hwanim_weather_overcast_front_cloud_to_top_percentage,
            R.dimen.hwanim_weather_overcast_front_cloud_width_percentage,
            R.dimen.hwanim_weather_overcast_front_cloud_height_percentage),
    CLOUD62(R.drawable.hnanim_weather_overcast_cloud_front,
            R.dimen.hwanim_weather_overcast_front_cloud_to_left_percentage,
            R.dimen.hwanim_weather_overcast_front_cloud_to_top_percentage,
            R.dimen.hwanim_weather_overcast_front_cloud_width_percentage,
            R.dimen.hwanim_weather_overcast_front_cloud_height_percentage),
    CLOUD63(R.drawable.hnanim_weather_overcast_cloud_front,
            R.dimen.hwanim_weather_overcast_front_cloud_to_left_percentage,
            R.dimen.hwanim_weather_overcast_front_cloud_to_top_percentage,
            R.dimen.hwanim_weather_overcast_front_cloud_width_percentage,
            R.dimen.hwanim_weather_overcast_front_cloud_height_percentage),

    /**
     * Overcast night background layer, ordinals 63 to 65, starts the final night half with the
     * overcast background_night resources.
     */
    CLOUD64(R.drawable.hnanim_weather_overcast_cloud_background_night,
            R.dimen.hwanim_weather_overcast_background_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_overcast_background_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_overcast_background_cloud_night_width_percentage,
            R.dimen.hwanim_weather_overcast_background_cloud_night_height_percentage),
    CLOUD65(R.drawable.hnanim_weather_overcast_cloud_background_night,
            R.dimen.hwanim_weather_overcast_background_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_overcast_background_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_overcast_background_cloud_night_width_percentage,
            R.dimen.hwanim_weather_overcast_background_cloud_night_height_percentage),
    CLOUD66(R.drawable.hnanim_weather_overcast_cloud_background_night,
            R.dimen.hwanim_weather_overcast_background_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_overcast_background_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_overcast_background_cloud_night_width_percentage,
            R.dimen.hwanim_weather_overcast_background_cloud_night_height_percentage),

    /**
     * Overcast night middle layer, ordinals 66 to 68, uses the overcast middle_night drawable and
     * night dimension IDs.
     */
    CLOUD67(R.drawable.hnanim_weather_overcast_cloud_middle_night,
            R.dimen.hwanim_weather_overcast_middle_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_overcast_middle_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_overcast_middle_cloud_night_width_percentage,
            R.dimen.hwanim_weather_overcast_middle_cloud_night_height_percentage),
    CLOUD68(R.drawable.hnanim_weather_overcast_cloud_middle_night,
            R.dimen.hwanim_weather_overcast_middle_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_overcast_middle_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_overcast_middle_cloud_night_width_percentage,
            R.dimen.hwanim_weather_overcast_middle_cloud_night_height_percentage),
    CLOUD69(R.drawable.hnanim_weather_overcast_cloud_middle_night,
            R.dimen.hwanim_weather_overcast_middle_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_overcast_middle_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_overcast_middle_cloud_night_width_percentage,
            R.dimen.hwanim_weather_overcast_middle_cloud_night_height_percentage),

    /**
     * Overcast night front layer, ordinals 69 to 71, is the final group. Trace for CLOUD70,
     * ordinal 69: 69 / 18 = 3 (overcast), 69 % 18 = 15 and 15 / 9 = 1 (night), 69 % 9 = 6 and 6 /
     * 3 = 2 (front).
     */
    CLOUD70(R.drawable.hnanim_weather_overcast_cloud_front_night,
            R.dimen.hwanim_weather_overcast_front_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_overcast_front_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_overcast_front_cloud_night_width_percentage,
            R.dimen.hwanim_weather_overcast_front_cloud_night_height_percentage),
    CLOUD71(R.drawable.hnanim_weather_overcast_cloud_front_night,
            R.dimen.hwanim_weather_overcast_front_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_overcast_front_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_overcast_front_cloud_night_width_percentage,
            R.dimen.hwanim_weather_overcast_front_cloud_night_height_percentage),
    /**
     * Last constant, ordinal 71, so values() has 72 entries. The semicolon ends the constant list
     * before the fields. Ordinals follow declaration order: appending after this line keeps every
     * existing ordinal, but inserting or moving a constant anywhere above shifts the ordinal and
     * values() position of every constant after it, and that breaks the block, half and layer
     * arithmetic shown above.
     */
    CLOUD72(R.drawable.hnanim_weather_overcast_cloud_front_night,
            R.dimen.hwanim_weather_overcast_front_cloud_night_to_left_percentage,
            R.dimen.hwanim_weather_overcast_front_cloud_night_to_top_percentage,
            R.dimen.hwanim_weather_overcast_front_cloud_night_width_percentage,
            R.dimen.hwanim_weather_overcast_front_cloud_night_height_percentage);

    /**
     * Drawable resource ID for the cloud image. It is an int handle, not an image, so it has to be
     * loaded through Resources. Across the 72 entries there are 24 distinct drawables, each shared
     * by one triple.
     */
    int resId;

    /**
     * Dimension resource ID taken from the matching *_to_left_percentage resource. It is the
     * resource handle, not the percentage: using the int directly as a coordinate would give the
     * ID's numeric value instead of the configured amount.
     */
    int winXid;

    /**
     * Dimension resource ID from the matching *_to_top_percentage resource. Like winXid, it must
     * be resolved through Resources before it means anything as a position.
     */
    int winYid;

    /**
     * Dimension resource ID from the matching *_width_percentage resource. It is shared by the
     * three constants of a triple, so all three resolve to the same width.
     */
    int widthId;

    /**
     * Dimension resource ID from the matching *_height_percentage resource. It is resolved through
     * Resources like the other IDs, and it is shared within each triple in the same way.
     */
    int heightId;

    /**
     * Enum constructors are implicitly private, so the 72 declarations above are the only
     * instances. The argument order is drawable, left, top, width, height. All five are plain
     * ints, so swapping two of them in a declaration would still compile and would silently bind
     * the wrong resource to the wrong field.
     */
    Clouds(int resId, int winXid, int winYid, int widthId, int heightId) {
        // The constructor copies each argument into the field of the same role. winXid receives
        // the left-offset ID and winYid the top-offset ID, matching the parameter order above.
        this.resId = resId;
        this.winXid = winXid;
        this.winYid = winYid;
        this.widthId = widthId;
        this.heightId = heightId;
    }
}
