// Stand-in for com.hihonor.gamecenter.attributionsdk.base.net.request.MediaData of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.net.request;

/** Stand-in for MediaData: only the members the app calls. */
public class MediaData {
    private Object appVersionValue;
    private CharSequence mediaTypeValue;
    private Object sdkVersionValue;
    public String appVersionValue2;
    private String mediaPackageValue;
    public String mediaTypeValue2;
    public Object getAppVersion() {
        return appVersionValue;
    }
    public CharSequence getMediaType() {
        return mediaTypeValue;
    }
    public Object getSdkVersion() {
        return sdkVersionValue;
    }
    public void setAppVersion(String a0) {
        this.appVersionValue2 = a0;
    }
    public void setMediaPackage(String a0) {
        this.mediaPackageValue = a0;
    }
    public MediaData setMediaType(String a0) {
        this.mediaTypeValue2 = a0;
        return this;
    }
}
