/*
 * Builds one Retrofit instance from the settings in an ApiRetrofitBuilder. It makes or reuses an
 * OkHttpClient builder, adds a dispatcher request limit and the interceptors, and then attaches
 * the base URL, converter factories and call adapter factories. All of this work happens in the
 * constructor; getRetrofit only returns the result.
 */
package com.hihonor.android.totemweather;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RetrofitFactory {
    private final ArrayList callAdapters;
    private Retrofit retrofit;

    public RetrofitFactory(ApiRetrofitBuilder arrayListRetrofit) {
        // The interceptor is given the application context, so it never holds a shorter-lived
        // context such as an Activity.
        Context apiRetrofitContext = ApiRetrofitBuilder.getContext(arrayListRetrofit).getApplicationContext();
        CacheValueHolder valueHolder = new CacheValueHolder();
        valueHolder.clearCache();
        ArrayList arrayList = ApiRetrofitBuilder.getInterceptors(arrayListRetrofit);
        ArrayList converterFactory = ApiRetrofitBuilder.getConverterFactories(arrayListRetrofit);
        this.callAdapters = ApiRetrofitBuilder.getCallAdapterFactories(arrayListRetrofit);
        int maxRequests = ApiRetrofitBuilder.getMaxRequests(arrayListRetrofit);
        AppContextHolder.setContext(ApiRetrofitBuilder.getContext(arrayListRetrofit));
        OkHttpClient.Builder builder = ApiRetrofitBuilder.getClientBuilder(arrayListRetrofit);
        // The 10-second connect, write and read timeouts apply only when no builder was supplied;
        // a supplied builder keeps its own timeouts.
        if (builder == null) {
            builder = new OkHttpClient.Builder();
            builder.connectTimeout(10L, TimeUnit.SECONDS);
            builder.writeTimeout(10L, TimeUnit.SECONDS);
            builder.readTimeout(10L, TimeUnit.SECONDS);
        }
        Dispatcher dispatcher = new Dispatcher();
        // OkHttp rejects a value below 1 here with IllegalArgumentException. This new dispatcher
        // also replaces any dispatcher the supplied builder already had.
        dispatcher.setMaxRequests(maxRequests);
        builder.dispatcher(dispatcher);
        // The header interceptor is added before the caller's interceptors, so it runs first on
        // each request.
        builder.addInterceptor(new VersionHeaderInterceptor(apiRetrofitContext, valueHolder.getCache()));
        if (arrayList != null && !arrayList.isEmpty()) {
            Iterator iterable = arrayList.iterator();
            while (iterable.hasNext()) {
                Interceptor next = (Interceptor) iterable.next();
                builder.addInterceptor(next);
            }
        }
        // A supplied builder is changed in place, so building from it again would add the
        // interceptors a second time.
        OkHttpClient client = builder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        String baseUrl = ApiRetrofitBuilder.getBaseUrl(arrayListRetrofit);
        retrofitBuilder.baseUrl(baseUrl);
        valueHolder.setValue(baseUrl);
        retrofitBuilder.client(client);
        // Converter and call adapter factories are added in list order, and Retrofit tries them in
        // that order when matching a type.
        if (converterFactory != null && !converterFactory.isEmpty()) {
            Iterator it = converterFactory.iterator();
            while (it.hasNext()) {
                Converter.Factory factory = (Converter.Factory) it.next();
                retrofitBuilder.addConverterFactory(factory);
            }
        }
        ArrayList callAdapterList = this.callAdapters;
        if (callAdapterList != null && !callAdapterList.isEmpty()) {
            Iterator adapterIterator = this.callAdapters.iterator();
            while (adapterIterator.hasNext()) {
                CallAdapter.Factory adapterFactory = (CallAdapter.Factory) adapterIterator.next();
                retrofitBuilder.addCallAdapterFactory(adapterFactory);
            }
        }
        // Built once here; every getRetrofit call returns this same instance.
        this.retrofit = retrofitBuilder.build();
    }

    public final Retrofit getRetrofit() {
        return this.retrofit;
    }
}
