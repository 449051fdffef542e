// Stand-in for com.hihonor.gamecenter.attributionsdk.base.net.request.MediaData of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.net.request;

/** Stand-in for MediaData: the requesting app's part of a game-list request (media type, package, versions). */
public class MediaData {
    private String mediaType;
    private String mediaPackage;
    private String appVersion;
    private String sdkVersion;
    public String getAppVersion() {
        return appVersion;
    }
    public String getMediaType() {
        return mediaType;
    }
    public String getSdkVersion() {
        return sdkVersion;
    }
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
    public void setMediaPackage(String mediaPackage) {
        this.mediaPackage = mediaPackage;
    }
    public MediaData setMediaType(String mediaType) {
        this.mediaType = mediaType;
        return this;
    }
    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
