// Stand-in for com.hihonor.gamecenter.attributionsdk.base.net.resp.BaseGWInfoResp of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.net.resp;

/** Stand-in for BaseGWInfoResp: only the members the app calls. */
public class BaseGWInfoResp {
    private Object adParamsValue;
    private java.util.Map extraContextMapValue;
    private java.util.List gameListValue;
    private int posNumValue;
    private String templateInfoValue;
    private String templateTypeValue;
    private String trackIdValue;
    private boolean cachedDataValue;
    public java.util.ArrayList gameListValue2;
    private long responseTimeMillisValue;
    public Object trackIdValue2;
    public Object getAdParams() {
        return adParamsValue;
    }
    public java.util.Map getExtraContextMap() {
        return extraContextMapValue;
    }
    public java.util.List getGameList() {
        return gameListValue;
    }
    public int getPosNum() {
        return posNumValue;
    }
    public String getTemplateInfo() {
        return templateInfoValue;
    }
    public String getTemplateType() {
        return templateTypeValue;
    }
    public String getTrackId() {
        return trackIdValue;
    }
    public BaseGWInfoResp setAdParams(Object a0) {
        this.adParamsValue = a0;
        return this;
    }
    public void setCachedData(boolean a0) {
        this.cachedDataValue = a0;
    }
    public void setExtraContextMap(java.util.Map a0) {
        this.extraContextMapValue = a0;
    }
    public void setGameList(java.util.ArrayList a0) {
        this.gameListValue2 = a0;
    }
    public void setGameList(java.util.List a0) {
        this.gameListValue = a0;
    }
    public void setResponseTimeMillis(long a0) {
        this.responseTimeMillisValue = a0;
    }
    /**
     * In this stub, setTrackId fills trackIdValue2, which getTrackId never reads, so getTrackId
     * stays null; an argument typed ArrayList picks the setGameList overload that getGameList
     * ignores.
     */
    public BaseGWInfoResp setTrackId(Object a0) {
        this.trackIdValue2 = a0;
        return this;
    }
}
