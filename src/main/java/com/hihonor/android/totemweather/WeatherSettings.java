package com.hihonor.android.totemweather;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.android.cust.HwCustUtils;
import com.hihonor.framework.network.grs.GrsApp;
import com.hihonor.hianalytics.util.HiAnalyticTools;

import velrivo.src.com.hihonor.android.totemweather.utils.VelriVoSettings;

import java.util.Date;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.internal.ChannelFlowKt;

/**
 * Settings is a collection of setters and getters related with settings.
 */
public abstract class WeatherSettings  {

    public static final int DEFAULT_VALUE = 0;

    private static String deviceModel;

    private static String networkIsoCode;

    /**
     * Cached temperature unit: 0 is Celsius (see isCelsius) and 1 is Fahrenheit, which
     * getTempUnitFromLocale returns for countries in temperature_F_country. -1 means not loaded
     * yet, so getTempUnit reads the preference once.
     */
    private static int tempUnit = -1;

    /**
     * Cache of "my_location_visible". getMyLocationVisible always rereads the preference, so this
     * copy only lets setMyLocationVisible skip writing an unchanged value.
     */
    private static int myLocationVisible = -1;

    static final int[] offsetTable = {0, 0, 0, 0, 0, 4096, 9216, 21504, 35840, 44032, 53248, 63488, 74752,
            87040, 93696, 100864, 104704, 106752, 108928, 113536, 115968, 118528, 119872, 121280, 122016};

    static final int[] valueTable = {0, 0, 0, 0, 10, 10, 11, 11, 10, 10, 10, 10, 10, 9, 9, 8,
            7, 7, 8, 7, 7, 6, 6, 5, 5};

    /**
     * Zero or negative means unknown. getRecentVendorId then loads the persisted value.
     */
    private static int vendorId;

    /**
     *
     * Return preference setting of Weather Update time interval.
     */
    public static int getUpdateIntervalTime(Context context) {
        int tempTime;

        // The key may hold an int or a string. SharedPreferences.getInt throws ClassCastException
        // when the stored value is a String, so the string form is parsed instead. Its default "1"
        // matches the int default, but an unparsable string gives 0, not 1.
        try {
            tempTime = getIntFromSharedPrefs(context, 1, "update_interval");
        } catch (ClassCastException e) {
            Logger2.logError("Settings", " ClassCastException getUpdateIntervalTime ");
            String time = getStringFromSharedPrefs(context, "update_interval", "1");
            try {
                tempTime = Integer.parseInt(time);
            } catch (NumberFormatException nfe) {
                tempTime = 0;
                Logger2.logError("Settings", "parse temp from string to int error: NumberFormatException");
            }
        }
        return tempTime;
    }

    /**
     * Check app whether installed or not.
     */
    public static boolean isAppInstalled(Context context, String appPackageName) {
        // An empty name returns false without asking PackageManager.
        if (TextUtils.isEmpty(appPackageName)) {
            return false;
        }

        try {
            context.getPackageManager().getPackageInfo(appPackageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLog.logErrorFormat("wu0",
                    "isAppInstalled, NameNotFoundException: " + e.getMessage());
            return false;
        }
    }

    /**
     * Application's version code from the {@code PackageManager}.
     */
    public static String getVersionCode(Context context) {
        String verCode = "";
        try {
            // versionCode is an int and is appended to "" to build the string, so a failed lookup
            // returns "".
            verCode += context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLog.logErrorFormat("wu0",
                    "getVerCode, NameNotFoundException: " + e.getMessage());
        }

        return verCode;
    }

    /**
     * Application's name from the {@code PackageManager}.
     */
    public static String getAppName(Context context) {

        String verName = "";
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo;
        try {
            appInfo = pm.getApplicationInfo(context.getApplicationInfo().packageName, 0);
            if (appInfo != null) {
                verName = (String) pm.getApplicationLabel(appInfo);
            }
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLog.logErrorFormat("wu0",
                    "getAppName, NameNotFoundException: " + e.getMessage());
        }
        return verName;
    }

    /**
     * Check whether LocationVisible is always.
     */
    public static boolean isLocationVisibleAlways(Context context) {
        // Only the value 2 counts as "always". The default 0 and any other value give false.
        int locationVisible = getMyLocationVisible(context);
        return (locationVisible == 2);
    }

    private static final ConfigOptions noOwner = new ConfigOptions("NO_OWNER", 2);

    public static final ConfigOptions getNoOwner() {
        return noOwner;
    }

    /**
     * Return boolean value reading from SharedPrefs.
     *
     * @param settingName  User setting item name.
     * @param defaultValue Default value.
     */
    public static boolean getBooleanFromSharedPrefs(Context context, String settingName, boolean defaultValue) {
        SharedPreferences sharedPrefs;

        // Keys read here live in the main preferences file. The "2" variants use a separate file,
        // so the same key in both is two independent values.
        if (context == null || TextUtils.isEmpty(settingName)) {
            Logger2.logError("Settings", "getBooleanFromSharedPrefs context is null");
            return defaultValue;
        }

        sharedPrefs = context.getSharedPreferences("com.hihonor.android.totemweather_preferences", 0);
        return sharedPrefs.getBoolean(settingName, defaultValue);
    }

    /**
     * Return boolean value reading from SharedPrefs2.
     *
     * @param settingName  User setting item name.
     * @param defaultValue Default value.
     */
    public static boolean getBooleanFromSharedPrefs2(Context context, String settingName, boolean defaultValue) {
        SharedPreferences sharedPrefs;

        if (context == null || TextUtils.isEmpty(settingName)) {
            return defaultValue;
        }

        sharedPrefs = context.getSharedPreferences("com.hihonor.android.totemweather_preferences2", Context.MODE_PRIVATE);
        return sharedPrefs.getBoolean(settingName, defaultValue);
    }

    /**
     * Returns true if total weather is set to default application.
     */
    public static boolean isAutoUpdate(Context context) {
        return getBooleanFromSharedPrefs(context, "auto_update", true);
    }

    /**
     * Returns true if temperature scale is celsius.
     */
    public static boolean isCelsius() {
        return tempUnit == 0;
    }

    /**
     * Returns true if user come to the application for the first time.
     */
    public static boolean isFirstTime(Context context) {
        boolean isFirstTime = getBooleanFromSharedPrefs(context, "first_time", true);

        // The main file's "first_time" is only a legacy source. Once it reads false, the flag
        // moves into preferences5 and the main key is reset to true, so later calls fall through
        // to preferences5. Example: main=false returns false and sets preferences5=false,
        // main=true. The next call sees main=true, reads preferences5 and again returns false.
        if (!isFirstTime) {
            setFirstTimeFlag(context, false);
            setBooleanToSharedPrefs(context, "first_time", true);
            return false;
        }

        // With a null context the result stays true.
        if (context != null && !TextUtils.isEmpty("first_time")) {
            SharedPreferences sharedPrefs = context.getSharedPreferences(
                    "com.hihonor.android.totemweather_preferences5", Context.MODE_PRIVATE);
            isFirstTime = sharedPrefs.getBoolean("first_time", true);
        } else {
            Logger2.logError("Settings", "getBooleanFromSharedPrefsFirstTime context is null");
        }
        return isFirstTime;
    }

    /**
     * Returns true if user change locale language.
     *
     * @param context the context used to read the last saved language.
     */
    public static boolean isLanguageChanged(Context context) {
        // Without a context the language is treated as unchanged.
        if (context == null) {
            return false;
        }
        SharedPreferences sharedPrefs = context.getSharedPreferences(
                "com.hihonor.android.totemweather.last_location", 0);
        String localLanguage = null;
        String lastLanguage = sharedPrefs.getString("local_language", null);
        String currentLanguageTag = BuildersKt.getLocaleTag();
        if (currentLanguageTag != null) {
            // Locale tags use '-' and the stored value uses '_', so "en-US" is compared as
            // "en_US".
            localLanguage = currentLanguageTag.replace("-", "_");
        }
        Logger2.logInfo("Settings", "lastLanguage: " + lastLanguage + " currentLanguage: "
                + localLanguage);

        // The first call with nothing stored returns true. A null current tag never passes this
        // check either, so the method reports a change on every call while the tag is null.
        if (lastLanguage != null && lastLanguage.equals(localLanguage)) {
            return false;
        }

        // Storing the current language makes the result one-shot per change: the next call with
        // the same locale returns false.
        SharedPreferences.Editor editorPrefs = sharedPrefs.edit();
        editorPrefs.putString("local_language", localLanguage);
        editorPrefs.apply();
        return true;
    }

    /**
     * Check setting by context and key in the default preferences.
     *
     * @param context this gets the settings and check if the setting contains the key.
     * @param key     the key value
     */
    public static boolean containsSettingKey(Context context, String key) {
        boolean isExited;
        if (context == null || TextUtils.isEmpty(key)) {
            Logger2.logWarn("Settings", "isSettingsContainsKey->key is empty");
            return false;
        }

        SharedPreferences pref = context.getSharedPreferences("com.hihonor.android.totemweather_preferences", 0);
        isExited = pref.contains(key);
        return isExited;
    }

    /**
     * Remove preference by context and key in the default preferences.
     *
     * @param context the context used to open the preferences.
     * @param key     the key value
     */
    public static void removePreference(Context context, String key) {
        // Only the key is checked. A null context throws inside the try and is caught and logged
        // like any other failure.
        if (TextUtils.isEmpty(key)) {
            Logger2.logError("Settings", "removeFirstTimePref invalid params");
            return;
        }

        try {
            context.getSharedPreferences("com.hihonor.android.totemweather_preferences", 0)
                    .edit()
                    .remove(key)
                    .apply();
            Logger2.logInfo("Settings", "removeSettingNameCacheByKey Removed key: " + key
                    + " from " + "com.hihonor.android.totemweather_preferences");
        } catch (Exception e) {
            Logger2.logError("Settings", "removeSettingNameCacheByKey Failed to remove preference" + e);
        }
    }

    /**
     * Returns true if deem app about to show dialog for set home city.
     */
    public static boolean isShowHomeCityDialog(Context context) {
        // Without a context the dialog is assumed due.
        if (null == context) {
            return true;
        }

        SharedPreferences sharedPrefs =
                context.getSharedPreferences("com.hihonor.android.totemweather_preferences3", 0);
        if (sharedPrefs.contains("show_home_city_dailog")) {
            Logger2.logInfo("Settings", "has SHOW_HOME_CITY_DAILOG");
        } else {
            Logger2.logInfo("Settings", "no SHOW_HOME_CITY_DAILOG");
        }

        // The flag lives in preferences3, so clearSharedPrefs does not bring the dialog back. Only
        // clearShowHomeCityDialog sets it, using the same "show_home_city_dailog" key.
        return sharedPrefs.getBoolean("show_home_city_dailog", true);

    }

    /**
     * Flag first time setting to sharedPrefs.
     *
     * @param context   this is the flag
     * @param isFirTime the isFirTime is setting
     */
    public static void setFirstTimeFlag(Context context, boolean isFirTime) {
        if (context == null || TextUtils.isEmpty("first_time")) {
            Logger2.logError("Settings", "setBooleanToSharedPrefsFirstTime context is null");
            return;
        }

        // preferences5 is separate from the main file, so clearSharedPrefs leaves this flag alone.
        SharedPreferences sharedPrefs = context.getSharedPreferences("com.hihonor.android.totemweather_preferences5", 0);
        SharedPreferences.Editor editorPrefs = sharedPrefs.edit();
        editorPrefs.putBoolean("first_time", isFirTime);
        editorPrefs.apply();
    }


    /**
     * Sync weather data on Settings change.
     */
    public static void syncWeatherData() {
        // Syncs only when all three conditions hold. Otherwise this is a no-op.
        // The tree names no package for the group's other weather app, so it is never found
        // installed here (AppUtils.apkExists) and nothing is sent.
        if (AppUtils.apkExists && CommonUtils.isWeatherWidgetAdded()
                && !AppFlags.isWeiboWeatherGroupApp) {
            AppUtils.synchronizeWeatherApp();
        }
    }

    public static void setVendorId(int vendorId) {
        ExceptionLogger.logIntValue("setVendorId: ", vendorId, "Tracer");
        // Non-positive ids change neither the cache nor the persisted value, so the last valid id
        // survives. The value is logged before the check, including rejected ones.
        if (vendorId > 0) {
            WeatherSettings.vendorId = vendorId;
            PreferenceStore.DEFAULT
                    .put(vendorId, "recently_used_vendorId");
        }
    }


    /**
     * Save a string value to SharedPrefs.
     *
     * @param settingName the settingName is key value.
     */
    public static void setStringToSharedPrefs(Context context, String settingName,
                                              String templine) {
        SharedPreferences sharedPrefs;
        SharedPreferences.Editor editorPrefs;

        // A null context or empty name drops the write silently.
        if (context == null || TextUtils.isEmpty(settingName)) {
            return;
        }

        sharedPrefs = context.getSharedPreferences("com.hihonor.android.totemweather_preferences", 0);
        editorPrefs = sharedPrefs.edit();
        editorPrefs.putString(settingName, templine);
        editorPrefs.apply();

    }

    public static void setAutoUpdate(Context context, boolean autoUpdate) {
        setBooleanToSharedPrefs(context, "auto_update", autoUpdate);
    }

    /**
     * Same as setFirstTimeFlag.
     *
     * @param context   this gets the settings
     * @param isFirTime the isFirTime is setting
     */
    public static void setFirstTime(Context context, boolean isFirTime) {
        setFirstTimeFlag(context, isFirTime);
    }


    /**
     * Set privacy status.
     *
     * @param dbValue the privacy status value
     * @param context this sets the privacyStatusDate
     */
    public static void savePrivacyStatus(int dbValue, Context context) {
        ExceptionLogger.logIntValue("setPrivacyStatusFromSetDb = ", dbValue, "Settings");
        long privacyStatusDate = 0L;
        // Status 1 turns analytics reporting off. Statuses 2 and 3 turn it on and stamp the
        // current time in ms. Any other value changes neither and stores date 0.
        if (dbValue == 1) {
            Preconditions.reportDefaultEvent(59, context);
            HiAnalyticTools.enableReport(false);

        } else if (dbValue == 3 || dbValue == 2) {
            Preconditions.reportDefaultEvent(58, context);
            privacyStatusDate = new Date(System.currentTimeMillis()).getTime();

            HiAnalyticTools.enableReport(true);
        } else {
            // do nothing
        }
        // Event reporting and the analytics toggle above run even with a null context. Only the
        // settings writes are skipped.
        if (null == context) {
            return;
        }

        ContentResolver contr = context.getContentResolver();
        if (contr != null) {
            // Both tables are written so that readers checking Secure first and then System
            // (getPrivacyStatus) see the same value. They share one try, so if a Secure write
            // throws, the System writes are skipped and only logged.
            try {
                Settings.Secure.putInt(contr, "weather_secret_notify_remind", dbValue);
                Settings.Secure.putLong(contr, "agree_privacy_statement_date_time", privacyStatusDate);
                Settings.System.putInt(contr, "weather_secret_notify_remind", dbValue);
                Settings.System.putLong(contr, "agree_privacy_statement_date_time", privacyStatusDate);
            } catch (Throwable t) {
                LogUtils.appendErrorAndWarn(t, new StringBuilder("setPrivacyStatusToSettings Throwable "),
                        "Settings");
            }
        }
    }

    public static void setBooleanToSharedPrefs(Context context, String settingName, boolean checked) {
        // Only a null context is rejected here.
        if (context == null) {
            Logger2.logError("Settings", "setBooleanToSharedPrefs context is null");
            return;
        }

        SharedPreferences sharedPrefs = context.getSharedPreferences("com.hihonor.android.totemweather_preferences", 0);
        SharedPreferences.Editor editorPrefs = sharedPrefs.edit();

        editorPrefs.putBoolean(settingName, checked);
        editorPrefs.apply();

    }

    public static void setBooleanToSharedPrefs2(Context context, String settingName, boolean checked) {
        SharedPreferences sharedPrefs;
        SharedPreferences.Editor editorPrefs;

        if (context == null) {
            return;
        }

        sharedPrefs = context.getSharedPreferences("com.hihonor.android.totemweather_preferences2", Context.MODE_PRIVATE);
        editorPrefs = sharedPrefs.edit();
        editorPrefs.putBoolean(settingName, checked);
        editorPrefs.apply();
    }

    public static void setTempUnitDefault(Context context, String tempUnit) {
        String tempUnitDefaultTmp = "0";

        // Anything other than "0" or "1", including null, is stored as "0". getTempUnitFromLocale
        // reads this key when "user_setting" is true.
        if ("0".equals(tempUnit) || "1".equals(tempUnit)) {
            tempUnitDefaultTmp = tempUnit;
        }
        setStringToSharedPrefs(context, "temperature_cust_unit_default", tempUnitDefaultTmp);

    }

    public static void setFloatToSharedPrefs(Context context, String settingName,
                                             float checked) {
        SharedPreferences sharedPrefs;
        SharedPreferences.Editor editorPrefs;

        if (context == null || TextUtils.isEmpty(settingName)) {
            return;
        }

        sharedPrefs = context.getSharedPreferences("com.hihonor.android.totemweather_preferences", 0);
        editorPrefs = sharedPrefs.edit();
        editorPrefs.putFloat(settingName, checked);
        editorPrefs.apply();
    }

    public static void setIntToSharedPrefs(Context context, int index, String settingName) {
        SharedPreferences sharedPrefs;
        SharedPreferences.Editor editorPrefs;

        if (context == null || TextUtils.isEmpty(settingName)) {
            return;
        }

        sharedPrefs = context.getSharedPreferences("com.hihonor.android.totemweather_preferences", 0);
        editorPrefs = sharedPrefs.edit();
        editorPrefs.putInt(settingName, index);
        editorPrefs.apply();
    }

    public static void setIntToSharedPrefs2(Context context, int index, String settingName) {
        SharedPreferences sharedPrefs;
        SharedPreferences.Editor editorPrefs;

        if (context == null || TextUtils.isEmpty(settingName)) {
            Logger2.logError("Settings", "setIntToSharedPrefs2 context is null");
            return;
        }

        sharedPrefs = context.getSharedPreferences("com.hihonor.android.totemweather_preferences2", Context.MODE_PRIVATE);
        editorPrefs = sharedPrefs.edit();
        editorPrefs.putInt(settingName, index);
        editorPrefs.apply();
    }

    /**
     * Flag show home city dialog isFalse.
     *
     * @param context this sets the NoHomeCityDialog
     */
    public static void clearShowHomeCityDialog(Context context) {
        if (context == null) {
            Logger2.logError("Settings", "saveFirstSetHomeCity context is null ");
            return;
        }

        SharedPreferences sharePrefs = context.getSharedPreferences("com.hihonor.android.totemweather_preferences3", 0);
        SharedPreferences.Editor edit = sharePrefs.edit();
        edit.putBoolean("show_home_city_dailog", false);
        // commit writes synchronously, so the false flag is on disk before this returns, unlike
        // the apply calls elsewhere.
        edit.commit();
    }

    /**
     * Return string value reading from SharedPrefs.
     *
     * @param settingName  User setting item name.
     * @param defaultValue Default value.
     */
    public static String getStringFromSharedPrefs(Context context, String settingName, String defaultValue) {
        String str = "";
        SharedPreferences sharedPrefs;

        // With no context or an empty name this returns "" rather than defaultValue. Parsing
        // callers such as getTempUnitDefault then fall back to 0 through their
        // NumberFormatException handlers.
        if (context == null || TextUtils.isEmpty(settingName)) {
            return str;
        }

        sharedPrefs = context.getSharedPreferences("com.hihonor.android.totemweather_preferences", 0);
        return sharedPrefs.getString(settingName, defaultValue);
    }

    private static void setTempUnitToSharedPrefs(Context context, String tempUnit) {
        String unit = "0";

        // Any other value is stored as "0", so the preference only ever holds "0" or "1".
        if ("0".equals(tempUnit) || "1".equals(tempUnit)) {
            unit = tempUnit;
        }
        Logger2.logInfo("Settings", "setTempUnitToSharedPrefs,tempUnit=" + unit);
        setStringToSharedPrefs(context, "temperature_unit", unit);
    }

    /**
     * Broadcast action temperature format is change.
     *
     */
    public static void setTempUnitAndNotify(int tempUnitValue, Context context) {
        // Nothing happens, not even a broadcast, when the requested unit equals the cache. The
        // initial -1 makes the first call always proceed.
        if (tempUnit != tempUnitValue) {
            boolean isSetCust = false;
            Object obj = HwCustUtils.createObj(VelriVoSettings.class, new Object[0]);
            if (obj instanceof VelriVoSettings) {
                VelriVoSettings velriVoSettings = (VelriVoSettings) obj;
                if (velriVoSettings != null) {
                    int custUnit = velriVoSettings.getCustTempUnitInt();
                    // The customization unit is considered at most once.
                    // "first_cust_temp_unit_int" is cleared as soon as a valid custom unit (0 or
                    // 1) is seen, even when it is then not applied because a default unit is
                    // already set.
                    if (((custUnit == 0) || (custUnit == 1)) &&
                            getBooleanFromSharedPrefs(context, "first_cust_temp_unit_int", true)) {
                        setBooleanToSharedPrefs(context, "first_cust_temp_unit_int", false);
                        // Applied only while the default is 0 (automatic). Example: custom unit 1
                        // stores temperature_unit "1" and temperature_unit_DEFAULT "2".
                        if (getTempUnitDefault(context) == 0) {
                            tempUnit = custUnit;
                            setTempUnitToSharedPrefs(context, Integer.toString(tempUnit));
                            setStringToSharedPrefs(context, "temperature_unit_DEFAULT",
                                    Integer.toString(tempUnit + 1)); //没有默认列表，当前1代表摄氏度，2代表华氏度
                            isSetCust = true;
                        }
                    }
                }
            }
            // When the customization was applied, the requested value is dropped and no broadcast
            // is sent.
            if (isSetCust) {
                return;
            }

            // The cache and preference are updated even with a null context. Only the broadcast
            // needs one.
            tempUnit = tempUnitValue;
            setTempUnitToSharedPrefs(context, Integer.toString(tempUnit));
            final String tempUnitString = Integer.toString(tempUnitValue);

                if (context != null) {
                    Intent intent = new Intent("com.hihonor.android.action.TEMPERATURE_FORMAT_CHANGE");
                    // The extra carries the value as passed, while the stored preference has been
                    // coerced to "0" or "1". Receivers must hold the named permission.
                    intent.putExtra("state", tempUnitString);
                    try {
                        context.sendBroadcast(intent, "com.hihonor.android.totemweather.permission" +
                                ".ACCESS_WEATHERCLOCK_PROVIDER");
                    } catch (Exception e) {
                        ExceptionLogger.logException(e, new StringBuilder("send notifyTemperatureFormatChange "),
                                "NotifyBroadcast");
                    }
                }

        }
    }

    public static String getCountryCode() {
        try {
            GrsApp weatherGrs = GrsApp.getInstance();
            Context context = AppContextHolder.getAppContext();
            // Any throwable, including a missing app context, yields "".
            return weatherGrs.getIssueCountryCode(context);
        } catch (Throwable t) {
            LogUtils.appendErrorAndWarn(t, new StringBuilder("getCountryCode exception: "), "Tracer");
            return "";
        }
    }

    /**
     * Return temp unit reading from locale.
     */
    public static int getTempUnitFromLocale(Context context) {

        int tmpUnit = 0;

        // When "user_setting" is true, the customization default replaces the locale check. That
        // value is not range-checked, so any parseable int is returned.
        if (getBooleanFromSharedPrefs(context, "user_setting", false)) {
            try {
                String str = getStringFromSharedPrefs(context, "temperature_cust_unit_default", "0");
                tmpUnit = Integer.parseInt(str);
            } catch (NumberFormatException nfe) {
                Logger2.logError("Settings", "parse cust temp unit error: NumberFormatException");
                tmpUnit = 0;
            } catch (Exception e) {
                Logger2.logError("Settings", "an exception occurs: Exception");
                tmpUnit = 0;
            }

            return tmpUnit;
        }
        // A null context yields 0 (Celsius).
        if (context != null) {
            try {
                Configuration config = context.getResources().getConfiguration();
                String tmpCounry = config.locale.getCountry();
                String[] countrydata = context.getResources().getStringArray(R.array.temperature_F_country);
                int len = countrydata.length;
                int i = 0;
                for (; i < len; i++) {
                    // The country match is exact and case-sensitive. A match gives Fahrenheit (1).
                    // No match or an exception gives 0.
                    if (tmpCounry.equals(countrydata[i])) {
                        tmpUnit = 1;
                        return tmpUnit;
                    }
                }
            } catch (Exception e) {
                tmpUnit = 0;
                Logger2.logError("Settings", "getTempUnitFromLocale >>> Exception");
            }
        }

        return tmpUnit;
    }


    /**
     * Return int value reading from SharedPrefs.
     *
     * @param settingName  User setting item name.
     * @param defaultValue Default value.
     */
    public static int getIntFromSharedPrefs(Context context, int defaultValue, String settingName) {
        int index = defaultValue;
        SharedPreferences sharedPrefs;

        // Missing input returns defaultValue. A stored non-int value makes getInt throw
        // ClassCastException, which is not caught here; getUpdateIntervalTime relies on that.
        if (context == null || TextUtils.isEmpty(settingName)) {
            return index;
        }

        sharedPrefs = context.getSharedPreferences("com.hihonor.android.totemweather_preferences", 0);
        index = sharedPrefs.getInt(settingName, defaultValue);
        return index;
    }


    /**
     * Return int value reading from SharedPrefs2.
     *
     * @param settingName  User setting item name.
     * @param defaultValue Default value.
     */
    public static int getIntFromSharedPrefs2(Context context, int defaultValue, String settingName) {
        int index = defaultValue;
        SharedPreferences sharedPrefs;

        if (context == null || TextUtils.isEmpty(settingName)) {
            Logger2.logError("Settings", "getIntFromSharedPrefs2 context is null");
            return index;
        }

        sharedPrefs = context.getSharedPreferences("com.hihonor.android.totemweather_preferences2", Context.MODE_PRIVATE);
        index = sharedPrefs.getInt(settingName, defaultValue);
        return index;
    }

    /**
     * Runs the block in the given coroutine context without dispatching,
     * restoring the previous thread context afterwards. This is kotlinx's withContextUndispatched,
     * which the flow operators here call.
     */
    public static final Object runUndispatchedInContext(CoroutineContext coroutineContext, Object value,
                                                        Object countOrElement,
                                                        Function2 block, Continuation continuation) {
        return ChannelFlowKt.withContextUndispatched(coroutineContext, value, countOrElement, block, continuation);
    }

    /**
     * set long value in SharedPrefs.
     *
     * @param settingName User setting item name.
     * @param newValue    Value to store.
     */
    public static void setLongToSharedPrefs(Context context, String settingName, long newValue) {
        if (context == null || TextUtils.isEmpty(settingName)) {
            return;
        }

        SharedPreferences sharedPrefs =
                context.getSharedPreferences("com.hihonor.android.totemweather_preferences", 0);
        SharedPreferences.Editor editorPrefs = sharedPrefs.edit();
        editorPrefs.putLong(settingName, newValue);
        editorPrefs.apply();
    }

    /**
     * get long value from SharedPrefs.
     *
     * @param context this gets the settings
     * @param entry   the entry is key value
     */
    public static long getLongFromSharedPrefs(Context context, String entry) {
        // A missing key and a null context both give 0.
        long result = 0L;

        if (context == null || TextUtils.isEmpty(entry)) {
            return result;
        }

        SharedPreferences sharedPrefs =
                context.getSharedPreferences("com.hihonor.android.totemweather_preferences", 0);
        result = sharedPrefs.getLong(entry, 0L);

        return result;
    }

    /*
     * Get recently used vendorId.
     */
    public static String getRecentVendorId() {
        // Reading into a local lets the returned id come from a single read. A persisted 0 means
        // never set and returns "0".
        int tempVendorId = vendorId;
        if (tempVendorId <= 0) {
            vendorId = tempVendorId = PreferenceStore.DEFAULT
                    .getInt("recently_used_vendorId", 0);
        }

        return Integer.toString(tempVendorId);
    }

    /**
     * Sets my location visible.
     *
     * @param isVisible the visible that is my location
     */
    public static void setMyLocationVisible(int isVisible, Context context) {
        // The cache starts at -1, so the first write is never skipped. clearSharedPrefs resets it
        // to 0, so calling with 0 then writes nothing, leaving the preference default of 0 in force.
        if (myLocationVisible == isVisible) {
            return;
        }

        myLocationVisible = isVisible;

        setIntToSharedPrefs(context, isVisible, "my_location_visible");
    }

    /**
     * Returns my location visible.
     */
    public static int getMyLocationVisible(Context context) {
        // Always rereads the preference (default 0) and refreshes the cache.
        myLocationVisible = getIntFromSharedPrefs(context, 0, "my_location_visible");

        return myLocationVisible;
    }

    /**
     * Sets network iso code.
     *
     * @param code this sets networkIsoCode
     */
    public static void setNetworkIsoCode(Context context, String code) {
        // Null and empty are both normalized to "", so clearing the code stores "".
        if (TextUtils.isEmpty(code)) {
            code = "";
        }

        // This uses the same class lock as the static synchronized getNetworkIsoCode. The
        // comparison ignores case, so "cn" after "CN" is a no-op and the cached casing stays "CN".
        // The preference write happens outside the lock.
        synchronized (WeatherSettings.class) {
            if (code.equalsIgnoreCase(networkIsoCode)) {
                return;
            }

            networkIsoCode = code;
        }

        setStringToSharedPrefs(context, "network_iso_code", code);
    }

    /**
     * get NetworkIso Code.
     */
    public static synchronized String getNetworkIsoCode(Context context) {
        // Loaded once. A stored "" is cached too, since it is non-null, so the preference is not
        // reread.
        if (networkIsoCode != null) {
            return networkIsoCode;
        } else {
            networkIsoCode = getStringFromSharedPrefs(context, "network_iso_code", "");
        }

        return networkIsoCode;
    }

    /*
     * Get the value of Privacy Statement status .Get privacyStatus from Settings.
     *
     * @param context this gets the value
     * @return true if the value of need remind, or false.
     */
    public static boolean getPrivacyStatus(Context context) {
        // Without a context the reminder is assumed needed.
        if (null == context) {
            return true;
        }

        int dbValue;
        try {
            // Secure is read first, and -1 means absent there.
            dbValue = Settings.Secure.getInt(context.getContentResolver(),
                    "weather_secret_notify_remind", -1);
        } catch (Throwable t) {
            ExceptionLogger.logThrowable(t,
                    new StringBuilder("getPrivacyStatusFromSetDb System.Secure.getInt Throwable e"), "Settings");
            dbValue = -1;
        }

        if (-1 == dbValue) {
            try {
                // With nothing in either table the status defaults to 1 (remind). Whatever is
                // found is written back to both tables by savePrivacyStatus, which also fires its
                // reporting side effects, so later reads hit Secure.
                dbValue = Settings.System.getInt(context.getContentResolver(),
                        "weather_secret_notify_remind", 1);
            } catch (Throwable t) {
                ExceptionLogger.logThrowable(t,
                        new StringBuilder("getPrivacyStatusFromSetDb System.getInt Throwable e"), "Settings");
                dbValue = 1;
            }
            savePrivacyStatus(dbValue, context);
        }
        // Only status 1 means a reminder is needed.
        return dbValue == 1;
    }

    /**
     * Get the value of Privacy Statement status .Get privacyStatus from Settings.
     *
     * @param defValue this gets the value
     * @param context  this gets the value
     * @return int.
     */
    public static int getPrivacyStatusWithDefault(int defValue, Context context) {
        // Starting at -1 lets a Secure failure fall through to the System lookup.
        int dbValue = -1;

        if (null == context) {
            return defValue;
        }

        try {
            dbValue = Settings.Secure.getInt(context.getContentResolver(),
                    "weather_secret_notify_remind", -1);
        } catch (Throwable t) {
            ExceptionLogger.logThrowable(t,
                    new StringBuilder("getPrivacyStatusFromSettingsWithDefault System.Secure.getInt Throwable e"),
                    "Settings");
        }

        if (-1 == dbValue) {
            try {
                dbValue = Settings.System.getInt(context.getContentResolver(),
                        "weather_secret_notify_remind", defValue);
            } catch (Throwable t) {
                ExceptionLogger.logThrowable(t,
                        new StringBuilder("getPrivacyStatusFromSettingsWithDefault System.getInt Throwable e"),
                        "Settings");
                dbValue = defValue;
            }
            // The raw value is returned. When neither table has it, defValue is written back to
            // both.
            savePrivacyStatus(dbValue, context);
        }
        return dbValue;
    }

    /**
     * get Temp Unity from Shared Prefs.
     */
    public static int getTempUnitFromSharedPrefs(Context context) {
        String str = getStringFromSharedPrefs(context, "temperature_unit", "0");
        LogUtils.debugConcatenated("tempUnit = ", str, "Settings");

        int tmpUnit = 0;

        try {
            tmpUnit = Integer.parseInt(str);
            // A default of 0 (automatic) means the locale or customization decides, and the stored
            // unit is ignored. A stored value that fails to parse skips this lookup and gives 0.
            if (getTempUnitDefault(context) == 0) {
                tmpUnit = getTempUnitFromLocale(context);
                Logger2.logDebug("Settings", "default unit auto, final unit = " + tmpUnit);

            }
        } catch (NumberFormatException e) {
            Logger2.logInfo("Settings", "getTempUnitFromSharedPrefs NumberFormatException");
        }

        // Anything other than 1 collapses to Celsius (0).
        if (tmpUnit == 1) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * get Temp Unity from Shared Prefs.
     */
    public static int getTempUnitDefault(Context context) {
        int tmpUnit = 0;

        try {
            // 0 means automatic. A custom default is stored as unit + 1.
            String str = getStringFromSharedPrefs(context, "temperature_unit_DEFAULT", "0");
            tmpUnit = Integer.parseInt(str);
        } catch (NumberFormatException nfe) {
            Logger2.logError("Settings", "parse temp unit error: NumberFormatException");
            tmpUnit = 0;
        } catch (Exception e) {
            Logger2.logError("Settings", "an exception occurs: Exception");
            tmpUnit = 0;
        }

        return tmpUnit;
    }

    /**
     * Reads a parcelable written with a leading presence flag.
     *
     * @return the parcelable, or null if the flag is 0
     */
    static Object readNullableParcelable(Parcel parcel, Parcelable.Creator creator) {
        // Must be paired with writeNullableParcelable. Any non-zero flag counts as present.
        if (parcel.readInt() != 0) {
            return creator.createFromParcel(parcel);
        }
        return null;
    }

    /**
     * Writes a parcelable prefixed with a presence flag (1 if present, 0 if null).
     */
    static void writeNullableParcelable(Parcel parcel, Parcelable parcelable,
                                        int flags) {
        // The layout is an int flag followed by the payload only when present.
        if (parcelable != null) {
            parcel.writeInt(1);
            parcelable.writeToParcel(parcel, flags);
        } else {
            parcel.writeInt(0);
        }
    }

    public static void setTempUnit(int i) {
        // Only the cache changes. Nothing is persisted or broadcast, unlike setTempUnitAndNotify.
        if (tempUnit != i) {
            tempUnit = i;
        }
    }

    public static int getTempUnit(Context context) {
        // -1 triggers a one-time load. Setting -1 through setTempUnit forces a reload on the next
        // call.
        if (tempUnit == -1) {
            tempUnit = getTempUnitFromSharedPrefs(context);
        }

        return tempUnit;
    }

    /**
     * Get setting key value as integer from Settings.Secure.
     *
     * @param key system setting key
     * @return setting value -1 if has Throwable
     */
    public static int getSettingSecure(String key) {
        int typeValue = -1;

        try {
            Context context = AppContextHolder.getAppContext();
            // Secure.getInt without a default throws SettingNotFoundException for a missing key,
            // so missing, failing and stored -1 all return -1.
            typeValue = Settings.Secure.getInt(context.getContentResolver(), key);
        } catch (Throwable t) {
            ExceptionLogger.logThrowable(t,
                    new StringBuilder("getSettingSecure Throwable e"), "Settings");
        }

        return typeValue;
    }

    /**
     * Get setting String value from Settings.Secure.
     *
     * @param key system setting key
     * @return setting value, or "" if missing or has Throwable
     */
    public static String getSettingSecureString(String key) {
        String typeValue = "";

        try {
            Context context = AppContextHolder.getAppContext();
            typeValue = Settings.Secure.getString(context.getContentResolver(), key);
        } catch (Throwable t) {
            ExceptionLogger.logThrowable(t,
                    new StringBuilder("getSettingSecure Throwable e"), "Settings");
        }

        // Secure.getString returns null for a missing key, and that is mapped to "".
        return typeValue != null ? typeValue : "";
    }

    /**
     * Get a setting global string value by the param key name.
     *
     * @param key the key name parameter
     * @return the setting global value or "" if has Throwable
     */
    public static String getSettingGlobal(String key) {
        String keyValue = "";
        try {
            Context context = AppContextHolder.getAppContext();
            keyValue = Settings.Global.getString(context.getContentResolver(), key);
        } catch (Throwable t) {
            ExceptionLogger.logThrowable(t,
                    new StringBuilder("getSettingGlobal Throwable e"), "Settings");
        }

        // Unlike getSettingSecureString, a missing key yields null here. Only a thrown error
        // leaves "".
        return keyValue;
    }

    /**
     * Get an integer state value from Settings.Secure, falling back to Settings.System.
     *
     * @param context  context
     * @param defvalue default value
     * @param key      the key name parameter
     * @return the setting value or defvalue if not found
     */
    public static int getStateInfoFromSettings(Context context, int defvalue, String key) {
        if (context == null) {
            return defvalue;
        }

        // Integer.MIN_VALUE marks "absent in Secure", so a stored MIN_VALUE is also treated as
        // missing and System is consulted.
        int result = Integer.MIN_VALUE;

        try {
            result = Settings.Secure.getInt(context.getContentResolver(), key, Integer.MIN_VALUE);
        } catch (Throwable t) {
            ExceptionLogger.logThrowable(t,
                    new StringBuilder("getStateInfoFromSettingsSystemDb System.Secure.getInt Throwable e"),
                    "Settings");
        }

        if (Integer.MIN_VALUE == result) {
            try {
                result = Settings.System.getInt(context.getContentResolver(), key, defvalue);
            } catch (Throwable t) {
                ExceptionLogger.logThrowable(t,
                        new StringBuilder("getStateInfoFromSettingsSystemDb System.getInt Throwable e"),
                        "Settings");
                result = defvalue;
            }
        }

        return result;
    }

    /**
     * Write an integer state value to Settings.Secure and Settings.System.
     */
    public static void setStateInfoToSettings(Context context, int infoValue, String key) {
        if (context == null) {
            return;
        }

        try {
            ContentResolver contr = context.getContentResolver();
            if (contr != null) {
                // Secure and System are written in one try, so a failing Secure write skips
                // System.
                Settings.Secure.putInt(contr, key, infoValue);
                Settings.System.putInt(contr, key, infoValue);
            }

        } catch (Throwable t) {
            ExceptionLogger.logThrowable(t,
                    new StringBuilder("setStateInfoToSettingsSystemDb Throwable e"), "Settings");
        }
    }

    /**
     * Put an integer value into Settings.Secure.
     *
     * @param key the key name parameter
     * @param i   the Integer value
     */
    public static void setSecureSetting(int i, String key) {
        try {
            Settings.Secure.putInt(AppContextHolder.getAppContext().getContentResolver(), key, i);
        } catch (Throwable t) {
            ExceptionLogger.logThrowable(t,
                    new StringBuilder("setSettingSystem Throwable e"), "Settings");
        }
    }

    /**
     * Put a string value into Settings.System.
     *
     * @param key the key name parameter
     * @param i   the String value
     */
    public static void setSystemSetting(String key, String i) {
        try {
            Settings.System.putString(AppContextHolder.getAppContext().getContentResolver(), key, i);
        } catch (Throwable t) {
            ExceptionLogger.logThrowable(t,
                    new StringBuilder("setSettingSystem Throwable e"), "Settings");
        }
    }

    public static void clearSharedPrefs(Context context) {
        SharedPreferences sharedPrefs;
        SharedPreferences.Editor editorPrefs;
        if (context == null) {
            return;
        }
        // The cache is reset to match the cleared preference default of 0. Only the main file is
        // cleared: preferences2, 3, 5 and last_location keep their values.
        myLocationVisible = 0;
        sharedPrefs = context.getSharedPreferences("com.hihonor.android.totemweather_preferences", 0);
        editorPrefs = sharedPrefs.edit();
        editorPrefs.clear().apply();
    }

    public static String getDeviceModel() {
        // An empty model is reread on each call. Otherwise it is cached for the process lifetime.
        if (!TextUtils.isEmpty(deviceModel)) {
            return deviceModel;
        }
        deviceModel = Build.MODEL;
        return deviceModel;
    }

    public static boolean isUriWhitelisted(String uri) {
        Logger2.logInfo("UriUtil", "whitelist is null");
        return false;
    }

    /*
     * Check whether the key is contained in SharedPreferences.
     *
     * @param key the key value to look up
     */
    public static boolean hasPreferenceKey(Context context, String key) {
        boolean flag = false;
        // A null context throws here and is caught, so the result is false.
        try {
            SharedPreferences pref = context.getSharedPreferences("com.hihonor.android.totemweather_preferences", 0);
            flag = pref.contains(key);
        } catch (Exception e) {
            Logger2.logError("Settings",
                    "removeSettingNameCacheByKey Failed to remove preference" + e);
        }
        return flag;
    }

    /** True when the cached unit is Fahrenheit (1). Before the cache is loaded (-1) it is false. */
    public static boolean isFahrenheit() {
        return tempUnit == 1;
    }

    /** True in the basic service mode: privacy status 3 (2 is the full service). */
    public static boolean isBasicServiceMode(Context context) {
        return getPrivacyStatusWithDefault(1, context) == 3;
    }
}
