/*
 * Receives a data call's outcome: success with its result, failure with its exception, or
 * cancellation.
 */
package com.hihonor.android.totemweather;

public interface ResponseListener {
    void cancel();

    void onFailure(CacheKey cacheKey, Exception exc, DataCall call, DataOrigin dataOrigin);

    void onSuccess(CacheKey cacheKey, Object obj, DataCall call, DataOrigin dataOrigin, CacheKey otherKey);
}
