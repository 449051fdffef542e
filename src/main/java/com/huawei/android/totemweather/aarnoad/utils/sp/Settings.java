package com.huawei.android.totemweather.aarnoad.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.android.totemweather.aarnoad.log.HwLog;

import java.io.File;

/**
 * 设置信息工具类
 */
public class Settings {
    /**
     * 默认关闭
     */
    public static final int STATE_OFF = 0;

    /**
     * 默认开启
     */
    public static final int STATE_ON = 1;

    /**
     * 更新间隔默认值
     */
    public static final int UPDATE_INTERVAL_DEFAULT = STATE_ON;

    /**
     * 白名单配置文件最后一次更新时间
     */
    public static final String WHITELIST_LAST_UPDATE_TIME = "whitelist_last_update_time";

    /**
     * 白名单配置文件更新间隔
     */
    public static final String WHITELIST_UPDATE_INTERVAL = "whitelist_update_interval";

    /**
     * 日志前缀
     */
    public static final String TAG = "Settings";

    /**
     * 配置文件1
     */
    public static final String SETTING_NAME = "com.huawei.android.totemweather_preferences";

    /**
     * 配置文件2
     */
    private static final String SETTING_NAME_2 = "com.huawei.android.totemweather_preferences2_aar";

    /**
     * 第一次使用标识
     */
    public static final String FIRST_TIME = "aar_first_time";

    /**
     * 是否打开广告开关
     */
    public static final String IS_OPEN_ADS = "aar_is_open_ads";

    /**
     * 是否打开华为广告开关
     */
    public static final String IS_OPEN_HW_ADS = "aar_is_open_hw_ads";

    /**
     * ppsAd设置对应的key
     */
    public static final String CHINA_PPS_AD_STATUS = "aar_china_pps_ad_status";

    /**
     * AAR 服务开启开关
     */
    public static final String WEATHER_ADS_SERVICE_STATE = "weather_ads_service_state";

    /**
     * 用户是否同意隐私声明修订状态
     */
    public static final String WEATHER_NOTICE_PRIVACY_AGREE_SP = "weather_notice_privacy_agree_sp";

    /**
     * 获取反馈时间
     * 
     * @param context 上下文
     * @param key 查询key
     * @param defaultValue 默认值
     * @return long 返回值
     */
    public static long getFeedBackTime(Context context, String key, long defaultValue) {
        // Feedback times live in the separate SETTING_NAME_2 file, so getLongFromSharedPrefs and
        // setLongToSharedPrefs, which use SETTING_NAME, do not see them.
        if (context == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return SpUtils.getLong(context, key, defaultValue, SETTING_NAME_2);
    }

    /**
     * 获取广告的开关
     * 
     * @param context 上下文
     * @return 开关状态
     */
    public static int getChinaPpsAdStatusFromSetDb(Context context) {
        // Without a context the switch reads as on.
        if (context == null) {
            return STATE_ON;
        }
        // 以SP中的值作为系统设置的默认值
        int state = getIntFromSharedPrefs(context, CHINA_PPS_AD_STATUS, STATE_ON);
        // Lookup order is the system setting, then the SP value, then STATE_ON. The SP value is
        // used only when the system has no entry for this key.
        return android.provider.Settings.System.getInt(context.getContentResolver(), Settings.CHINA_PPS_AD_STATUS,
            state);
    }

    /**
     * 获取float值
     * 
     * @param context 上下文
     * @param key 查询key
     * @param defaultValue 默认值
     * @return float 返回值
     */
    public static float getFloatFromSharedPrefs(Context context, String key, float defaultValue) {
        // The getters here read SETTING_NAME through SpUtils and return defaultValue for a null
        // context or an empty key, without touching storage.
        if (context == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return SpUtils.getFloat(context, key, defaultValue, SETTING_NAME);
    }

    /**
     * 获取int值
     * 
     * @param context 上下文
     * @param key 查询key
     * @param defaultValue 默认值
     * @return int 返回值
     */
    public static int getIntFromSharedPrefs(Context context, String key, int defaultValue) {

        if (context == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return SpUtils.getInt(context, key, defaultValue, SETTING_NAME);
    }

    /**
     * 获取long值
     * 
     * @param context 上下文
     * @param key 查询key
     * @param defaultValue 默认值
     * @return long 返回值
     */
    public static long getLongFromSharedPrefs(Context context, String key, long defaultValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return SpUtils.getLong(context, key, defaultValue, SETTING_NAME);
    }

    /**
     * get boolean from sharedprefs
     * 
     * @param context ctx
     * @param key key
     * @param defaultValue defaultValue
     * @return boolean
     */
    public static boolean getBooleanFromSharedPrefs(Context context, String key, boolean defaultValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            HwLog.error(TAG, "getBooleanFromSharedPrefs context is null");
            return defaultValue;
        }
        return SpUtils.getBoolean(context, key, defaultValue, SETTING_NAME);
    }

    /**
     * 获取String值
     * 
     * @param context 上下文
     * @param key 查询key
     * @param defaultValue 默认值
     * @return String 返回值, 参数无效时返回空串
     */
    public static String getStringFromSharedPrefs(Context context, String key, String defaultValue) {
        // Invalid arguments give "" here, not defaultValue as in the other getters. With a valid
        // key that is absent, defaultValue comes back even if it is null.
        if (context == null || TextUtils.isEmpty(key)) {
            return "";
        }
        return SpUtils.getString(context, key, defaultValue, SETTING_NAME);
    }

    /**
     * 写入String类数据
     * 
     * @param context 上下文
     * @param key 写入key
     * @param value 数值
     */
    public static void setStringToSharedPrefs(Context context, String key, String value) {
        // The set wrappers delegate to the save*ToSp methods on SETTING_NAME, so an empty key is
        // logged and dropped there.
        saveStringToSp(context, SETTING_NAME, key, value);
    }

    /**
     * 写入Long类数据
     * 
     * @param context 上下文
     * @param key 写入key
     * @param value 数值
     */
    public static void setLongToSharedPrefs(Context context, String key, long value) {
        saveLongToSp(context, SETTING_NAME, key, value);
    }

    /**
     * 写入Long类数据
     * 
     * @param context 上下文
     * @param key 写入key
     * @param value 数值
     */
    public static void setFeedBackTime(Context context, String key, long value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }

        SpUtils.putLong(context, key, value, SETTING_NAME_2);
    }

    /**
     * 写入Float类数据
     * 
     * @param context 上下文
     * @param key 写入key
     * @param value 数值
     */
    public static void setFloatToSharedPrefs(Context context, String key, float value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }

        // SpUtils.putFloat uses apply(). Readers see the value at once, and it reaches disk later.
        SpUtils.putFloat(context, key, value, SETTING_NAME);
    }

    /**
     * 写入Int类的数据
     * 
     * @param context 上下文
     * @param key 写入的key
     * @param value 数值
     */
    public static void setIntToSharedPrefs(Context context, String key, int value) {
        saveIntToSp(context, SETTING_NAME, key, value);
    }

    /**
     * 写入Boolean类的数据
     * 
     * @param context 上下文
     * @param key 写入的key
     * @param value 数值
     */
    public static void setBooleanToSharedPrefs(Context context, String key, boolean value) {
        saveBooleanToSp(context, SETTING_NAME, key, value);
    }

    /**
     * 异步写入String类数据
     * 
     * @param ctx 上下文
     * @param spFile 写入的文件
     * @param key 写入的key
     * @param value 写入的value
     */
    public static void syncSpSaveString(Context ctx, String spFile, String key, String value) {
        // Only a null context stops this method. An empty key or file name skips the save below
        // but still goes on to the ACTION_SP_SYNC_DEAL step.
        if (ctx == null) {
            return;
        }
        // The value is saved first and synced second, so the local file already holds it when the
        // sync intent is built.
        saveStringToSp(ctx, spFile, key, value);
        NotifyBroadcast.syncSpValue(ctx, spFile, key, value, SpSyncType.SYNC_STRING);
    }

    /**
     * 写入String类的数据
     * 
     * @param ctx 上下文
     * @param spFile 写入的文件
     * @param key 写入key
     * @param value 写入的值
     */
    public static void saveStringToSp(Context ctx, String spFile, String key, String value) {
        if (ctx == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(spFile)) {
            HwLog.info(TAG, "saveStringToSp error");
            return;
        }
        SpUtils.putString(ctx, key, value, spFile);
    }

    /**
     * 异步写入String类数据
     * 
     * @param ctx 上下文
     * @param key 写入的key
     * @param value 写入的value
     */
    public static void syncSpSaveString(Context ctx, String key, String value) {
        // Without a file name, SETTING_NAME is used. The same holds for the other four short
        // syncSpSave overloads.
        syncSpSaveString(ctx, SETTING_NAME, key, value);
    }

    /**
     * 异步写入boolean类数据
     * 
     * @param ctx 上下文
     * @param key 写入的key
     * @param value 写入的value
     */
    public static void syncSpSaveBoolean(Context ctx, String key, boolean value) {
        syncSpSaveBoolean(ctx, SETTING_NAME, key, value);
    }

    /**
     * 异步写入int类数据
     * 
     * @param ctx 上下文
     * @param key 写入的key
     * @param value 写入的value
     */
    public static void syncSpSaveInt(Context ctx, String key, int value) {
        syncSpSaveInt(ctx, SETTING_NAME, key, value);
    }

    /**
     * 异步写入long类数据
     * 
     * @param ctx 上下文
     * @param key 写入的key
     * @param value 写入的value
     */
    public static void syncSpSaveLong(Context ctx, String key, long value) {
        syncSpSaveLong(ctx, SETTING_NAME, key, value);
    }

    /**
     * 异步写入float类数据
     * 
     * @param ctx 上下文
     * @param key 写入的key
     * @param value 写入的value
     */
    public static void syncSpSaveFloat(Context ctx, String key, float value) {
        syncSpSaveFloat(ctx, SETTING_NAME, key, value);
    }

    /**
     * 异步写入boolean类的数据
     * 
     * @param ctx 上下文
     * @param spFile 文件名
     * @param key 键
     * @param value boolean类型值
     */
    public static void syncSpSaveBoolean(Context ctx, String spFile, String key, boolean value) {
        if (ctx == null) {
            return;
        }
        // 保存后发广播同步
        saveBooleanToSp(ctx, spFile, key, value);
        // value is autoboxed to Boolean, which is the class syncSpValue accepts for SYNC_BOOLEAN.
        NotifyBroadcast.syncSpValue(ctx, spFile, key, value, SpSyncType.SYNC_BOOLEAN);
    }

    /**
     * 异步写入float类数据
     * 
     * @param ctx 上下文
     * @param spFile 文件
     * @param key 键
     * @param value float类型值
     */
    public static void syncSpSaveFloat(Context ctx, String spFile, String key, float value) {
        if (ctx == null) {
            return;
        }
        saveFloatToSp(ctx, spFile, key, value);
        NotifyBroadcast.syncSpValue(ctx, spFile, key, value, SpSyncType.SYNC_FLOAT);
    }

    /**
     * 写入float类数据
     * 
     * @param ctx 上下文
     * @param spFile 文件
     * @param key 键
     * @param value float类型值
     */
    public static void saveFloatToSp(Context ctx, String spFile, String key, float value) {
        if (ctx == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(spFile)) {
            HwLog.info(TAG, "saveFloatToSp error");
            return;
        }
        SpUtils.putFloat(ctx, key, value, spFile);
    }

    /**
     * 异步写入Int类数据
     * 
     * @param ctx 上下文
     * @param spFile 文件
     * @param key 键
     * @param value int类型值
     */
    public static void syncSpSaveInt(Context ctx, String spFile, String key, int value) {
        if (ctx == null) {
            return;
        }
        saveIntToSp(ctx, spFile, key, value);
        // An int boxes to Integer, which matches SYNC_INT. A long passed here would not match.
        NotifyBroadcast.syncSpValue(ctx, spFile, key, value, SpSyncType.SYNC_INT);
    }

    /**
     * 异步写入long类数据
     * 
     * @param ctx 上下文
     * @param spFile 文件
     * @param key 键
     * @param value long类型值
     */
    public static void syncSpSaveLong(Context ctx, String spFile, String key, long value) {
        if (ctx == null) {
            return;
        }
        saveLongToSp(ctx, spFile, key, value);
        // A long boxes to Long, the only class accepted for SYNC_LONG.
        NotifyBroadcast.syncSpValue(ctx, spFile, key, value, SpSyncType.SYNC_LONG);
    }

    /**
     * 同步写入long类数据
     * 
     * @param ctx 上下文
     * @param key 键
     * @param value 值
     */
    public static void syncSetLongToSharedPrefs(Context ctx, String key, long value) {
        // Here "sync" means a blocking commit(), not a broadcast. The value is on disk when this
        // returns, and no intent is built.
        if (ctx == null || TextUtils.isEmpty(key)) {
            return;
        }
        SpUtils.synchronizePutLong(ctx, key, value, SETTING_NAME);
    }

    /**
     * 写入long类数据
     * 
     * @param ctx 上下文
     * @param spFile 文件
     * @param key 键
     * @param value long类型值
     */
    public static void saveLongToSp(Context ctx, String spFile, String key, long value) {
        if (ctx == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(spFile)) {
            HwLog.info(TAG, "saveLongToSp error");
            return;
        }
        SpUtils.putLong(ctx, key, value, spFile);
    }

    /**
     * 写入Int类的数据
     * 
     * @param ctx 上下文
     * @param spFile 写入的文件
     * @param key 写入key
     * @param value 写入的值
     */
    public static void saveIntToSp(Context ctx, String spFile, String key, int value) {
        if (ctx == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(spFile)) {
            HwLog.info(TAG, "saveIntToSp error");
            return;
        }
        SpUtils.putInt(ctx, key, value, spFile);
    }

    /**
     * 写入Boolean类的数据
     * 
     * @param ctx 上下文
     * @param spFile 写入的文件
     * @param key 写入key
     * @param value 写入的值
     */
    public static void saveBooleanToSp(Context ctx, String spFile, String key, boolean value) {
        if (ctx == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(spFile)) {
            HwLog.error(TAG, "saveBooleanToSp error ");
            return;
        }
        SpUtils.putBoolean(ctx, key, value, spFile);
    }

    /**
     * 清空shareprefs中的数据
     * 
     * @param context 上下文
     * @param filePath 文件路径
     * @param dirName 文件名
     */
    public static void clearSpData(Context context, String filePath, String dirName) {
        // Only the context is checked. A null filePath or dirName becomes the text "null" inside
        // the path.
        if (context == null) {
            return;
        }
        final String xmlFileSuffix = ".xml";
        final String filePathStr = filePath + File.separator + dirName;
        File dir = new File(filePathStr);
        if (dir.exists() && dir.isDirectory()) {
            final File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    // Each entry is reopened by name through SpUtils, which resolves it under the
                    // device-encrypted context. replace strips every ".xml", so "weather.xml"
                    // becomes "weather".
                    SharedPreferences sp =
                        SpUtils.getSharedPreferences(file.getName().replace(xmlFileSuffix, ""), context);
                    if (sp != null) {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.clear();
                        // commit() blocks until the cleared file is written, so every file is
                        // empty on disk when the loop ends.
                        editor.commit();
                    }
                }
            }
        }
    }
}
