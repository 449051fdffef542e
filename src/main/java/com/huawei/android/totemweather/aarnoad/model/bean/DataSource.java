/*
 * Holds one ad data source as plain mutable state: text fields plus an Image and a LandingPage,
 * each read and written only through its own getter and setter. Nothing here checks, parses or
 * sets defaults, so every field starts as null and each setter stores whatever it is given, null
 * included.
 */
package com.huawei.android.totemweather.aarnoad.model.bean;

import com.huawei.android.totemweather.aarnoad.security.NoProguard;

/**
 * 广告数据源实体类对象
 */
@NoProguard
public class DataSource {

    /**
     * Kept as text, not a number, so any caller that needs a duration must parse it and handle
     * null or non-numeric values itself.
     */
    private String adTimeout;

    private String closeAdTime;

    private String cursor;

    private String dataSourceCode;

    private Image image;

    private String index;

    /**
     * The is-prefixed fields here are strings, not booleans, so a flag can be null or any text;
     * this class never checks a value or maps it to true or false.
     */
    private String isActivateDialog;

    private String isBookWifi;

    private String isClosed;

    private String isSilent;

    /**
     * Held by reference: setLandingPage stores the given object itself, so later changes to that
     * object show through getLandingPage.
     */
    private LandingPage landingPage;

    private String uniqueId;

    public String getAdTimeout() {
        return adTimeout;
    }

    public String getCloseAdTime() {
        return closeAdTime;
    }

    public String getCursor() {
        return cursor;
    }

    public String getDataSourceCode() {
        return dataSourceCode;
    }

    public Image getImage() {
        return image;
    }

    public String getIndex() {
        return index;
    }

    public String getIsActivateDialog() {
        return isActivateDialog;
    }

    public String getIsBookWifi() {
        return isBookWifi;
    }

    public String getIsClosed() {
        return isClosed;
    }

    public String getIsSilent() {
        return isSilent;
    }

    public LandingPage getLandingPage() {
        return landingPage;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setAdTimeout(String adTimeout) {
        this.adTimeout = adTimeout;
    }

    public void setCloseAdTime(String closeAdTime) {
        this.closeAdTime = closeAdTime;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setDataSourceCode(String dataSourceCode) {
        this.dataSourceCode = dataSourceCode;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setIsActivateDialog(String isActivateDialog) {
        this.isActivateDialog = isActivateDialog;
    }

    public void setIsBookWifi(String isBookWifi) {
        this.isBookWifi = isBookWifi;
    }

    public void setIsClosed(String isClosed) {
        this.isClosed = isClosed;
    }

    public void setIsSilent(String isSilent) {
        this.isSilent = isSilent;
    }

    public void setLandingPage(LandingPage landingPage) {
        this.landingPage = landingPage;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
