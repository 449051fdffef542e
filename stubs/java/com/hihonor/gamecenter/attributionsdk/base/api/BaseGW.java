// Stand-in for com.hihonor.gamecenter.attributionsdk.base.api.BaseGW of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.api;

/** Stand-in for BaseGW: only the members the app calls. */
public interface BaseGW {
    String getApkId();
    String getAppName();
    String getBrief();
    String getDeveloper();
    String getAppPackage();
    String getAppVersion();
    String getAppVersionName();
    String getClickTrackUrl(String a0);
    String getExtTrackParam();
    String getGmDplinkUrl();
    String getIconUrl();
    String getImpTrackUrl();
    String getJumpType();
    String getMakDplinkUrl();
    String getRequestId();
    String getScreenshotStyle();
    String getScreenshotUrl();
    int getTargetAction();
    Object getTemplateType();
    Object getTrackId();
    String getTrackParam();
    boolean isCanReserve();
}
