// Stand-in for com.hihonor.adsdk.base.track.InfoClickReporter of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.track;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.common.log.Logger2;

/** Stand-in for InfoClickReporter: records a click on an ad's info entries in the log only. */
public class InfoClickReporter {
    private static final String TAG = "InfoClickReporter";

    /** type: 1 privacy, 2 permissions, 3 introduction, 4 developer page. */
    public static void reportClick(int type, BaseAd ad) {
        Logger2.info(TAG, "reportClick type = " + type + ", adUnitId = " + (ad == null ? null : ad.getAdUnitId()));
    }
}
