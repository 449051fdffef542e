/*
 * Plain holder of ten public string fields that callers assign directly. With no field
 * annotations, Gson writes them under their Java names and omits nulls by default.
 */
package com.hihonor.gamecenter.attributionsdk.base.net.request;

import androidx.annotation.Keep;

@Keep
public class ReserveRequest$RiskControlDeviceInfo {
    public String appVerifyResult;
    public String deviceCategory;
    public String dtype;
    public String proxyStatus;
    public String rootStatus;
    public String udid;
    public String wifiSSID;
    public String certResult;
    public String appVersion;
    public String pkgName;
}
