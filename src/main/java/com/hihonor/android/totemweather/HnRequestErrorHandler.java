/*
 * Handles a failed ad-info request by logging the message and, when the params carry an API
 * callback, forwarding the message and the cause to its onFailure.
 */
package com.hihonor.android.totemweather;

import com.hihonor.gamecenter.attributionsdk.base.bean.HnParams;

public final class HnRequestErrorHandler {
    public final HnParams params;

    public HnRequestErrorHandler(HnParams hnParams) {
        this.params = hnParams;
    }

    public final void onRequestFailed(String str, Throwable th) {
        ErrorLog.logErrorFormat("HnGameListRequest", "AdRepository#requestAdInfo#end fail ".concat(str));
        HnParams hnParams = this.params;
        if (hnParams.getApiCallback() != null) {
            hnParams.getApiCallback().onFailure(str, th);
        }
    }
}
