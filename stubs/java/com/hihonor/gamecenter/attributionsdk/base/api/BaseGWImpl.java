// Stand-in for com.hihonor.gamecenter.attributionsdk.base.api.BaseGWImpl of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.api;

import com.hihonor.gamecenter.attributionsdk.base.bean.BaseHnInfo;

/** Stand-in for BaseGWImpl: the game ad's data, read from the BaseHnInfo it wraps (null values without one). */
public class BaseGWImpl implements com.hihonor.gamecenter.attributionsdk.base.api.BaseGW {
    /** The game ad this object presents. */
    protected BaseHnInfo hnInfo;
    private boolean canReserveValue;
    private com.hihonor.gamecenter.attributionsdk.base.callback.GWListener gwListener;
    public BaseGWImpl(BaseHnInfo hnInfo) {
        this.hnInfo = hnInfo;
    }
    public String getApkId() {
        return hnInfo == null ? null : hnInfo.getApkId();
    }
    public String getAppName() {
        return hnInfo == null ? null : hnInfo.getAppName();
    }
    public String getBrief() {
        return hnInfo == null ? null : hnInfo.getBrief();
    }
    public String getDeveloper() {
        return hnInfo == null ? null : hnInfo.getDeveloper();
    }
    public String getAppPackage() {
        return hnInfo == null ? null : hnInfo.getPackageName();
    }
    public String getAppVersion() {
        return hnInfo == null ? null : hnInfo.getVersionCode();
    }
    public String getAppVersionName() {
        return hnInfo == null ? null : hnInfo.getVersionName();
    }
    /** The ad's one click-tracking address, whatever the click id. */
    public String getClickTrackUrl(String clickId) {
        return hnInfo == null ? null : hnInfo.getCommonTrackUrl().getClickTrackUrl();
    }
    public String getExtTrackParam() {
        return hnInfo == null ? null : hnInfo.getExtTrackParam();
    }
    public String getGmDplinkUrl() {
        return hnInfo == null ? null : hnInfo.getGmDplink();
    }
    public String getIconUrl() {
        return hnInfo == null ? null : hnInfo.getIconUrl();
    }
    /** The ad data carries no exposure-tracking address. */
    public String getImpTrackUrl() {
        return null;
    }
    public String getJumpType() {
        return hnInfo == null ? null : String.valueOf(hnInfo.getJumpType());
    }
    public String getMakDplinkUrl() {
        return hnInfo == null ? null : hnInfo.getMktDplink();
    }
    public String getRequestId() {
        return hnInfo == null ? null : hnInfo.getRequestId();
    }
    public int getScreenshotStyle() {
        return hnInfo == null ? 0 : hnInfo.getScreenshotStyle();
    }
    public String getScreenshotUrl() {
        return hnInfo == null ? null : hnInfo.getScreenshotUrl();
    }
    public int getTargetAction() {
        return hnInfo == null ? 0 : hnInfo.getTargetAction();
    }
    public String getTemplateType() {
        return hnInfo == null ? null : hnInfo.getTemplateType();
    }
    public Object getTrackId() {
        return hnInfo == null ? null : hnInfo.getTrackId();
    }
    public String getTrackParam() {
        return hnInfo == null ? null : hnInfo.getTrackParam();
    }
    public String getTrackPos() {
        return hnInfo == null ? null : hnInfo.getTrackPos();
    }
    public com.hihonor.gamecenter.attributionsdk.base.callback.GWListener getGWListener() {
        return gwListener;
    }
    public void setGWListener(com.hihonor.gamecenter.attributionsdk.base.callback.GWListener listener) {
        this.gwListener = listener;
    }
    public boolean isCanReserve() {
        return canReserveValue;
    }
}
