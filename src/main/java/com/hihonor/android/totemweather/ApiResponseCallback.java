/*
 * Adapts a Retrofit callback to an HnRequestErrorHandler. A transport failure or a null response
 * body is reported through onRequestFailed. A non-null body is logged, gets the handler's HnParams
 * and the result's track id when both data and track id exist, and then its data goes to the
 * params' API callback. When the handler is null, every outcome is dropped without any report.
 */
package com.hihonor.android.totemweather;

import com.hihonor.gamecenter.attributionsdk.base.bean.HnParams;
import com.hihonor.gamecenter.attributionsdk.base.net.resp.BaseGWInfoResp;
import com.hihonor.gamecenter.attributionsdk.net.api.ApiResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ApiResponseCallback implements Callback {
    public final HnRequestErrorHandler callback;

    public ApiResponseCallback(HnRequestErrorHandler hnRequestErrorHandler) {
        this.callback = hnRequestErrorHandler;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        HnRequestErrorHandler hnRequestErrorHandler = this.callback;
        if (hnRequestErrorHandler != null) {
            // Transport failures carry the fixed text "resp is null" together with the original
            // throwable.
            hnRequestErrorHandler.onRequestFailed("resp is null", th);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ApiResult apiResult = (ApiResult) response.body();
        ErrorLog.logDebugObject("ApiCall", "origin ApiResult#onResult#message = " + response.message() + ", code=" + response.code());
        HnRequestErrorHandler hnRequestErrorHandler = this.callback;
        if (hnRequestErrorHandler != null) {
            // A missing body, such as on a 204 or an error status, is reported with code "0003"
            // and a throwable whose text is built from the HTTP code and message.
            if (apiResult == null) {
                ErrorLog.logDebugObject("ApiCall", "Resp is null");
                hnRequestErrorHandler.onRequestFailed("0003", new Throwable(CommonHelper.concatFour("code : ", String.valueOf(response.code()), ", Msg : ", "resp is null" + response.message())));
                return;
            }
            ErrorLog.logInfoFormat("HnGameListRequest", "AdRepository#requestAdInfo#end success");
            HnParams params = hnRequestErrorHandler.params;
            // Without an API callback, a successful response is only logged.
            if (params.getApiCallback() != null) {
                Object data = apiResult.data;
                // Data is cast to BaseGWInfoResp only when both data and track id are present;
                // otherwise data, possibly null, is passed on unchanged.
                if (data != null && apiResult.trackId != null) {
                    ((BaseGWInfoResp) data).setAdParams(params);
                    ((BaseGWInfoResp) apiResult.data).setTrackId(apiResult.trackId);
                }
                params.getApiCallback().onSuccess(apiResult.data);
            }
        }
    }
}
