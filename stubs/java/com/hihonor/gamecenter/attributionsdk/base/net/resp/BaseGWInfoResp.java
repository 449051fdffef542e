// Stand-in for com.hihonor.gamecenter.attributionsdk.base.net.resp.BaseGWInfoResp of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.net.resp;

/** Stand-in for BaseGWInfoResp: only the members the app calls. */
public class BaseGWInfoResp {
    private Object adParamsValue;
    private boolean gameListValue;
    private int posNumValue;
    private String templateInfoValue;
    private String templateTypeValue;
    private boolean cachedDataValue;
    private java.util.Map extraContextMapValue;
    public java.util.ArrayList gameListValue2;
    public java.util.List gameListValue22;
    private long responseTimeMillisValue;
    public Object getAdParams() {
        return adParamsValue;
    }
    public void getExtraContextMap() {
    }
    public boolean getGameList() {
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
    public void getTrackId() {
    }
    public Object setAdParams(Object a0) {
        return null;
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
        this.gameListValue22 = a0;
    }
    public void setResponseTimeMillis(long a0) {
        this.responseTimeMillisValue = a0;
    }
    public Object setTrackId(Object a0) {
        return null;
    }
}
