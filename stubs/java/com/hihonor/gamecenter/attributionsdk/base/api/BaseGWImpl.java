// Stand-in for com.hihonor.gamecenter.attributionsdk.base.api.BaseGWImpl of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.api;

/** Stand-in for BaseGWImpl: only the members the app calls. */
public class BaseGWImpl implements com.hihonor.gamecenter.attributionsdk.base.api.BaseGW {
    private int appNameValue;
    private String appPackageValue;
    private String extTrackParamValue;
    private String gmDplinkUrlValue;
    private Object iconUrlValue;
    private String impTrackUrlValue;
    private int jumpTypeValue;
    private String makDplinkUrlValue;
    private String requestIdValue;
    private int targetActionValue;
    private String templateTypeValue;
    private Object trackIdValue;
    private String trackParamValue;
    private boolean canReserveValue;
    public void getApkId() {
    }
    public int getAppName() {
        return appNameValue;
    }
    public String getAppPackage() {
        return appPackageValue;
    }
    public void getAppVersion() {
    }
    public void getAppVersionName() {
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
    public Object getIconUrl() {
        return iconUrlValue;
    }
    public String getImpTrackUrl() {
        return impTrackUrlValue;
    }
    public int getJumpType() {
        return jumpTypeValue;
    }
    public String getMakDplinkUrl() {
        return makDplinkUrlValue;
    }
    public String getRequestId() {
        return requestIdValue;
    }
    public void getScreenshotStyle() {
    }
    public void getScreenshotUrl() {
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
