/*
 * Builds the parameters shared by cloud page requests and keeps two values in shared preferences:
 * the server's expiry interval and the time of the last good response. BaseCloudModuleRequest
 * reads getCloudCommonParams for its body and calls setCloudExpiredTimeRequest once the response
 * code is good. isCloudNeedRequest compares both stored values with the clock to decide whether a
 * new request is due.
 */
package com.huawei.android.totemweather.aarnoad.model;

import android.os.Build;

import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.ContextHelper;
import com.huawei.android.totemweather.aarnoad.utils.LanguageUtils;
import com.huawei.android.totemweather.aarnoad.utils.MathUtils;
import com.huawei.android.totemweather.aarnoad.utils.MobileInfoHelper;
import com.huawei.android.totemweather.aarnoad.utils.sp.Settings;
import com.huawei.android.totemweather.aarnoad.utils.systeminterface.MagicSdkUtil;

import java.util.HashMap;
import java.util.Map;

public class CloudHttpManager {

    private static final String TAG = "CloudHttpManager";

    public static final String NEW_LIST_URL = "/getNewList/v2";
    public static final String CLOUD_URL = "/configservice/v2/service/weather/page/query";

    /**
     * Preference keys for the stored times; DEFAULT_TIME is the fallback passed when parsing the
     * stored expiry.
     */
    public static class Config {
        public static final String LAST_REQUEST_MODULE_TIME = "last_request_module_time";
        public static final String CLOUD_EXPIRED_TIME = "cloud_expired_time";
        private static final int DEFAULT_TIME = 0;
    }

    public static class ApiKey {
        public static final String PAGE_ID = "pageId";
        public static final String PAGE_TYPE = "pageType";
        public static final String STRATEGY_ID = "strategyId";
        public static final String CP_ID = "cpId";
        public static final String CARD_ID = "cardId";

        private static final String SYSTEM_LOCALE = "systemLocale";
        private static final String SYSTEM_REGION = "systemRegion";
        private static final String VERSION = "version";
        private static final String UDID = "udid";
        private static final String MODEL = "model";
        private static final String FROM = "from";
        private static final String CURSOR = "cursor";
        private static final String EMUI_VER = "emui_ver";
        private static final String SERVICE = "service";
        private static final String SIZE = "size";
    }

    private static class ValueCommon {
        private static final String VALUE_FROM = "app";
        private static final String VALUE_SERVER = "weather";
        private static final String VALUE_CURSOR = "0";
        private static final String VALUE_SIZE = "20";
    }

    /**
     * Returns a new mutable HashMap on each call, so a caller can add keys without affecting other
     * requests. Locale, region, version and system version are read at call time; the other values
     * are fixed.
     */
    public static Map<String, Object> getCloudCommonParams(){
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put(ApiKey.SYSTEM_LOCALE, LanguageUtils.getCurrentLanguage());
        mapParams.put(ApiKey.SYSTEM_REGION, LanguageUtils.getCurCountry());
        mapParams.put(ApiKey.VERSION, MobileInfoHelper.getVersionCode());
        mapParams.put(ApiKey.MODEL, Build.MODEL);
        mapParams.put(ApiKey.FROM, ValueCommon.VALUE_FROM);
        mapParams.put(ApiKey.CURSOR, ValueCommon.VALUE_CURSOR);
        mapParams.put(ApiKey.EMUI_VER, MagicSdkUtil.getMagicVersion());
        mapParams.put(ApiKey.SERVICE, ValueCommon.VALUE_SERVER);
        mapParams.put(ApiKey.SIZE, ValueCommon.VALUE_SIZE);
        return mapParams;
    }

    /**
     * 判断请求间隔时间
     */
    public static boolean isCloudNeedRequest(String pageType) {
        // Both values are stored as strings, and the defaults passed to the parsers are 0.
        String lastTime = Settings.getStringFromSharedPrefs(
                ContextHelper.getSafeContext(),
                CloudHttpManager.Config.LAST_REQUEST_MODULE_TIME,
                "");
        long lastRequestTime = MathUtils.parseLong(lastTime, 0L);
        String expiredTime = getPageExpiredTime(pageType);
        int cloudExpiredTime = MathUtils.parseInt(expiredTime, CloudHttpManager.Config.DEFAULT_TIME);
        long currentTime = System.currentTimeMillis();
        HwLog.info(TAG, "isCloudNeedRequest lastRequestTime " + lastRequestTime + ", cloudExpiredTime " + cloudExpiredTime);
        // The expiry is in seconds and the times in milliseconds; the 1000L factor makes the
        // product long, so a large expiry cannot overflow int. Example: expiry 300 and a last
        // request 299000 ms ago gives 300000 <= 299000, false; at 300000 ms it is true. With both
        // values at 0, a request is due.
        return cloudExpiredTime * 1000L <= currentTime - lastRequestTime;
    }
    /**
     * pageType does not change the key read, so every page type shares one stored expiry.
     */
    public static String getPageExpiredTime(String pageType) {
        return Settings.getStringFromSharedPrefs(
                ContextHelper.getSafeContext(), CloudHttpManager.Config.CLOUD_EXPIRED_TIME, "");
    }

    /**
     * Saves the expiry as given and stamps now as the last request time, under the same keys for
     * every page type.
     */
    public static void setCloudExpiredTimeRequest(int expiredTime,  String pageType) {
        Settings.syncSpSaveString(ContextHelper.getSafeContext(),
                CloudHttpManager.Config.CLOUD_EXPIRED_TIME, String.valueOf(expiredTime));
        long currentTime = System.currentTimeMillis();
        Settings.syncSpSaveString(ContextHelper.getSafeContext(),
                CloudHttpManager.Config.LAST_REQUEST_MODULE_TIME, String.valueOf(currentTime));
    }
}
