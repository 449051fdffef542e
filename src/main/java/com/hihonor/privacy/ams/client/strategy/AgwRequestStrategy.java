/*
 * Supplies the base URL and the common request headers, where the headers hold a single
 * projectAppId entry set to the appId given at construction. init builds the headers and then
 * calls buildBaseUrl, which does nothing. getBaseUrl returns the stored baseUrl only while
 * SdkInitializer reports that the SDK is initialized. Otherwise it falls back to the ServerConfig
 * singleton's URL, so setBaseUrl has no visible effect before initialization.
 */
package com.hihonor.privacy.ams.client.strategy;

import androidx.annotation.NonNull;

import com.hihonor.android.totemweather.Headers;
import com.hihonor.android.totemweather.HeadersBuilder;
import com.hihonor.android.totemweather.ServerConfig;
import com.hihonor.privacy.ams.SdkInitializer;

/**
 * AgwRequestStrategy class
 */
public class AgwRequestStrategy implements RequestStrategy {
    private static final String H_PROJECT_APP_ID = "projectAppId";

    /**
     * Not final, so setBaseUrl can replace it after construction; it is read only once the SDK is
     * initialized.
     */
    private String baseUrl;

    /**
     * Per instance, so each instance sends the appId header it was created with.
     */
    private volatile Headers commonHeaders;

    private final String appId;

    /**
     * AgwRequestStrategy
     *
     * @param appId appId
     */
    public AgwRequestStrategy(@NonNull String appId) {
        this.appId = appId;
        // With this constructor, an initialized SDK gets an empty base URL from getBaseUrl unless
        // setBaseUrl is called.
        baseUrl = "";
    }

    /**
     * AgwRequestStrategy
     *
     * @param appId   appId
     * @param baseUrl baseUrl
     */
    public AgwRequestStrategy(@NonNull String appId, @NonNull String baseUrl) {
        this.appId = appId;
        this.baseUrl = baseUrl;
    }

    @Override
    public void buildBaseUrl() {
        // not need to impl
    }

    @Override
    public void buildCommonHeaders() {
        // Headers are built at most once per instance; appId is final, so a rebuild would produce
        // the same header anyway.
        if (commonHeaders != null) {
            return;
        }
        HeadersBuilder headersBuilder = new HeadersBuilder();
        headersBuilder.add(H_PROJECT_APP_ID, appId);
        commonHeaders = headersBuilder.build();
    }

    @Override
    public String getBaseUrl() {
        if (SdkInitializer.isInitialized()) {
            return baseUrl;
        }
        return ServerConfig.getInstance().getBaseUrl();
    }

    @Override
    public Headers getCommonHeaders() {
        // Null until init or buildCommonHeaders has run.
        return commonHeaders;
    }

    @Override
    public void init() {
        buildCommonHeaders();
        buildBaseUrl();
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
