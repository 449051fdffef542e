// Stand-in for com.hihonor.adsdk.base.bean.Style of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.bean;

/** Stand-in for Style: only the members the app calls. */
public class Style {
    private float borderRadiusValue;
    public float getBorderRadius() {
        return borderRadiusValue;
    }
}
