/*
 * Holds one banner entry's display, resource and ad data as plain mutable fields with getters and
 * setters and no logic between them. The constructor fixes the starting state: every type flag is
 * false, type and index are 0, and the ad-type string is "0". Callers fill the fields through
 * setters and read them back. The boolean flags and the attached info objects (download, Sead,
 * native ad, Agd, self-operation) are stored independently, so nothing here keeps a flag in step
 * with an object or keeps the flags mutually exclusive.
 */
package com.huawei.android.totemweather.aar.bean;

import com.huawei.android.totemweather.aarnoad.ad.advertising.bean.AgdAdInfo;
import com.huawei.android.totemweather.aarnoad.ad.advertising.bean.AgdAppRecommendInfo;
import com.huawei.android.totemweather.aarnoad.ad.advertising.bean.DownloadInfo;
import com.huawei.android.totemweather.aarnoad.ad.advertising.bean.SeadAdInfo;
import com.huawei.android.totemweather.aarnoad.ad.advertising.bean.SelfOperationInfo;
import com.huawei.android.totemweather.aarnoad.security.NoProguard;
import com.huawei.hms.ads.nativead.NativeAd;

@NoProguard
public class BannerItemInfo {
    public static final int RESOURCE_TYPE_PPS = 0;

    private int mType;

    private int mOrder;

    private String mResourceId;

    private String mName;

    private String mResourceType;

    private String mResourceUrl;

    private String mPackageName;

    private int mHeight;

    private int mWidth;

    private String mPicUrl;

    private int mIndex;

    /**
     * String ad type read by getAdType. It is separate from the boolean isAdType, even though both
     * are written through overloads named setAdType.
     */
    private String mAdType;

    /**
     * Boolean ad marker, written only by setAdType(boolean) and read only through isAdType().
     */
    private boolean isAdType;

    private boolean isSelfOperationType;

    private boolean isPpsAdType;

    private boolean isAgdAdType;

    private boolean isSeadType;

    private DownloadInfo mDownloadInfo;

    private SeadAdInfo mSeadAdInfo;

    private NativeAd mNativeAd;

    private AgdAppRecommendInfo mAgdAppRecommendInfo;

    private SelfOperationInfo mSelfOperationInfo;

    private AgdAdInfo mAgdAdInfo;

    /**
     * Independent of isAdType; set only by setAdInfo and read by isAdInfo.
     */
    private boolean isAdInfo;

    private String contentType;

    private String resource;

    private String pageName;

    /**
     * Public and also exposed through getContentDescription and setContentDescription, so direct
     * field writes and the setter change the same value.
     */
    public String contentDescription;

    /**
     * Stored as a String rather than a boolean, so callers compare its text; it is null until
     * setIsSilent is called.
     */
    private String isSilent;

    private String posCode;

    private String resourceCode;

    private String contentId;

    /**
     * Apart from mAdType, each assignment repeats Java's default for the field. The net effect is
     * that a fresh item reports no ad kind, and getAdType returns "0" rather than null. The other
     * String fields and all attached info objects start null.
     */
    public BannerItemInfo() {
        mType = 0;
        mIndex = 0;
        mAdType = "0";
        isSelfOperationType = false;
        isPpsAdType = false;
        isAgdAdType = false;
        isAdType = false;
        isSeadType = false;
    }

    /**
     * Boolean overload: it changes only isAdType and leaves the String ad type untouched, so
     * getAdType does not reflect this call.
     */
    public void setAdType(boolean isAd) {
        isAdType = isAd;
    }

    /**
     * String overload: it changes only mAdType, and isAdType() keeps its previous value. Passing
     * null makes getAdType return null instead of the constructor's "0".
     */
    public void setAdType(String adType) {
        mAdType = adType;
    }

    public String getAdType() {
        return mAdType;
    }

    public AgdAdInfo getAgdAdInfo() {
        return mAgdAdInfo;
    }

    public AgdAppRecommendInfo getAgdAppRecommendInfo() {
        return mAgdAppRecommendInfo;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public DownloadInfo getDownloadInfo() {
        return mDownloadInfo;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getIndex() {
        return mIndex;
    }

    public String getIsSilent() {
        return isSilent;
    }

    public String getName() {
        return mName;
    }

    public NativeAd getNativeAd() {
        return mNativeAd;
    }

    public int getOrder() {
        return mOrder;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPicUrl() {
        return mPicUrl;
    }

    public String getPosCode() {
        return posCode;
    }

    public String getResource() {
        return resource;
    }

    public String getResourceCode() {
        return resourceCode;
    }

    public String getResourceId() {
        return mResourceId;
    }

    public String getResourceType() {
        return mResourceType;
    }

    public String getResourceUrl() {
        return mResourceUrl;
    }

    public SeadAdInfo getSeadAdInfo() {
        return mSeadAdInfo;
    }

    public SelfOperationInfo getSelfOperationInfo() {
        return mSelfOperationInfo;
    }

    public int getType() {
        return mType;
    }

    public int getWidth() {
        return mWidth;
    }

    /**
     * Reports the flag from setAdInfo, which is kept apart from isAdType().
     */
    public boolean isAdInfo() {
        return isAdInfo;
    }

    public boolean isAdType() {
        return isAdType;
    }

    public boolean isAgdAdType() {
        return isAgdAdType;
    }

    public boolean isPpsAdType() {
        return isPpsAdType;
    }

    public boolean isSeadType() {
        return isSeadType;
    }

    public boolean isSelfOperationType() {
        return isSelfOperationType;
    }

    public void setAdInfo(boolean adInfo) {
        isAdInfo = adInfo;
    }

    public void setAgdAdInfo(AgdAdInfo agdAdInfo) {
        mAgdAdInfo = agdAdInfo;
    }

    public void setAgdAdType(boolean agdAdType) {
        isAgdAdType = agdAdType;
    }

    public void setAgdAppRecommendInfo(AgdAppRecommendInfo agdAppRecommendInfo) {
        mAgdAppRecommendInfo = agdAppRecommendInfo;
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

    /**
     * Stores the given reference as is, so the caller's object is shared with this item.
     */
    public void setDownloadInfo(DownloadInfo downloadInfo) {
        mDownloadInfo = downloadInfo;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public void setIsSilent(String isSilent) {
        this.isSilent = isSilent;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setNativeAd(NativeAd nativeAd) {
        mNativeAd = nativeAd;
    }

    public void setOrder(int order) {
        mOrder = order;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPicUrl(String picUrl) {
        mPicUrl = picUrl;
    }

    public void setPosCode(String posCode) {
        this.posCode = posCode;
    }

    public void setPpsAdType(boolean ppsAdType) {
        isPpsAdType = ppsAdType;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }

    public void setResourceId(String resourceId) {
        mResourceId = resourceId;
    }

    public void setResourceType(String resourceType) {
        mResourceType = resourceType;
    }

    public void setResourceUrl(String resourceUrl) {
        mResourceUrl = resourceUrl;
    }

    public void setSeadAdInfo(SeadAdInfo seadAdInfo) {
        mSeadAdInfo = seadAdInfo;
    }

    public void setSeadType(boolean seadType) {
        isSeadType = seadType;
    }

    public void setSelfOperationInfo(SelfOperationInfo selfOperationInfo) {
        mSelfOperationInfo = selfOperationInfo;
    }

    /**
     * Sets only this flag; the other type flags keep their values, so several can be true at once.
     */
    public void setSelfOperationType(boolean selfOperationType) {
        isSelfOperationType = selfOperationType;
    }

    /**
     * No range check is made; any int is kept and returned by getType.
     */
    public void setType(int type) {
        mType = type;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

}
