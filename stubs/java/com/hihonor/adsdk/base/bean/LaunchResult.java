// Stand-in for com.hihonor.adsdk.base.bean.LaunchResult of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.bean;

/** Stand-in for LaunchResult: only the members the app calls. */
public class LaunchResult {
    private int codeValue;
    private Object messageValue;
    public int getCode() {
        return codeValue;
    }
    public Object getMessage() {
        return messageValue;
    }
}
