// Plain stand-in for the ad SDK's download-button controller, which is not rebuilt: the first click is only logged.
package com.hihonor.gamecenter.attributionsdk.base.widget.download;

import android.content.Context;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;

/**
 * Keeps the ad of a download button; click tracking is not rebuilt, so the first click is only
 * logged.
 */
public class BaseViewController {
    private static final String TAG = "BaseViewController";

    private BaseGW baseGW;

    public void setBaseGW(BaseGW gw) {
        this.baseGW = gw;
    }

    public void handleFirstClick(Context context) {
        Logger2.d(TAG, "handleFirstClick " + (baseGW == null ? "no ad" : baseGW.getAppPackage()));
    }
}
