/*
 * Parses a JSON result for a success code and gates an app-market ad request on the installed
 * version of the app-market package. When the installed version is below the threshold, control
 * goes back to the caller through LoadAdvertisionCallBack.loadNextAdvertising so that the next ad
 * can be tried.
 */
package com.huawei.android.totemweather.aarnoad.ad;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.android.totemweather.aarnoad.ad.advertising.LoadAdvertisionCallBack;
import com.huawei.android.totemweather.aarnoad.ad.advertising.bean.AdvertisingBean;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class AgdAdHelper {
    public static final String TAG = "AgdAdHelper";
    private static final String SUCCESS_STATUS = "0";
    private static final String RESULT_CODE = "resultCode";

    /**
     * Returns true only when the JSON has a resultCode key whose string form equals "0". For
     * example, {"resultCode":"0"} gives true, and {"resultCode":0} also gives true because
     * optString turns the number into "0". A missing key, any other code, or text that does not
     * parse gives false.
     */
    public static boolean isSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has(RESULT_CODE)) {
                String resultCode = jsonObject.optString(RESULT_CODE);
                HwLog.info(TAG, " isSuccess, resultCode: " + resultCode);
                return TextUtils.equals(resultCode, SUCCESS_STATUS);
            }
        } catch (JSONException exception) {
            HwLog.info(TAG, "isSuccess JSONException." + HwLog.printException(exception));
        }
        return false;
    }

    /**
     * 请求华为应用市场广告
     *
     * @param activity     上下文
     * @param advertising  需要请求的广告对象
     * @param code         广告位code
     * @param callBack     应用市场版本不支持时用于加载下一个广告的回调
     * @param index        传给回调的广告索引
     */
    public static void requestAgdAdInfo(Context activity, AdvertisingBean advertising, String code,
                                        LoadAdvertisionCallBack callBack, int index) {
        int appMarketVersion = Utils.getTargetApkVersionCode(activity, "com.huawei.appmarket");
        // The int version is widened to long for this comparison, so no overflow can occur.
        if (appMarketVersion < 110402300L) {
            HwLog.info(TAG, "requestAgdAdInfo app market version no support. " + appMarketVersion);
            // The callback is optional. When it is null, an unsupported version ends the request
            // without advancing. Otherwise the current index is passed so that the callback can
            // move past this ad.
            if (callBack != null) {
                callBack.loadNextAdvertising(index);
            }
        }
    }
}
