/*
 * Holds the allergy-index service settings read from configuration: connection values (service
 * URL, API key, secret key, CP ID), a vendor id and three integer switches for the feature, voting
 * and the graph. Each field carries a Gson @SerializedName equal to its own name, so the JSON keys
 * match the field names exactly. @Keep stops shrinking tools from renaming or removing the fields
 * that Gson fills by reflection. Serializable lets the object travel through Java serialization,
 * for example in an Intent or Bundle. Plain getters and setters give access, and toString renders
 * every field.
 */
package com.hihonor.android.totemweather.datamodel.data.configvalue;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 过敏指数配置
 *
 */
@Keep
public class AllergyConfigElement implements Serializable {
    /**
     * 服务URL
     */
    @SerializedName("serviceUrl")
    private String serviceUrl;
    /**
     * api key
     */
    @SerializedName("apiKey")
    private String apiKey;
    /**
     * 签名
     */
    @SerializedName("secretKey")
    private String secretKey;
    /**
     * CP ID
     */
    @SerializedName("cpId")
    private String cpId;
    /**
     * 指数厂商信息
     */
    @SerializedName("vendorId")
    private int vendorId;
    /**
     * 开关
     */
    @SerializedName("switchStatus")
    private int switchStatus;
    /**
     * 投票功能开关
     */
    @SerializedName("voteSwitch")
    private int voteSwitch;
    /**
     * 统计图功能开关
     */
    @SerializedName("graphSwitch")
    private int graphSwitch;

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getCpId() {
        return cpId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    /**
     * The int fields default to 0 when the JSON omits them, so a missing vendorId or switch reads
     * the same as an explicit 0.
     */
    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    /**
     * This returns the raw int; the class does not say which values mean on, so callers decide.
     */
    public int getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public int getVoteSwitch() {
        return this.voteSwitch;
    }

    public void setVoteSwitch(int voteSwitch) {
        this.voteSwitch = voteSwitch;
    }

    public int getGraphSwitch() {
        return this.graphSwitch;
    }

    public void setGraphSwitch(int graphSwitch) {
        this.graphSwitch = graphSwitch;
    }

    @Override
    public String toString() {
        // Builds a single line listing all eight fields in declaration order; string fields are
        // wrapped in single quotes and ints are not. For example, on a fresh object it yields
        // AllergyConfigElement{serviceUrl='null', apiKey='null', secretKey='null', cpId='null',
        // vendorId=0, switchStatus=0, voteSwitch=0, graphSwitch=0}.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("AllergyConfigElement{");
        stringBuilder.append("serviceUrl='");
        stringBuilder.append(serviceUrl);
        stringBuilder.append("', apiKey='");
        stringBuilder.append(apiKey);
        stringBuilder.append("', secretKey='");
        stringBuilder.append(secretKey);
        stringBuilder.append("', cpId='");
        stringBuilder.append(cpId);
        stringBuilder.append("', vendorId=");
        stringBuilder.append(vendorId);
        stringBuilder.append(", switchStatus=");
        stringBuilder.append(switchStatus);
        stringBuilder.append(", voteSwitch=");
        stringBuilder.append(voteSwitch);
        stringBuilder.append(", graphSwitch=");
        stringBuilder.append(graphSwitch);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
