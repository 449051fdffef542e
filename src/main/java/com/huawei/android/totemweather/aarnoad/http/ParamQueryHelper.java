/*
 * Fetches a URL whitelist from a cloud parameter service and caches it, encrypted, in a local
 * file, refreshing it only after a server-supplied expiry has passed. getUrlWhiteList runs
 * updateWhiteListIfExpired on a background task, and that calls queryParam once the stored
 * interval has elapsed. queryParam builds the body with packCloudJsonForParamQueryList and the
 * headers with connectCloud, then posts them and reads the reply into a string. getDataFromCloud
 * then passes a reply whose paramCode is "whitelist" to getWhiteListFromInputStream. The two
 * shared-preference keys whitelist_update_interval and whitelist_last_update_time, together with
 * magic_white_list_file, carry the state between runs.
 */
package com.huawei.android.totemweather.aarnoad.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.android.totemweather.aarnoad.R;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.security.WorkKeyManager;
import com.huawei.android.totemweather.aarnoad.utils.BackgroundTaskUtils;
import com.huawei.android.totemweather.aarnoad.utils.CommonUtils;
import com.huawei.android.totemweather.aarnoad.utils.ContextHelper;
import com.huawei.android.totemweather.aarnoad.utils.MobileInfoHelper;
import com.huawei.android.totemweather.aarnoad.utils.NetUtil;
import com.huawei.android.totemweather.aarnoad.utils.ParseUtils;
import com.huawei.android.totemweather.aarnoad.utils.Utils;
import com.huawei.android.totemweather.aarnoad.utils.sp.Settings;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamQueryHelper {
    /**
     * Appended to the host read from the NEW_LIST_URL string resource on each queryParam call.
     */
    private static final String CLOUD_PARAM_QUERY_URL = "/v1/service/weather/param/query";
    private static final String EXPIRED = "expired";
    private static final int ONE_THOUSAND = 1000;
    private static final String PARAM_VALUE = "paramValue";
    private static final String RESULT_CODE = "resultCode";
    private static final String TAG = "ParamQueryHelper";
    private static String cloudUrl;
    private static ParamQueryHelper sInstance;
    /**
     * Context captured by the first getInstance call; contexts passed to later calls are ignored.
     * updateWhiteListIfExpired reads preferences through it.
     */
    private Context mContext;

    private ParamQueryHelper(Context context) {
        this.mContext = context;
    }

    /**
     * Builds the request headers. A body field x-clienttraceid is removed from the body and sent
     * as a header instead; without it the header is an empty string. JSONException can only come
     * from getString, before any header is added, so the map is returned empty in that case.
     */
    private HashMap<String, String> connectCloud(JSONObject jSONObject) {
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            String optString = "";
            if (jSONObject != null && jSONObject.has("x-clienttraceid")) {
                optString = jSONObject.getString("x-clienttraceid");
                jSONObject.remove("x-clienttraceid");
            }
            hashMap.put("Content-Type", "application/json; charset=UTF-8");
            // Epoch milliseconds as a decimal string.
            hashMap.put("timestamp", System.currentTimeMillis() + "");
            hashMap.put("Content-Type", "application/json; charset=UTF-8");
            hashMap.put("x-client-model", Build.MODEL);
            hashMap.put("x-clienttraceid", optString);
            hashMap.put("x-client-version", Utils.getVersionName(ContextHelper.getContext()));
        } catch (JSONException e) {
            HwLog.error(TAG, "connectCloud JSONException");
        }
        return hashMap;
    }

    /**
     * Malformed JSON, an empty paramCode or a code other than "whitelist" each return after
     * logging. Nothing is stored in those cases, so the last update time is not advanced and the
     * next expiry check queries again.
     */
    private void getDataFromCloud(Context context, String outParamJson) {
        JSONObject jSONObject;
        try {
            jSONObject = new JSONObject(outParamJson);
        } catch (JSONException e) {
            HwLog.error(TAG, "param query parse json exception : " + HwLog.printException(e));
            jSONObject = null;
        }
        if (jSONObject == null) {
            HwLog.info(TAG, "getDataFromCloud jsonObject == null");
            return;
        }
        String optString = jSONObject.optString("paramCode");
        if (TextUtils.isEmpty(optString)) {
            HwLog.info(TAG, "getDataFromCloud paramCode is null");
            return;
        }
        if (!optString.equals("whitelist")) {
            HwLog.info(TAG, "mParamCode not equal");
        } else {
            getWhiteListFromInputStream(context, jSONObject);
        }
    }

    /**
     * The synchronized static method and the inner block lock the same class monitor, so the lazy
     * creation happens once.
     */
    public static synchronized ParamQueryHelper getInstance(Context context) {
        ParamQueryHelper paramQueryHelper;
        synchronized (ParamQueryHelper.class) {
            if (sInstance == null) {
                sInstance = new ParamQueryHelper(context);
            }
            paramQueryHelper = sInstance;
        }
        return paramQueryHelper;
    }

    /**
     * Records the reply's "expired" value as the refresh interval and the current time as the last
     * update, then writes paramValue to the file. The value is encrypted with the "savePw" work
     * key, or an empty string is written when the value is empty. optInt gives 0 when "expired" is
     * missing, so the next check treats the data as expired at once.
     */
    private void getWhiteListFromInputStream(Context context, JSONObject jSONObject) {
        String optString = jSONObject.optString("paramValue");
        if (!TextUtils.isEmpty(optString)) {
            MobileInfoHelper.writeFileData("magic_white_list_file", "");
        }
        Settings.setIntToSharedPrefs(context, "whitelist_update_interval", jSONObject.optInt(EXPIRED));
        Settings.setLongToSharedPrefs(context, "whitelist_last_update_time", System.currentTimeMillis());
        if (optString == null || optString.length() == 0) {
            MobileInfoHelper.writeFileData("magic_white_list_file", "");
        } else {
            MobileInfoHelper.writeFileData("magic_white_list_file", WorkKeyManager.encrypt(optString, "savePw"));
        }
    }

    /**
     * Both preferences default to 0, so the first run always queries. Example: with an interval of
     * 86400 and a last update at T, a check at T + 86,399,999 ms gives a difference below
     * 86,400,000 and is skipped.
     */
    private void updateWhiteListIfExpired() {
        int intFromSharedPrefs = Settings.getIntFromSharedPrefs(this.mContext, "whitelist_update_interval", 0);
        long longFromSharedPrefs = Settings.getLongFromSharedPrefs(this.mContext, "whitelist_last_update_time", 0L);
        long currentTimeMillis = System.currentTimeMillis();
        // the stored interval is in seconds
        if (currentTimeMillis - longFromSharedPrefs >= intFromSharedPrefs * 1000L) {
            HwLog.info(TAG, "UrlWhiteListParser start update data");
            queryParam(this.mContext, "whitelist");
        }
    }

    /**
     * isChinaVersion goes out as the string "true" or "false", while cloudAuthorization is a JSON
     * boolean. On JSONException the partly filled object is still returned.
     */
    public static JSONObject packCloudJsonForParamQueryList(String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.putOpt("isChinaVersion", CommonUtils.isZhrCNVersion() ? "true" : "false");
            jSONObject.putOpt("paramCode", str);
            jSONObject.putOpt("cloudAuthorization", Boolean.TRUE);
        } catch (JSONException e) {
            HwLog.error(TAG, " JSONException packMccJson ");
        }
        return jSONObject;
    }

    /**
     * Returns at once; the expiry check and any network request run on the background task instead
     * of the caller's thread.
     */
    public void getUrlWhiteList() {
        BackgroundTaskUtils.submit(() -> updateWhiteListIfExpired());
    }

    /**
     * Performs the network request on the calling thread. With no network it returns before any
     * request. Every exception is logged and swallowed, and the response stream is closed in
     * finally on all paths.
     */
    public void queryParam(Context context, String str) {
        InputStream inputStream = null;
        HwLog.info(TAG, "query cloud param");
        if (context == null) {
            HwLog.info(TAG, "queryParam context == null");
        }
        if (!NetUtil.isNetworkAvaialble(context)) {
            HwLog.info(TAG, "isNetworkAvaialble == false");
            return;
        }
        try {
            // The host comes from the context returned by ContextHelper.getSafeContext(), not from
            // the context argument.
            cloudUrl = ContextHelper.getSafeContext().getResources().getString(R.string.NEW_LIST_URL) + CLOUD_PARAM_QUERY_URL;
            JSONObject packCloudJsonForParamQueryList = packCloudJsonForParamQueryList(str);
            HashMap<String, String> hashMap = new HashMap<>();
            // Option map kept separate from the headers, marking the request as a POST for
            // HttpClientHelper.
            hashMap.put("request_type", "post");
            inputStream = HttpClientHelper.getSelf().getInputStreamByRequest(cloudUrl, connectCloud(packCloudJsonForParamQueryList), packCloudJsonForParamQueryList, hashMap);
            String jsonDataFromInputStream = ParseUtils.getJsonDataFromInputStream(inputStream);
            if (!TextUtils.isEmpty(jsonDataFromInputStream)) {
                getDataFromCloud(context, jsonDataFromInputStream);
            } else {
                HwLog.error(TAG, "outParamJson is null");
            }
        } catch (Exception e) {
            HwLog.error(TAG, "parse cloud json exception : " + HwLog.printException(e));
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e2) {
                    HwLog.error(TAG, "close inputStream IOException.");
                }
            }
        }
    }

}
