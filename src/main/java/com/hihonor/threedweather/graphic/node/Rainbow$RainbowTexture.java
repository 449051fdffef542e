/*
 * Describes the single rainbow sprite: one drawable with dimension resources for its position,
 * scale, alpha and size. Position values are scaled by the window size passed in, while scale,
 * alpha and size are read directly.
 */
package com.hihonor.threedweather.graphic.node;

import android.content.res.Resources;
import android.graphics.Point;

import com.hihonor.android.totemweather.R;
import com.hihonor.threedweather.weather.common.WeatherResUtil;

enum Rainbow$RainbowTexture {

    /**
     * Each Point here carries a pair of dimension resource IDs, not coordinates.
     */
    rainbow0(
            new Point(
                    R.dimen.hwanim_weather_rainbow_posx, R.dimen.hwanim_weather_rainbow_posy),
            new Point(
                    R.dimen.hwanim_weather_rainbow_width, R.dimen.hwanim_weather_rainbow_height));
    private int winXid;
    private int winYid;
    /**
     * The drawable, scale and alpha IDs are fixed in field initialisers rather than passed to the
     * constructor.
     */
    int resId = R.drawable.hwanim_weather_rainbow;

    private int scaleId = R.dimen.hwanim_weather_rainbow_scale;
    private int alphaId = R.dimen.hwanim_weather_rainbow_alpha;
    private int widthId;
    private int heightId;

    Rainbow$RainbowTexture(Point pos, Point size) {
        winXid = pos.x;
        winYid = pos.y;
        widthId = size.x;
        heightId = size.y;
    }

    final float getWindowX(Resources res, float width) {
        return WeatherResUtil.getDimension(res, winXid) * width;
    }

    final float getWindowY(Resources res, float height) {
        return WeatherResUtil.getDimension(res, winYid) * height;
    }

    final float getScale(Resources res) {
        return WeatherResUtil.getDimension(res, scaleId);
    }

    final float getAlpha(Resources res) {
        return WeatherResUtil.getDimension(res, alphaId);
    }

    /**
     * Read as an int dimension and, unlike the position getters, not scaled by window size.
     */
    final int getWidth(Resources res) {
        return WeatherResUtil.getDimensionInt(res, widthId);
    }

    final int getHeight(Resources res) {
        return WeatherResUtil.getDimensionInt(res, heightId);
    }
}
