/*
 * Asks the weather cloud service for ad data for one slot and returns the service's response text
 * as received, or an error message built by AgdAdHelper. parser checks the parameters and the
 * network, builds the body with AgdAdHelper, moves the body's trace id into a header through
 * connectCloud, posts to the service URL and reads the whole response stream. Failures inside the
 * request are caught and logged, and an empty response is replaced with an error message.
 */
package com.huawei.android.totemweather.aar.parser;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.android.totemweather.aar.ad.AgdAdHelper;
import com.huawei.android.totemweather.aar.jsplugin.WeatherPlugin;
import com.huawei.android.totemweather.aarnoad.R;
import com.huawei.android.totemweather.aarnoad.http.HttpClientHelper;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.ContextHelper;
import com.huawei.android.totemweather.aarnoad.utils.NetUtil;
import com.huawei.android.totemweather.aarnoad.utils.ParseUtils;
import com.huawei.android.totemweather.aarnoad.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AgdParser extends AbstractParser<String> {
    private static final String TAG = "AgdParser";

    // 云侧广告接口
    private static final String AGD_CLOUD_URL_CONTENTS = "/v1/service/weather/agd/query";

    /**
     * Service URL, rebuilt on every parser call from a string resource plus
     * AGD_CLOUD_URL_CONTENTS. Because it is static, all instances share the last value written.
     */
    private static String cloudUrl;

    /**
     * Request options matching what parser passes to the HTTP helper: a single request_type of
     * post.
     */
    public Map<String, String> getConfigParams() {
        Map<String, String> cloudParams = new HashMap<>();
        cloudParams.put("request_type", "post");
        return cloudParams;
    }

    public boolean isSuccess(String resultStr) {
        return AgdAdHelper.isSuccess(resultStr);
    }

    /**
     * The checks run in order, and each returns an error message at once: null parameters, then an
     * empty slotId, then no network. Only after all three pass is the cloud request made, and
     * slotId is repeated in the later error messages.
     */
    public String parser(Context context, JSONObject jsonParams, boolean isHomePage) {
        HwLog.info(TAG, "parse AGD");

        if (jsonParams == null) {
            return AgdAdHelper
                    .getResultMessage(WeatherPlugin.ErrorCode.EXCEPTION_ERROR.getValueStr(),
                            "ad object is null", null);
        }

        String slotId = jsonParams.optString("slotId");
        if (TextUtils.isEmpty(slotId)) {
            return AgdAdHelper
                    .getResultMessage(WeatherPlugin.ErrorCode.PARAM_INFO_ERROR.getValueStr(),
                            "slotId is empty.", slotId);
        }

        if (!NetUtil.isNetworkAvaialble(context)) {
            return AgdAdHelper
                    .getResultMessage(WeatherPlugin.ErrorCode.NET_WORK_ERROR.getValueStr(),
                            "not network", slotId);
        }
        // 云侧返回的json
        String cloudResultStr = "";

        InputStream inputStream = null;
        try {
            cloudUrl = ContextHelper.getSafeContext().getResources()
                    .getString(R.string.NEW_LIST_URL) + AGD_CLOUD_URL_CONTENTS;
            JSONObject body = AgdAdHelper.packCloudJsonForAgd(context, jsonParams, isHomePage);

            // 构造post请求
            HashMap<String, String> requestParmas = new HashMap<>();
            requestParmas.put("request_type", "post");
            // Java evaluates arguments left to right, so connectCloud removes the trace id from
            // body before the same body object is passed on for the post.
            inputStream = HttpClientHelper.getSelf()
                    .getInputStreamByRequest(cloudUrl, connectCloud(body), body, requestParmas);
            cloudResultStr = ParseUtils.getJsonDataFromInputStream(inputStream);
        } catch (Exception e) {
            // Any failure leaves cloudResultStr empty, so it falls through to the empty-result
            // message below.
            HwLog.error(TAG, "parse cloud json exception.");
        } finally {
            // Closing in finally releases the stream on both success and failure.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    HwLog.error(TAG, "close inputStream IOException.");
                }
            }
        }
        // Covers both a failed request and a service that answered with no content.
        if (TextUtils.isEmpty(cloudResultStr)) {
            HwLog.info(TAG, "parse cloud result is empty.");
            cloudResultStr = AgdAdHelper
                    .getResultMessage(WeatherPlugin.ErrorCode.RESULT_INFO_ERROR.getValueStr(),
                            "result is empty.", slotId);
        }
        return cloudResultStr;
    }

    // 云侧post接口需要的报文头
    private HashMap<String, String> connectCloud(JSONObject ads) {
        // Moves x-clienttraceid out of the body into a header and changes the body in place. The
        // id is left empty when the body is null or lacks the key. The timestamp header is the
        // current time in milliseconds.
        HashMap<String, String> paramsHead = new HashMap<>();
        String requestId = "";
        try {
            if ((ads != null) && ads.has("x-clienttraceid")) {
                requestId = ads.getString("x-clienttraceid");
                ads.remove("x-clienttraceid");
            }
            paramsHead.put("Content-Type", "application/json; charset=UTF-8");
            paramsHead.put("timestamp", System.currentTimeMillis() + "");
            paramsHead.put("Content-Type", "application/json; charset=UTF-8");
            paramsHead.put("x-client-model", Build.MODEL);
            paramsHead.put("x-clienttraceid", requestId);
            paramsHead.put("x-client-version", Utils.getVersionName(ContextHelper.getContext()));
        } catch (JSONException e) {
            // getString is called before any header is added, so if it throws, the map is returned
            // empty.
            HwLog.error(TAG, "connectCloud JSONException");
        }
        return paramsHead;
    }

    @Override
    protected String createUri() {
        // This parser builds its URL inside parser, so both URI hooks return only null or an empty
        // array.
        return null;
    }

    @Override
    protected String[] createCitySearchUri() {
        return new String[0];
    }
}
