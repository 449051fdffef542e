// Stand-in for com.hihonor.gamecenter.attributionsdk.base.api.BaseGW of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.api;

/** Stand-in for BaseGW: only the members the app calls. */
public interface BaseGW {
    void getApkId();
    int getAppName();
    String getAppPackage();
    void getAppVersion();
    void getAppVersionName();
    String getClickTrackUrl(String a0);
    String getExtTrackParam();
    String getGmDplinkUrl();
    Object getIconUrl();
    String getImpTrackUrl();
    int getJumpType();
    String getMakDplinkUrl();
    String getRequestId();
    void getScreenshotStyle();
    void getScreenshotUrl();
    int getTargetAction();
    Object getTemplateType();
    Object getTrackId();
    String getTrackParam();
    boolean isCanReserve();
}
