/*
 * Configuration for one API vendor, filled by Gson: key, type, service URL, vendor ID, expiry, a
 * list of SecondPageConfig entries, an ad unit block, a rule, a secret key, a cp ID and a vendor
 * name. Each SerializedName with an alternate lets Gson read either the plain key or the
 * m-prefixed one, while serialization writes the value key. Keep stops the fields from being
 * stripped or renamed, which the name-based mapping relies on. Some accessors are synchronized on
 * the instance and others are not.
 */
package com.hihonor.android.totemweather.entity;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * API配置信息
 */
@Keep
public class ApiInfo {
    @SerializedName(alternate = "mApiKey", value = "apiKey")
    private String mApiKey;

    @SerializedName(alternate = "mApiType", value = "apiType")
    private String mApiType;

    @SerializedName(alternate = "mServiceUrl", value = "serviceUrl")
    private String mServiceUrl;

    /**
     * Reached through two accessor pairs on the same field: getmVenderId and setmVenderId without
     * locking, and getVenderId and setVenderId synchronized.
     */
    @SerializedName(alternate = "mVenderId", value = "vendorId")
    private int mVenderId;

    /**
     * Gson fills this from expired or mApiExprieduration; it stays 0 when neither key is present.
     */
    @SerializedName(alternate = "mApiExprieduration", value = "expired")
    private int mApiExprieduration;

    /**
     * Also reached through two accessor pairs, getmConfigList and getConfigList. Both return the
     * stored list object itself.
     */
    @SerializedName(alternate = "mConfigList", value = "configList")
    private List<SecondPageConfig> mConfigList;

    @SerializedName("adUnit")
    private AdUnit adUnit;

    @SerializedName("rule")
    private String rule;

    @SerializedName("secretKey")
    private String secretKey;

    @SerializedName("cpId")
    private String cpId;

    @SerializedName("vendorName")
    private String vendorName;

    public ApiInfo() {
    }

    public synchronized String getmServiceUrl() {
        return mServiceUrl;
    }

    public synchronized void setmServiceUrl(String serviceUrl) {
        this.mServiceUrl = serviceUrl;
    }

    public int getmVenderId() {
        return mVenderId;
    }

    public void setmVenderId(int venderId) {
        this.mVenderId = venderId;
    }

    public synchronized int getmApiExprieduration() {
        return mApiExprieduration;
    }

    public synchronized void setmApiExprieduration(int apiExprieduration) {
        this.mApiExprieduration = apiExprieduration;
    }

    public synchronized String getmApiKey() {
        return mApiKey;
    }

    public synchronized void setmApiKey(String apiKey) {
        this.mApiKey = apiKey;
    }

    public synchronized String getmApiType() {
        return mApiType;
    }

    public synchronized void setmApiType(String apiType) {
        this.mApiType = apiType;
    }

    public List<SecondPageConfig> getmConfigList() {
        return mConfigList;
    }

    public void setmConfigList(List<SecondPageConfig> configList) {
        this.mConfigList = configList;
    }

    public synchronized int getVenderId() {
        return mVenderId;
    }

    public synchronized void setVenderId(int venderId) {
        this.mVenderId = venderId;
    }

    public synchronized List<SecondPageConfig> getConfigList() {
        return mConfigList;
    }

    public synchronized void setConfigList(List<SecondPageConfig> configList) {
        this.mConfigList = configList;
    }

    public AdUnit getAdUnit() {
        return adUnit;
    }

    public void setAdUnit(AdUnit adUnit) {
        this.adUnit = adUnit;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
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

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    /**
     * Holds ad unit identifiers per screen plus the ad supplier name; the setters return this so
     * calls can be chained.
     */
    public static class AdUnit {
        @SerializedName("adSupplier")
        private String adSupplier;

        @SerializedName("splashScreen")
        private String splashScreen;

        @SerializedName("secondaryPage")
        private String secondaryPage;

        @SerializedName("homePage")
        private String homePage;

        /**
         * A missing supplier reads as google.
         */
        public String getAdSupplier() {
            return adSupplier == null ? "google" : adSupplier;
        }
        /**
         * Compares the raw field, so a null supplier is not yandex even though getAdSupplier
         * reports google. TextUtils.equals handles null without throwing.
         */
        public boolean isAdTypeYandex() {
            return TextUtils.equals(adSupplier, "yandex");
        }
        public String getSplashScreen() {
            return splashScreen;
        }

        public String getSecondaryPage() {
            return secondaryPage;
        }

        public String getHomePage() {
            return homePage;
        }

        public AdUnit setAdSupplier(String adSupplier) {
            this.adSupplier = adSupplier;
            return this;
        }

        public AdUnit setSplashScreen(String splashScreen) {
            this.splashScreen = splashScreen;
            return this;
        }

        public AdUnit setSecondaryPage(String secondaryPage) {
            this.secondaryPage = secondaryPage;
            return this;
        }

        public AdUnit setHomePage(String homePage) {
            this.homePage = homePage;
            return this;
        }
    }
}
