/*
 * RxJava mapping function that turns a vote error into a failed BaseResponse carrying the parsed
 * error code and message, so subscribers receive the failure as a normal item. A single shared
 * instance is exposed.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.datamodel.data.BaseResponse;
import com.hihonor.android.totemweather.datamodel.data.ErrorResultBean;

import io.reactivex.rxjava3.functions.Function;

final class VoteErrorMapper implements Function {
    public static final VoteErrorMapper instance = new VoteErrorMapper();

    /**
     * The incoming value must be a Throwable; it is parsed before logging so the logged bean holds
     * the same code and message as the response.
     */
    @Override public final Object apply(Object error) {
        final ErrorResultBean errorResultBean = WeatherUtils.parseThrowable((Throwable) error);
        Logger2.info("VoteUseCase", "host: voteForActivity Error error : " + errorResultBean + " ");
        final BaseResponse baseResponse = new BaseResponse();
        baseResponse.setFail();
        baseResponse.setResultCode(errorResultBean.getErrorCode());
        baseResponse.setResultInfo(errorResultBean.getErrorMsg());
        return baseResponse;
    }
}
