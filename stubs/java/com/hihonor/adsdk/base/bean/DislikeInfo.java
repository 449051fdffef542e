// Stand-in for com.hihonor.adsdk.base.bean.DislikeInfo of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.bean;

/** Stand-in for DislikeInfo: only the members the app calls. */
public class DislikeInfo {
    private int codeValue;
    private String textValue;
    public int getCode() {
        return codeValue;
    }
    public String getText() {
        return textValue;
    }
}
