/*
 * A lazily created singleton that sets up HTTP DNS resolution and builds the Retrofit API service.
 * initDns stores the debug flag and starts HttpDns with an HTTPS DNS service whose address comes
 * from a string resource. createApiService then builds an OkHttp client that resolves through
 * OkHttpDns, adds interceptors and converters, and returns a GameOrderApi implementation.
 * createApiService reads instance.debugEnabled, so getInstance must run first, and initDns must
 * run before it for the debug flag to apply.
 */
package com.hihonor.android.totemweather;

import com.google.gson.Gson;
import com.hihonor.hm.httpdns.HttpDns;
import com.hihonor.hm.httpdns.okhttp.OkHttpDns;
import com.hihonor.hm.httpdns.tencent.TencentDns;
import com.hihonor.hm.httpdns.utils.DnsLog;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class HttpClientManager {

    private HttpClientManager() {
    }

    private static HttpClientManager instance;

    private boolean debugEnabled;

    public static HttpClientManager getInstance() {//获得单例
        if (instance == null) {
            synchronized (HttpClientManager.class) {//类锁，防止多线程并发时，不能创建多个对象
                if (instance == null) {
                    instance = new HttpClientManager();
                }
            }
        }
        return instance;
    }

    public final void initDns(boolean isDebug) {
        debugEnabled = isDebug;         //这行代码，是【赋值语句】。它抓走局部变量的外衣，把它的值烙印（写入）到成员变量的“空壳子”里
        String dnsAddress = AppContext.getInstance().getContext().getResources().
                getString(R.string.attributionsdk_tencent_https_main);
        TencentDns dnsService = TencentDns.createByHttps(dnsAddress);
        HttpDns.Config httpDnsConfig = new HttpDns.Config.Builder().
                setDnsService(dnsService).
                build();
        HttpDns.getInstance().init(AppContext.getInstance().getContext(), httpDnsConfig);
        // DNS library logging follows the same debug flag.
        DnsLog.setEnabled(isDebug);
    }

    public static Object createApiService() {
        ApiRetrofitBuilder builder = new ApiRetrofitBuilder(AppContext.getInstance().getContext());
        String apiBaseUrlString = AppContext.getInstance().getContext().getResources().getString(
                R.string.attributionsdk_net_base_url);

        builder.setBaseUrl(apiBaseUrlString);

        final OkHttpClient.Builder httpClientBuilder =
                new OkHttpClient.Builder();

        // Each phase of a call (connect, read, write) may take up to 10 seconds before failing.
        httpClientBuilder.connectTimeout(10L,
                TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(10L,
                TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(10L,
                TimeUnit.SECONDS);
        httpClientBuilder.dns(new OkHttpDns());

        builder.setClientBuilder(httpClientBuilder);

        builder.addNetworkInterceptor(new CityDataQuery(CoroutineErrorHandler.INSTANCE));

        if (instance.debugEnabled) {
            builder.enableDebugLog();
        }

        builder.addInterceptor(new UserAgentInterceptor(1));
        // Retrofit tries converters in the order added, so the scalars converter handles String
        // and primitive bodies and every other type falls through to Gson.
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.addCallAdapterFactory(RetrofitCallFactory.create());

        Gson gson = GsonHolder.gson;
        // Uses the shared Gson when one is configured, otherwise a default Gson instance.
        if (gson == null) {
            builder.addConverterFactory(GsonConverterFactory.create());
        } else {
            builder.addConverterFactory(GsonConverterFactory.create(gson));
        }

        RetrofitFactory retrofitFactory = new RetrofitFactory(builder);
        Retrofit retrofit = retrofitFactory.getRetrofit();
        // A new Retrofit instance and service are built on every call, picking up the current
        // debug flag.
        return retrofit.create(GameOrderApi.class);
    }

}
