/*
 * Holds one OkHttpClient, built from the config's builder or from a default one, and lazily builds
 * a single Retrofit on top of it. The constructor also registers the holder with ReportManager and
 * passes the client to AppMarketDownloader.preConnect. getRetrofit then combines the stored base
 * URL, the client and the optional customizer.
 */
package com.hihonor.android.totemweather;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class ApiClientHolder {
    private final String baseUrl;

    private final ClientCustomizer clientConfigurer;

    private final OkHttpClient client;

    /**
     * Built on the first getRetrofit call and reused after that; only the synchronized getter
     * touches it.
     */
    private Retrofit retrofit;


    ApiClientHolder(ApiClientConfig apiRetrofit) {
        if (apiRetrofit.clientBuilder == null) {
            OkHttpClient.Builder newBuilder = new OkHttpClient.Builder();
            this.client = newBuilder.build();
        } else {
            OkHttpClient.Builder builder = apiRetrofit.clientBuilder;
            this.client = builder.build();
        }
        this.baseUrl = apiRetrofit.baseUrl;
        this.clientConfigurer = apiRetrofit.clientConfigurer;
        ReportManager.getInstance().addReportInfo(new TaggedValue2(this, 0));
        AppMarketDownloader.getInstance().preConnect(this.client);
    }

    public final OkHttpClient getClient() {
        OkHttpClient okHttpClient = this.client;
        if (okHttpClient != null) {
            return okHttpClient;
        }
        Retrofit retrofitRetrofit = getRetrofit();
        return (OkHttpClient) retrofitRetrofit.callFactory();
    }

    public final synchronized Retrofit getRetrofit() {
        if (this.retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            String str = this.baseUrl;
            if (str != null) {
                // Retrofit's build fails unless a base URL is set here or by the customizer.
                builder.baseUrl(str);
            }
            builder.client(this.client);
            ClientCustomizer factory = this.clientConfigurer;
            if (factory != null) {
                // The customizer may return a different builder, and that builder then gets the
                // converters and is built.
                builder = factory.customize(builder);
            }

            // Scalars is added before Gson, so plain String and primitive bodies match it before
            // Gson is tried.
            builder.addConverterFactory(ScalarsConverterFactory.create());
            builder.addConverterFactory(GsonConverterFactory.create());
            this.retrofit = builder.build();
        }
        return this.retrofit;
    }
}
