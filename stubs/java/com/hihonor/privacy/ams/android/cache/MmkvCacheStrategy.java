// Stand-in for the agreement SDK's key/value store (com.hihonor.privacy.ams.android.cache.MmkvCacheStrategy): kept in the app's SharedPreferences.
package com.hihonor.privacy.ams.android.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.Map;

/**
 * Agreement state in the app's SharedPreferences file "ams_agreement_cache". With multiProcess
 * the file is read again on each open, so other processes' writes are seen. Values are stored as
 * strings.
 */
public class MmkvCacheStrategy implements CacheStrategy {
    private static final String FILE = "ams_agreement_cache";

    private final boolean multiProcess;

    private Context context;

    public MmkvCacheStrategy(boolean multiProcess) {
        this.multiProcess = multiProcess;
    }

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @SuppressWarnings("deprecation")
    private SharedPreferences prefs() {
        if (context == null) {
            throw new IllegalStateException("agreement store used before SDK init");
        }
        return context.getSharedPreferences(FILE, multiProcess ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }

    @Override
    public void put(String key, Object value) {
        prefs().edit().putString(key, value == null ? null : value.toString()).apply();
    }

    @Override
    public Object get(String key, Object defaultValue) {
        return prefs().getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    @Override
    public boolean contains(String key) {
        return prefs().contains(key);
    }

    @Override
    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    @Override
    public void clear() {
        prefs().edit().clear().apply();
    }

    @Override
    public Map<String, ?> getAll() {
        return context == null ? Collections.emptyMap() : prefs().getAll();
    }
}
