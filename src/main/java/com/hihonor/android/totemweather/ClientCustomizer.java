package com.hihonor.android.totemweather;

import retrofit2.Retrofit;

/**
 * Lets an API client's owner adjust the Retrofit builder (converters, call adapters) before it is
 * built; the builder returned is the one used.
 */
public interface ClientCustomizer {
    /**
     * @param builder builder with base URL and client already set
     * @return the builder to build
     */
    Retrofit.Builder customize(Retrofit.Builder builder);
}
