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

    /**
     * Whether the user agreed to the full service (privacy status 2); until then the navigate
     * handlers show the full-service agreement dialog (17) instead of opening a page.
     *
     * @return true for the full service
     */
    public boolean isAgreed() {
        return WeatherSettings.getPrivacyStatusWithDefault(1, AppContext.getContext()) == 2;
    }

    /**
     * Whether pages may be opened: the same full-service agreement isAgreed reads, which the
     * handlers ask for with the same dialog 17.
     *
     * @return true for the full service
     */
    public boolean isReady() {
        return isAgreed();
    }

    /**
     * Whether the home cards show their data and hints: not in the basic service mode (privacy
     * status 3), where the cards show placeholders.
     *
     * @return false in the basic service mode
     */
    public boolean isEnabled() {
        return !WeatherSettings.isBasicServiceMode(AppContext.getContext());
    }

    /**
     * Whether the tide page and the tide data in the weather parse are shown.
     *
     * @return true
     */
    public boolean isTidalEnabled() {
        // The tide feature is on: the tide page is one of the app's jobs and nothing turns it off.
        return true;
    }
}
