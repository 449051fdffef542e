/*
 * Parses one SEAD ad response from a JSON string and keeps the extracted fields. parseJson reads
 * code and message, passes cardInfo to parseCardInfo, then works only on the first element of
 * "materials": its first main photo URL, its "ad" text (stored raw and, when non-empty, parsed
 * again as JSON for the first image's size) and its action.link targets for web, native app and
 * quick app. A JSONException at any step is logged and stops the rest of the parse, while fields
 * already set keep their new values. Missing keys read as empty strings or 0.
 */
package com.huawei.android.totemweather.aarnoad.ad.advertising.bean;

import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.security.NoProguard;
import com.huawei.android.totemweather.aarnoad.utils.ArrayUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * sead广告数据,对AG内容解析实体类
 *
 */
@NoProguard
public class SeadAdInfo {

    private static final String TAG = "SeadInfo";
    /**
     * Raw text of the material's "ad" field, itself a JSON document that parseJson parses a second
     * time.
     */
    private String ad;
    private String slotId;
    private String requestId;
    private String nativeAppUrl;
    private String nativeAppPackage;
    private String quickAppUrl;
    private String quickAppPackage;
    private String webUrl;
    private String resultCode;
    private String resultMessage;
    private String imgUrl;
    private int width;
    private int height;

    /**
     * Null-safe; a missing slotId or requestId becomes an empty string.
     */
    private void parseCardInfo(JSONObject cardinfo) {
        if (cardinfo != null) {
            setSlotId(cardinfo.optString("slotId"));
            setRequestId(cardinfo.optString("requestId"));
        }
    }

    /**
     * Only the first main photo URL is kept; if getString(0) throws, the error is logged and
     * imgUrl is set to null, overwriting any earlier value.
     */
    private void parseImage(JSONObject data) {
        if (data != null) {
            final JSONArray photoUrls = data.optJSONArray("mainPhotoUrls");
            String tstr = null;
            if (!ArrayUtils.isEmpty(photoUrls)) {
                try {
                    tstr = photoUrls.getString(0);
                } catch (JSONException e) {
                    HwLog.error(TAG, "parseImage JSONException : " + HwLog.printException(e));
                }
                setImgUrl(tstr);
            }
        }
    }

    /**
     * Expects the ad JSON in the form {"metadata":{"images":[{"w":720,"h":360}]}}, which sets
     * width 720 and height 360; only the first image is read, and a missing metadata or images
     * leaves the size unchanged.
     */
    private void parseWidthAndHeight(JSONObject metaData) {
        if (metaData != null) {
            JSONObject metaObj = metaData.optJSONObject("metadata");
            if (metaObj != null) {
                JSONArray images = metaObj.optJSONArray("images");
                if (!ArrayUtils.isEmpty(images)) {
                    JSONObject jsobj = images.optJSONObject(0);
                    setHeight(jsobj.optInt("h"));
                    setWidth(jsobj.optInt("w"));
                }
            }
        }
    }

    /**
     * 获取ad
     *
     * @return 字符串类型的返回值
     */
    public String getAd() {
        return ad;
    }

    public int getHeight() {
        return height;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getNativeAppPackage() {
        return nativeAppPackage;
    }

    public String getNativeAppUrl() {
        return nativeAppUrl;
    }

    public String getQuickAppPackage() {
        return quickAppPackage;
    }

    public String getQuickAppUrl() {
        return quickAppUrl;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public int getWidth() {
        return width;
    }

    /**
     * 传入json字符串解析
     * @param json json字符串
     */
    public void parseJson(String json) {
        JSONObject data = null;
        try {
            // new JSONObject throws JSONException for malformed text, which the catch below logs,
            // so nothing is set.
            data = new JSONObject(json);
            setResultCode(data.optString("code"));
            setResultMessage(data.optString("message"));
            JSONObject cardinfo = data.optJSONObject("cardInfo");
            parseCardInfo(cardinfo);
            JSONArray materials = data.optJSONArray("materials");
            // With no materials only code, message and card info are filled.
            if (!ArrayUtils.isEmpty(materials)) {
                JSONObject jsonObject = materials.optJSONObject(0);
                parseImage(jsonObject);
                String tmp = jsonObject.optString("ad");
                if (tmp != null) {
                    setAd(tmp);
                    // optString returns "" for a missing key, which is not parseable JSON
                    if (!tmp.isEmpty()) {
                        // A non-empty ad that is not a JSON object throws here, so the catch skips
                        // the size and the action links for this response.
                        JSONObject metaData = new JSONObject(tmp);
                        parseWidthAndHeight(metaData);
                    }
                }
                // Each link target is optional and read independently, so a response may carry any
                // combination of web, native app and quick app links.
                final JSONObject actionObj = jsonObject.optJSONObject("action");
                if (null != actionObj) {
                    final JSONObject linkObj = actionObj.optJSONObject("link");
                    if (null != linkObj) {
                        final JSONObject webJsonObj = linkObj.optJSONObject("webURL");
                        if (null != webJsonObj) {
                            setWebUrl(webJsonObj.optString("url"));
                        }
                        final JSONObject nativeAppObj = linkObj.optJSONObject("nativeApp");
                        if (null != nativeAppObj) {
                            setNativeAppUrl(nativeAppObj.optString("url"));
                            setNativeAppPackage(nativeAppObj.optString("appPackage"));
                        }
                        final JSONObject quickAppObj = linkObj.optJSONObject("quickApp");
                        if (null != quickAppObj) {
                            setQuickAppUrl(quickAppObj.optString("url"));
                            setQuickAppPackage(quickAppObj.optString("appPackage"));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // The exception is not rethrown; callers see only whichever fields were set before the
            // failure.
            HwLog.error(TAG, "JSONException " + HwLog.printException(e));
        }
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setNativeAppPackage(String nativeAppPackage) {
        this.nativeAppPackage = nativeAppPackage;
    }

    public void setNativeAppUrl(String nativeAppUrl) {
        this.nativeAppUrl = nativeAppUrl;
    }

    public void setQuickAppPackage(String quickAppPackage) {
        this.quickAppPackage = quickAppPackage;
    }

    public void setQuickAppUrl(String quickAppUrl) {
        this.quickAppUrl = quickAppUrl;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
