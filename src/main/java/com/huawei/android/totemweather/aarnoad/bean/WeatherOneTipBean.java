/*
 * Describes one tip entry: its text and link URL, a requested resource type, two int ids
 * (resourceId and defaultIcon), an icon URL, a ready Drawable with a height and width, an attached
 * SelfOperationInfo, and the flags isPps, isCPInfo and isReportOnce. The class only stores these
 * values, and every field starts at null, 0 or false. Callers decide which of the icon sources to
 * use.
 */
package com.huawei.android.totemweather.aarnoad.bean;

import android.graphics.drawable.Drawable;

import com.huawei.android.totemweather.aarnoad.ad.advertising.bean.SelfOperationInfo;
import com.huawei.android.totemweather.aarnoad.security.NoProguard;

@NoProguard
public class WeatherOneTipBean {
    private String oneTip;
    private String oneTipLinkUrl;
    //请求的广告素材类型
    private String mResourceType;

    /**
     * index is a String here, unlike the int index in ShownReportBean, so values passed between
     * the two need converting.
     */
    private String index;
    private int resourceId;
    private int defaultIcon;
    private String urlIcon;
    private boolean isPps;
    private boolean isCPInfo;
    // 是否已经上报过一次
    private boolean isReportOnce;

    /**
     * height and width start at 0 and are never derived from the Drawable, so callers must set
     * them.
     */
    private int height;
    private int width;

    private Drawable drawable;
    private SelfOperationInfo selfOperationInfo;

    public int getDefaultIcon() {
        return defaultIcon;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getHeight() {
        return height;
    }

    public String getIndex() {
        return index;
    }

    public String getOneTip() {
        return oneTip;
    }

    public String getOneTipLinkUrl() {
        return oneTipLinkUrl;
    }

    public int getResourceId() {
        return resourceId;
    }

    /**
     * @return selfOperationInfo
     */
    public SelfOperationInfo getSelfOperationInfo() {
        return selfOperationInfo;
    }

    public String getUrlIcon() {
        return urlIcon;
    }

    public int getWidth() {
        return width;
    }

    /**
     * The accessor names keep the field's m prefix, so they are getmResourceType and
     * setmResourceType rather than getResourceType.
     */
    public String getmResourceType() {
        return mResourceType;
    }

    public boolean isCPInfo() {
        return isCPInfo;
    }

    public boolean isPps() {
        return isPps;
    }

    public boolean isReportOnce() {
        return isReportOnce;
    }

    public void setCPInfo(boolean CPInfo) {
        isCPInfo = CPInfo;
    }

    public void setDefaultIcon(int defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    /**
     * The setter is named setIsPps, while the matching getter is isPps.
     */
    public void setIsPps(boolean pps) {
        this.isPps = pps;
    }

    public void setOneTip(String oneTip) {
        this.oneTip = oneTip;
    }

    public void setOneTipLinkUrl(String oneTipLinkUrl) {
        this.oneTipLinkUrl = oneTipLinkUrl;
    }

    public void setReportOnce(boolean reportOnce) {
        isReportOnce = reportOnce;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setSelfOperationInfo(SelfOperationInfo selfOperationInfo) {
        this.selfOperationInfo = selfOperationInfo;
    }

    public void setUrlIcon(String urlIcon) {
        this.urlIcon = urlIcon;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setmResourceType(String resourceType) {
        mResourceType = resourceType;
    }
}
