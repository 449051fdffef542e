/*
 * Picks card background colors by weather type and by day or night, builds rounded card
 * backgrounds, and reports whether blur can be used. Colors come from two static maps filled once
 * in the static block, and a type missing from a map falls back to a fixed translucent black. Blur
 * support combines a card blur switch with a platform feature query that answers false when the
 * platform classes are absent. isCardBlurEnabled loads both flags on its first call only.
 * initBlurConfig overwrites them but leaves initialized unset, so a later first call to
 * isCardBlurEnabled still reloads them.
 */
package com.hihonor.android.totemweather;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.hihonor.android.view.ViewEx;
import com.hihonor.android.view.WindowManagerEx;
import com.dorbebex.mage.weather.MageWeatherEngine;

import java.util.HashMap;

/**
 * BlurUtils
 */
public abstract class BlurUtils {

    /**
     * Card blur switch, set by either init path and read by isCardBlurEnabled together with
     * supportBlur.
     */
    private static boolean supportBlurSwitch = false;

    /**
     * Cached result of the platform blur feature query at the last init.
     */
    private static boolean supportBlur = false;

    public static final int DEFAULT_VALUE = 0;

    /**
     * 是否初始化过
     */
    private static boolean initialized = false;

    /**
     * dayColors
     */
    private static HashMap dayColors = new HashMap();

    /**
     * Night colors cover the same six weather types as dayColors, all mapped to one shared
     * rain-or-snow night color.
     */
    private static HashMap nightColors = new HashMap();

    static {
        // The thunder type gets its own day color, the three snow types share one, and the two
        // heavier rain types share another.
        MageWeatherEngine.WeatherType type = MageWeatherEngine.WeatherType.THUNDERSHOWER;
        dayColors.put(type, R.color.bg_home_card_thunder_day);
        MageWeatherEngine.WeatherType type2 = MageWeatherEngine.WeatherType.SNOW;
        Integer snowDayColor = R.color.bg_home_card_snow_day;
        dayColors.put(type2, snowDayColor);
        MageWeatherEngine.WeatherType type3 = MageWeatherEngine.WeatherType.MIDDLE_SNOW;
        dayColors.put(type3, snowDayColor);
        MageWeatherEngine.WeatherType type4 = MageWeatherEngine.WeatherType.HEAVYSNOW;
        dayColors.put(type4, snowDayColor);
        MageWeatherEngine.WeatherType type5 = MageWeatherEngine.WeatherType.MIDDLE_RAIN;
        Integer rainDayColor2 = R.color.bg_home_card_rain_day;
        dayColors.put(type5, rainDayColor2);
        MageWeatherEngine.WeatherType type6 = MageWeatherEngine.WeatherType.HEAVYRAIN;
        dayColors.put(type6, rainDayColor2);
        Integer rainOrSnowNightColor = R.color.bg_home_card_rain_or_snow_night;
        nightColors.put(type, rainOrSnowNightColor);
        nightColors.put(type2, rainOrSnowNightColor);
        nightColors.put(type3, rainOrSnowNightColor);
        nightColors.put(type4, rainOrSnowNightColor);
        nightColors.put(type5, rainOrSnowNightColor);
        nightColors.put(type6, rainOrSnowNightColor);
    }


    /**
     * getBgColorRes
     *
     * @param item item
     * @return color res id
     */
    public static int getBgColorRes(BackgroundIcon item) {
        // Starts as null so that a null item, like an unmapped type, ends in the default color
        // below.
        Integer iconResId = null;
        if (item != null) {
            if (item.night) {
                iconResId = (Integer) nightColors.get(item.type);
            } else {
                iconResId = (Integer) dayColors.get(item.type);
            }
        } else {
            Logger2.error("BlurUtils", "getBgDrawable BackgroundItem is null");
        }
        int finalId;
        // Example: a night item whose type is absent from nightColors leaves null here and gets
        // the 25 percent black color.
        if (iconResId == null) {
            finalId = R.color.black_25_percent_color_static;
        } else {
            finalId = iconResId;
        }
        return finalId;
    }

    /**
     * createCardBackground
     *
     * @param item    item
     * @param isTop   isTop
     * @param isRound isRound
     * @return gradientDrawable
     */

    public static GradientDrawable createCardBackground(BackgroundIcon item, boolean isTop, boolean isRound) {
        Integer iconResId = null;
        if (item != null) {
            if (item.night) {
                iconResId = (Integer) nightColors.get(item.type);
            } else {
                iconResId = (Integer) dayColors.get(item.type);
            }
        } else {
            Logger2.error("BlurUtils", "getBgDrawable BackgroundItem is null");
        }
        int finalId;
        if (iconResId == null) {
            finalId = R.color.black_25_percent_color_static;
        } else {
            finalId = iconResId;
        }
        // The large corner radius rounds the top corners only when isTop and the bottom corners
        // only when isRound; otherwise those corners stay square.
        float topRadius;
        if (isTop) {
            topRadius = AppContextHolder.getContext().getResources().getDimension(R.dimen.magic_corner_radius_large);
        } else {
            topRadius = 0.0f;
        }
        float bottomRadius;
        if (isRound) {
            bottomRadius = AppContextHolder.getContext().getResources().getDimension(R.dimen.magic_corner_radius_large);
        } else {
            bottomRadius = 0.0f;
        }
        GradientDrawable radiusDrawable = new GradientDrawable();
        radiusDrawable.setColor(AppContextHolder.getContext().getColor(finalId));

        // setCornerRadii takes an x and a y radius for each corner in the order top-left,
        // top-right, bottom-right, bottom-left, so the first four values set both top corners and
        // the last four both bottom corners.
        float[] radius = new float[]{topRadius, topRadius, topRadius, topRadius,
                bottomRadius, bottomRadius, bottomRadius, bottomRadius};
        radiusDrawable.setCornerRadii(radius);
        return radiusDrawable;
    }

    /**
     * isBlurFeatureEnabled
     * 是否支持模糊
     *
     * @return is support blur
     */
    public static boolean isBlurFeatureEnabled() {
        try {
            // A missing platform class is logged apart from other failures; every failure makes
            // the method return false.
            return WindowManagerEx.getBlurFeatureEnabled();
        } catch (NoClassDefFoundError e) {
            Logger2.error("BlurUtils", "isBlurFeatureEnabled ClassNotFoundException, " + e);
        } catch (Throwable e2) {
            Logger2.error("BlurUtils", "isBlurFeatureEnabled Throwable, " + e2);
        }
        return false;
    }

    /**
     * initBlurConfig
     *
     * @param cardBlurSwitch cardBlurSwitch
     */
    public static void initBlurConfig(boolean cardBlurSwitch) {
        supportBlurSwitch = cardBlurSwitch;
        supportBlur = isBlurFeatureEnabled();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("initCardBlurConfigEnable setSupportBlurSwitch: ").append(supportBlurSwitch).append(", mSupportBlur: ");
        StringBuildLog.appendBooleanAndDebug(stringBuilder, supportBlur, "BlurUtils");
    }

    /**
     * enableViewBlur
     *
     * @param view view
     */
    public static void enableViewBlur(View view) {
        // Queries the platform on each call rather than reading the cached supportBlur, so this
        // works whether or not either init path has run.
        if (!isBlurFeatureEnabled()) {
            return;
        }
        if (view == null) {
            return;
        }
        try {
            // Failures are logged and swallowed, leaving the view without blur.
            ViewEx.setBlurEnabled(view, true);
        } catch (NoClassDefFoundError e) {
            Logger2.error("BlurUtils", "isViewBlurEnabled ClassNotFoundException, " + e);
        } catch (Throwable e2) {
            Logger2.error("BlurUtils", "isViewBlurEnabled Throwable, " + e2);
        }
    }

    /**
     * 判断卡片模糊开关和系统是否支持模糊
     *
     * @return is card blur enable
     */
    public static boolean isCardBlurEnabled() {
        if (!initialized) {
            // true is passed as the default for the stored switch value.
            supportBlurSwitch = EventTracker.instance.getBoolean("home_card_blur_switch", true);
            supportBlur = isBlurFeatureEnabled();
            StringBuilder log = new StringBuilder();
            StringBuildLog.appendBooleanAndDebug(
                    log.append("initCardBlurConfigEnable CardBlurSwitch: ").append(supportBlurSwitch)
                            .append(", mSupportBlur: "),
                    supportBlur,
                    "BlurUtils");
            // Set only after both flags are loaded, so later calls skip the stored-value read and
            // the platform query.
            initialized = true;
            Logger2.debug("BlurUtils", "getCardBlurEnable initCardBlurConfigEnable");
        }
        // Card blur needs both the switch and platform support; either one false disables it.
        if (!supportBlurSwitch || !supportBlur) {
            return false;
        }
        return true;
    }


}
