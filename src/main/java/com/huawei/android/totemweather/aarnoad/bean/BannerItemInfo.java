/*
 * Mutable data holder for one banner entry. It keeps display fields (picture URL, name, size,
 * index, order), identifiers copied into analytics events, and optional payload objects for
 * several ad sources, each with its own boolean type flag. Every accessor is a plain get or set
 * with no validation or cross-field syncing, so a payload and its flag stay consistent only if the
 * caller sets both. ReportHelper.reportBottomBannerClick reads the picture URL, name, index,
 * resource code, type, URL and id, and the String ad type from it.
 */
package com.huawei.android.totemweather.aarnoad.bean;

import com.huawei.android.totemweather.aarnoad.ad.advertising.bean.AgdAdInfo;
import com.huawei.android.totemweather.aarnoad.ad.advertising.bean.AgdAppRecommendInfo;
import com.huawei.android.totemweather.aarnoad.ad.advertising.bean.DownloadInfo;
import com.huawei.android.totemweather.aarnoad.ad.advertising.bean.SeadAdInfo;
import com.huawei.android.totemweather.aarnoad.ad.advertising.bean.SelfOperationInfo;
import com.huawei.android.totemweather.aarnoad.security.NoProguard;

@NoProguard
public class BannerItemInfo {
    public static final int RESOURCE_TYPE_PPS = 0; // 0 为PPS广告，其他值为别的广告
    private AgdAdInfo mAgdAdInfo;
    private AgdAppRecommendInfo mAgdAppRecommendInfo;
    /**
     * Public, unlike every other field, so it can be changed directly as well as through
     * setContentDescription.
     */
    public String contentDescription;
    private String contentId;
    private String contentType;
    private String pageName;
    private DownloadInfo mDownloadInfo;
    private boolean isAdInfo;
    /**
     * Width and height stay 0 until set, and no unit is fixed by this class.
     */
    private int mHeight;
    private int mIndex;
    private String mName;
    private int mOrder;
    private String mPackageName;
    private String mPicUrl;
    private String posCode;
    private String resource;
    private String resourceCode;
    private String mResourceId;
    private String mResourceType;
    private String mResourceUrl;
    private SeadAdInfo mSeadAdInfo;
    private SelfOperationInfo mSelfOperationInfo; // 天气自运营实体类
    private int mType;
    private int mWidth;
    private boolean isPpsAdType;
    private boolean isAgdAdType;
    private boolean isSelfOperationType;
    /**
     * String ad type, kept separate from the boolean isAdType. The constructor sets it to "0", and
     * it is the value getAdType returns.
     */
    private String mAdType;
    private boolean isAdType;
    private boolean isSeadType;
    /**
     * Kept as a String despite its boolean-style name. The constructor does not set it, so
     * getIsSilent returns null until setIsSilent is called.
     */
    private String isSilent;

    /**
     * Ints and booleans would already default to 0 and false, so the only assignment that changes
     * state is mAdType = "0". Every object field, including the payload infos, starts as null.
     */
    public BannerItemInfo() {
        this.mType = 0;
        this.mIndex = 0;
        this.mAdType = "0";
        // 是否是自运营类型
        this.isSelfOperationType = false;
        // 是否是PPS广告
        this.isPpsAdType = false;
        // 是否是AGD类型的广告
        this.isAgdAdType = false;
        // 是否是广告类型
        this.isAdType = false;
        // 是否是SEAD广告类型
        this.isSeadType = false;
    }

    /**
     * The two setAdType overloads write different fields: setAdType(true) changes only isAdType,
     * and setAdType("1") changes only mAdType.
     */
    public void setAdType(boolean isAdType) {
        this.isAdType = isAdType;
    }

    public void setAdType(String adType) {
        this.mAdType = adType;
    }

    public String getAdType() {
        return this.mAdType;
    }

    public AgdAdInfo getAgdAdInfo() {
        return this.mAgdAdInfo;
    }

    public AgdAppRecommendInfo getAgdAppRecommendInfo() {
        return this.mAgdAppRecommendInfo;
    }

    public String getContentDescription() {
        return this.contentDescription;
    }

    public String getContentId() {
        return this.contentId;
    }

    public String getContentType() {
        return this.contentType;
    }

    public DownloadInfo getDownloadInfo() {
        return this.mDownloadInfo;
    }

    public int getHeight() {
        return this.mHeight;
    }

    /**
     * Returned as an int; ReportHelper turns it into text with String.valueOf when it reports a
     * click.
     */
    public int getIndex() {
        return this.mIndex;
    }

    public String getIsSilent(){
        return isSilent;
    }

    public void setIsSilent(String isSilent){
        this.isSilent = isSilent;
    }

    public String getName() {
        return this.mName;
    }

    public int getOrder() {
        return this.mOrder;
    }

    public String getPackageName() {
        return this.mPackageName;
    }

    public String getPageName() {
        return this.pageName;
    }

    public String getPicUrl() {
        return this.mPicUrl;
    }

    public String getPosCode() {
        return this.posCode;
    }

    public String getResource() {
        return this.resource;
    }

    public String getResourceCode() {
        return this.resourceCode;
    }

    public String getResourceId() {
        return this.mResourceId;
    }

    public String getResourceType() {
        return this.mResourceType;
    }

    public String getResourceUrl() {
        return this.mResourceUrl;
    }

    public SeadAdInfo getSeadAdInfo() {
        return this.mSeadAdInfo;
    }

    public SelfOperationInfo getSelfOperationInfo() {
        return this.mSelfOperationInfo;
    }

    public int getType() {
        return this.mType;
    }

    public int getWidth() {
        return this.mWidth;
    }

    /**
     * Independent of isAdType. The two booleans have separate setters, and nothing here keeps them
     * in step.
     */
    public boolean isAdInfo() {
        return this.isAdInfo;
    }

    public boolean isAdType() {
        return this.isAdType;
    }

    public boolean isAgdAdType() {
        return this.isAgdAdType;
    }

    public boolean isPpsAdType() {
        return this.isPpsAdType;
    }

    public boolean isSeadType() {
        return this.isSeadType;
    }

    public boolean isSelfOperationType() {
        return this.isSelfOperationType;
    }

    public void setAdInfo(boolean adInfo) {
        this.isAdInfo = adInfo;
    }

    public void setAgdAdInfo(AgdAdInfo agdAdInfo) {
        this.mAgdAdInfo = agdAdInfo;
    }

    /**
     * Setting a type flag does not attach or clear the matching payload, and setAgdAdInfo does not
     * set this flag.
     */
    public void setAgdAdType(boolean isAgdAdType) {
        this.isAgdAdType = isAgdAdType;
    }

    public void setAgdAppRecommendInfo(AgdAppRecommendInfo agdAppRecommendInfo) {
        this.mAgdAppRecommendInfo = agdAppRecommendInfo;
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.mDownloadInfo = downloadInfo;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setOrder(int order) {
        this.mOrder = order;
    }

    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPicUrl(String picUrl) {
        this.mPicUrl = picUrl;
    }

    public void setPosCode(String posCode) {
        this.posCode = posCode;
    }

    public void setPpsAdType(boolean isPpsAdType) {
        this.isPpsAdType = isPpsAdType;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }

    public void setResourceId(String resourceId) {
        this.mResourceId = resourceId;
    }

    public void setResourceType(String resourceType) {
        this.mResourceType = resourceType;
    }

    public void setResourceUrl(String resourceUrl) {
        this.mResourceUrl = resourceUrl;
    }

    /**
     * Storing a SeadAdInfo leaves isSeadType unchanged; set that flag separately with setSeadType.
     */
    public void setSeadAdInfo(SeadAdInfo seadAdInfo) {
        this.mSeadAdInfo = seadAdInfo;
    }

    public void setSeadType(boolean isSeadType) {
        this.isSeadType = isSeadType;
    }

    public void setSelfOperationInfo(SelfOperationInfo selfOperationInfo) {
        this.mSelfOperationInfo = selfOperationInfo;
    }

    public void setSelfOperationType(boolean isSelfOperationType) {
        this.isSelfOperationType = isSelfOperationType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }
}
