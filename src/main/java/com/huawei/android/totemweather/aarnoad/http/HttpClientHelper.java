/*
 * Runs a blocking request through a fresh HttpClientConnection on the calling thread and reads the
 * response as text. It then delivers either the raw string or a Gson-mapped object to a callback
 * posted to the main thread. A single shared instance, created lazily by getSelf, holds the reused
 * Gson. A null stream or unreadable data becomes onError. getInputStreamByRequest skips the
 * callbacks and hands the raw stream to the caller.
 */
package com.huawei.android.totemweather.aarnoad.http;

import com.google.gson.Gson;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.BackgroundTaskUtils;
import com.huawei.android.totemweather.aarnoad.utils.ParseUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.json.JSONObject;

/**
 * describe: network request helper
 */

public class HttpClientHelper {

    public static final String TAG = "HttpClientHelper";

    /**
     * Filled on the first getSelf call. Because getSelf is synchronized, two concurrent first
     * calls cannot create two instances.
     */
    private static HttpClientHelper httpClientHelper;

    private Gson gson;

    /**
     * construction method
     */
    private HttpClientHelper() {
        gson = new Gson();
    }

    /**
     * get instance
     *
     * @return the shared instance of HttpClientHelper
     */
    public static synchronized HttpClientHelper getSelf() {
        HttpClientHelper httpClientHelperSafe = httpClientHelper;
        if (httpClientHelperSafe == null) {
            httpClientHelper = new HttpClientHelper();
        }
        return httpClientHelper;
    }

    /**
     * A null callback is ignored. Posting to the main thread means callbacks run after
     * startRequest has returned.
     */
    private void errorCallBack(final OnCallBack onCallBack) {
        if (onCallBack == null) {
            return;
        }
        BackgroundTaskUtils.postInMainThread(() -> onCallBack.onError());
    }

    private <T> void successCallBack(final OnCallBack onCallBack, final T result) {
        if (onCallBack == null) {
            return;
        }
        BackgroundTaskUtils.postInMainThread(() -> onCallBack.onSuccess(result));
    }

    public InputStream getInputStreamByRequest(String url, Map<String, String> params, JSONObject jsonParameters, Map<String, String> configParams) {
        HttpClientConnection client = new HttpClientConnection();
        // The caller owns the returned stream and must close it; null means no 200 response or a
        // failure. A new connection object per call keeps requestType from leaking between
        // requests.
        return client.startRequestAGD(url, params, jsonParameters, configParams);
    }

    public <T> void startRequest(String url, Map<String, String> params, String jsonParameters, Map<String, String> configParams, OnCallBack<T> onCallBack, Class<T> returnClass) {
        InputStream inputStream = null;
        try {
            HttpClientConnection client = new HttpClientConnection();
            inputStream = client.startRequest(url, params, jsonParameters, configParams);
            if (inputStream == null) {
                HwLog.warn(TAG, "startRequest inputStream is null");
                errorCallBack(onCallBack);
                return;
            }
            String data = ParseUtils.getJsonDataFromInputStream(inputStream);
            if (data == null) {
                HwLog.error(TAG, "startRequest inputStream is null");
                errorCallBack(onCallBack);
                return;
            }
            // Checks the class by identity, so asking for String returns the body untouched
            // instead of passing it through Gson.
            if (returnClass == String.class) {
                HwLog.info(TAG, "startRequest net request is ok");
                successCallBack(onCallBack, data);
                return;
            }
            // A Gson parse error is not caught here. It propagates after the finally block closes
            // the stream, and no callback fires.
            T resp = gson.fromJson(data, returnClass);
            HwLog.info(TAG, "startRequest net request is ok");
            successCallBack(onCallBack, resp);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    HwLog.error(TAG, "close inputStream IOException.");
                }
            }
        }
    }

    public interface OnCallBack<T> {
        void onError();

        void onSuccess(T t);
    }

    public static final class OptParams {
        public static final String IS_CHINA_VERSION = "isChinaVersion";
        public static final String JSON_DATA = "application/json; charset=UTF-8";
        public static final String KEY_CONTENT_TYPE = "Content-Type";
        public static final String KEY_TRANSACTIONID = "x-clienttraceid";
        /**
         * Key that HttpClientConnection.initConfig removes from configParams. Its value is
         * compared case sensitively against "post".
         */
        public static final String REQUEST_TYPE = "request_type";
        public static final String REQUEST_TYPE_GET = "get";
        public static final String REQUEST_TYPE_POST = "post";
    }
}
