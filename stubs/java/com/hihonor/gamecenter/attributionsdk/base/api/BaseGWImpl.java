// Stand-in for com.hihonor.gamecenter.attributionsdk.base.api.BaseGWImpl of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.api;

/** Stand-in for BaseGWImpl: only the members the app calls. */
public class BaseGWImpl implements com.hihonor.gamecenter.attributionsdk.base.api.BaseGW {
    private int appNameValue;
    private Object appPackageValue;
    private Object extTrackParamValue;
    private Object gmDplinkUrlValue;
    private Object iconUrlValue;
    private Object impTrackUrlValue;
    private Object jumpTypeValue;
    private Object makDplinkUrlValue;
    private String requestIdValue;
    private int targetActionValue;
    private String templateTypeValue;
    private Object trackIdValue;
    private Object trackParamValue;
    private boolean canReserveValue;
    public void getApkId() {
    }
    public int getAppName() {
        return appNameValue;
    }
    public Object getAppPackage() {
        return appPackageValue;
    }
    public void getAppVersion() {
    }
    public void getAppVersionName() {
    }
    public Object getClickTrackUrl(String a0) {
        return null;
    }
    public Object getExtTrackParam() {
        return extTrackParamValue;
    }
    public Object getGmDplinkUrl() {
        return gmDplinkUrlValue;
    }
    public Object getIconUrl() {
        return iconUrlValue;
    }
    public Object getImpTrackUrl() {
        return impTrackUrlValue;
    }
    public Object getJumpType() {
        return jumpTypeValue;
    }
    public Object getMakDplinkUrl() {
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
    public Object getTrackParam() {
        return trackParamValue;
    }
    public boolean isCanReserve() {
        return canReserveValue;
    }
}
