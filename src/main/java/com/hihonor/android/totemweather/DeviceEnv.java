package com.hihonor.android.totemweather;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.os.SystemPropertiesEx;

public abstract class DeviceEnv {

    /**
     * device is tablet
     */
    public static final boolean isTablet = "tablet".equals(
            SystemPropertiesEx.get("ro.build.characteristics", "default"));

    /**
     * device has a large screen: a tablet or a foldable (WeatherHome pads the action bar for both)
     */
    public static final boolean isLargeScreen = isTablet || HwFoldScreenManagerEx.isFoldable();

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

    /**
     * The home menu's weather feedback entry is on: sending feedback is one of the app's jobs and
     * nothing in the tree turns it off.
     */
    public static final boolean isFeedbackEnabled = true;

    /**
     * Whether the device is a high-end one, whose glow card is drawn wider for its height (width to height 1.8
     * against 1.5). A device decides it from its product tier; the tree names no property or list of high-end
     * products, so none counts as one here.
     */
    public static final boolean currentIsHighDevice = false;

    public static boolean enabled;
    public static int mode;

}
