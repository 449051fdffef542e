package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * The app's key-value store, kept in the app's default preferences file. The one store is reached
 * as INSTANCE (also instance, defaultStore, DEFAULT); the static methods read and write the same
 * file. A trailing int argument of some static methods is the default-argument mask of code
 * translated from Kotlin; every value is passed explicitly, so it is not needed here.
 */
public final class PreferenceStore {
    public static final String DEFAULT_PREFS_NAME = "com.hihonor.android.totemweather_preferences";

    public static final PreferenceStore INSTANCE = new PreferenceStore();

    public static final PreferenceStore instance = INSTANCE;

    public static final PreferenceStore defaultStore = INSTANCE;

    public static final PreferenceStore DEFAULT = INSTANCE;

    private static volatile Context appContext;

    private PreferenceStore() {
    }

    /**
     * Sets the context the store opens its file with; before this the application is used.
     */
    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    /**
     * The folder of the store's file, or "" before init.
     */
    public static String getStorePath() {
        Context context = appContext;
        return context == null ? "" : new File(context.getDataDir(), "shared_prefs").getPath();
    }

    private static SharedPreferences prefs(Context context) {
        Context base = context != null ? context : appContext;
        if (base == null) {
            base = WeatherApplication.getInstance();
        }
        return base.getSharedPreferences(DEFAULT_PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void write(SharedPreferences.Editor editor, String key, Object value) {
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * Stores a boolean, int, long or float as such and anything else as its text; null removes
     * the key.
     */
    public void put(Object value, String key) {
        write(prefs(null).edit(), key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs(null).getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return prefs(null).getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return prefs(null).getLong(key, defaultValue);
    }

    /**
     * The stored text, or null when the key is absent.
     */
    public static String getString(String key) {
        return prefs(null).getString(key, null);
    }

    public static String getString(String key, String defaultValue) {
        return prefs(null).getString(key, defaultValue);
    }

    public static String getString(PreferenceStore store, String key, String defaultValue, int mask) {
        return prefs(null).getString(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        write(prefs(null).edit(), key, value);
    }

    public static void putString(PreferenceStore store, String key, String value, Object unused, int mask) {
        write(prefs(null).edit(), key, value);
    }

    /**
     * Writes to the named preferences file through the given context.
     */
    public static void putValue(String prefsName, String key, Object value, Context context, int mask) {
        Context base = context != null ? context : WeatherApplication.getInstance();
        write(base.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit(), key, value);
    }

    public static void putValue(PreferenceStore store, String key, Object value, Object unused, int mask) {
        write(prefs(null).edit(), key, value);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    public static long getLong(PreferenceStore store, String key, long defaultValue, int mask) {
        return prefs(null).getLong(key, defaultValue);
    }

    public static void putLong(PreferenceStore store, String key, long value, Object unused, int mask) {
        write(prefs(null).edit(), key, value);
    }

    public static int getInt(PreferenceStore store, String key, int defaultValue) {
        return prefs(null).getInt(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void remove(String key) {
        write(prefs(null).edit(), key, null);
    }

    /**
     * Clears every key of the store's file.
     */
    public static void reset() {
        SharedPreferences.Editor editor = prefs(null).edit();
        editor.clear();
        editor.apply();
    }
}
