package com.hihonor.android.totemweather;

import android.content.Context;
import android.provider.Settings;

/**
 * Small preference helpers: stored app preferences, the GRS set-up flag, and int values kept in
 * Settings.Secure (read back through WeatherSettings.getSettingSecure).
 */
public final class PreferenceUtils {
    private static final String TAG = "PreferenceUtils";

    /** Shared-preference flag that is true once GRS has been set up. */
    private static final String KEY_GRS_INITIALIZED = "grs_initialized";

    private PreferenceUtils() {
    }

    /** Whether GRS has already been set up, as recorded in the app preferences (false when unknown). */
    public static boolean isGrsInitialized(Context context) {
        if (context == null) {
            return false;
        }
        return WeatherSettings.getBooleanFromSharedPrefs(context, KEY_GRS_INITIALIZED, false);
    }

    /** The int stored in the app preferences under key, or defaultValue when absent. */
    public static int getInt(Context context, String key, int defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return WeatherSettings.getIntFromSharedPrefs(context, defaultValue, key);
    }

    /** The int kept in Settings.Secure under key; -1 when missing or unreadable. */
    public static int getInt(String key) {
        return WeatherSettings.getSettingSecure(key);
    }

    /** Writes value to Settings.Secure under key; a failure is logged and the value stays unchanged. */
    public static void putInt(int value, String key) {
        try {
            Context context = AppContextHolder.getAppContext();
            Settings.Secure.putInt(context.getContentResolver(), key, value);
        } catch (Throwable t) {
            ExceptionLogger.logThrowable(t, new StringBuilder("putInt Throwable e"), TAG);
        }
    }

    /**
     * Whether a user account is signed in on the device. The tree holds no account sign-in, so this
     * answers not signed in.
     */
    public static boolean isAccountLoggedIn(Context context) {
        return false;
    }
}
