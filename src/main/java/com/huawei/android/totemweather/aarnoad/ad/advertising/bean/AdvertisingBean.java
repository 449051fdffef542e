/*
 * Mutable holder for one ad, the type handed to LoadAdvertisionCallBack.loadAdvertisingSuccess:
 * display text and image, position and type codes, the data source list, render width and height,
 * and one detail object per ad source. Every member is a plain get/set pair with no validation or
 * copying, so strings and detail objects stay null, ints 0 and isSelfAd false until a setter runs.
 * Which detail objects are filled is decided by the code that builds the bean; the bean itself
 * does not limit how many are set.
 */
package com.huawei.android.totemweather.aarnoad.ad.advertising.bean;

import com.huawei.android.totemweather.aarnoad.model.bean.DataSource;
import com.huawei.android.totemweather.aarnoad.security.NoProguard;

import java.util.List;

/**
 * 广告的各种数据
 *
 */
@NoProguard
public class AdvertisingBean {
    private String posCode;
    private String pageName;
    private String title;
    private String image;
    private String desc;
    private String entryType;
    private String resourceType;
    private String name;
    private String resourceCode;
    /**
     * Exposed as getDataResource/setDataResource; the setter keeps the caller's list reference, so
     * later edits to that list show through the getter.
     */
    private List<DataSource> dataSourceList;
    /**
     * Kept as a string, the same form ParseCloudBaseInfo.getIsSilent returns.
     */
    private String isSilent;
    /**
     * Defaults to 0 until setPosition runs, so 0 cannot be told apart from an unset position.
     */
    private int position;
    /**
     * Source-specific payloads; any of these may be null, so readers check before use.
     */
    private AgdAdInfo mAgdAdInfo;
    private SelfOperationInfo mSelfOperationInfo;
    private AgdAppRecommendInfo mAgdAppRecommendInfo;
    private SeadAdInfo mSeadAdInfo;
    private String mPackageName;
    private String mResourceUrl;
    private String mResourceId;
    /**
     * Render size as ints, 0 when unset; ParseCloudBaseInfo.getWidth and getHeight produce values
     * in this form.
     */
    private int mWidth;
    private int mHeight;

    private boolean isSelfAd = false;

    public AgdAdInfo getAgdAdInfo() {
        return mAgdAdInfo;
    }

    public void setAgdAdInfo(AgdAdInfo agdAdInfo) {
        mAgdAdInfo = agdAdInfo;
    }

    public AgdAppRecommendInfo getAgdAppRecommendInfo() {
        return mAgdAppRecommendInfo;
    }

    public void setAgdAppRecommendInfo(AgdAppRecommendInfo agdAppRecommendInfo) {
        mAgdAppRecommendInfo = agdAppRecommendInfo;
    }

    /**
     * Getter name differs from the field; it returns the stored list itself.
     */
    public List<DataSource> getDataResource() {
        return dataSourceList;
    }

    public void setDataResource(List<DataSource> dataSourceList) {
        this.dataSourceList = dataSourceList;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEntryType() {
        return entryType;
    }

    public void setEntryType(String entryType) {
        this.entryType = entryType;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isSelfAd() {
        return isSelfAd;
    }

    public void setIsSelfAd(boolean selfAd) {
        isSelfAd = selfAd;
    }

    public String getIsSilent() {
        return isSilent;
    }

    public void setIsSilent(String isSilent) {
        this.isSilent = isSilent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPosCode() {
        return posCode;
    }

    public void setPosCode(String posCode) {
        this.posCode = posCode;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getResourceCode() {
        return resourceCode;
    }

    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }

    public String getResourceId() {
        return mResourceId;
    }

    public void setResourceId(String resourceId) {
        mResourceId = resourceId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceUrl() {
        return mResourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        mResourceUrl = resourceUrl;
    }

    public SeadAdInfo getSeadAdInfo() {
        return mSeadAdInfo;
    }

    public void setSeadAdInfo(SeadAdInfo seadAdInfo) {
        mSeadAdInfo = seadAdInfo;
    }

    public SelfOperationInfo getSelfOperationInfo() {
        return mSelfOperationInfo;
    }

    public void setSelfOperationInfo(SelfOperationInfo selfOperationInfo) {
        mSelfOperationInfo = selfOperationInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }
}
