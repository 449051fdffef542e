/*
 * Holds one market module's display and data values: title, style, ids, resource type and code,
 * image and jump URLs, two sets of dimensions, the DataInfo and DataSource lists, list positions,
 * ad and waterfall state, and an optional NativeAd. It has no logic; every getter returns its
 * field and every setter assigns it. Nothing ties width and height to imageWidth and imageHeight,
 * or index to insertPosition.
 */
package com.huawei.android.totemweather.aar.composite.bean;

import com.huawei.android.totemweather.aarnoad.model.bean.DataInfo;
import com.huawei.android.totemweather.aarnoad.model.bean.DataSource;
import com.huawei.hms.ads.nativead.NativeAd;

import java.util.List;

public class MarketModuleBean {
    private String title;
    private String styleCode;
    private String adId;
    private String resourceType;
    private String resourceCode;

    private String imgUrl;
    private String jumpUrl;

    private int width;
    private int height;
    /**
     * setData keeps the list reference it is given rather than a copy, so later changes the caller
     * makes to that list are seen here.
     */
    private List<DataInfo> data;

    private boolean isSingleStyle;

    private int imageWidth;
    private int imageHeight;

    /**
     * Like data, setDataSource keeps the caller's list; null until it is set.
     */
    private List<DataSource> dataSource;
    private int index;
    /**
     * 0 until setInsertPosition is called; kept separately from index.
     */
    private int insertPosition;

    private boolean isAd = false;//默认不是广告
    /**
     * False until setWaterFallAd is called. It is independent of isAd, so an item can be flagged
     * as waterfall without being flagged as an ad.
     */
    private boolean isWaterFallAd;

    private NativeAd nativeAd;

    /**
     * False by default; read through isDefalut.
     */
    private boolean isDefalut;
    /**
     * Starts false; setExpend changes only this value.
     */
    private boolean isExpend = false;
    /**
     * Null until setWaterFallDataId is called. It sits alongside isWaterFallAd, but neither is
     * checked against the other.
     */
    private String waterFallDataId;

    public List<DataSource> getDataSource() {
        return dataSource;
    }

    public void setDataSource(List<DataSource> dataSource) {
        this.dataSource = dataSource;
    }

    public boolean isWaterFallAd() {
        return isWaterFallAd;
    }

    public void setWaterFallAd(boolean waterFallAd) {
        isWaterFallAd = waterFallAd;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getInsertPosition() {
        return insertPosition;
    }

    public void setInsertPosition(int insertPosition) {
        this.insertPosition = insertPosition;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Returns null unless setNativeAd has been called.
     */
    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceCode() {
        return resourceCode;
    }

    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public List<DataInfo> getData() {
        return data;
    }

    public void setData(List<DataInfo> data) {
        this.data = data;
    }

    public boolean isExpend() {
        return isExpend;
    }

    public void setExpend(boolean expend) {
        isExpend = expend;
    }

    public boolean isSingleStyle() {
        return isSingleStyle;
    }

    public void setSingleStyle(boolean singleStyle) {
        isSingleStyle = singleStyle;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getStyleCode() {
        return styleCode;
    }

    public void setStyleCode(String styleCode) {
        this.styleCode = styleCode;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public boolean isAd() {
        return isAd;
    }

    /**
     * Replaces the false default; no other field changes with it.
     */
    public void setAd(boolean ad) {
        isAd = ad;
    }

    public String getWaterFallDataId() {
        return waterFallDataId;
    }

    public void setWaterFallDataId(String waterFallDataId) {
        this.waterFallDataId = waterFallDataId;
    }

    public boolean isDefalut() {
        return isDefalut;
    }

    public void setDefalut(boolean defalut) {
        isDefalut = defalut;
    }
}
