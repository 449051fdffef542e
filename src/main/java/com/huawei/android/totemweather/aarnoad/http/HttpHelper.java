/*
 * Abstract base for request executors. Chainable setters hold the URL, JSON body, proxy, type,
 * method, timeout and retry settings, plus a result code and info a subclass can record, and
 * startRequest performs the request. Static helpers classify method strings and wrap a response
 * stream for gzip or buffering. The nested interfaces group header names, header values, API type
 * codes and status codes, some of which HttpClientConnection uses.
 */
package com.huawei.android.totemweather.aarnoad.http;

import android.text.TextUtils;

import com.huawei.android.totemweather.aarnoad.log.HwLog;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

public abstract class HttpHelper {
    private static final String TAG = "HttpHelper";
    JSONObject mJsonObject;
    Proxy mProxy;
    private int mResultCode;
    private String mResultInfo;
    int mType;
    String mUrlStr;
    /**
     * Defaults are POST, no retries, and a timeout of 30000 in whatever unit subclasses apply.
     */
    protected String mRequestMethod = RequestMethod.POST;
    protected int mRetryTimeOnConnectionFailure = 0;
    protected int mTimeOut = 30000;

    /**
     * Returns its argument unchanged and adds no configuration.
     */
    public static HttpHelper buildHttpClient(HttpHelper excuter) {
        return excuter;
    }

    public static boolean isGetRequest(String requestMethod) {
        // Uses an exact, case-sensitive match, so "get" returns false.
        return RequestMethod.GET.equals(requestMethod);
    }

    public static boolean isPostRequest(String requestMethod) {
        return RequestMethod.POST.equals(requestMethod);
    }

    public static InputStream packageInputStream(InputStream inputStream, String str) {
        InputStream resultInputStream;

        if (inputStream == null) {
            return null;
        }

        try {
            // Matches "gzip" ignoring case, so "GZIP" selects decompression. Any other or null
            // encoding gets a BufferedInputStream.
            if (str != null && str.equalsIgnoreCase(HeaderValue.VALUE_ACCEPT_CODE)) {
                // GZIPInputStream reads the gzip header in its constructor, so a body that is not
                // gzip throws here. The method then logs and returns null.
                resultInputStream = new GZIPInputStream(inputStream);
            } else {
                resultInputStream = new BufferedInputStream(inputStream);
            }
        } catch (IOException e) {
            resultInputStream = null;
            HwLog.error(TAG, "packageInputStream Exception :");
        }

        return resultInputStream;
    }

    protected boolean checkCommonRequestUrlIsEmpty() {
        // Null and empty URLs both count as empty.
        if (TextUtils.isEmpty(mUrlStr)) {
            HwLog.warn(TAG, "request urlStr is null please checkout");
            return true;
        }
        return false;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public String getResultInfo() {
        return mResultInfo;
    }

    public HttpHelper setHttpUrlStr(String urlStr) {
        mUrlStr = urlStr;
        return this;
    }

    public HttpHelper setJsonObject(JSONObject jsonObject) {
        mJsonObject = jsonObject;
        return this;
    }

    public HttpHelper setProxy(Proxy proxy) {
        mProxy = proxy;
        return this;
    }

    /**
     * Unlike most setters these return void, so they cannot be chained.
     */
    public void setResultCode(int resultCode) {
        mResultCode = resultCode;
    }

    public void setResultInfo(String resultInfo) {
        mResultInfo = resultInfo;
    }

    public void setRetryTimeOnConnectionFailure(int retryTimeOnConnectionFailure) {
        mRetryTimeOnConnectionFailure = retryTimeOnConnectionFailure;
    }

    public HttpHelper setTimeOut(int timeOut) {
        mTimeOut = timeOut;
        return this;
    }

    public HttpHelper setType(int type) {
        mType = type;
        return this;
    }

    /**
     * Declared to throw Exception, so callers must handle whatever failure a subclass raises.
     */
    public abstract InputStream startRequest() throws Exception;

    public interface ApiType {
        /**
         * Codes stored through setType into mType; this class never reads them.
         */
        int BIG_TYPE = 2;
        int CLOUD_TYPE = 0;
        int GET_TYPE = 7;
        int HAG_CLOUD_TYPE = 4;
        int HAG_TYPE = 3;
        int KIT_CLOUD_TYPE = 6;
        int KIT_CP_TYPE = 5;
        int SMALL_TYPE = 1;
    }

    public interface CommonInfo {
        String GMT = "GMT";
        int JV_LENGTH = 2;
        String TIME_FORMAT = "ddMMyyyyHH:mm:SS";
        int TIME_POSITION = 1;
        String UTC_TIME = "GMT+0:00";
    }

    public interface HeaderKey {
        String ACCESS_TOKEN = "Access-Token";
        String AD_ID = "advertisementId";
        /**
         * AUTHORIZATION and TIMESTAMP are the headers HttpClientConnection.addAgdHead sets for
         * signed requests.
         */
        String AUTHORIZATION = "Authorization";
        String CONNECTION = "Connection";
        String DATE = "Date";
        String KEY_ACCEPT_CODE = "Accept-Encoding";
        String KEY_ACCESS_KEY = "x-access-key";
        String KEY_CLIENT_MODEL = "x-client-model";
        String KEY_CONNECTION = "Connection";
        String KEY_CONTENT_TYPE = "Content-Type";
        String KEY_PKG_NAME = "x-prd-pkg-name";
        String KEY_TRACE_ID = "x-hag-trace-id";
        String KEY_TRANSACTIONID = "x-clienttraceid";
        String KEY_WEATHER_VERSION = "x-client-version";
        String MODULE_ID = "moduleId";
        String TIMESTAMP = "timestamp";
        String TYPE = "type";
        String VERSION_CODE = "versionCode";
    }

    public interface HeaderValue {
        String CLOSE = "Close";
        String CONTENT_TYPE_URL_ENCODED = "application/x-www-form-urlencoded; charset=UTF-8";
        String JSON_DATA = "application/json; charset=UTF-8";
        /**
         * Compared, ignoring case, with the encoding string given to packageInputStream.
         */
        String VALUE_ACCEPT_CODE = "gzip";
    }

    public interface RequestMethod {
        String GET = "GET";
        String POST = "POST";
    }

    public interface ResponseCode {
        int HTTP_FORBIDDEN = 403;
        int HTTP_SUCCESS = 200;
    }
}
