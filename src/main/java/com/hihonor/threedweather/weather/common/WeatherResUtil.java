package com.hihonor.threedweather.weather.common;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Reads the 3D weather's layout resources. Most of them are plain factors (fractions of the view's
 * width or height, scales, alphas) stored as unitless dimens; real dimensions are resolved in
 * pixels.
 */
public final class WeatherResUtil {
    private WeatherResUtil() {
    }

    /** The factor stored under id, or the dimension in pixels when the resource has a unit. */
    public static float getDimension(Resources res, int id) {
        TypedValue value = new TypedValue();
        res.getValue(id, value, true);
        if (value.type == TypedValue.TYPE_DIMENSION) {
            return value.getDimension(res.getDisplayMetrics());
        }
        if (value.type >= TypedValue.TYPE_FIRST_INT && value.type <= TypedValue.TYPE_LAST_INT) {
            return value.data;
        }
        return value.getFloat();
    }

    /** Like getDimension, rounded to a whole number. */
    public static int getDimensionInt(Resources res, int id) {
        return Math.round(getDimension(res, id));
    }
}
