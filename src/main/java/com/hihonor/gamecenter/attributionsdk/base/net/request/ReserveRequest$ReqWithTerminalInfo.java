/*
 * Describes the requesting terminal and account as a bean, with a setter for each field and a
 * getter for every field except isDark. Only chId, isPersonalRecommend and isDark carry @Expose
 * and an explicit JSON key. The other fields go out under their Java names, unless the Gson in use
 * excludes fields without @Expose; then these three are the whole payload.
 */
package com.hihonor.gamecenter.attributionsdk.base.net.request;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The class implements Serializable without a serialVersionUID, so the JVM derives one from the
 * class layout. Adding, removing or retyping a member changes that value, and previously
 * serialized instances can then no longer be read.
 */
@Keep
public class ReserveRequest$ReqWithTerminalInfo implements Serializable {
    private String hstype;
    private String hsman;
    private String apkVerName;
    private int apkVer;
    private String country;
    private String language;
    private String spreadModelName;

    /**
     * This field is written to JSON as chId, not channelId, so the key differs from the getter and
     * setter names; renaming the field leaves the key unchanged.
     */
    @Expose
    @SerializedName("chId")
    private String channelId;
    private String uid;
    private String packageName;
    private String openId;
    private String accessToken;

    @Expose
    @SerializedName("isPersonalRecommend")
    private boolean isPersonalRecommend;

    /**
     * There is a setter, setDark, but no getter, so within this class the value is read only by
     * serialization, under the key isDark.
     */
    @Expose
    @SerializedName("isDark")
    private boolean isDark;
    private boolean kidsMode;
    /**
     * Unlike the int fields, this is a boxed Long that starts as null. With Gson's default of
     * skipping nulls, it is left out of the JSON until set, while apkVer and ageLimit always
     * appear, as 0 when unset.
     */
    private Long engineVersion;
    private String osVer;
    private String magicVersion;
    private int ageLimit;
    private String androidId;
    private String cpu;
    private String dpi;

    public String getAccessToken() {
        return this.accessToken;
    }

    public int getAgeLimit() {
        return this.ageLimit;
    }

    public String getAndroidId() {
        return this.androidId;
    }

    public int getApkVer() {
        return this.apkVer;
    }

    public String getApkVerName() {
        return this.apkVerName;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public String getCountry() {
        return this.country;
    }

    public String getCpu() {
        return this.cpu;
    }

    public String getDpi() {
        return this.dpi;
    }

    public Long getEngineVersion() {
        return this.engineVersion;
    }

    public String getHsman() {
        return this.hsman;
    }

    public String getHstype() {
        return this.hstype;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getMagicVersion() {
        return this.magicVersion;
    }

    public String getOpenId() {
        return this.openId;
    }

    public String getOsVer() {
        return this.osVer;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getSpreadModelName() {
        return this.spreadModelName;
    }

    public String getUid() {
        return this.uid;
    }

    public boolean isKidsMode() {
        return this.kidsMode;
    }

    public boolean isPersonalRecommend() {
        return this.isPersonalRecommend;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAgeLimit(int ageLimit) {
        this.ageLimit = ageLimit;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setApkVer(int apkVer) {
        this.apkVer = apkVer;
    }

    public void setApkVerName(String apkVerName) {
        this.apkVerName = apkVerName;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public void setDark(boolean dark) {
        this.isDark = dark;
    }

    public void setDpi(String dpi) {
        this.dpi = dpi;
    }

    public void setEngineVersion(Long engineVersion) {
        this.engineVersion = engineVersion;
    }

    public void setHsman(String hsman) {
        this.hsman = hsman;
    }

    public void setHstype(String hstype) {
        this.hstype = hstype;
    }

    public void setKidsMode(boolean kidsMode) {
        this.kidsMode = kidsMode;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMagicVersion(String magicVersion) {
        this.magicVersion = magicVersion;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * This sets the field serialized as isPersonalRecommend; the setter name drops the "is"
     * prefix, as setDark does for isDark.
     */
    public void setPersonalRecommend(boolean personalRecommend) {
        this.isPersonalRecommend = personalRecommend;
    }

    public void setSpreadModelName(String spreadModelName) {
        this.spreadModelName = spreadModelName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
