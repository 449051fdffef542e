// Plain stand-in for the ad SDK's ad controller, which is not rebuilt: clicks and reports are only logged.
package com.hihonor.gamecenter.attributionsdk.base.widget.base;

import android.content.Context;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;

/**
 * Controller of a self-rendered ad view. Ad tracking is not rebuilt: every event is only logged
 * with the bound ad's request id.
 */
public class AdController {
    private static final String TAG = "AdController";

    private BaseGW ad;

    public void bindAd(BaseGW gw) {
        this.ad = gw;
        Logger2.d(TAG, "bindAd " + requestId());
    }

    public void onImpression() {
        Logger2.d(TAG, "onImpression " + requestId());
    }

    public void onFocus() {
        Logger2.d(TAG, "onFocus " + requestId());
    }

    public void onBlur() {
        Logger2.d(TAG, "onBlur " + requestId());
    }

    public void release() {
        Logger2.d(TAG, "release " + requestId());
        ad = null;
    }

    public void report(String eventCode) {
        Logger2.d(TAG, "report " + eventCode + " " + requestId());
    }

    public void handleClick(Context context) {
        Logger2.d(TAG, "handleClick " + requestId());
    }

    private String requestId() {
        return ad == null ? "no ad" : ad.getRequestId();
    }
}
