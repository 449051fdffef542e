/*
 * Copies one stored entry into the target preferences with the put method that matches its runtime
 * type. Each call opens, fills and applies its own editor, so copying n entries (for example
 * through Map.forEach over getAll()) makes n separate writes.
 */
package com.hihonor.android.totemweather;

import android.content.SharedPreferences;

import java.util.Set;
import java.util.function.BiConsumer;

/**
 * Copies one preference entry (key and value from getAll()) into the target preferences, keeping
 * the value's type. Values of other types are skipped.
 */
public final class PreferenceEntryConsumer implements BiConsumer<String, Object> {
    private final SharedPreferences target;
    /**
     * Used only in the log line of a skipped entry; it does not affect what is copied.
     */
    private final int type;

    public PreferenceEntryConsumer(SharedPreferences target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void accept(String key, Object value) {
        SharedPreferences.Editor editor = target.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Set) {
            // Unchecked cast: a Set from getAll() holds the strings of a stored string set.
            editor.putStringSet(key, (Set<String>) value);
        } else {
            Logger2.w("WeatherDatabaseHelper", "skip preference of type " + type + ": " + key);
            // Returning before apply() leaves the target untouched for an unsupported value,
            // including null.
            return;
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }
}
