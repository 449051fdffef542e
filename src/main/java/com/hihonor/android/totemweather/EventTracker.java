/*
 * Every instance or static read and write goes through the typed getters or the single put method,
 * after prefs() rebuilds the default file name from the application context that setup stored. The
 * static overloads pass their tracker argument through of, so null or any object that is not an
 * EventTracker falls back to INSTANCE. A ClassCastException on read, raised when a key holds
 * another type, gives back the caller's default. The Context-taking putString and the one-argument
 * getString use named files instead of the default file.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store (the "mmkv_..." flags, counters, times and cached json), kept in
 * the app's default SharedPreferences file, which PreferenceStore reads and writes too. One store serves every alias (INSTANCE, instance, DEFAULT, ...). Instance
 * setters take the value first and the key second; the static forms take the store, the key, the
 * value and the trailing default-marker arguments of the Kotlin helpers, which are ignored.
 * Before setup runs, reads give their defaults and writes are dropped.
 */
public final class EventTracker {
    private static final String TAG = "EventTracker";
    /**
     * Read by getString(key); putString(context, key, fileName, value) fills it only when callers
     * pass this same name as fileName.
     */
    private static final String CACHE_PREFS_NAME = "weather_data_cache";
    /** Shortest refresh interval, in seconds, for a config that came back without data. */
    private static final long NO_DATA_EXPIRED_INTERVAL = 1800L;

    public static final EventTracker INSTANCE = new EventTracker();
    public static final EventTracker instance = INSTANCE;
    public static final EventTracker DEFAULT = INSTANCE;
    public static final EventTracker defaultPrefs = INSTANCE;
    public static final EventTracker store = INSTANCE;
    public static final EventTracker preferences = INSTANCE;

    /**
     * Volatile so that a context stored by setup is seen by reads and writes on other threads;
     * while it is null, prefs returns null.
     */
    private static volatile Context appContext;

    private EventTracker() {
    }

    /** Gives the store its context; called once from Application.onCreate. */
    public static void setup(Context context) {
        // A null context leaves any earlier context in place.
        if (context != null) {
            // The application context keeps this static from holding on to an Activity; the
            // fallback covers a context whose getApplicationContext returns null.
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public static EventTracker getDefaultInstrument() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(String name) {
        Context context = appContext;
        // A null result here tells every reader and writer that setup has not run yet.
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The default preferences file, "<package>_preferences". */
    private static SharedPreferences prefs() {
        Context context = appContext;
        // This is the file name PreferenceManager uses for an app's default shared preferences.
        return context == null ? null : prefs(context.getPackageName() + "_preferences");
    }

    private static EventTracker of(Object tracker) {
        // All aliases are one object, so mapping null or a foreign object to INSTANCE loses
        // nothing and avoids a cast failure.
        return tracker instanceof EventTracker ? (EventTracker) tracker : INSTANCE;
    }

    // ---- writing -------------------------------------------------------------------------

    /** Stores value under key by its type: Boolean, Integer, Long, Float, or else its string. */
    public void put(Object value, String key) {
        SharedPreferences sp = prefs();
        if (sp == null) {
            Logger2.w(TAG, "put before setup, key=" + key);
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        // A null value removes the key, so a later read returns the caller's default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            editor.putInt(key, ((Number) value).intValue());
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float || value instanceof Double) {
            // Double is narrowed to float and loses precision, so it must be read back as a float.
            editor.putFloat(key, ((Number) value).floatValue());
        } else {
            // Any other type, such as a Set or a bean, is stored as its toString text and can be
            // read back only with getString.
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory map at once and writes to disk in the background, so a read
        // right after sees the value, but a process death before the flush can lose it.
        editor.apply();
    }

    public void putValue(Object value, String key) {
        put(value, key);
    }

    public void putString(String value, String key) {
        put(value, key);
    }

    public void putInt(int value, String key) {
        put(value, key);
    }

    /**
     * The long is boxed to Long and stored with putLong, so getInt on the same key hits a
     * ClassCastException and returns its default.
     */
    public void putLong(long value, String key) {
        put(value, key);
    }

    public void setInt(int value, String key) {
        put(value, key);
    }

    public void increment2(int value, String key) {
        put(value, key);
    }

    public void reportInvalid(int value, String key) {
        put(value, key);
    }

    public void record(String value, String key) {
        put(value, key);
    }

    public static void put(Object tracker, String key, Object value, Object unused, int mask) {
        of(tracker).put(value, key);
    }

    public static void put$default(Object tracker, String key, Object value, Object unused, int mask) {
        of(tracker).put(value, key);
    }

    public static void putValue(Object tracker, String key, Object value) {
        of(tracker).put(value, key);
    }

    public static void putValue(Object tracker, String key, Object value, Object unused, int mask) {
        of(tracker).put(value, key);
    }

    public static void putValue$default(Object tracker, String key, Object value, Object unused, int mask) {
        of(tracker).put(value, key);
    }

    public static void putStringDefault(Object tracker, String key, Object value, Object unused, int mask) {
        of(tracker).put(value, key);
    }

    public static void putIntValue(Object tracker, String key, Object value, Object unused, int mask) {
        of(tracker).put(value, key);
    }

    public static void putLong(Object tracker, String key, Object value, Object unused, int mask) {
        of(tracker).put(value, key);
    }

    public static void track(Object tracker, String key, Object value, Object unused, int mask) {
        of(tracker).put(value, key);
    }

    public static void putWithDefaults(Object tracker, String key, Object value, Object unused, int mask) {
        of(tracker).put(value, key);
    }

    /** Writes value under key into the named preferences file. */
    public static void putString(Context context, String key, String fileName, String value) {
        // Unlike put, this works before setup, because it uses the caller's context instead of
        // appContext.
        if (context == null) {
            Logger2.w(TAG, "putString context is null, key=" + key);
            return;
        }
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    // ---- reading -------------------------------------------------------------------------

    public int getInt(String key, int def) {
        SharedPreferences sp = prefs();
        try {
            // Before setup sp is null and def is returned unchanged.
            return sp == null ? def : sp.getInt(key, def);
        } catch (ClassCastException e) {
            Logger2.w(TAG, "getInt ClassCastException, key=" + key);
            return def;
        }
    }

    public int getIntValue(String key, int def) {
        return getInt(key, def);
    }

    public long getLong(String key, long def) {
        SharedPreferences sp = prefs();
        try {
            return sp == null ? def : sp.getLong(key, def);
        } catch (ClassCastException e) {
            Logger2.w(TAG, "getLong ClassCastException, key=" + key);
            return def;
        }
    }

    public boolean getBoolean(String key, boolean def) {
        SharedPreferences sp = prefs();
        try {
            return sp == null ? def : sp.getBoolean(key, def);
        } catch (ClassCastException e) {
            Logger2.w(TAG, "getBoolean ClassCastException, key=" + key);
            return def;
        }
    }

    public boolean readBoolean(String key, boolean def) {
        return getBoolean(key, def);
    }

    public String getString(String key, String def) {
        SharedPreferences sp = prefs();
        try {
            return sp == null ? def : sp.getString(key, def);
        } catch (ClassCastException e) {
            Logger2.w(TAG, "getString ClassCastException, key=" + key);
            return def;
        }
    }

    public static int getInt(Object tracker, String key, int def) {
        return of(tracker).getInt(key, def);
    }

    public static int getInt2(Object tracker, String key, int def) {
        return of(tracker).getInt(key, def);
    }

    public static int getIntDefault(Object tracker, String key, int def) {
        return of(tracker).getInt(key, def);
    }

    public static int getIntOrDefault(Object tracker, String key, int def) {
        return of(tracker).getInt(key, def);
    }

    public static int getIntValue(Object tracker, String key, int def) {
        return of(tracker).getInt(key, def);
    }

    public static long getLong(Object tracker, String key, long def) {
        return of(tracker).getLong(key, def);
    }

    /**
     * The mask is ignored here; unlike getString, no bit changes the default.
     */
    public static long getLong(Object tracker, String key, long def, int mask) {
        return of(tracker).getLong(key, def);
    }

    public static long getLong$default(Object tracker, String key, long def, int mask) {
        return of(tracker).getLong(key, def);
    }

    public static long getLongDefault(Object tracker, String key, long def, int mask) {
        return of(tracker).getLong(key, def);
    }

    public static long getLongValue(Object tracker, String key, long def, int mask) {
        return of(tracker).getLong(key, def);
    }

    public static boolean getBoolean(Object tracker, String key, boolean def) {
        return of(tracker).getBoolean(key, def);
    }

    public static boolean getBooleanValue(Object tracker, String key, boolean def) {
        return of(tracker).getBoolean(key, def);
    }

    /** Reads a string; with mask bit 2 set the default is "" whatever def says. */
    public static String getString(Object tracker, String key, String def, int mask) {
        // Example: mask 2 with def "x" gives "", mask 0 with def null gives "", and mask 0 with
        // def "x" gives "x", so null is never passed on as the default.
        return of(tracker).getString(key, (mask & 2) != 0 || def == null ? "" : def);
    }

    public static String getString$default(Object tracker, String key, String def, int mask) {
        // These aliases all route through getString(tracker, key, def, mask), so they share its
        // mask rule.
        return getString(tracker, key, def, mask);
    }

    public static String getStringWithDefaults(Object tracker, String key, String def, int mask) {
        return getString(tracker, key, def, mask);
    }

    public static String getStringOrDefault(Object tracker, String key, String def, int mask) {
        return getString(tracker, key, def, mask);
    }

    public static String getStringDefault(Object tracker, String key, String def, int mask) {
        return getString(tracker, key, def, mask);
    }

    public static String readString(Object tracker, String key, String def, int mask) {
        return getString(tracker, key, def, mask);
    }

    /** Reads key from the weather data cache file that putString(context, key, file, value) fills. */
    public static String getString(String key) {
        SharedPreferences sp = prefs(CACHE_PREFS_NAME);
        // Before setup this returns "" just as for a missing key, so callers cannot tell the two
        // apart.
        return sp == null ? "" : sp.getString(key, "");
    }

    /** Refresh interval in seconds for a config that came back without data: 30 minutes. */
    public static long getNoDataExpiredInterval() {
        return NO_DATA_EXPIRED_INTERVAL;
    }
}
