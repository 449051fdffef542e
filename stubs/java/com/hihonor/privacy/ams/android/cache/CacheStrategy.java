// Stand-in for the agreement SDK's on-device store interface (com.hihonor.privacy.ams.android.cache.CacheStrategy).
package com.hihonor.privacy.ams.android.cache;

import android.content.Context;

import java.util.Map;

/**
 * Key/value store on the device that holds the agreement state.
 */
public interface CacheStrategy {
    /**
     * Opens the store in the app's storage; called once the SDK has a context.
     */
    void init(Context context);

    void put(String key, Object value);

    Object get(String key, Object defaultValue);

    boolean contains(String key);

    void remove(String key);

    void clear();

    Map<String, ?> getAll();
}
