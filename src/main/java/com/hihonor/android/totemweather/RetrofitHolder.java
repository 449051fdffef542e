package com.hihonor.android.totemweather;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one Retrofit instance for the weather service APIs (WeatherApi and the vendor APIs). Its
 * base address is the string resource weather_server_url; calls give RxJava observables, plain
 * string bodies are read as strings and the rest through Gson.
 */
public final class RetrofitHolder {
    private static volatile Retrofit retrofit;

    private RetrofitHolder() {
    }

    public static Retrofit getInstance() {
        if (retrofit == null) {
            synchronized (RetrofitHolder.class) {
                if (retrofit == null) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl(getBaseUrl())
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                            .build();
                }
            }
        }
        return retrofit;
    }

    /** The base address the weather service calls are built on, ending with "/". */
    public static String getBaseUrl() {
        String baseUrl = WeatherApplication.getInstance().getString(R.string.weather_server_url);
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }
}
