/*
 * Decides whether native ads may be shown and builds the device-info JSON attached to ad requests.
 * The static checks read flags from shared preferences and a settings store. getPpsAdConfigStatus
 * needs a stored status of zero plus isSupportPps, while getAdsState maps the personal-ads
 * preference to ALLOW_STATUS or NOT_ALLOW_STATUS. An instance holds an ad slot code and an
 * in-flight flag. loadPpsAd returns early when offline or already requesting, and loadPPSInfo
 * forwards to it.
 */
package com.huawei.android.totemweather.aarnoad.ad;

import android.content.Context;
import android.os.Build;

import com.huawei.android.totemweather.aarnoad.ad.advertising.LoadAdvertisionCallBack;
import com.huawei.android.totemweather.aarnoad.ad.advertising.bean.AdvertisingBean;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.CommonUtils;
import com.huawei.android.totemweather.aarnoad.utils.ContextHelper;
import com.huawei.android.totemweather.aarnoad.utils.LanguageUtils;
import com.huawei.android.totemweather.aarnoad.utils.MobileInfoHelper;
import com.huawei.android.totemweather.aarnoad.utils.NetUtil;
import com.huawei.android.totemweather.aarnoad.utils.sp.Settings;

import org.json.JSONException;
import org.json.JSONObject;

public class PpsNativeAdHelper {
    /**
     * Return values of getAdsState, where 0 means allowed and 1 means not allowed.
     */
    public static final int ALLOW_STATUS = 0;
    public static final int NOT_ALLOW_STATUS = 1;
    public static final String PPS_AD_SHOW_FAILED = "failed";

    private static final String TAG = "PpsNativeAdHelper";
    private static final boolean IS_OPEN_PPS_SWITCH = true;
    private static final int PERSONALIZE_AD = 0;
    private static final int NON_PERSONALIZE_AD = 1;
    /**
     * Keys written into the device-info JSON by getDeviceInfoData.
     */
    private static final String PERSONALIZE = "personalize";
    private static final String COUNTRY = "country";
    private static final String UDID = "udid";
    private String posCode;
    /**
     * Set to true by loadPpsAd once it passes the network check, so later calls on the same
     * instance return early while it stays true.
     */
    private boolean mIsRequesting = false;

    public interface PpsResultCallback {

        /**
         * 结束回调
         */
        void finish();

        /**
         * 成功回调
         */
        void success();
    }

    /**
     * Support depends only on CommonUtils.isZhrCNVersion. getPpsAdConfigStatus combines this check
     * with the stored status.
     */
    public static boolean isSupportPps() {
        return CommonUtils.isZhrCNVersion();
    }

    /**
     * 获取pps广告状态
     *
     * @param context 上下文
     * @return 个性化广告开关打开时返回ALLOW_STATUS，否则返回NOT_ALLOW_STATUS
     */
    public static int getAdsState(Context context) {
        // A null context yields NOT_ALLOW_STATUS before any preference is read. Otherwise the
        // context argument goes unused, because isPersonalAdSwitchOpen reads through
        // ContextHelper.getSafeContext().
        if (context == null) {
            return NOT_ALLOW_STATUS;
        }
        return isPersonalAdSwitchOpen() ? ALLOW_STATUS : NOT_ALLOW_STATUS;
    }

    /**
     * 设置获取RequestInfo中deviceInfo的参数
     *
     * @param context           上下文
     * @param isOnBgThread      是否在子线程
     * @param personalizeSwitch 是否个性化广告
     * @return deviceInfo的参数json
     */
    private static JSONObject getDeviceInfoData(Context context, boolean isOnBgThread,
                                                boolean personalizeSwitch) {
        // putOpt skips null values, so any field whose source returns null is left out of the JSON
        // rather than written as null. If a JSONException stops the filling, the partly filled
        // object is still returned. personalize is the string "1" or "0", not a boolean.
        JSONObject data = new JSONObject();
        HwLog.info(TAG, " personalizeSwitch: " + personalizeSwitch);
        try {
            // When isOnBgThread is true the cached OAID is used. When it is false,
            // getOAIDInSubThread is called with the context.
            data.putOpt("oaid", isOnBgThread ? MobileInfoHelper.getCacheOAID()
                    : MobileInfoHelper.getOAIDInSubThread(context));
            // The same device ID is stored under both udid and deviceId.
            data.putOpt(UDID, MobileInfoHelper.fetchDeviceID());
            data.putOpt("deviceId", MobileInfoHelper.fetchDeviceID());
            // 设备型号
            data.putOpt("deviceModel", Build.MODEL);
            data.putOpt("locale", LanguageUtils.getCurrentLanguage());
            data.putOpt(COUNTRY, LanguageUtils.getCurrentCountry());
            data.putOpt(PERSONALIZE, personalizeSwitch ? "1" : "0");
        } catch (JSONException exception) {
            HwLog.error(TAG, "getDeviceInfoData json error");
        }
        return data;
    }

    /**
     * 获取RequestInfo中deviceInfo的参数字符串
     *
     * @param context           上下文
     * @param personalizeSwitch 是否个性化广告
     * @return deviceInfo的参数json字符串
     */
    public static String getDeviceInfoDataStr(Context context, boolean personalizeSwitch) {
        // Always passes isOnBgThread as true, so the OAID comes from
        // MobileInfoHelper.getCacheOAID.
        JSONObject jsonObject = getDeviceInfoData(context, true, personalizeSwitch);
        return jsonObject.toString();
    }


    /**
     * 判断PPS广告
     *
     * @return 是否返回PPS广告
     */
    public static boolean getPpsAdConfigStatus(Context context) {
        if (context == null) {
            return false;
        }
        int ppsAdStatus = Settings.getChinaPpsAdStatusFromSetDb(context);
        HwLog.info(TAG, "getPpsAdInfo status " + ppsAdStatus);

        // True only when the stored status is 0 and isSupportPps() holds. For example, status 1
        // gives false whatever the support check says, and status 0 on a build where
        // isZhrCNVersion is false also gives false.
        return ((ppsAdStatus != 0) || !isSupportPps()) ? false : true;
    }

    /**
     * 初始化PPS广告
     *
     * @param context 上下文
     * @param code    广告位code
     */
    public void initNativeAd(Context context, final String code) {
    }

    /**
     * 加载PPS广告
     *
     * @param context      上下文
     * @param advertising  需要请求的广告对象
     * @param code         广告位code
     * @param callBack     广告加载回调
     * @param index        广告索引
     */
    public void loadPPSInfo(Context context, AdvertisingBean advertising, String code,
                            LoadAdvertisionCallBack callBack, int index) {
        // Delegates to loadPpsAd with a null result callback; none of this method's arguments are
        // passed on.
        loadPpsAd(null);
    }

    /**
     * 请求PPS广告
     */
    public void loadPpsAd(final PpsResultCallback callback) {
        // The network check comes before the in-flight check. An offline call therefore leaves
        // mIsRequesting untouched, and a later call can still proceed.
        if (!NetUtil.isNetworkAvaialble(ContextHelper.getSafeContext())) {
            HwLog.info(TAG, "loadPpsAd Network is not unavailable");
            return;
        }
        // 正在请求时不重复请求
        if (mIsRequesting) {
            HwLog.info(TAG, "loadPpsAd is Requesting data");
            return;
        }
        // Marks the instance busy, so a second call on the same instance returns at the check
        // above.
        mIsRequesting = true;
    }

    public String getPosCode() {
        return posCode;
    }

    public void setPosCode(String code) {
        this.posCode = code;
    }

    /**
     * Both switches read booleans from shared preferences through the safe context and default to
     * false when unset, so each switch reads as closed until a value is stored.
     * isPersonalAdSwitchOpen is the switch that getAdsState depends on.
     */
    public static boolean isHuaweiAdSwitchOpen() {
        return Settings.getBooleanFromSharedPrefs(ContextHelper.getSafeContext(),
                "aar_is_open_hw_ads", false);
    }

    public static boolean isPersonalAdSwitchOpen() {
        return Settings.getBooleanFromSharedPrefs(ContextHelper.getSafeContext(),
                "aar_is_open_ads", false);
    }
}
