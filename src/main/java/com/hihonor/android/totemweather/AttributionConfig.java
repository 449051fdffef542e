package com.hihonor.android.totemweather;

/**
 * The result callback of a game center (attribution) API request: the parsed response on success,
 * or the error code and its cause.
 */
public interface AttributionConfig {
    void onSuccess(Object result);

    void onFailure(String code, Throwable cause);
}
