// Stand-in for com.hihonor.adsdk.base.bean.Img of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.bean;

/** Stand-in for Img: only the members the app calls. */
public class Img {
    private String imgUrlValue;
    public String getImgUrl() {
        return imgUrlValue;
    }
}
