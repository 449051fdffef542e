package com.hihonor.android.totemweather;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;

import java.util.List;

/**
 * Outcome of one picture-text ad load handed back to a suspended caller: the loaded ads, or the
 * error code and message of the failure.
 */
public final class AdLoadResult {

    private final String errorCode;

    private final String errorMsg;

    private final List<PictureTextExpressAd> data;

    public AdLoadResult(String errorCode, String errorMsg, List<PictureTextExpressAd> data) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.data = data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<PictureTextExpressAd> getData() {
        return data;
    }
}
