package com.hihonor.android.totemweather;

import com.hihonor.android.os.SystemPropertiesEx;

public abstract class DeviceEnv {

    /**
     * device is tablet
     */
    public static final boolean isTablet = "tablet".equals(
            SystemPropertiesEx.get("ro.build.characteristics", "default"));

    /**
     * product locale is Chinese (China)
     */
    public static final boolean isChineseLocale = "zh".equals(
            SystemPropertiesEx.get("ro.product.locale.language")) && "CN".equals(
            SystemPropertiesEx.get("ro.product.locale.region"));

    /**
     * A Chinese (China) product locale uses the full-width comma as the list separator, and other
     * locales use ASCII.
     */
    public static final String commaSeparator = isChineseLocale ? "，" : ",";

    public static boolean enabled;
    public static int mode;

}
