/*
 * Requests the recommended news list and caches a successful reply. requestData runs on a
 * background task and posts a JSON body to the NEW_LIST_URL resource plus
 * CloudHttpManager.NEW_LIST_URL. The parsed NewDataBean goes to handleResponse, which saves the
 * whole bean as JSON under RECOMMEND_NEW_LIST through RequestHelper before passing it to the
 * callback. RequestHelper.getNewListCache reads that entry back.
 */
package com.huawei.android.totemweather.aarnoad.model;

import android.os.Build;
import android.text.TextUtils;

import com.huawei.android.totemweather.aarnoad.R;
import com.huawei.android.totemweather.aarnoad.http.HttpClientHelper;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.model.bean.NewDataBean;
import com.huawei.android.totemweather.aarnoad.utils.BackgroundTaskUtils;
import com.huawei.android.totemweather.aarnoad.utils.ContextHelper;
import com.huawei.android.totemweather.aarnoad.utils.GsonUtils;
import com.huawei.android.totemweather.aarnoad.utils.JsonUtils;
import com.huawei.android.totemweather.aarnoad.utils.LanguageUtils;
import com.huawei.android.totemweather.aarnoad.utils.MobileInfoHelper;
import com.huawei.android.totemweather.aarnoad.utils.Utils;
import com.huawei.android.totemweather.aarnoad.utils.systeminterface.MagicSdkUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class NewListRequest implements BaseRequest<NewDataBean>{
    /**
     * 推荐列表缓存key
     */
    public static final String RECOMMEND_NEW_LIST = "recommend_new_list";
    private static final String SUCCESS_CODE = "0000000000";
    private static final String FROM_VALUE = "weather";
    private static final String APP_ID_BEAUTY_WEATHER = "huaweiSearch";
    private static final String CHANNEL_ID_BEAUTY_WEATHER = "101189";
    private static final String NET_VALUE = "1";
    private static final String CMD_ID_VALUE = "refresh";
    private static final String REFRESH_TIMES_VALUE = "2";
    private static final int PAGE_NUMBER = 1;
    private static final int NEWS_COUNT = 4;

    private static final String TAG = "RecommendNewListRequest";
    /**
     * A successful response is written to the cache only while this is true; it starts true.
     */
    private boolean isRefresh = true;

    /**
     * Overload for a raw JSON string: a null parse result fails the callback, if there is one,
     * before the bean overload runs.
     */
    public void handleResponse(String respose, ResultCallBack<NewDataBean> callBack) {
        NewDataBean dataBean = GsonUtils.fromJson(respose, NewDataBean.class);
        if (dataBean == null) {
            if (callBack != null) {
                callBack.failed();
            }
            return;
        }
        handleResponse(dataBean,callBack);
    }

    /**
     * This overload calls the callback without a null check. A response whose code does not match
     * SUCCESS_CODE fails the callback.
     */
    @Override
    public void handleResponse(NewDataBean newDataBean, ResultCallBack<NewDataBean> callBack) {
        if (newDataBean == null) {
            HwLog.info(TAG, "requestData newDataBean is null.");
            callBack.failed();
            return;
        }
        if (TextUtils.equals(newDataBean.getCode(), SUCCESS_CODE)) {
            if (isRefresh) {
                // The bean is serialised again rather than stored as received; a null JSON result
                // is stored as an empty string, which getNewListCache treats as a memory miss.
                String newList = GsonUtils.toJson(newDataBean);
                RequestHelper.setNewListCache(RECOMMEND_NEW_LIST ,newList == null ? "" : newList);
                isRefresh = true;
            }
            // The cache is written before success is reported, so the callback can already read it
            // through RequestHelper.
            callBack.success(newDataBean);
        } else {
            callBack.failed();
        }
    }

    private String getRequestParam(String timestamp) {
        // A LinkedHashMap keeps insertion order, so the JSON keys come out in the order they are
        // put. deviceId and oaid come from two separate calls to the same helper, and region
        // repeats the locale value.
        LinkedHashMap<String, Object> jsonObject = new LinkedHashMap<>();
        jsonObject.put("transId", MobileInfoHelper.generateUUID());
        jsonObject.put("appId", APP_ID_BEAUTY_WEATHER);
        jsonObject.put("version", Utils.getVersionName(ContextHelper.getSafeContext()));
        jsonObject.put("deviceId", MobileInfoHelper.getOAIDInSubThread(ContextHelper.getSafeContext()));
        jsonObject.put("oaid", MobileInfoHelper.getOAIDInSubThread(ContextHelper.getSafeContext()));
        jsonObject.put("lang", LanguageUtils.getCurrentLanguage());
        jsonObject.put("phoneModel", Build.MODEL);
        jsonObject.put("locale", LanguageUtils.getCurCountry());
        jsonObject.put("net", NET_VALUE);
        jsonObject.put("ts", timestamp);
        jsonObject.put("channelId", CHANNEL_ID_BEAUTY_WEATHER);
        jsonObject.put("cmdId", CMD_ID_VALUE);
        jsonObject.put("from", FROM_VALUE);
        jsonObject.put("newsCount", NEWS_COUNT);
        jsonObject.put("pageNumber", PAGE_NUMBER);
        jsonObject.put("region", LanguageUtils.getCurCountry());
        jsonObject.put("refreshTimes", REFRESH_TIMES_VALUE);
        jsonObject.put("sysVer", MagicSdkUtil.getMagicVersion());

        return JsonUtils.convertMapParamsToJson(jsonObject);
    }

    @Override
    public Map<String, String> getConfigParams() {
        Map<String, String> configParams = new HashMap<>();
        configParams.put("request_type", "post");
        return configParams;
    }

    @Override
    public Map<String, String> getHeaderParams() {
        Map<String, String> headerParams = new HashMap<>();
        headerParams.put("Content-Type", "application/json; charset=UTF-8");
        // Read on each call, so this header and the body's ts come from separate clock reads and
        // may differ slightly.
        headerParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
        return headerParams;
    }

    @Override
    public String getRequestParams() {
        return getRequestParam(String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public boolean postData(Class<NewDataBean> clazz, Map<String, String> headerParams, String requestParams, ResultCallBack<NewDataBean> callBack) {
        // Returning false makes requestData fall back to its own HTTP request.
        return false;
    }

    @Override
    public void requestData(final ResultCallBack<NewDataBean> callBack) {
        BackgroundTaskUtils.submit(
                () -> {
                // The header and body builders run again for the HTTP client, so its body carries
                // a new transId and ts.
                if (!postData(NewDataBean.class, getHeaderParams(), getRequestParams(), callBack)) {
                    String url = ContextHelper.getSafeContext().getResources().getString(R.string.NEW_LIST_URL) + CloudHttpManager.NEW_LIST_URL;
                    HttpClientHelper.getSelf().startRequest(url, getHeaderParams(), getRequestParams(), getConfigParams(), new HttpClientHelper.OnCallBack<NewDataBean>() {
                        @Override
                        public void onSuccess(NewDataBean dataBean) {
                            NewListRequest.this.handleResponse(dataBean, callBack);
                        }

                        @Override
                        public void onError() {
                            callBack.failed();
                        }
                    }, NewDataBean.class);
                }
        });
    }
}
