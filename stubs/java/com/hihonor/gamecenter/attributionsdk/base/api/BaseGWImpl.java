// Stand-in for com.hihonor.gamecenter.attributionsdk.base.api.BaseGWImpl of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.api;

/** Stand-in for BaseGWImpl: only the members the app calls. */
public class BaseGWImpl implements com.hihonor.gamecenter.attributionsdk.base.api.BaseGW {
    private String apkIdValue;
    private String appNameValue;
    private String briefValue;
    private String developerValue;
    private String appPackageValue;
    private String appVersionValue;
    private String appVersionNameValue;
    private String extTrackParamValue;
    private String gmDplinkUrlValue;
    private String iconUrlValue;
    private String impTrackUrlValue;
    private String jumpTypeValue;
    private String makDplinkUrlValue;
    private String requestIdValue;
    private String screenshotStyleValue;
    private String screenshotUrlValue;
    private int targetActionValue;
    private String templateTypeValue;
    private Object trackIdValue;
    private String trackParamValue;
    private boolean canReserveValue;
    public String getApkId() {
        return apkIdValue;
    }
    public String getAppName() {
        return appNameValue;
    }
    public String getBrief() {
        return briefValue;
    }
    public String getDeveloper() {
        return developerValue;
    }
    public String getAppPackage() {
        return appPackageValue;
    }
    public String getAppVersion() {
        return appVersionValue;
    }
    public String getAppVersionName() {
        return appVersionNameValue;
    }
    public String getClickTrackUrl(String a0) {
        return null;
    }
    public String getExtTrackParam() {
        return extTrackParamValue;
    }
    public String getGmDplinkUrl() {
        return gmDplinkUrlValue;
    }
    public String getIconUrl() {
        return iconUrlValue;
    }
    public String getImpTrackUrl() {
        return impTrackUrlValue;
    }
    public String getJumpType() {
        return jumpTypeValue;
    }
    public String getMakDplinkUrl() {
        return makDplinkUrlValue;
    }
    public String getRequestId() {
        return requestIdValue;
    }
    public String getScreenshotStyle() {
        return screenshotStyleValue;
    }
    public String getScreenshotUrl() {
        return screenshotUrlValue;
    }
    public int getTargetAction() {
        return targetActionValue;
    }
    public String getTemplateType() {
        return templateTypeValue;
    }
    public Object getTrackId() {
        return trackIdValue;
    }
    public String getTrackParam() {
        return trackParamValue;
    }
    public boolean isCanReserve() {
        return canReserveValue;
    }
}
