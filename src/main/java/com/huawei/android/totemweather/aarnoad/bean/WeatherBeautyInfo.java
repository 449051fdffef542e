/*
 * Carries one piece of content, made of an id, a title, two image URLs (one named for WebP), a
 * target URL and a description. It can serialise those six values to a JSON string through
 * JsonUtils.
 */
package com.huawei.android.totemweather.aarnoad.bean;

import com.huawei.android.totemweather.aarnoad.security.NoProguard;
import com.huawei.android.totemweather.aarnoad.utils.JsonUtils;

import java.util.LinkedHashMap;

@NoProguard
public class WeatherBeautyInfo {
    /**
     * Key names for the six fields; each string equals the key that convertWeatherBeautyInfoToJson
     * writes for the matching field.
     */
    private static final String CONTENT_DESC = "contentDesc";

    private static final String CONTENT_ID = "contentId";

    private static final String CONTENT_URL = "contentUrl";

    private static final String IMAGE_URL = "imageUrl";

    private static final String IMAGE_WEBP_URL = "imageWebpUrl";

    private static final String TITLE = "title";

    private String mContentDesc;

    private String mContentId;

    private String mContentUrl;

    private String mImageUrl;

    private String mImageWebpUrl;

    private String mTitle;

    /**
     * Uses a LinkedHashMap so the keys reach JsonUtils in insertion order: contentId, title,
     * imageUrl, imageWebpUrl, contentUrl, contentDesc. Fields that were never set are still put
     * into the map, with null values.
     */
    public String convertWeatherBeautyInfoToJson() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("contentId", mContentId);
        params.put("title", mTitle);
        params.put("imageUrl", mImageUrl);
        params.put("imageWebpUrl", mImageWebpUrl);
        params.put("contentUrl", mContentUrl);
        params.put("contentDesc", mContentDesc);
        return JsonUtils.convertMapParamsToJson(params);
    }

    public String getContentDesc() {
        return mContentDesc;
    }

    public String getContentId() {
        return mContentId;
    }

    public String getContentUrl() {
        return mContentUrl;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getImageWebpUrl() {
        return mImageWebpUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setContentDesc(String contentDesc) {
        mContentDesc = contentDesc;
    }

    public void setContentId(String contentId) {
        mContentId = contentId;
    }

    public void setContentUrl(String contentUrl) {
        mContentUrl = contentUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public void setImageWebpUrl(String imageWebpUrl) {
        mImageWebpUrl = imageWebpUrl;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
