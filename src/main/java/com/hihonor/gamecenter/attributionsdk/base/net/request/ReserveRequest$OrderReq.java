/*
 * Holds a mutable order body whose fields map to JSON keys. Callers fill the package name and
 * tracking strings through setters, and fill the tInfo and device parts by assigning the public
 * fields directly.
 */
package com.hihonor.gamecenter.attributionsdk.base.net.request;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReserveRequest$OrderReq implements Serializable {

    @Expose
    @SerializedName("orderType")
    @Keep
    private int orderType;

    @Expose
    @SerializedName("packageName")
    @Keep
    private String packageName = null;

    /**
     * This stays null until assigned. Gson skips null fields by default, so an order with no
     * terminal or device info carries no tInfo or device key.
     */
    @Expose
    @SerializedName("tInfo")
    @Keep
    public ReserveRequest$ReqWithTerminalInfo mReqWithTerminalInfo = null;

    @Expose
    @SerializedName("device")
    @Keep
    public ReserveRequest$RiskControlDeviceInfo device = null;

    @Expose
    @SerializedName("trackingParameter")
    @Keep
    private String trackingParameter = null;

    @Expose
    @SerializedName("extraTrackingParameter")
    @Keep
    private String extraTrackingParameter = null;

    @Expose
    @SerializedName("secondTrackingParameter")
    @Keep
    private String secondTrackingParameter = null;

    @Expose
    @SerializedName("secondExtraTrackingParameter")
    @Keep
    private String secondExtraTrackingParameter = null;

    @Expose
    @SerializedName("applyId")
    @Keep
    private String applyId = null;

    /**
     * apkSource starts at 3 and has no setter, so every instance built in code sends 3; orderType
     * likewise stays at 0.
     */
    @Expose
    @SerializedName("apkSource")
    @Keep
    private int apkSource = 3;

    public final void setExtraTrackingParameter(String extraTrackingParameter) {
        this.extraTrackingParameter = extraTrackingParameter;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final void setTrackingParameter(String trackingParameter) {
        this.trackingParameter = trackingParameter;
    }
}
