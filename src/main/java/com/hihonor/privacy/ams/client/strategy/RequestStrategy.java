package com.hihonor.privacy.ams.client.strategy;

import com.hihonor.android.totemweather.Headers;

/**
 * RequestStrategy
 */
public interface RequestStrategy {
    /**
     * buildBaseUrl
     */
    void buildBaseUrl();

    /**
     * buildCommonHeaders
     */
    void buildCommonHeaders();

    /**
     * getBaseUrl
     *
     * @return url
     */
    String getBaseUrl();

    /**
     * getCommonHeaders
     *
     * @return headers
     */
    Headers getCommonHeaders();

    /**
     * init
     */
    void init();
}
