/*
 * Carries a module's extra settings as strings: image sizes, an insert position, rates, a stay
 * time, sunset values and an expand-button setting. It also holds one boolean insert flag. Values
 * pass straight through the getters and setters with no conversion, so readers must parse the size
 * and rate strings themselves.
 */
package com.huawei.android.totemweather.aarnoad.model.bean;

import com.huawei.android.totemweather.aarnoad.security.NoProguard;

/**
 * 模块的Extend对象
 */
@NoProguard
public class ExtendInfo {

    /**
     * The feed image and the plain image each have their own width and height strings; nothing
     * here ties the two pairs together or checks that either holds a number.
     */
    private String feedImageHeight;

    private String feedImageWidth;

    private String imageHeight;

    private String imageWidth;

    private String insertPosition;

    /**
     * The only primitive field, so it reads false until setInsertData(true) is called, while every
     * string field reads null until it is set.
     */
    private boolean isInsertData;

    private String scrollRate;

    private String showExpandButton;

    private String slideRate;

    private String stayTime;

    /**
     * The three sunset values are independent strings; no rule here links probability, quality and
     * show time, and any of them may be null.
     */
    private String sunSetProbability;

    private String sunSetQuality;

    private String sunSetShowTime;

    public String getFeedImageHeight() {
        return feedImageHeight;
    }

    public String getFeedImageWidth() {
        return feedImageWidth;
    }

    public String getImageHeight() {
        return imageHeight;
    }

    public String getImageWidth() {
        return imageWidth;
    }

    public String getInsertPosition() {
        return insertPosition;
    }

    public String getScrollRate() {
        return scrollRate;
    }

    public String getShowExpandButton() {
        return showExpandButton;
    }

    public String getSlideRate() {
        return slideRate;
    }

    public String getStayTime() {
        return stayTime;
    }

    public String getSunSetProbability() {
        return sunSetProbability;
    }

    public String getSunSetQuality() {
        return sunSetQuality;
    }

    public String getSunSetShowTime() {
        return sunSetShowTime;
    }

    /**
     * The getter reuses the field's own name, so this flag's accessors are isInsertData and
     * setInsertData.
     */
    public boolean isInsertData() {
        return isInsertData;
    }

    public void setFeedImageHeight(String feedImageHeight) {
        this.feedImageHeight = feedImageHeight;
    }

    public void setFeedImageWidth(String feedImageWidth) {
        this.feedImageWidth = feedImageWidth;
    }

    public void setImageHeight(String imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setInsertData(boolean insertData) {
        isInsertData = insertData;
    }

    public void setInsertPosition(String insertPosition) {
        this.insertPosition = insertPosition;
    }

    public void setScrollRate(String scrollRate) {
        this.scrollRate = scrollRate;
    }

    public void setShowExpandButton(String showExpandButton) {
        this.showExpandButton = showExpandButton;
    }

    public void setSlideRate(String slideRate) {
        this.slideRate = slideRate;
    }

    public void setStayTime(String stayTime) {
        this.stayTime = stayTime;
    }

    public void setSunSetProbability(String sunSetProbability) {
        this.sunSetProbability = sunSetProbability;
    }

    public void setSunSetQuality(String sunSetQuality) {
        this.sunSetQuality = sunSetQuality;
    }

    public void setSunSetShowTime(String sunSetShowTime) {
        this.sunSetShowTime = sunSetShowTime;
    }
}
