/*
 * Parses one AGD ad from a JSON object and holds the result for readers. parseJson reads the
 * top-level fields of "material", then hands its "appInfo" object to parseAppInfo and its
 * "creative" object to parseCreative, which passes only the first entry of "images" to parseImage.
 * Missing keys become empty strings or 0 through optString and optInt, while a missing object
 * leaves its fields as they were. Wap URL and deep link come from both app info and creative;
 * getAdWapUrl and getAdDeeplink pick between them, and the is-methods classify the ad by comparing
 * parsed fields with private constants.
 */
package com.huawei.android.totemweather.aarnoad.ad.advertising.bean;

import android.text.TextUtils;

import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.security.NoProguard;
import com.huawei.android.totemweather.aarnoad.utils.ArrayUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * agd广告数据,对AG内容解析实体类
 *
 */
@NoProguard
public class AgdAdInfo {
    private static final String TAG = "AgdAdInfo";

    /**
     * Compared with styleType by isRecommendAgAdStyleType; AG_NATIVE_STYLE_TYPE and
     * CREATIVE_TYPE_SINGLEPIC together drive isNativeAgAdStyleType.
     */
    private static final String AG_RECOMMEND_STYLE_TYPE = "5";
    /**
     * isShowSign is true only when adFlag equals this value.
     */
    private static final int AD_FLAG_ONE = 1;
    private static final String CREATIVE_TYPE_SINGLEPIC = "SINGLEPIC";
    private static final String AG_NATIVE_STYLE_TYPE = "7";

    private String mClickUrl;
    /**
     * Only filled through the public setter; parseJson never writes it.
     */
    private String mClickWapUrl;
    /**
     * Parsed from appInfo, not from material, although the other click fields come from material.
     */
    private String mClickDeepLink;
    private String mShowUrl;

    private int adFlag;

    private String mAppId;
    private String mAppName;
    private String mPackageName;
    private String mDescription;
    /**
     * Holds the downloadParam object serialized back to JSON text; stays null when that object is
     * absent.
     */
    private String mDownloadParam;

    /**
     * App-level and creative-level wap URL and deep link are kept apart and merged only in
     * getAdWapUrl and getAdDeeplink.
     */
    private String mAppInfoAdWapUrl;
    private String mAppInfoAdDeeplink;

    private String mImgUrl;
    private String mCreativeType;

    private String mIcon;
    private String mStyleType;

    private int mWidth;
    private int mHeight;

    private String mCreativeAdWapUrl;
    private String mCreativeAdDeeplink;

    private void parseAppInfo(JSONObject jobAppInfo) {
        if (jobAppInfo != null) {
            setClickDeepLink(jobAppInfo.optString("clickDeepLink"));
            setAppId(jobAppInfo.optString("appId"));
            setAppName(jobAppInfo.optString("appName"));
            setDescription(jobAppInfo.optString("description"));
            setPackageName(jobAppInfo.optString("packageName"));
            setAppInfoAdWapUrl(jobAppInfo.optString("adWapUrl"));
            setAppInfoAdDeeplink(jobAppInfo.optString("adDeepLink"));
            setIcon(jobAppInfo.optString("icon"));
            // optJSONObject returns null for a missing or non-object value, in which case the
            // previous download parameter is kept.
            JSONObject jsonObject = jobAppInfo.optJSONObject("downloadParam");
            if (jsonObject != null) {
                setDownLoadParam(jsonObject.toString());
            }
        }
    }

    /**
     * No-op on null; the creativeType read here is what isNativeAgAdStyleType later tests.
     */
    private void parseCreative(JSONObject jobCreative) {
        if (jobCreative != null) {
            setCreativeType(jobCreative.optString("creativeType"));
            setCreativeAdWapUrl(jobCreative.optString("adWapUrl"));
            setCreativeAdDeeplink(jobCreative.optString("adDeepLink"));
            JSONArray jsonArray = jobCreative.optJSONArray("images");
            // Only the first image is used; optJSONObject(0) may be null if that element is not an
            // object, which parseImage ignores.
            if (!ArrayUtils.isEmpty(jsonArray)) {
                JSONObject jsonObjectImages = jsonArray.optJSONObject(0);
                parseImage(jsonObjectImages);
            }
        }
    }

    private void parseImage(JSONObject jobImages) {
        if (jobImages != null) {
            setImgUrl(jobImages.optString("imgUrl"));
            // optInt gives 0 for a missing or non-numeric width or height.
            setWidth(jobImages.optInt("width"));
            setHeight(jobImages.optInt("height"));
        }
    }

    /**
     * These setters are private, so the split URL fields can only be filled by parseJson.
     */
    private void setAppInfoAdDeeplink(String appInfoAdDeeplink) {
        mAppInfoAdDeeplink = appInfoAdDeeplink;
    }

    private void setAppInfoAdWapUrl(String appInfoAdWapUrl) {
        mAppInfoAdWapUrl = appInfoAdWapUrl;
    }

    private void setCreativeAdDeeplink(String creativeAdDeeplink) {
        mCreativeAdDeeplink = creativeAdDeeplink;
    }

    private void setCreativeAdWapUrl(String creativeAdWapUrl) {
        mCreativeAdWapUrl = creativeAdWapUrl;
    }

    private void setDownLoadParam(String downLoadParam) {
        mDownloadParam = downLoadParam;
    }

    /**
     * 获取DeepLink地址
     *
     * @return 字符串类型返回值
     */
    public String getAdDeeplink() {
        // Creative value wins when non-empty, else the app-info value, else an empty string; for
        // example creative "" and app info "x" give "x".
        if (!TextUtils.isEmpty(mCreativeAdDeeplink)) {
            return mCreativeAdDeeplink;
        } else if (!TextUtils.isEmpty(mAppInfoAdDeeplink)) {
            return mAppInfoAdDeeplink;
        }
        return "";
    }

    public int getAdFlag() {
        return adFlag;
    }

    /**
     * 获取Url地址
     *
     * @return 字符串类型返回值
     */
    public String getAdWapUrl() {
        // Same priority as getAdDeeplink, applied to the wap URLs.
        if (!TextUtils.isEmpty(mCreativeAdWapUrl)) {
            return mCreativeAdWapUrl;
        } else if (!TextUtils.isEmpty(mAppInfoAdWapUrl)) {
            return mAppInfoAdWapUrl;
        }
        return "";
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getClickDeepLink() {
        return mClickDeepLink;
    }

    public String getClickUrl() {
        return mClickUrl;
    }

    public String getClickWapUrl() {
        return mClickWapUrl;
    }

    public String getCreativeAdDeeplink() {
        return mCreativeAdDeeplink;
    }

    public String getCreativeAdWapUrl() {
        return mCreativeAdWapUrl;
    }

    public String getCreativeType() {
        return mCreativeType;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getDownLoadParam() {
        return mDownloadParam;
    }

    public int getHeight() {
        return mHeight;
    }

    public String getIcon() {
        return mIcon;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getShowUrl() {
        return mShowUrl;
    }

    public String getStyleType() {
        return mStyleType;
    }

    public int getWidth() {
        return mWidth;
    }

    /**
     * 解析agd原生广告
     *
     * @return 布尔类型值
     */
    public boolean isNativeAgAdStyleType() {
        // Both checks must pass; TextUtils.equals is null-safe, so before parseJson, with both
        // fields null, this is false.
        return TextUtils.equals(getStyleType(), AG_NATIVE_STYLE_TYPE) && TextUtils.equals(getCreativeType(), CREATIVE_TYPE_SINGLEPIC);
    }

    /**
     * agd应用推荐
     *
     * @return 布尔类型值
     */
    public boolean isRecommendAgAdStyleType() {
        return TextUtils.equals(getStyleType(), AG_RECOMMEND_STYLE_TYPE);
    }

    /**
     * adFlag is set by optInt, which yields 0 for a missing key, so a missing flag reads as false.
     */
    public boolean isShowSign() {
        return getAdFlag() == AD_FLAG_ONE;
    }

    /**
     * 解析广告信息
     * @param jsonObject json格式对象实例
     */
    public void parseJson(JSONObject jsonObject) {
        // A null argument or missing material leaves every field unchanged, so a reused instance
        // keeps values from an earlier parse; present objects overwrite only the fields they
        // cover.
        if (jsonObject != null) {
            JSONObject material = jsonObject.optJSONObject("material");
            if (material != null) {
                setClickUrl(material.optString("clickUrl"));
                setShowUrl(material.optString("showUrl"));
                String styleType = material.optString("styleType");
                HwLog.info(TAG, "styleType: " + styleType);
                setStyleType(styleType);
                setAdFlag(material.optInt("adFlag"));
                JSONObject jobAppInfo = material.optJSONObject("appInfo");
                parseAppInfo(jobAppInfo);
                // Creative解析
                JSONObject jobCreative = material.optJSONObject("creative");
                parseCreative(jobCreative);
            }
        }
    }

    public void setAdFlag(int adFlag) {
        this.adFlag = adFlag;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    public void setClickDeepLink(String clickDeepLink) {
        mClickDeepLink = clickDeepLink;
    }

    public void setClickUrl(String clickUrl) {
        mClickUrl = clickUrl;
    }

    public void setClickWapUrl(String clickWapUrl) {
        mClickWapUrl = clickWapUrl;
    }

    public void setCreativeType(String creativeType) {
        mCreativeType = creativeType;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public void setImgUrl(String imgUrl) {
        mImgUrl = imgUrl;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public void setShowUrl(String showUrl) {
        mShowUrl = showUrl;
    }

    public void setStyleType(String styleType) {
        mStyleType = styleType;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

}
