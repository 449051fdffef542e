package com.hihonor.android.totemweather;

/**
 * Reads the AMS agreement state the privacy pages store in the secure settings.
 */
public final class ConfigManager2 {
    private static final String FORCE_SIGN_REFUSED_KEY = "weather_refused_force_sign_agreement";

    private static final ConfigManager2 INSTANCE = new ConfigManager2();

    private ConfigManager2() {
    }

    public static ConfigManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the user refused to sign the forced AMS agreement: the refusal dialog stores 1, agreeing stores 0.
     *
     * @return true when the stored value is 1
     */
    public boolean isRefusedAmsForceSign() {
        return WeatherSettings.getSettingSecure(FORCE_SIGN_REFUSED_KEY) == 1;
    }
}
