// Stand-in for com.hihonor.adsdk.base.k.d of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.k;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.Video;

/** Stand-in for d: only the members the app calls. */
public class d {
    /** The ad's video, or null for no ad. */
    public static Video hnadsh(BaseAd ad) {
        return ad == null ? null : ad.getVideo();
    }
}
