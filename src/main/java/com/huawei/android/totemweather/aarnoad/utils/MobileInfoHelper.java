/*
 * Gathers device, app, locale and identity values as static lookups, keeping a few of them in
 * static fields that are shared across calls. Device identifiers fall through from reflected
 * system UDID calls to a random GUID kept in a private file through readFileData and
 * writeFileData. Country codes are built from the region code, an IP-based code stored in shared
 * preferences and, on the deprecated path, the SIM country. The OAID is cached in sOaId:
 * refreshOaid and getOAIDInSubThread fetch it on the calling thread, while getOaid only returns
 * the cache and schedules an OaidFetchTask when it is empty. Version name and code are read from
 * the package manager once and then served from static fields.
 */
package com.huawei.android.totemweather.aarnoad.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;

import com.huawei.android.totemweather.aarnoad.ad.identifier.AdvertisingIdClient;
import com.huawei.android.totemweather.aarnoad.analytics.AnalyticsUtils;
import com.huawei.android.totemweather.aarnoad.analytics.OaidFetchTask;
import com.huawei.android.totemweather.aarnoad.common.Constants;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.security.NoProguard;
import com.huawei.android.totemweather.aarnoad.utils.sp.Settings;
import com.huawei.android.totemweather.aarnoad.utils.systeminterface.SystemSDKHelper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

@NoProguard
public class MobileInfoHelper {
    private static final String APP = "app";

    private static final String DEFAULT_VERSIONCODE = "1.0";

    public static final String DEFAULT_VERSION_NAME = "EMUI1.0";

    private static final String FOLDED_SCREEN = "foldedscreen";

    private static final String GUID_FILE_NAME = "magic_guid_file";

    private static final String PAD = "pad";

    public static final int RANDOM_SIZE = 32;

    private static final String TAG = "MobileInfoHelper";

    /**
     * 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms, the age after which getUserUuid replaces the
     * stored UUID.
     */
    private static final long THIRTY_DAYS = 2592000000L;

    private static final String UUID_KEY = "uuid_key";

    private static final String UUID_UPDATE_TIME = "uuid_update_time";

    public static final String WHITE_LIST_FILE_NAME = "magic_white_list_file";

    /**
     * Cached OAID, empty until a fetch succeeds; getCacheOAID and getOaid return it as is, without
     * fetching.
     */
    private static String sOaId = "";

    /**
     * Filled lazily by getVersionCode and stays null until the first successful lookup.
     */
    private static String sVersionCode;

    /**
     * Filled lazily by getVersion; a failed lookup leaves it empty, so the next call tries again.
     */
    private static String sVersionName;

    /**
     * In-memory copy of the UUID_KEY preference, loaded or regenerated by getUserUuid.
     */
    private static String userUuid = "";

    public interface RequestIPIsoCodeCallBack {
        void handleResult(String ipIsoCode);
    }

    public interface RequestNewPrivacyCountryListCallBack {
        void handleResult(String responseBody);
    }

    /**
     * Fetches the OAID even when one is cached, overwrites sOaId and then tells AnalyticsUtils; on
     * IOException the previous cached value stays.
     */
    public static void refreshOaid(Context context) {
        try {
            sOaId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            AnalyticsUtils.getInstance().setOaid();
        } catch (IOException e) {
            HwLog.error(TAG, "getOaid exception : " + HwLog.printException(e));
        }
    }

    public static boolean checkIsInstall(String packageName) {
        Context context = ContextHelper.getSafeContext();
        PackageManager packageManager = context.getPackageManager();
        // An empty name or a missing package manager gives false before any lookup is made.
        if (TextUtils.isEmpty(packageName) || packageManager == null) {
            HwLog.info(TAG, "checkIsInstall packageName is empty");
            return false;
        }
        PackageInfo packageInfo = null;
        // Every failure is logged and treated as not installed, so a non-null PackageInfo is the
        // only way to get true.
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            HwLog.error(TAG, "checkIsInstall NameNotFoundException: " + HwLog.printException(e));
        } catch (RuntimeException e2) {
            HwLog.error(TAG, "checkIsInstall RuntimeException: " + HwLog.printException(e2));
        } catch (Exception e3) {
            HwLog.error(TAG, "checkIsInstall Exception: " + e3.getMessage());
        }
        if (packageInfo != null) {
            return true;
        }
        return false;
    }

    /**
     * The first non-empty value wins, in this order: getUDID, getHarmonyUDID, then the file-backed
     * GUID, which getGUID creates on first use.
     */
    public static String fetchDeviceID() {
        String udid = getUDID();
        if (!TextUtils.isEmpty(udid)) {
            return udid;
        }
        String harmonyUDID = getHarmonyUDID();
        if (!TextUtils.isEmpty(harmonyUDID)) {
            return harmonyUDID;
        }
        String guid = getGUID();
        if (TextUtils.isEmpty(guid)) {
            return guid;
        }
        return guid;
    }

    /**
     * A 32-character upper-case random string of the same form as getGUID produces, but it is not
     * persisted.
     */
    public static String generateUUID() {
        return RandomUtils.getStringRandom(RANDOM_SIZE).toUpperCase(Locale.ENGLISH);
    }

    public static String getAccountBrandId() {
        return "0";
    }

    public static int getAppBrandID() {
        return 1;
    }

    /**
     * Reads a static field of that name by reflection; a non-String value or any failure gives "".
     */
    private static String getBuildExValue(String name) {
        String filedValue = "";
        try {
            Field filed = Class.forName("com.huawei.system.BuildEx").getDeclaredField(name);
            filed.setAccessible(true);
            if (filed.get(null) instanceof String) {
                filedValue = (String) filed.get(null);
            }
        } catch (ClassNotFoundException | IllegalAccessException | IllegalArgumentException | NoSuchFieldException e) {
            HwLog.error(TAG, "getBuildExValue illegal exception!");
        } catch (ExceptionInInitializerError | NoSuchMethodError e) {
            HwLog.error(TAG, "getBuildExValue error! " + HwLog.printException(e));
        } catch (Exception e2) {
            HwLog.error(TAG, "getBuildExValue Exception! " + e2.getMessage());
        }
        return filedValue;
    }

    public static String getCacheOAID() {
        return sOaId;
    }

    public static String getCommonIsoCode() {
        return getCommonIsoCodeWithoutAccount();
    }

    /**
     * Uses the region code, which falls back to CommonUtils when empty. "CN" is returned at once.
     * Any other code is replaced by the stored "ip_iso_code" preference, with the region code as
     * its default. Example: region "FR" with "DE" stored gives "DE"; with nothing stored it gives
     * "FR".
     */
    private static String getCommonIsoCodeWithoutAccount() {
        String result = getIsoCodeIgnoreSim();
        if (TextUtils.isEmpty(result)) {
            HwLog.warn(TAG, "getCommonIsoCodeWithoutAccount from region");
            result = CommonUtils.getRegionCountroyCode();
        }
        // Locale.CHINA.getCountry() is "CN"; the match ignores case.
        if (Locale.CHINA.getCountry().equalsIgnoreCase(result)) {
            return result;
        }
        String ipIsoCode2 = Settings.getStringFromSharedPrefs(ContextHelper.getSafeContext(), "ip_iso_code", result);
        if (!TextUtils.isEmpty(ipIsoCode2)) {
            return ipIsoCode2;
        }
        return result;
    }

    public static String getCurrentDevice() {
        // The tablet check runs first, so a tablet reports "pad" even when the folded-screen check
        // would also match.
        if (Constants.IS_TABLET) {
            return PAD;
        }
        if (ScreenUtil.isFoldedScreen()) {
            return FOLDED_SCREEN;
        }
        return APP;
    }

    /**
     * Matches exact brand and manufacturer pairs: both the same value gives 1 or 2, a mixed pair
     * gives 3, and any other device gives 99.
     */
    public static int getDeviceBrandID() {
        String brand = Build.BRAND;
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.equals(brand, "HUAWEI") && TextUtils.equals(manufacturer, "HUAWEI")) {
            return 1;
        }
        if (TextUtils.equals(brand, "HONOR") && TextUtils.equals(manufacturer, "HUAWEI")) {
            return 3;
        }
        if (TextUtils.equals(brand, "HONOR") && TextUtils.equals(manufacturer, "HONOR")) {
            return 2;
        }
        return 99;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getEmuiVersion() {
        // When the property is absent, "EmotionUI_3.0" is the default.
        return SystemSDKHelper.getSystemProperties("ro.build.version.emui", "EmotionUI_3.0");
    }

    public static String getEmuiVersionNum() {
        String versionEmui = getEmuiVersion();
        // Strips the prefix, so "EmotionUI_3.0" becomes "3.0"; any value without the prefix gives
        // "".
        if (!TextUtils.isEmpty(versionEmui) && versionEmui.contains("EmotionUI_")) {
            return versionEmui.replace("EmotionUI_", "");
        }
        return "";
    }

    /**
     * readFileData returns "" when the file is missing, so the first call creates and saves a new
     * value. If the write fails, the new value is still returned, but the next call will make a
     * different one.
     */
    public static String getGUID() {
        String stringRandom = readFileData(GUID_FILE_NAME);
        if (stringRandom.isEmpty()) {
            stringRandom = RandomUtils.getStringRandom(RANDOM_SIZE).toUpperCase(Locale.ENGLISH);
            writeFileData(GUID_FILE_NAME, stringRandom);
        }
        return stringRandom;
    }

    /**
     * Calls a static method through reflection; each listed exception is logged and leaves "".
     * Exceptions not listed, such as a failed cast, propagate to the caller.
     */
    public static String getHarmonyUDID() {
        String result = "";
        try {
            Method method = Class.forName("com.huawei.android.os.BuildEx").getMethod("getHarmonyUDID");
            result = (String) method.invoke(null);
            HwLog.info(TAG, "getHarmonyUDID success");
        } catch (ClassNotFoundException e) {
            HwLog.error(TAG, "getHarmonyUDID method invoke failed" + HwLog.printException(e));
        } catch (AndroidRuntimeException e2) {
            HwLog.error(TAG, "getHarmonyUDID getudid failed, RuntimeException is AndroidRuntimeException" + HwLog.printException(e2));
        } catch (NoSuchMethodException e3) {
            HwLog.error(TAG, "getHarmonyUDID method invoke failed : NoSuchMethodException" + HwLog.printException(e3));
        } catch (IllegalAccessException e4) {
            HwLog.error(TAG, "getHarmonyUDID method invoke failed : Illegal AccessException" + HwLog.printException(e4));
        } catch (IllegalArgumentException e5) {
            HwLog.error(TAG, "getHarmonyUDID method invoke failed : Illegal ArgumentException" + HwLog.printException(e5));
        } catch (InvocationTargetException e6) {
            HwLog.error(TAG, "getHarmonyUDID method invoke failed : InvocationTargetException" + HwLog.printException(e6));
        }
        return result;
    }

    /**
     * Returns only the stored IP-based code, or "" if none has been stored.
     */
    public static String getIPCountryCode() {
        return Settings.getStringFromSharedPrefs(ContextHelper.getSafeContext(), "ip_iso_code", "");
    }

    @Deprecated
    public static String getIsoCode() {
        // The SIM code wins when it is non-empty. The region code is looked up even when it is not
        // used.
        String result = getSimIsoCode();
        String regionCode = getIsoCodeIgnoreSim();
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        if (regionCode != null) {
            // The default locale is used for upper-casing here, unlike getSimIsoCode, which uses
            // Locale.ENGLISH.
            return regionCode.toUpperCase(Locale.getDefault());
        }
        return regionCode;
    }

    public static String getIsoCodeIgnoreSim() {
        return CommonUtils.getRegionCountroyCode();
    }

    public static String getLanguageCode() {
        String lang = Locale.getDefault().getLanguage();
        // An empty system language falls back to "en".
        return "".equals(lang) ? "en" : lang;
    }

    public static String getLanguageCountryCode() {
        String lang = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        // If either part is missing, both are replaced, so language "fr" with no country gives
        // "en_US".
        if ("".equals(lang) || "".equals(country)) {
            lang = "en";
            country = "US";
        }
        return lang + "_" + country;
    }

    public static String getLanguageCountryParams() {
        // The language comes from the locale but the country comes from getCommonIsoCode, so with
        // English and a stored "DE" the result is "en-DE".
        return String.format("%s-%s", Locale.getDefault().getLanguage(), getCommonIsoCode());
    }

    public static String getLanguageCountryWithScript() {
        Locale locale = Locale.getDefault();
        String script = locale.getScript();
        // With a script present, the format is language_script_country, for example "zh_Hant_HK";
        // without one, the work is passed to LanguageUtils.
        if (TextUtils.isEmpty(script)) {
            return LanguageUtils.getLanguageCountryCode();
        }
        return String.format("%s_%s_%s", locale.getLanguage(), script, getCommonIsoCode());
    }

    /**
     * A cached value is returned from any thread. Otherwise the fetch runs on the calling thread,
     * so it is refused on the main thread with "". A failed fetch returns "" and leaves the cache
     * empty.
     */
    public static String getOAIDInSubThread(Context context) {
        if (!TextUtils.isEmpty(sOaId)) {
            return sOaId;
        }
        if (BackgroundTaskUtils.isMainThread()) {
            HwLog.warn(TAG, "getOAIDInSubThread need run in sub thread");
            return "";
        }
        Context tryGetAppContext = ContextHelper.tryGetAppContext(context);
        if (tryGetAppContext == null) {
            HwLog.warn(TAG, "getOAIDInMainThread context is null");
            return "";
        }
        try {
            sOaId = AdvertisingIdClient.getAdvertisingIdInfo(tryGetAppContext).getId();
            return sOaId;
        } catch (IOException e) {
            HwLog.error(TAG, "getOAIDInMainThread IOException");
            return "";
        }
    }

    /**
     * Never fetches on the calling thread: it returns the cache, which may be "", and queues a
     * background fetch while that cache is empty. Every call made while it is empty queues another
     * task. A null context gives null, not "".
     */
    public static String getOaid(Context context) {
        if (context == null) {
            HwLog.info(TAG, "getOaid context null");
            return null;
        }
        if (TextUtils.isEmpty(sOaId)) {
            BackgroundTaskUtils.submit(new OaidFetchTask(context, 1));
        }
        return sOaId;
    }

    public static String getSimIsoCode() {
        // Returns null without the READ_PHONE_STATE permission or a TelephonyManager. An empty SIM
        // value is returned as is; any other value is upper-cased, so "us" becomes "US".
        if (!readPhoneStateEnable()) {
            return null;
        }
        TelephonyManager telMgr = (TelephonyManager) ContextHelper.getSafeContext().getSystemService("phone");
        if (telMgr == null) {
            HwLog.info(TAG, "null == telManager");
            return null;
        }
        String simCountryIsoCode = telMgr.getSimCountryIso();
        if (TextUtils.isEmpty(simCountryIsoCode)) {
            return simCountryIsoCode;
        }
        return simCountryIsoCode.toUpperCase(Locale.ENGLISH);
    }

    /**
     * Uses the same reflective pattern as getHarmonyUDID, with the same rule that exceptions not
     * listed propagate.
     */
    public static String getUDID() {
        String result = "";
        try {
            Method method = Class.forName("com.huawei.android.os.BuildEx").getMethod("getUDID");
            result = (String) method.invoke(null);
            HwLog.info(TAG, "getUDID success");
        } catch (ClassNotFoundException e) {
            HwLog.error(TAG, "getUDID method invoke failed" + HwLog.printException(e));
        } catch (AndroidRuntimeException e2) {
            HwLog.error(TAG, "getUDID getudid failed, RuntimeException is AndroidRuntimeException" + HwLog.printException(e2));
        } catch (NoSuchMethodException e3) {
            HwLog.error(TAG, "getUDID method invoke failed : NoSuchMethodException" + HwLog.printException(e3));
        } catch (IllegalAccessException e4) {
            HwLog.error(TAG, "getUDID method invoke failed : Illegal AccessException" + HwLog.printException(e4));
        } catch (IllegalArgumentException e5) {
            HwLog.error(TAG, "getUDID method invoke failed : Illegal ArgumentException" + HwLog.printException(e5));
        } catch (InvocationTargetException e6) {
            HwLog.error(TAG, "getUDID method invoke failed : InvocationTargetException" + HwLog.printException(e6));
        }
        return result;
    }

    /**
     * Makes a new random UUID on each call and does not store it.
     */
    public static String getUUid() {
        return UUID.randomUUID().toString();
    }

    /**
     * A missing timestamp reads as 0, so the first call always makes a UUID. If it was saved at
     * time t, a call at t+31 days saves a new time and a new UUID. A call at t+10 days loads the
     * stored UUID only when the in-memory copy is empty.
     */
    public static String getUserUuid() {
        long currentTime = System.currentTimeMillis();
        Context context = ContextHelper.getSafeContext();
        if (currentTime - Settings.getLongFromSharedPrefs(context, UUID_UPDATE_TIME, 0L) > THIRTY_DAYS) {
            HwLog.info(TAG, "over thirty day and update uuid");
            Settings.syncSpSaveLong(context, UUID_UPDATE_TIME, currentTime);
            userUuid = UUID.randomUUID().toString();
            Settings.syncSpSaveString(context, UUID_KEY, userUuid);
        } else if (TextUtils.isEmpty(userUuid)) {
            userUuid = Settings.getStringFromSharedPrefs(context, UUID_KEY, "");
        } else {
            HwLog.info(TAG, "uuid not null");
        }
        return userUuid;
    }

    /**
     * Only a non-empty versionName is served from the cache. Failures return DEFAULT_VERSION_NAME
     * without caching it, so each later call queries the package manager again.
     */
    public static String getVersion() {
        if (!TextUtils.isEmpty(sVersionName)) {
            return sVersionName;
        }
        try {
            PackageInfo packageInfo = ContextHelper.getSafeContext().getPackageManager().getPackageInfo(ContextHelper.getSafeContext().getPackageName(), 16);
            sVersionName = packageInfo.versionName;
            return sVersionName;
        } catch (PackageManager.NameNotFoundException e) {
            HwLog.error(TAG, HwLog.printException(e));
            return DEFAULT_VERSION_NAME;
        } catch (RuntimeException e2) {
            HwLog.error(TAG, "getVersion RuntimeException:" + HwLog.printException(e2));
            return DEFAULT_VERSION_NAME;
        }
    }

    /**
     * The versionCode is cached as a string; failures return "1.0" and are retried on the next
     * call.
     */
    public static String getVersionCode() {
        try {
            if (TextUtils.isEmpty(sVersionCode)) {
                sVersionCode = String.valueOf(ContextHelper.getSafeContext().getPackageManager().getPackageInfo(ContextHelper.getSafeContext().getPackageName(), 16).versionCode);
            }
            return sVersionCode;
        } catch (PackageManager.NameNotFoundException e) {
            HwLog.error(TAG, "getVersion NameNotFoundException:" + HwLog.printException(e));
            return DEFAULT_VERSIONCODE;
        } catch (RuntimeException e2) {
            HwLog.error(TAG, "getVersion RuntimeException:" + HwLog.printException(e2));
            return DEFAULT_VERSIONCODE;
        }
    }

    public static boolean isChina() {
        String countryCode = getCommonIsoCode();
        if (TextUtils.isEmpty(countryCode)) {
            HwLog.warn(TAG, "isChina from region");
            countryCode = CommonUtils.getRegionCountroyCode();
        }
        // True only when the resolved code equals "CN", ignoring case; any empty result gives
        // false.
        return Locale.CHINA.getCountry().equalsIgnoreCase(TextUtils.isEmpty(countryCode) ? getIsoCodeIgnoreSim() : countryCode);
    }

    /**
     * Reads the whole app-private file as UTF-8. A missing file raises an IOException, which gives
     * "". The stream is closed on every path and close failures are only logged. Other throwables
     * are rethrown after the close.
     */
    public static String readFileData(String fileName) {
        FileInputStream inputStream = null;
        try {
            Context context = ContextHelper.getSafeContext();
            inputStream = context.openFileInput(fileName);
            // The buffer is sized by available() and filled with one read. An empty file gives a
            // zero-length buffer and so "".
            byte[] bytes = new byte[inputStream.available()];
            String str = "";
            if (inputStream.read(bytes) != -1) {
                str = new String(bytes, StandardCharsets.UTF_8);
            }
            try {
                inputStream.close();
            } catch (IOException e) {
                HwLog.error(TAG, "GUID readFileData IOException = " + HwLog.printException(e));
            }
            return str;
        } catch (IOException e2) {
            HwLog.error(TAG, "GUID readFileData exception = " + HwLog.printException(e2));
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e3) {
                    HwLog.error(TAG, "GUID readFileData IOException = " + HwLog.printException(e3));
                }
            }
            return "";
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e4) {
                    HwLog.error(TAG, "GUID readFileData IOException = " + HwLog.printException(e4));
                }
            }
            throw th;
        }
    }

    public static boolean readPhoneStateEnable() {
        return PermissionUtils.checkPermission("android.permission.READ_PHONE_STATE");
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE, which replaces any earlier content. Failures are only
     * logged, so the caller gets no sign that the data was not saved.
     */
    public static void writeFileData(String fileName, String data) {
        FileOutputStream stream = null;
        try {
            stream = ContextHelper.getSafeContext().openFileOutput(fileName, 0);
            stream.write(data.getBytes("UTF-8"));
            try {
                stream.close();
            } catch (IOException e) {
                HwLog.error(TAG, "GUID writeFileData IOException = " + HwLog.printException(e));
            }
        } catch (IOException e2) {
            HwLog.error(TAG, "GUID writeFileData exception = " + HwLog.printException(e2));
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e3) {
                    HwLog.error(TAG, "GUID writeFileData IOException = " + HwLog.printException(e3));
                }
            }
        } catch (Throwable th) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e4) {
                    HwLog.error(TAG, "GUID writeFileData IOException = " + HwLog.printException(e4));
                }
            }
            throw th;
        }
    }
}
