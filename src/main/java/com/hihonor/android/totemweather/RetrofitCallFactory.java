package com.hihonor.android.totemweather;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * The game service's call adapter factory: a service method that returns CallWrapper of T (as
 * GameOrderApi.queryGameList does) gets AppMarketDownloader's call adapter form for T; any other
 * return type is left to the next factory.
 */
public final class RetrofitCallFactory extends CallAdapter.Factory {
    private RetrofitCallFactory() {
    }

    public static RetrofitCallFactory create() {
        return new RetrofitCallFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != CallWrapper.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        return new AppMarketDownloader(getParameterUpperBound(0, (ParameterizedType) returnType), annotations);
    }
}
