/*
 * Retrofit callback that turns reserve or cancel-reserve HTTP results into success or failure
 * calls on a ReserveResultCallback. type 0 handles a reserve call and every other value handles a
 * cancel call; the two paths differ in log text and in when they log. Success needs an HTTP
 * success status, no error body and a body errorCode of 0. Any other errorCode, a failed status,
 * or an exception while reading the body is reported as a failure whose code string is the body
 * code or the HTTP code.
 */
package com.hihonor.android.totemweather;

import com.hihonor.gamecenter.attributionsdk.base.net.resp.ReserveResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ReserveCallback implements Callback {

    public final int type;

    public final ReserveResultCallback callback;

    public ReserveCallback(ReserveResultCallback callback, int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        // Transport failures report the fixed message "resp is null" together with the throwable
        // in both modes; only the log prefix differs.
        int i = this.type;
        ReserveResultCallback callback = this.callback;

        switch (i) {
            case 0:
                // reserve
                Logger2.debug("ReserveRequest", "reserveAppByPckName message:" + th.getMessage());
                callback.onFailure("resp is null", th);
                break;
            default:
                // cancel reserve
                Logger2.debug("ReserveRequest", "cancelReserveAppByPckName message:" + th.getMessage());
                callback.onFailure("resp is null", th);
                break;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        String code;
        int errorCode;
        ReserveResultCallback target;

        // The default branch is written first but runs only for a non-zero type; case 0 is still
        // selected for reserve regardless of its position.
        switch (this.type) {
            default: {
                // cancel reserve result
                try {
                    // A null body makes the errorCode read throw, and the catch below then reports
                    // the HTTP status code instead.
                    if (response.isSuccessful() && response.errorBody() == null) {
                        ReserveResp reserveResp = (ReserveResp) response.body();
                        Logger2.debug("ReserveRequest", "cancelReserveAppByPckName errorCode:" + reserveResp.errorCode + ",message:" + reserveResp.errorMessage);
                        if (reserveResp.errorCode == 0) {
                            this.callback.onSuccess(reserveResp);
                            return;
                        }
                        target = this.callback;
                        code = "" + reserveResp.errorCode;
                    } else {
                        Logger2.debug("ReserveRequest", "cancelReserveAppByPckName errorCode:" + response.code() + ",message:" + response.message());
                        target = this.callback;
                        code = "" + response.code();
                    }

                    // Non-zero body codes and HTTP errors share this exit, passing the code as a
                    // string and no throwable.
                    target.onFailure(code, null);
                    return;

                } catch (Exception ex) {
                    Logger2.debug("ReserveRequest", "cancelReserveAppByPckName errorCode:" + response.code() +
                            ",message:" + ex.getMessage());
                    target = this.callback;
                    code = "" + response.code();
                    target.onFailure(code, null);
                    return;
                }
            }
            case 0: {
                // reserve result
                try {
                    if (response.isSuccessful() && response.errorBody() == null) {
                        ReserveResp reserveResp = (ReserveResp) response.body();
                        errorCode = reserveResp.errorCode;
                        // Example: HTTP 200 with body errorCode 1005 reports failure "1005", while
                        // HTTP 500 takes the else branch and reports "500".
                        if (errorCode == 0) {
                            this.callback.onSuccess(reserveResp);
                        } else {
                            this.callback.onFailure("" + reserveResp.errorCode, null);
                        }
                        Logger2.debug("ReserveRequest", "reserveAppByPckName errorCode:" + errorCode + ",message:" + reserveResp.errorMessage);

                    } else {
                        Logger2.debug("ReserveRequest", "reserveAppByPckName errorCode:" + response.code() +
                                ",message:" + response.message());
                        this.callback.onFailure("" + response.code(), null);
                    }

                    break;

                } catch (Exception ex) {
                    Logger2.debug("ReserveRequest", "reserveAppByPckName errorCode:" + response.code() +
                            ",message:" + ex.getMessage());
                    this.callback.onFailure("" + response.code(), null);
                    break;
                }
            }
        }
    }
}
