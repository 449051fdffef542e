/*
 * Stateless shared fallback that logs a failed activities request and returns a response marked as
 * failed in place of the error.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.datamodel.data.BaseResponse;

import io.reactivex.rxjava3.functions.Function;

final class VoteActivitiesErrorFallback<T, R> implements Function<Throwable, BaseResponse<T>> {
    public static final VoteActivitiesErrorFallback INSTANCE = new VoteActivitiesErrorFallback();

    VoteActivitiesErrorFallback() {
    }

    public final BaseResponse<T> apply(Throwable throwable) {
        Logger2.info("VoteUseCase", "host: requestActivities Error error : " + WeatherUtils.parseThrowable(throwable) + " ");
        // A new response is built on each call, so callers can change it without affecting one
        // another.
        BaseResponse<T> baseResponse = new BaseResponse<>();
        baseResponse.setFail();
        return baseResponse;
    }
}
