/*
 * Observer for Retrofit Response emissions that reduces each one to onSuccess or onFailure. HTTP
 * failures report the status code, successful HTTP responses are further checked for a
 * BaseResponse result, and stream errors are parsed into an error code. Subclasses implement only
 * the two abstract callbacks, because the Observer methods are final.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.datamodel.data.BaseResponse;
import com.hihonor.android.totemweather.datamodel.data.ErrorResultBean;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import okhttp3.ResponseBody;
import retrofit2.Response;

public abstract class RequestCallback implements Observer {
    protected abstract void onFailure(String errorCode, String message);

    protected abstract void onSuccess(Object data);

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onError(Throwable throwable) {
        // Stream errors such as network failures never reach onNext, so they are converted here
        // into an ErrorResultBean code and text.
        ErrorResultBean errorResultBean = WeatherUtils.parseThrowable(throwable);
        onFailure(errorResultBean.getErrorCode(), errorResultBean.toString());
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onNext(Object value) {
        Response response = (Response) value;
        if (response.isSuccessful()) {
            Object body = response.body();
            BaseResponse baseResponse;
            if (body instanceof BaseResponse) {
                baseResponse = (BaseResponse) body;
            } else {
                // Bodies that are not a BaseResponse count as successful
                baseResponse = new BaseResponse<>();
                baseResponse.setSuccessful();
            }
            // A BaseResponse with a failing result becomes onFailure with its result code, info
            // and JSON-serialized data, even though the HTTP call succeeded.
            if (baseResponse.isSuccessful()) {
                onSuccess(body);
            } else {
                ErrorResultBean errorResultBean = new ErrorResultBean();
                errorResultBean.setErrorCode("" + baseResponse.getResultCode());
                errorResultBean.setErrorMsg(baseResponse.getResultInfo());
                errorResultBean.setAddition(JsonUtils.toJson(baseResponse.getData()));
                onFailure(baseResponse.getResultCode(), errorResultBean.toString());
            }
        } else {
            // try-with-resources closes the error body after it is read; if reading throws,
            // errorBody stays null.
            String errorBody = null;
            try (ResponseBody body = response.errorBody()) {
                errorBody = body != null ? body.string() : "";
            } catch (Exception e) {
                // An unreadable error body is reported without its content
            }
            ErrorResultBean errorResultBean = new ErrorResultBean();
            errorResultBean.setErrorCode(response.code() + "");
            errorResultBean.setErrorMsg(response.message());
            errorResultBean.setAddition(errorBody);
            // For example, an HTTP 404 reports code "404" with the status message and the error
            // body text as the addition.
            onFailure(response.code() + "", errorResultBean.toString());
        }
    }
}
