package com.hihonor.android.totemweather;

/**
 * Holder for the shared default instance.
 */
public abstract class ConfigHolder3 {

    public static final ConfigDefaults factory = new ConfigDefaults(0);

    /**
     * Created once at class initialisation from ConstantsHolder.defaultOptions. getInstance()
     * always returns this same object.
     */
    private static final RandomProvider2 instance =
            ConstantsHolder.defaultOptions.createDefault();

    /**
     * Access the default instance.
     *
     * @return instance
     */
    public static final RandomProvider2 getInstance() {
        return instance;
    }
}
