/*
 * Holds a fixed table of lens-flare sprites, each linking one drawable to four dimension
 * resources: window X, window Y, scale and alpha. Only resource IDs are kept. Every getter reads
 * its value through WeatherResUtil when called, using whatever Resources it is given. The two
 * position getters multiply the stored value by the window size passed in, so one table serves any
 * surface size. Scale and alpha are returned exactly as read.
 */
package com.hihonor.threedweather.graphic.node;

import android.content.res.Resources;

import com.hihonor.android.totemweather.R;
import com.hihonor.threedweather.weather.common.WeatherResUtil;

enum Lensflare$LensflareTexture {

    /**
     * Entries lf00 to lf14, fifteen in all, share drawable hwanim_weather_lensflare_0 and differ
     * only in their dimension resources.
     */
    lf00(
            R.drawable.hwanim_weather_lensflare_0,
            R.dimen.hwanim_weather_lensflare_00_posx,
            R.dimen.hwanim_weather_lensflare_00_posy,
            R.dimen.hwanim_weather_lensflare_00_scale,
            R.dimen.hwanim_weather_lensflare_00_alpha),
    /**
     * Every entry's dimension IDs carry its own two-digit index, so adding an entry needs a
     * matching set of four dimens.
     */
    lf01(
            R.drawable.hwanim_weather_lensflare_0,
            R.dimen.hwanim_weather_lensflare_01_posx,
            R.dimen.hwanim_weather_lensflare_01_posy,
            R.dimen.hwanim_weather_lensflare_01_scale,
            R.dimen.hwanim_weather_lensflare_01_alpha),
    lf02(
            R.drawable.hwanim_weather_lensflare_0,
            R.dimen.hwanim_weather_lensflare_02_posx,
            R.dimen.hwanim_weather_lensflare_02_posy,
            R.dimen.hwanim_weather_lensflare_02_scale,
            R.dimen.hwanim_weather_lensflare_02_alpha),
    lf03(
            R.drawable.hwanim_weather_lensflare_0,
            R.dimen.hwanim_weather_lensflare_03_posx,
            R.dimen.hwanim_weather_lensflare_03_posy,
            R.dimen.hwanim_weather_lensflare_03_scale,
            R.dimen.hwanim_weather_lensflare_03_alpha),
    lf04(
            R.drawable.hwanim_weather_lensflare_0,
            R.dimen.hwanim_weather_lensflare_04_posx,
            R.dimen.hwanim_weather_lensflare_04_posy,
            R.dimen.hwanim_weather_lensflare_04_scale,
            R.dimen.hwanim_weather_lensflare_04_alpha),
    lf05(
            R.drawable.hwanim_weather_lensflare_0,
            R.dimen.hwanim_weather_lensflare_05_posx,
            R.dimen.hwanim_weather_lensflare_05_posy,
            R.dimen.hwanim_weather_lensflare_05_scale,
            R.dimen.hwanim_weather_lensflare_05_alpha),
    lf06(
            R.drawable.hwanim_weather_lensflare_0,
            R.dimen.hwanim_weather_lensflare_06_posx,
            R.dimen.hwanim_weather_lensflare_06_posy,
            R.dimen.hwanim_weather_lensflare_06_scale,
            R.dimen.hwanim_weather_lensflare_06_alpha),
    lf07(
            R.drawable.hwanim_weather_lensflare_0,
            R.dimen.hwanim_weather_lensflare_07_posx,
            R.dimen.hwanim_weather_lensflare_07_posy,
            R.dimen.hwanim_weather_lensflare_07_scale,
            R.dimen.hwanim_weather_lensflare_07_alpha),
    lf08(
            R.drawable.hwanim_weather_lensflare_0,
            R.dimen.hwanim_weather_lensflare_08_posx,
            R.dimen.hwanim_weather_lensflare_08_posy,
            R.dimen.hwanim_weather_lensflare_08_scale,
            R.dimen.hwanim_weather_lensflare_08_alpha),
    lf09(
            R.drawable.hwanim_weather_lensflare_0,
            R.dimen.hwanim_weather_lensflare_09_posx,
            R.dimen.hwanim_weather_lensflare_09_posy,
            R.dimen.hwanim_weather_lensflare_09_scale,
            R.dimen.hwanim_weather_lensflare_09_alpha),
    /**
     * Enum order follows the index, so ordinal() equals the number in each name, here 10.
     */
    lf10(
            R.drawable.hwanim_weather_lensflare_0,
            R.dimen.hwanim_weather_lensflare_10_posx,
            R.dimen.hwanim_weather_lensflare_10_posy,
            R.dimen.hwanim_weather_lensflare_10_scale,
            R.dimen.hwanim_weather_lensflare_10_alpha),
    lf11(
            R.drawable.hwanim_weather_lensflare_0,
            R.dimen.hwanim_weather_lensflare_11_posx,
            R.dimen.hwanim_weather_lensflare_11_posy,
            R.dimen.hwanim_weather_lensflare_11_scale,
            R.dimen.hwanim_weather_lensflare_11_alpha),
    lf12(
            R.drawable.hwanim_weather_lensflare_0,
            R.dimen.hwanim_weather_lensflare_12_posx,
            R.dimen.hwanim_weather_lensflare_12_posy,
            R.dimen.hwanim_weather_lensflare_12_scale,
            R.dimen.hwanim_weather_lensflare_12_alpha),
    lf13(
            R.drawable.hwanim_weather_lensflare_0,
            R.dimen.hwanim_weather_lensflare_13_posx,
            R.dimen.hwanim_weather_lensflare_13_posy,
            R.dimen.hwanim_weather_lensflare_13_scale,
            R.dimen.hwanim_weather_lensflare_13_alpha),
    lf14(
            R.drawable.hwanim_weather_lensflare_0,
            R.dimen.hwanim_weather_lensflare_14_posx,
            R.dimen.hwanim_weather_lensflare_14_posy,
            R.dimen.hwanim_weather_lensflare_14_scale,
            R.dimen.hwanim_weather_lensflare_14_alpha),
    /**
     * Entries lf15 to lf22, eight in all, use drawable hwanim_weather_lensflare_1.
     */
    lf15(
            R.drawable.hwanim_weather_lensflare_1,
            R.dimen.hwanim_weather_lensflare_15_posx,
            R.dimen.hwanim_weather_lensflare_15_posy,
            R.dimen.hwanim_weather_lensflare_15_scale,
            R.dimen.hwanim_weather_lensflare_15_alpha),
    lf16(
            R.drawable.hwanim_weather_lensflare_1,
            R.dimen.hwanim_weather_lensflare_16_posx,
            R.dimen.hwanim_weather_lensflare_16_posy,
            R.dimen.hwanim_weather_lensflare_16_scale,
            R.dimen.hwanim_weather_lensflare_16_alpha),
    lf17(
            R.drawable.hwanim_weather_lensflare_1,
            R.dimen.hwanim_weather_lensflare_17_posx,
            R.dimen.hwanim_weather_lensflare_17_posy,
            R.dimen.hwanim_weather_lensflare_17_scale,
            R.dimen.hwanim_weather_lensflare_17_alpha),
    lf18(
            R.drawable.hwanim_weather_lensflare_1,
            R.dimen.hwanim_weather_lensflare_18_posx,
            R.dimen.hwanim_weather_lensflare_18_posy,
            R.dimen.hwanim_weather_lensflare_18_scale,
            R.dimen.hwanim_weather_lensflare_18_alpha),
    lf19(
            R.drawable.hwanim_weather_lensflare_1,
            R.dimen.hwanim_weather_lensflare_19_posx,
            R.dimen.hwanim_weather_lensflare_19_posy,
            R.dimen.hwanim_weather_lensflare_19_scale,
            R.dimen.hwanim_weather_lensflare_19_alpha),
    lf20(
            R.drawable.hwanim_weather_lensflare_1,
            R.dimen.hwanim_weather_lensflare_20_posx,
            R.dimen.hwanim_weather_lensflare_20_posy,
            R.dimen.hwanim_weather_lensflare_20_scale,
            R.dimen.hwanim_weather_lensflare_20_alpha),
    lf21(
            R.drawable.hwanim_weather_lensflare_1,
            R.dimen.hwanim_weather_lensflare_21_posx,
            R.dimen.hwanim_weather_lensflare_21_posy,
            R.dimen.hwanim_weather_lensflare_21_scale,
            R.dimen.hwanim_weather_lensflare_21_alpha),
    lf22(
            R.drawable.hwanim_weather_lensflare_1,
            R.dimen.hwanim_weather_lensflare_22_posx,
            R.dimen.hwanim_weather_lensflare_22_posy,
            R.dimen.hwanim_weather_lensflare_22_scale,
            R.dimen.hwanim_weather_lensflare_22_alpha),
    /**
     * Entries lf23 to lf26, the last four, use drawable hwanim_weather_lensflare_2.
     */
    lf23(
            R.drawable.hwanim_weather_lensflare_2,
            R.dimen.hwanim_weather_lensflare_23_posx,
            R.dimen.hwanim_weather_lensflare_23_posy,
            R.dimen.hwanim_weather_lensflare_23_scale,
            R.dimen.hwanim_weather_lensflare_23_alpha),
    lf24(
            R.drawable.hwanim_weather_lensflare_2,
            R.dimen.hwanim_weather_lensflare_24_posx,
            R.dimen.hwanim_weather_lensflare_24_posy,
            R.dimen.hwanim_weather_lensflare_24_scale,
            R.dimen.hwanim_weather_lensflare_24_alpha),
    lf25(
            R.drawable.hwanim_weather_lensflare_2,
            R.dimen.hwanim_weather_lensflare_25_posx,
            R.dimen.hwanim_weather_lensflare_25_posy,
            R.dimen.hwanim_weather_lensflare_25_scale,
            R.dimen.hwanim_weather_lensflare_25_alpha),
    lf26(
            R.drawable.hwanim_weather_lensflare_2,
            R.dimen.hwanim_weather_lensflare_26_posx,
            R.dimen.hwanim_weather_lensflare_26_posy,
            R.dimen.hwanim_weather_lensflare_26_scale,
            R.dimen.hwanim_weather_lensflare_26_alpha);

    /**
     * Resource IDs, not pixel values. Each getter looks its value up again on every call, so
     * nothing is cached.
     */
    private int winXid;
    private int winYid;
    /**
     * Declared before scaleId, but filled from the constructor's last argument, so the order here
     * does not match the argument order.
     */
    private int alphaId;
    private int scaleId;
    /**
     * The drawable ID is package-private and has no getter, unlike the four dimension IDs.
     */
    int resId;

    /**
     * Arguments come in the order drawable, X, Y, scale, alpha. Each entry passes its scale dimen
     * before its alpha dimen, so swapping these two parameters would swap the looked-up values.
     */
    Lensflare$LensflareTexture(int resId, int winX, int winY, int scale, int alpha) {
        this.resId = resId;
        winXid = winX;
        winYid = winY;
        scaleId = scale;
        alphaId = alpha;
    }

    /**
     * The stored dimension is used as a factor of width. For example, a value of 0.25 with a width
     * of 800 gives 200.
     */
    final float getWindowX(Resources res, float width) {
        return WeatherResUtil.getDimension(res, winXid) * width;
    }

    /**
     * Works the same as getWindowX, with the Y dimension scaled by height.
     */
    final float getWindowY(Resources res, float height) {
        return WeatherResUtil.getDimension(res, winYid) * height;
    }

    /**
     * Returned unscaled; no window size is applied.
     */
    final float getScale(Resources res) {
        return WeatherResUtil.getDimension(res, scaleId);
    }

    /**
     * Returned exactly as read, with no clamping to any range.
     */
    final float getAlpha(Resources res) {
        return WeatherResUtil.getDimension(res, alphaId);
    }
}
