/*
 * Mutable holder for one advertisement's data. It has a slot for each content type (AGD, AGD app
 * recommendation, SEAD, self-operated, or an HMS NativeAd), plus size, position, page and resource
 * identifiers, string flags and the raw data sources. Each member is a plain field with a getter
 * and setter and no validation. As a result, any combination of content objects can be set at
 * once. Unset references read as null, ints as 0 and booleans as false.
 */
package com.huawei.android.totemweather.aar.ad.advertising.bean;

import com.huawei.android.totemweather.aarnoad.ad.advertising.bean.AgdAdInfo;
import com.huawei.android.totemweather.aarnoad.ad.advertising.bean.AgdAppRecommendInfo;
import com.huawei.android.totemweather.aarnoad.ad.advertising.bean.SeadAdInfo;
import com.huawei.android.totemweather.aarnoad.ad.advertising.bean.SelfOperationInfo;
import com.huawei.android.totemweather.aarnoad.model.bean.DataSource;
import com.huawei.hms.ads.nativead.NativeAd;

import java.util.List;

/**
 * 处理广告实体
 *
 */
public class AdvertisingBean {

    /**
     * The content slots are independent: setting one does not clear another, so several may be
     * non-null at the same time.
     */
    private AgdAdInfo mAgdAdInfo;

    private AgdAppRecommendInfo mAgdAppRecommendInfo;

    private SeadAdInfo mSeadAdInfo;

    private SelfOperationInfo mSelfOperationInfo;

    /**
     * Height and width default to 0. ParseCloudBaseInfo.getHeight and getWidth also return 0 for a
     * missing style, so a value of 0 covers both an unset size and an absent one.
     */
    private int mHeight;

    private int mWidth;

    private String entryType;

    /**
     * These flags are kept as strings rather than booleans, so an unset flag is null. When a flag
     * is filled from ParseCloudBaseInfo.getIsSilent, a missing data source arrives as an empty
     * string.
     */
    private String isBookWifi;

    private String isSilent;

    private String isActivateDialog;

    private String pageName;

    /**
     * posCode is text and is independent of the int position field; neither is derived from the
     * other here.
     */
    private String posCode;

    private String name;

    private String resourceCode;

    private String resourceType;

    /**
     * Exposed through getDataResource and setDataResource. These store and return this reference
     * as it is, so later edits to the list are seen by both the bean and whoever passed the list
     * in.
     */
    private List<DataSource> dataSourceList;

    private boolean canClosed;

    /**
     * Defaults to 0 until setPosition is called, so 0 also stands for an unset position.
     */
    private int position;

    private boolean isSelfAd;

    /**
     * An HMS Ads native object held beside the other content slots; this bean neither loads it nor
     * releases it.
     */
    private NativeAd nativeAd;

    /**
     * The package name, resource id and resource URL are plain strings with no tie to the content
     * objects; they stay null until set.
     */
    private String mPackageName;

    private String mResourceId;

    private String mResourceUrl;

    private String moduleId;

    private String title;

    private String desc;

    private String image;

    public String getModuleId() {
        return this.moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPosCode() {
        return posCode;
    }

    public void setPosCode(String posCode) {
        this.posCode = posCode;
    }

    public String getIsBookWifi() {
        return isBookWifi;
    }

    public void setIsBookWifi(String isBookWifi) {
        this.isBookWifi = isBookWifi;
    }

    public String getIsSilent() {
        return isSilent;
    }

    public void setIsSilent(String isSilent) {
        this.isSilent = isSilent;
    }

    public String getIsActivateDialog() {
        return isActivateDialog;
    }

    public void setIsActivateDialog(String isActivateDialog) {
        this.isActivateDialog = isActivateDialog;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public AgdAdInfo getAgdAdInfo() {
        return mAgdAdInfo;
    }

    public void setAgdAdInfo(AgdAdInfo agdAdInfo) {
        mAgdAdInfo = agdAdInfo;
    }

    public void setAgdAppRecommendInfo(AgdAppRecommendInfo agdAppRecommendInfo) {
        mAgdAppRecommendInfo = agdAppRecommendInfo;
    }

    public AgdAppRecommendInfo getAgdAppRecommendInfo() {
        return mAgdAppRecommendInfo;
    }

    public SeadAdInfo getSeadAdInfo() {
        return mSeadAdInfo;
    }

    public void setSeadAdInfo(SeadAdInfo seadAdInfo) {
        mSeadAdInfo = seadAdInfo;
    }

    public List<DataSource> getDataResource() {
        return dataSourceList;
    }

    public void setDataResource(List<DataSource> dataResource) {
        this.dataSourceList = dataResource;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public SelfOperationInfo getSelfOperationInfo() {
        return mSelfOperationInfo;
    }

    public void setSelfOperationInfo(SelfOperationInfo selfOperationInfo) {
        mSelfOperationInfo = selfOperationInfo;
    }

    public boolean isCanClosed() {
        return canClosed;
    }

    public void setCanClosed(boolean canClosed) {
        this.canClosed = canClosed;
    }

    public boolean isSelfAd() {
        return isSelfAd;
    }

    public void setIsSelfAd(boolean selfAd) {
        isSelfAd = selfAd;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public String getEntryType() {
        return entryType;
    }

    public void setEntryType(String entryType) {
        this.entryType = entryType;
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

    public String getResourceCode() {
        return resourceCode;
    }

    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }

    public String getResourceUrl() {
        return mResourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        mResourceUrl = resourceUrl;
    }
}
