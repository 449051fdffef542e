package com.hihonor.android.totemweather;

import android.content.Context;

import java.util.ArrayList;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;

/**
 * Collects what RetrofitFactory needs to build the game service's Retrofit: the context, base
 * address, client builder, the city query for the request headers, interceptors, converter and
 * call adapter factories, and the dispatcher's request limit.
 */
public final class ApiRetrofitBuilder {
    private final Context context;
    private final ArrayList<Interceptor> interceptors = new ArrayList<>();
    private final ArrayList<Converter.Factory> converterFactories = new ArrayList<>();
    private final ArrayList<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
    private String baseUrl;
    private OkHttpClient.Builder clientBuilder;
    private CityDataQuery cityDataQuery;
    // OkHttp's own dispatcher default, as the factory always installs a new dispatcher.
    private int maxRequests = 64;
    private boolean debugLog;

    public ApiRetrofitBuilder(Context context) {
        this.context = context;
    }

    public static Context getContext(ApiRetrofitBuilder builder) {
        return builder.context;
    }

    public static ArrayList getInterceptors(ApiRetrofitBuilder builder) {
        return builder.interceptors;
    }

    public static ArrayList getConverterFactories(ApiRetrofitBuilder builder) {
        return builder.converterFactories;
    }

    public static ArrayList getCallAdapterFactories(ApiRetrofitBuilder builder) {
        return builder.callAdapterFactories;
    }

    public static int getMaxRequests(ApiRetrofitBuilder builder) {
        return builder.maxRequests;
    }

    public static CityDataQuery getCityDataQuery(ApiRetrofitBuilder builder) {
        return builder.cityDataQuery;
    }

    /** Null when the caller set none; the factory then builds a client with 10 s timeouts. */
    public static OkHttpClient.Builder getClientBuilder(ApiRetrofitBuilder builder) {
        return builder.clientBuilder;
    }

    public static String getBaseUrl(ApiRetrofitBuilder builder) {
        return builder.baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setClientBuilder(OkHttpClient.Builder clientBuilder) {
        this.clientBuilder = clientBuilder;
    }

    /** The city query the factory's header interceptor reads on each request. */
    public void addNetworkInterceptor(CityDataQuery query) {
        this.cityDataQuery = query;
    }

    /** Marks the client as built for debugging (the SDK's debug mode). */
    public void enableDebugLog() {
        this.debugLog = true;
    }

    public void addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
    }

    public void addConverterFactory(Converter.Factory factory) {
        converterFactories.add(factory);
    }

    public void addCallAdapterFactory(CallAdapter.Factory factory) {
        callAdapterFactories.add(factory);
    }
}
