// Stand-in for com.hihonor.adsdk.base.bean.BaseAdInfo of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.bean;

import com.hihonor.adsdk.base.api.BaseAd;

import org.json.JSONObject;

/** The data of one ad as the loader received it (here: from the local ad file). */
public class BaseAdInfo extends BaseAd {
    public BaseAdInfo(JSONObject json, String slotId) {
        super(json, slotId);
    }
}
