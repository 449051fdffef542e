/*
 * Static helpers shared across the weather app: device and process checks, display sizing,
 * typeface and theme-resource lookup, air quality levels, date handling for forecast lists,
 * easter-egg counters and assorted string and URL utilities. The static initializer reads system
 * properties once and fills the lookup tables: the AQI thresholds, the level-to-string maps, the
 * resource-to-attribute map and the restricted network policies. The other methods read those
 * tables. Mutable static state ties some calls together. setProcessType must run before
 * isProcessUi, isProcessMain or isWebViewProcess give a real answer, since the default type 0
 * means main. updateWindowSizeClass writes DeviceEnv.enabled and DeviceEnv.mode, which
 * getDayForecastItemWidth and isFreeformWindowMode read later. The foldable flag, typefaces,
 * display manager, safe insets and credential context are cached lazily on first use.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.icu.text.NumberFormat;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.TimeUtils;
import androidx.window.core.layout.WindowSizeClass;
import androidx.window.layout.WindowMetricsCalculator;

import com.hihonor.android.app.GtaPkgNameConstant;
import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.systemmanager.netassistant.HwNetworkManager;
import com.hihonor.android.telephony.MSimTelephonyManager;
import com.hihonor.android.telephony.SubscriptionManagerEx;
import com.hihonor.android.totemweather.card.view.CardWeatherHomeView;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean;
import com.hihonor.android.totemweather.datamodel.data.HolidayEggConfig;
import com.hihonor.android.totemweather.datamodel.data.configvalue.GpsGuidePopupSwitch;
import com.hihonor.android.totemweather.datamodel.data.configvalue.SecondaryAdsConfigList;
import com.hihonor.android.totemweather.datamodel.data.configvalue.SecondaryAdsValue;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherSecondDayInfo;
import com.hihonor.android.totemweather.learn.LearnManager;
import com.hihonor.android.totemweather.widget.basewidget.DualCityWidgetHomeView;
import com.hihonor.android.view.DisplayDecoRegionEx;
import com.hihonor.android.view.WindowManagerEx;
import com.hihonor.android.widget.HnImmersiveUtils;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.hwcommon.utils.HwReflectUtil;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared abstract, so it cannot be instantiated; every field and method in it is static.
 */
public abstract class AppUtils {
    private static final String TAG = "Utils";

    /**
     * getProcessName results are not compared against this; only isWeatherUiProcessRunning looks
     * for this exact process name.
     */
    private static final String WEATHER_UI_PROCESS_NAME = "com.hihonor.android.totemweather:ui";

    /**
     * Used only to build the date list that fetchSecond90DayInfos writes to the log, not the dates
     * shown in the items.
     */
    private static final String WEATHER_DATE_FORMAT_STR = "M/d";

    public static int intValue1;
    public static int intValue2;
    public static int intValue3;

    /**
     * Filled on the first getDisplayManager call that gets a non-null context and returned as-is
     * afterwards.
     */
    private static DisplayManager displayManager;
    /**
     * Set on the first successful getCredentialProtectedContext call; later calls return it
     * without touching the context they are given.
     */
    private static Context credentialContext;

    /**
     * These typeface slots are filled lazily by getTypeface, one per recognised family name;
     * clearTypefaceCache resets three of them so the next lookup takes them again.
     */
    private static Typeface typefaceZhunhei;
    private static Typeface typefaceLight;
    private static Typeface typefaceThin;
    private static Typeface typefaceCondensed;
    private static Typeface typefaceHwChineseLight;
    private static Typeface typefaceMedium;
    private static Typeface typefaceTextFontMedium;
    private static Typeface typefaceHnChineseLight;
    private static Typeface typefaceHnChineseMedium;

    // 防止连续两次点击
    private static long lastClickTime;

    /**
     * Computed once in the static initializer from the package manager; it does not change if the
     * package is installed or removed later.
     */
    public static boolean isGtaPreInstalled;

    /**
     * True when the curved-side property has any value; it gates sidePaddingAdapter and the side
     * mode set in setDisplayCutoutMode.
     */
    public static final boolean isCurvedSideDisplay;

    /**
     * Combined with the is_hn_desktop_mode global setting in isDesktopMode; either one false means
     * not in desktop mode.
     */
    public static final boolean isDesktopModeSupported;

    /**
     * Read once at class load; isDocomo only checks whether it contains a fixed substring.
     */
    private static final String productCustom;

    /**
     * Starts as an empty Rect; getDisplaySafeInsets treats a zero left edge as "not fetched yet"
     * and replaces it.
     */
    private static Rect safeInsetRect;

    // AQI 分级阈值
    private static final int[] AQI_LEVELS;

    /**
     * foldableCache 定义 -1 未初始化 1 折叠屏 0 非折叠屏
     */
    private static int foldableCache;

    /**
     * 0 main process, 1 the ":ui" process, 2 the ":webview" process, as assigned by
     * setProcessType; it stays 0 until that method runs.
     */
    private static int processType;

    /**
     * Maps an AQI level from getAqiLevel to a status string resource; getAirQualityStatusRes reads
     * it.
     */
    private static SparseIntArray airQualityStatusMap;

    /**
     * Maps an AQI level to a description string resource; it has no entry for level 0.
     */
    private static SparseIntArray pollutionDescMap;

    /**
     * Keys are the app's own dimen or color resource ids; values are theme attribute ids that
     * getMappedThemeResource resolves against the context's theme.
     */
    private static SparseIntArray ATTR_RES_MAP;

    // 受限的联网策略
    private static final ArrayList<Integer> RESTRICTED_POLICIES;

    /**
     * Each CodeEntry pairs a life-index group name with an integer code, in a fixed order set in
     * the static initializer.
     */
    public static ArrayList lifeIndexGroups;

    public static boolean flagTrue;

    public static boolean flagFalse;

    /**
     * Whether the group's other weather app is installed, the one syncWeatherData hands the settings to. The tree
     * names no package for that app, so it is never found installed here.
     */
    public static final boolean apkExists = false;

    /**
     * Created once by family name at class load; getTypeface hands this same instance out for the
     * light family names.
     */
    public static final Typeface fontLight;

    public static final Typeface fontMedium;

    static {
        SystemPropertiesEx.getInt("ro.product.first_api_level", Build.VERSION.SDK_INT);
        Context context = AppContextHolder.getAppContext();
        String hwIdPackage = GtaPkgNameConstant.GTA_PACKAGE_NAME_HWID;
        boolean preInstalled;
        // Without an application context the package check cannot run, so the app is treated as
        // not preinstalled.
        if (context != null) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(hwIdPackage, 0);
                // Only the lowest bit of the application flags is tested; a package that is
                // installed without that bit set counts as not preinstalled.
                preInstalled = packageInfo != null && (packageInfo.applicationInfo.flags & 1) != 0;
                Logger2.info(TAG, hwIdPackage + " is pre installed: " + preInstalled);
            } catch (PackageManager.NameNotFoundException e) {
                Logger2.info(TAG, hwIdPackage + " app is not install");
                preInstalled = false;
            }
        } else {
            preInstalled = false;
        }
        isGtaPreInstalled = preInstalled;
        // Any non-empty value counts, so "0" also marks the display as curved-side.
        isCurvedSideDisplay = !SystemPropertiesEx.get("msc.config.curved_side_disp", "").isEmpty();
        int ctsFlag = 0;
        try {
            // A missing property gives the default -1, whose low bit is 1, so desktop mode also
            // counts as supported then. An exception from the property read falls back to 0.
            ctsFlag = SystemPropertiesEx.getInt("msc.window.hndesktopmode", -1) & 1;
        } catch (Exception e) {
            ctsFlag = 0;
        }
        isDesktopModeSupported = ctsFlag == 1;
        new HashMap<>();
        productCustom = SystemPropertiesEx.get("ro.product.custom", "");
        SystemPropertiesEx.getBoolean("msc.config.hide_weather_Info", false);
        safeInsetRect = new Rect();
        // With these bounds, 0 maps to level 1, 30 to 1, 120 to 3, 250 to 6 and anything above 500
        // to 7.
        AQI_LEVELS = new int[]{0, 50, 100, 150, 200, 300, 500};
        foldableCache = -1;
        processType = 0;
        airQualityStatusMap = new SparseIntArray();
        pollutionDescMap = new SparseIntArray();
        ATTR_RES_MAP = new SparseIntArray();
        HashMap<String, String> languageCountryMap = new HashMap<>(16);
        SystemPropertiesEx.get("msc.config.curved_side_disp", "0").split(",");
        RESTRICTED_POLICIES = new ArrayList<>();
        lifeIndexGroups = new ArrayList<>();
        flagTrue = true;
        flagFalse = false;
        // Level 0 is the invalid value; levels 6 and 7 share one hazardous string.
        airQualityStatusMap.put(0, R.string.weather_invalid);
        airQualityStatusMap.put(1, R.string.weather_status_excellent);
        airQualityStatusMap.put(2, R.string.weather_status_good);
        airQualityStatusMap.put(3, R.string.weather_status_unhealthy);
        airQualityStatusMap.put(4, R.string.weather_status_light);
        airQualityStatusMap.put(5, R.string.weather_status_moderate);
        airQualityStatusMap.put(6, R.string.weather_status_hazardous);
        airQualityStatusMap.put(7, R.string.weather_status_hazardous);
        // Levels 6 and 7 share one description. There is no level-0 entry, so SparseIntArray.get
        // returns 0 for an invalid AQI.
        pollutionDescMap.put(1, R.string.weather_pollution_excellent_describe);
        pollutionDescMap.put(2, R.string.weather_pollution_good_describe);
        pollutionDescMap.put(3, R.string.weather_pollution_unhealthy_describe);
        pollutionDescMap.put(4, R.string.weather_pollution_light_describe);
        pollutionDescMap.put(5, R.string.weather_pollution_moderate_describe);
        pollutionDescMap.put(6, R.string.weather_pollution_hazardous_describe);
        pollutionDescMap.put(7, R.string.weather_pollution_hazardous_describe);
        // The dimension and color entries below tie app resources to theme attributes. A resource
        // missing here maps to 0, which getMappedThemeResource treats as unresolved.
        ATTR_RES_MAP.put(R.dimen.androidhnext_attr_max_padding_end, 33620170);
        ATTR_RES_MAP.put(R.dimen.androidhnext_attr_max_padding_start, 33620168);
        ATTR_RES_MAP.put(R.dimen.androidhnext_attr_default_padding_end, 33620169);
        ATTR_RES_MAP.put(R.dimen.androidhnext_attr_defaultPaddingBottomFixed, 33620173);
        ATTR_RES_MAP.put(R.dimen.androidhnext_attr_text_size_body1, 33620200);
        ATTR_RES_MAP.put(R.dimen.androidhnext_attr_text_size_body2, 33620201);
        ATTR_RES_MAP.put(R.dimen.androidhnext_attr_text_size_body3, 33620202);
        ATTR_RES_MAP.put(R.dimen.androidhnext_attr_text_size_button1, 33620198);
        ATTR_RES_MAP.put(R.dimen.androidhnext_attr_text_size_button2, 33620199);
        ATTR_RES_MAP.put(R.dimen.androidhnext_attr_text_size_headline7, 33620194);
        ATTR_RES_MAP.put(R.dimen.androidhnext_attr_text_size_subtitle1, 33620195);
        ATTR_RES_MAP.put(R.dimen.androidhnext_attr_text_size_subtitle2, 33620196);
        ATTR_RES_MAP.put(R.dimen.androidhnext_attr_text_size_subtitle3, 33620197);
        ATTR_RES_MAP.put(R.dimen.androidhnext_attr_defaultCornerRadiusM, 33620212);
        ATTR_RES_MAP.put(R.color.android_attr_text_color_primary_inverse, android.R.attr.textColorPrimaryInverse);
        ATTR_RES_MAP.put(R.color.android_attr_text_color_secondary_inverse, android.R.attr.textColorSecondaryInverse);
        ATTR_RES_MAP.put(R.color.android_attr_text_color_primary, android.R.attr.textColorPrimary);
        ATTR_RES_MAP.put(R.color.magic_functional_blue_inverse, android.R.attr.textColorLink);
        ATTR_RES_MAP.put(R.color.android_attr_color_accent, android.R.attr.colorAccent);
        languageCountryMap.put("be", "by");
        languageCountryMap.put("ja", "jp");
        languageCountryMap.put("pt", "br");
        languageCountryMap.put("ms", "my");
        languageCountryMap.put("vi", "vn");
        languageCountryMap.put("zh", "cn");
        languageCountryMap.put("my", "mm");
        // Fonts are created by family name. getTypeface returns these instances for both the
        // HwChinese and HnChinese light names and for the medium names.
        fontLight = Typeface.create("HnChinese-light", Typeface.NORMAL);
        Typeface.create("HnChinese-regular", Typeface.NORMAL);
        fontMedium = Typeface.create("HnChinese-medium", Typeface.NORMAL);
        // isNetworkRestricted checks the app's network policy value against these four numbers.
        RESTRICTED_POLICIES.add(Integer.valueOf(1));
        RESTRICTED_POLICIES.add(Integer.valueOf(5));
        RESTRICTED_POLICIES.add(Integer.valueOf(3));
        RESTRICTED_POLICIES.add(Integer.valueOf(7));
        // Codes are not in ascending order; consumers that need an order must sort or look them up
        // by name.
        lifeIndexGroups.add(new CodeEntry("sports_lover_group", 2));
        lifeIndexGroups.add(new CodeEntry("car_wash_group", 4));
        lifeIndexGroups.add(new CodeEntry("fishing_lover_group", 8));
        lifeIndexGroups.add(new CodeEntry("sun_protection_group", 7));
        lifeIndexGroups.add(new CodeEntry("allergy_sensitive_group", 24));
        lifeIndexGroups.add(new CodeEntry("stargazing_lover_group", 34));
        lifeIndexGroups.add(new CodeEntry("traffic_index_group", 15));
        lifeIndexGroups.add(new CodeEntry("dress_index_group", 1));
        lifeIndexGroups.add(new CodeEntry("colds_index_group", 3));
        lifeIndexGroups.add(new CodeEntry("feel_level_index_group", 22));
        lifeIndexGroups.add(new CodeEntry("travel_lover_group", 5));
    }

    /**
     * 判断是否是ui进程
     *
     * @return ui进程为true，否则false
     */
    public static boolean isProcessUi() {
        // Reflects only the value stored by setProcessType; before that call this is always false.
        return processType == 1;
    }

    /**
     * 判断weather ui进程是否存在
     *
     * @param context api调用需要的context
     * @return 是否
     */
    public static boolean isWeatherUiProcessRunning(Context context) {
        // A null context, missing ActivityManager or null process list all answer false rather
        // than throwing.
        if (context == null) {
            return false;
        }
        ActivityManager manager = context.getSystemService(ActivityManager.class);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = manager.getRunningAppProcesses();
        if (runningProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            // Exact match on the full process name; a process with an extra suffix does not count.
            if (processInfo.processName.equals(WEATHER_UI_PROCESS_NAME)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是webview进程
     *
     * @return webview进程为true，否则false
     */
    public static boolean isWebViewProcess() {
        // Reflects only the value stored by setProcessType; before that call this is always false.
        return processType == 2;
    }

    /**
     * 判断能否开启动效
     *
     * @return 是否可以开启动效
     */
    public static boolean canTransition(Context context) {
        // Checks run from cheapest to most specific. Every early exit returns false, and any
        // exception is also logged and answered false.
        try {
            if (com.hihonor.android.os.Build.VERSION.MAGIC_SDK_INT < 41) {
                return false;
            }
            if (context == null) {
                return false;
            }
            // Looks up the current pid among the running processes; getProcessName returns "" if
            // it is not found, which passes this check.
            String packageName = getProcessName(android.os.Process.myPid(), context);
            if (TextUtils.equals(packageName, "com.hihonor.hiboard")) {
                return false;
            }
            // 平板上不开启
            if (DeviceEnv.isTablet) {
                return false;
            }
            // 判断云控开关是否打开,为1则开启动效，其他都不开启
            return WeatherSettings.getSettingSecure("cloud_support_transition") == 1;
        } catch (Exception e) {
            Logger2.error(TAG, "isCanTransition fail");
        }
        return false;
    }

    /**
     * 判断是否是weather进程
     *
     * @return 判断当前进程是不是weather相关进程, 是返回true
     */
    public static boolean isWeatherProcess() {
        // Application.getProcessName can throw on old platforms; the exception leaves the name
        // null and falls back to the stored process type.
        String processName = null;
        try {
            processName = Application.getProcessName();
        } catch (Exception e) {
            Logger2.warn(TAG, "isWeatherProcess exception");
        }
        // Any process whose name contains the app package qualifies, including ones with a ":"
        // suffix.
        boolean flag = !TextUtils.isEmpty(processName) && processName.contains("com.hihonor.android.totemweather");
        return flag || isProcessUi() || isWebViewProcess();
    }

    /**
     * 判断是否是主进程
     *
     * @return 主进程为true，否则false
     */
    public static boolean isProcessMain() {
        // processType defaults to 0, so this returns true before setProcessType has run.
        return processType == 0;
    }

    public static int getProcessType() {
        return processType;
    }

    /**
     * 设置进程类型
     *
     * @param context 上下文
     */
    public static void setProcessType(Context context) {
        // A null context keeps the current type unchanged, unlike an empty process name, which
        // resets it to 0.
        if(context == null){
            return;
        }
        // The name comes from the running-process list for this pid, so it carries any ":ui" or
        // ":webview" suffix.
        String packageName = getProcessName(android.os.Process.myPid(), context);
        if(!TextUtils.isEmpty(packageName)) {
            // Matching uses contains, so a name with both suffixes is classed as ui because that
            // test comes first.
            if (packageName.contains(":ui")) {
                processType = 1;
            } else if(packageName.contains(":webview")) {
                processType = 2;
            }else{
                processType = 0;
            }
            LogUtils.appendAndLogInfo(new StringBuilder("setProcessType sProcessType:"), processType, TAG);
        }else{
            processType = 0;
            Logger2.warn(TAG, "setProcessType default as main process");
        }
    }

    /**
     * 初始化折叠屏类型缓存
     */
    public static void initFoldableCache() {
        // The product property is read but not used. The foldable flag is stored as 1 or 0, then
        // the display mode is queried and its result discarded.
        SystemPropertiesEx.get("ro.build.product", "");
        foldableCache = AppUtils.isFoldableDevice() ? 1 : 0;
        AppUtils.getDisplayMode();
    }

    /**
     * getDisplayMode
     *
     * @return 0无折叠屏
     */
    private static int getDisplayMode() {
        // Reflection keeps this class loadable on devices without the fold-screen manager. Every
        // failure path returns 0, the same as an unsupported device.
        int sdkVersion = com.hihonor.android.os.Build.VERSION.MAGIC_SDK_INT;
        if (sdkVersion < 19) {
            // Unsupported devices
            return 0;
        }
        try {
            Class<?> clazz = Class.forName("com.hihonor.android.fsm.HwFoldScreenManagerEx");
            Method method = clazz.getMethod("getDisplayMode");
            Object ret = method.invoke(null);
            if (ret instanceof Integer) {
                Integer displayMode = (Integer) ret;
                return displayMode;
            }
            return 0;
        } catch (ClassNotFoundException e) {
            Logger2.error(TAG,"getDisplayMode = no Class");
        } catch (NoSuchMethodException e) {
            Logger2.error(TAG,"getDisplayMode = no Method");
        } catch (IllegalAccessException e) {
            Logger2.error(TAG,"getDisplayMode = error IllegalAccess");
        } catch (InvocationTargetException e) {
            Logger2.error(TAG,"getDisplayMode = error InvocationTarget");
        } catch (Exception e) {
            Logger2.error(TAG,"getDisplayMode = error Exception");
        }
        return 0;
    }

    /**
     * isFoldableDevice
     *
     * @return boolean true or false
     */
    public static boolean isFoldableDevice() {
        // Same reflective pattern as getDisplayMode. A non-Boolean return or any failure gives
        // false, so unknown devices count as not foldable.
        int sdkVersion = com.hihonor.android.os.Build.VERSION.MAGIC_SDK_INT;
        if (sdkVersion < 19) {
            // Unsupported devices
            return false;
        }
        try {
            Class<?> clazz = Class.forName("com.hihonor.android.fsm.HwFoldScreenManagerEx");
            Method method = clazz.getMethod("isFoldable");
            Object ret = method.invoke(null);
            if (ret instanceof Boolean) {
                Boolean isFoldable = (Boolean) ret;
                return isFoldable;
            }
            return false;
        } catch (ClassNotFoundException e) {
            Logger2.error(TAG,"isFoldableDevice = no Class");
        } catch (NoSuchMethodException e) {
            Logger2.error(TAG,"isFoldableDevice = no Method");
        } catch (IllegalAccessException e) {
            Logger2.error(TAG,"isFoldableDevice = error IllegalAccess");
        } catch (InvocationTargetException e) {
            Logger2.error(TAG,"isFoldableDevice = error InvocationTarget");
        } catch (Exception e) {
            Logger2.error(TAG,"isFoldableDevice = error Exception");
        }
        return false;
    }

    /**
     * isFoldableCached
     *
     * @return boolean true or false
     */
    public static boolean isFoldableCached() {
        // Lazily fills the cache on first use. After that the answer is fixed for the process,
        // even though isFoldableDevice would be queried again only through initFoldableCache.
        if (foldableCache == -1) {
            initFoldableCache();
        }
        return foldableCache == 1;
    }

    /**
     * isFoldableExpanded
     *
     * @return boolean 是否折叠屏展开
     */
    public static boolean isFoldableExpanded() {
        // Only a foldable device can be expanded here. The display mode is read fresh on each
        // call; only foldability is cached.
        if (AppUtils.isFoldableCached()) {
            int displayMode = getDisplayMode();
            if (displayMode == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * isPadFoldableExpanded
     *
     * @return boolean 是否平板或折叠屏展开
     */
    public static boolean isPadFoldableExpanded() {
        // A tablet counts without any fold check.
        return DeviceEnv.isTablet || AppUtils.isFoldableExpanded();
    }

    /**
     * getTypeface
     *
     * @param fontName fontName
     * @return Typeface Typeface
     */
    public static Typeface getTypeface(String fontName) {
        // Each recognised name has its own cache slot. Any other name, including null, logs and
        // returns Typeface.DEFAULT. The zhunhei name never gets a real font and always resolves to
        // DEFAULT.
        if ("sans-serif-zhunhei".equalsIgnoreCase(fontName)) {
            if (typefaceZhunhei == null) {
                typefaceZhunhei = Typeface.DEFAULT;
            }
            return (typefaceZhunhei == null) ? Typeface.DEFAULT : typefaceZhunhei;
        } else if ("sans-serif-thin".equalsIgnoreCase(fontName)) {
            if (typefaceThin == null) {
                // Created once and reused; the ternary below only guards against a null create
                // result.
                typefaceThin = Typeface.create(fontName, Typeface.NORMAL);
            }
            return (typefaceThin == null) ? Typeface.DEFAULT : typefaceThin;
        } else if ("sans-serif-light".equalsIgnoreCase(fontName)) {
            if (typefaceLight == null) {
                typefaceLight = Typeface.create(fontName, Typeface.NORMAL);
            }
            return (typefaceLight == null) ? Typeface.DEFAULT : typefaceLight;
        } else if ("sans-serif-condensed".equalsIgnoreCase(fontName)) {
            if (typefaceCondensed == null) {
                typefaceCondensed = Typeface.create(fontName, Typeface.NORMAL);
            }
            return (typefaceCondensed == null) ? Typeface.DEFAULT : typefaceCondensed;
        } else if ("HwChinese-light".equalsIgnoreCase(fontName)) {
            if (typefaceHwChineseLight == null) {
                // Reuses the light font made in the static initializer instead of creating a new
                // one.
                typefaceHwChineseLight = fontLight;
            }
            return (typefaceHwChineseLight == null) ? Typeface.DEFAULT : typefaceHwChineseLight;
        } else if ("HnChinese-medium".equalsIgnoreCase(fontName)) {
            if (typefaceMedium == null) {
                typefaceMedium = fontMedium;
            }
            return (typefaceMedium == null) ? Typeface.DEFAULT : typefaceMedium;
        } else if ("HnChinese-light".equalsIgnoreCase(fontName)) {
            if (typefaceHnChineseLight == null) {
                typefaceHnChineseLight = fontLight;
            }
            return (typefaceHnChineseLight == null) ? Typeface.DEFAULT : typefaceHnChineseLight;
        } else if ("HnChinese-medium".equalsIgnoreCase(fontName)) {
            if (typefaceHnChineseMedium == null) {
                typefaceHnChineseMedium =
                        Typeface.createFromAsset(AppContext.get().getAssets(), "HnChinese-medium");
            }
            return (typefaceHnChineseMedium == null) ? Typeface.DEFAULT : typefaceHnChineseMedium;
        } else if ("textFontFamilyMedium".equalsIgnoreCase(fontName)) {
            if (typefaceTextFontMedium == null) {
                typefaceTextFontMedium = fontMedium;
            }
            return (typefaceTextFontMedium == null) ? Typeface.DEFAULT : typefaceTextFontMedium;
        } else {
            Logger2.info(TAG, "getTypeFace");
        }
        return Typeface.DEFAULT;
    }

    /**
     * clearTypefaceCache
     */
    public static void  clearTypefaceCache() {
        // 资源切换，重新获取
        typefaceMedium = null;
        // Only these three slots are reset; the others keep their cached typeface across a
        // resource switch.
        typefaceHwChineseLight = null;
        typefaceCondensed = null;
    }

    public static String readCardStylesJson() {
        // Reads the whole asset as UTF-8 text; try-with-resources closes the reader on both paths.
        AssetManager am = AppContext.get().getResources().getAssets();
        String cardStylesPath = "cardstack_card_styles.json";
        try (BufferedReader br = new BufferedReader(new InputStreamReader(am.open(cardStylesPath), StandardCharsets.UTF_8))) {
            StringBuilder contentBuilder = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                // Lines are joined without separators. JSON survives this unless a string value
                // spans lines.
                contentBuilder.append(line);
            }
            return contentBuilder.toString();
        } catch (IOException e) {
            Logger2.error(TAG, "getAssetsGrsContent error");
            // A read failure returns an empty string rather than null, so callers parsing it must
            // handle "".
            return "";
        }
    }

    public static String getSystemVersion(Context context) {
        // The context is only null-checked; the version comes from a system property, not from the
        // context.
        if (context == null) {
            Logger2.error(TAG, "getSystemVeriosn context is null");
            return "";
        }
        // A missing property yields "". A value without the prefix is returned unchanged.
        String systemVersion =
                SystemPropertiesEx.get("ro.build.version.magic", "").replace("MagicOS_", "");
        LogUtils.logInfoConcat("systemVersion = ",systemVersion,TAG);
        return systemVersion ;
    }

    /**
     * Magic SDK 版本是否大于41
     *
     * @return true or false
     */
    public static boolean isMagicSdkAbove41() {
        // Strictly greater: level 41 itself answers false here but true in isMagicOsAtLeast41.
        return com.hihonor.android.os.Build.VERSION.MAGIC_SDK_INT > 41;
    }

    /** Whether the MagicOS SDK level is 41 or above (isMagicSdkAbove41 is strictly above). */
    public static boolean isMagicOsAtLeast41() {
        return com.hihonor.android.os.Build.VERSION.MAGIC_SDK_INT >= 41;
    }

    public static boolean isMillisTimestamp(long timestamp) {
        // Anything above 10^12 is taken as milliseconds. A ten-digit seconds count stays below
        // this, while a thirteen-digit millisecond count exceeds it.
        return timestamp > 1000000000000L;
    }

    public static boolean isMagicOs35To37() {
        // Inclusive range: levels 35, 36 and 37 qualify.
        return com.hihonor.android.os.Build.VERSION.MAGIC_SDK_INT >= 35
                && com.hihonor.android.os.Build.VERSION.MAGIC_SDK_INT <= 37;
    }

    /**
     * 解析主题属性对应的资源id
     *
     * @param resId resId
     * @param context context
     * @return resid
     */
    public static int getThemeResourceId(int resId, Context context) {
        if (context == null) {
            // 如果context取不到为空的话，用默认值
            return R.dimen.dimen_2dp;
        }
        TypedValue mTypedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // resolveAttribute is called with resolveRefs true, so a chain of references ends at a
        // concrete resource id. If the attribute is unknown, resourceId stays 0.
        theme.resolveAttribute(resId, mTypedValue, true);
        return mTypedValue.resourceId;
    }

    /**
     * getMappedThemeResource
     *
     * @param originalResId originalResId
     * @return resid
     */
    public static int getMappedThemeResource(int originalResId, Context context) {
        // SparseIntArray.get returns 0 for unmapped ids; resolving attribute 0 yields 0, so
        // unmapped ids also come back unchanged.
        int targetId = ATTR_RES_MAP.get(originalResId);
        int resolved = getThemeResourceId(targetId, context);
        // Off the device kit's theme its attributes do not resolve; the app's own resource of the same name stands.
        return resolved == 0 ? originalResId : resolved;
    }

    /**
     * initTintConfig
     */
    public static void initTintConfig() {
        // The tint property is read and the result is not kept anywhere.
        SystemPropertiesEx.getBoolean("msc.config.tint", false);
    }

    /**
     * 是否处于透明模式
     *
     * @return 是否透明模式
     */
    public static boolean isInTransparentMode() {
        try {
            // Below level 42 the setting is never consulted and the answer is false.
            if (com.hihonor.android.os.Build.VERSION.MAGIC_SDK_INT >= 42) {
                // 尝试获取透明模式值，异常时默认为 2
                int transparentOpt = 2;
                try {
                    transparentOpt =
                            Settings.System.getInt(
                                    AppContext.get().getContentResolver(),
                                    "system_current_transparent_mode",
                                    2);
                } catch (Throwable e1) {
                    Logger2.info(TAG,
                            "getTransparentMode System.getInt Throwable e" + e1.getMessage());
                }

                Logger2.info(TAG, "getTransparentMode value=" + transparentOpt);
                // 透明模式：1 透明模式
                return transparentOpt == 1;
            }
        } catch (Throwable e) {
            Logger2.error(TAG, "isInTransparentMode fail");
        }
        return false;
    }

    /**
     * Adds 0.5 and truncates. 10dp at density 2.75 gives 28.0 and then 28; a null context gives 0.
     */
    public static int dpToPxInt(Context context, float DpValue) {
        if (context == null) {
            return 0;
        }
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (DpValue * density + 0.5f);
    }

    /**
     * dpToPx
     *
     * @param context context
     * @param pContextSizeValue pContextSizeValue
     */
    public static int dpToPx(Context context, float pContextSizeValue) {
        // A null context falls back to the peeked application context; only when both are missing
        // does it log and return 0.
        Context realContext = context;
        if (realContext == null) {
            realContext = AppContext.peek();
            if (realContext == null) {
                Logger2.error(TAG, "dpToPx, but context = null");
                return 0;
            }
        }
        Resources resources = realContext.getResources();
        float density = resources.getDisplayMetrics().density;
        // Math.round instead of truncation: 2.5dp at density 3 is 7.5, which rounds to 8.
        return Math.round(pContextSizeValue * density);
    }

    /**
     * 像素值转为sp
     *
     * @param context context
     * @param spValue spValue
     * @return return
     */
    public static int spToPx(int spValue, Context context) {
        // With no context the input is returned unchanged.
        if (context == null) {
            return spValue;
        }
        if (Build.VERSION.SDK_INT >= 34) {
            // From API 34 the value is passed through TypedValue.deriveDimension with the SP unit
            // and rounded by adding 0.5 and truncating; earlier platforms divide by scaledDensity.
            return (int)
                    (TypedValue.deriveDimension(
                            TypedValue.COMPLEX_UNIT_SP,
                            spValue,
                            context.getResources().getDisplayMetrics())
                            + 0.5f);
        }
        return (int)
                (spValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * spToInteger
     *
     * @param spValue spValue
     * @param context Context
     * @return px
     */
    public static int spToPxRound(int spValue, Context context) {
        // No null check: a null context throws. applyDimension scales by the font scale as well as
        // the density.
        return Math.round(
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics()));
    }

    /**
     * pxToDensityPixels
     *
     * @param pixels pixels
     * @param context context
     * @return return
     */
    public static int toDensityPixels(int pixels, Context context) {
        // A null context returns the input unchanged.
        if (context == null) {
            return pixels;
        }

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.densityDpi;
        // densityDpi over 160 is the pixels-per-dp ratio. At 480 dpi the ratio is 3, so 100 px
        // becomes 100/3 + 0.5 = 33.8 and truncates to 33.
        float ratio = density / 160;
        return (int) (pixels / ratio + 0.5f);
    }

    /**
     * isLandscape
     *
     * @param context context
     * @return return true 横屏状态
     */
    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 判断是否为中文语言
     *
     * @return 是否中文
     */
    public static boolean isChineseLanguage() {
        // Both Locale constants have the language code "zh", so any Chinese locale, whatever its
        // region or script, answers true.
        return (Locale.getDefault().getLanguage().equalsIgnoreCase(Locale.CHINESE.getLanguage())
                || Locale.getDefault().getLanguage().equalsIgnoreCase(Locale.TRADITIONAL_CHINESE
                .getLanguage()));
    }

    /**
     * 发送dynamic_weather广播
     *
     * @param context 上下文
     */
    public static void sendDynamicDataBroadcast(Context context) {
        if (context == null) {
            return;
        }
        // The intent is built once to test for missing weather data and built again for the send,
        // so the weather lookup runs twice.
        if (buildDynamicDataIntent(context) == null) {
            return;
        }
        try {
            // The broadcast carries a permission, so only receivers holding it get the icon data.
            context.sendBroadcast(
                    buildDynamicDataIntent(context),
                    "com.hihonor.android.totemweather.permission.ACCESS_WEATHERCLOCK_PROVIDER");
        } catch (Exception e) {
            LogUtils.appendMessageAndLogError(e, new StringBuilder("send dynamicDataBroadcast "), TAG);
        }
    }

    /**
     * buildDynamicDataIntent
     *
     * @param context context
     * @return return
     */
    private static Intent buildDynamicDataIntent(Context context) {
        // 无效温度
        final float invalidTemp = -20000f;

        // The city shown on the widget is used, not the home city; a missing weather record for it
        // means no broadcast.
        CityInfo city =
                WeatherDataManager.getInstance(context).getWidgetShowCityInfo();
        WeatherInfo weatherInfo =
                WeatherDataManager.getInstance(context).queryWeatherInfo(city);
        if (weatherInfo == null) {
            return null;
        }
        int weatherIcon = 0;
        float temperature = invalidTemp;
        boolean isValidTemp = false;
        // The temperature stays at the sentinel, with isValidTemp false, unless a forecast exists
        // and the data is valid. It is stored in Fahrenheit, so only the Celsius unit converts it.
        if (weatherInfo.getDayForecastCount() > 0 && !weatherInfo.isInvalid()) {
            weatherIcon = weatherInfo.getCurrentWeatherIcon();
            float curTemperature = weatherInfo.getCurrentTemperature();
            isValidTemp = curTemperature != invalidTemp;

            if (WeatherSettings.isFahrenheit()) {
                temperature = curTemperature;
            } else {
                temperature = FloatFormatter.fahrenheitToCelsius(curTemperature);
            }
        }
        // The sentinel temperature and the validity flag are passed on together, so the icon
        // bundle can tell real readings from the placeholder.
        WeatherIconBundle[] iconList =
                WeatherIconBundle.create(context, weatherIcon, temperature, isValidTemp);

        Intent intent = new Intent("com.hihonor.android.action.launcher_weather_icon_change");
        Bundle bundle = WeatherIconBundle.toBundle(iconList);

        // The gravity extra is added after toBundle, so it lives in the same bundle as the icon
        // list.
        bundle.putString("dynamic_gravity", "center");

        intent.putExtra("weather", bundle);
        return intent;
    }

    /**
     * 判断当前城市是否为上海时区
     *
     * @param cityInfo:城市信息
     * @return:判断当前城市是否为上海时区
     */
    public static boolean isShanghaiTimeZone(WeatherInfo cityInfo) {
        // Compares the zone ID string case-insensitively; other zones with the same offset do not
        // count.
        return cityInfo != null
                && !TextUtils.isEmpty(cityInfo.mTimeZone)
                && "Asia/Shanghai".equalsIgnoreCase(cityInfo.mTimeZone);
    }

    /**
     * 设置该城市加入城市列表同时设置为首页城市
     *
     * @param context 上下文
     * @param cityInfo 城市对象
     */
    public static void setAsHomeCityAndLearn(Context context, CityInfo cityInfo) {
        if (context == null || cityInfo == null) {
            return;
        }

        // The home flag and city type 2 are set before the insert, so the stored record carries
        // them.
        cityInfo.setAsHomeCity(true);
        cityInfo.setCityType(2);
        WeatherDataManager.getInstance(context).addCityInfo(cityInfo);
        // The city's name is the key for the rename history. If the recorded upgraded name equals
        // the current native name, the rename pair is handed to LearnManager.
        String nameUpgradeHistory =
                WeatherDataManager.getInstance(context)
                        .queryNameUpgradeCityName(BuildersKt.getCityName(cityInfo));
        String curCityName = BuildersKt.getCityNativeName(cityInfo);
        if (!TextUtils.isEmpty(nameUpgradeHistory) && nameUpgradeHistory.equals(curCityName)) {
            LearnManager.getInstance(context)
                    .addNameUpgradeCity(curCityName, BuildersKt.getCityName(cityInfo));
        }
    }

    /**
     * getHomeCityInfo
     *
     * @param context context
     * @return return
     */
    public static CityInfo getHomeCityInfo(Context context) {
        CityInfo cityInfo = null;
        // The location city is considered only when it is set to always show, and is used only if
        // it is a real city.
        if (WeatherSettings.isLocationVisibleAlways(context)) {
            cityInfo = CityDataFacade.getInstance(context).getLocationCityInfo();
        }
        if (cityInfo != null && !cityInfo.isNotRealCity()) {
            Logger2.debug(TAG, "Showwidget is myLocation");
            return cityInfo;
        }
        // Falls back to the local city. If there is none, a fresh empty CityInfo is returned, so
        // callers never get null.
        CityInfo localCity = CityDataFacade.getInstance(context).getLocalCity();
        if (localCity != null) {
            return localCity;
        }
        return new CityInfo();
    }

    /**
     * The city's code, the one its home-city record is stored under (both callers set it as the
     * code of the city they save); a location city prefers the code in its weather data.
     */
    public static String getCityDisplayName(Context context, CityInfo cityInfo) {
        if (context == null || cityInfo == null) {
            return "";
        }

        String name = BuildersKt.getCityCode(cityInfo);

        // Location cities prefer the code in their weather data. An empty code there keeps the
        // city's own.
        if (cityInfo.isLocationCity()) {
            String temp =
                    BuildersKt.getCityCode(
                            WeatherDataManager.getInstance(context).queryWeatherInfo(cityInfo));
            if (!TextUtils.isEmpty(temp)) {
                name = temp;
            }
        }

        return name;
    }

    /**
     * sendWidgetConnectBroadCast
     *
     * @param context context
     */
    public static void sendWidgetConnectBroadcast(Context context) {
        if (context == null) {
            return;
        }

        // The broadcast carries no extras; receivers react to the action alone and must hold the
        // permission.
        Intent intent = new Intent("widget_connect");
        try {
            context.sendBroadcast(intent, "com.hihonor.android.totemweather.permission.ACCESS_WEATHERCLOCK_PROVIDER");
        } catch (Exception e) {
            LogUtils.appendMessageAndLogError(e, new StringBuilder("send notifyWidgetConnect "), TAG);
        }
    }

    /**
     * toCityInfoList
     *
     * @param list list
     * @return return
     */
    public static ArrayList toCityInfoList(Object list) {
        // Always returns a new list. A null or non-List argument gives an empty one, and elements
        // that are not CityInfo are dropped silently.
        ArrayList currentList = new ArrayList<>(10);
        if (list == null) {
            return currentList;
        }
        if (list instanceof List) {
            for (Object pList : (List<?>) list) {
                if (pList instanceof CityInfo) {
                    currentList.add((CityInfo) pList);
                }
            }
        }
        return currentList;
    }

    /**
     * 判断时区是否为中国时区
     *
     * @param timeZone 时区
     * @return 是否为中国时区
     */
    public static boolean isChinaTimeZone(String timeZone) {
        // Case-insensitive match on four fixed zone IDs; a null zone returns false.
        if ("Asia/Shanghai".equalsIgnoreCase(timeZone)
                || "Asia/Taipei".equalsIgnoreCase(timeZone)
                || "Asia/Hong_Kong".equalsIgnoreCase(timeZone)
                || "Asia/Macau".equalsIgnoreCase(timeZone)) {
            return true;
        }
        return false;
    }

    /**
     * 是否为大中华区
     *
     * @param region 地区名称
     * @return 是否是大中华区
     */
    public static boolean isGreaterChinaRegion(String region) {
        if (TextUtils.isEmpty(region)) {
            return false;
        }
        // Case-insensitive match on four English region names.
        if ("Taiwan".equalsIgnoreCase(region)
                || "Hong Kong".equalsIgnoreCase(region)
                || "Macau".equalsIgnoreCase(region)
                || "China".equalsIgnoreCase(region)) {
            return true;
        }
        return false;
    }

    /**
     * 是否为台湾地区
     *
     * @return boolean 是：true 否：false
     */
    public static boolean isTaiwanRegion() {
        // Only the exact lowercase value "tw" counts; the empty check is covered by
        // TextUtils.equals as well.
        String region = SystemPropertiesEx.get("hbc.region","");
        if (!TextUtils.isEmpty(region) && TextUtils.equals("tw", region)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取卡片磨砂背景图
     *
     * @return 图片
     */
    public static Drawable getCardDrawable(Context context,
                                           float screenRatio, int cardType, int cardSpan, int totalSize,
                                           int usedSize) {
        if (context == null) {
            return null;
        }
        // When both type and span are non-negative, the card type picks the drawable first and the
        // span is consulted only for other types. For example type 5 with span 6 gets the medium
        // drawable, and any span besides 3 or 6 gets the small one.
        if (cardType >= 0 && cardSpan >= 0) {
            // 生活类卡片
            if (7 == cardType) {
                if (PolicyState.getInstance().isSimpleDisplay()) {
                    return context.getDrawable(R.drawable.frost_ds_life);
                }
                return context.getDrawable(R.drawable.frost_phone_life);
            }
            if (30 == cardType || 3 == cardType) {
                return context.getDrawable(R.drawable.frost_phone_hourly);
            }
            // 每日类卡片
            if (4 == cardType) {
                if (PolicyState.getInstance().isSimpleDisplay()) {
                    return context.getDrawable(R.drawable.frost_ds_daily);
                }
                return context.getDrawable(R.drawable.frost_phone_daily);
            }
            if (cardSpan == 3) {
                return context.getDrawable(R.drawable.frost_phone_small);
            }
            if (cardSpan == 6) {
                return context.getDrawable(R.drawable.frost_phone_medium);
            }
            return context.getDrawable(R.drawable.frost_phone_small);
        }
        // Negative type or span switches to aspect-ratio selection. At ratio 1.0 with 7 of 10
        // units used, 7 > 5.0 gives the daily drawable; at ratio 1.3 it is the life drawable;
        // above 1.5 it is medium.
        if (screenRatio <= 1.1F) {
            return (usedSize > (totalSize / 2.0f))
                    ? context.getDrawable(R.drawable.frost_phone_daily)
                    : context.getDrawable(R.drawable.frost_phone_small);
        }
        if (screenRatio <= 1.5F) {
            return context.getDrawable(R.drawable.frost_phone_life);
        }
        return context.getDrawable(R.drawable.frost_phone_medium);
    }

    /**
     * 获取 accessibility 打开的状态
     *
     * @param context 上下文
     * @return 是否
     */
    public static boolean isTouchExplorationEnabled2(Context context) {
        if (context == null) {
            return false;
        }
        // A missing or unexpected service answers false, the same as exploration being off.
        Object obj = context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (obj instanceof AccessibilityManager) {
            AccessibilityManager accessibilityManager = (AccessibilityManager) obj;
            return accessibilityManager.isTouchExplorationEnabled();
        }
        return false;
    }

    /**
     * 获取窗口宽度
     *
     * @return 宽度
     */
    public static float getWindowWidthDp(Context context) {
        float windowWidth = 0;
        try {
            // The Jetpack calculator gives the width in dp, which dpToPx then turns into pixels,
            // so the returned value is in pixels. Any failure leaves 0.
            WindowMetricsCalculator calculator =
                    WindowMetricsCalculator.getOrCreate();
            windowWidth =
                    calculator.computeCurrentWindowMetrics(context).getWidthDp();
            windowWidth = dpToPx(context, windowWidth);
        } catch (Throwable t) {
            LogUtils.appendMessageAndLogError(t, new StringBuilder("getWindowWidth: "), TAG);
        }
        return windowWidth;
    }

    /**
     * 获取所在 widget 的类名
     *
     * @param view view
     * @return widget类名
     */
    public static String getWidgetViewName(View view) {
        View tempView = view;
        // Walks up the parent chain until one of the two widget root classes is found. The walk
        // stops at the first parent that is not a View, returning "".
        while (tempView != null) {
            if (tempView instanceof DualCityWidgetHomeView || tempView instanceof CardWeatherHomeView) {
                return tempView.getClass().getSimpleName();
            }
            if (tempView.getParent() instanceof View) {
                tempView = (View) tempView.getParent();
            } else {
                break;
            }
        }
        return "";
    }

    /**
     * getColorSafe
     *
     * @param context context
     * @param colorId 颜色id
     * @param fallbackHex fallbackHex
     * @return return
     */
    public static int getColorSafe(Context context, int colorId, String fallbackHex) {
        // Tries the resource first. If that throws, it parses the fallback hex string. If that
        // fails too, it returns -1.
        try {
            return context.getColor(colorId);
        } catch (Throwable e) {
            LogUtils.appendMessageAndLogError(e, new StringBuilder("getColor error "), TAG);
            try {
                return Color.parseColor(fallbackHex);
            } catch (Exception e1) {
                LogUtils.appendMessageAndLogError(e1, new StringBuilder("parseColor error "), TAG);
                return -1;
            }
        }
    }

    private static void closeQuietly(Closeable closeable) {
        // Close failures are logged and swallowed so one failing close does not stop the others in
        // getVendorConfig's finally block.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Logger2.error(TAG, "Error closing stream " + e.getMessage());
            }
        }
    }

    /**
     * getScreenWidthPixels
     *
     * @return return
     */
    public static int getScreenWidthPixels() {
        DisplayMetrics dm = new DisplayMetrics();
        Object service = AppContextHolder.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager windowManager;
        if (service instanceof WindowManager) {
            windowManager = (WindowManager) service;
        } else {
            windowManager = null;
        }
        if (windowManager == null) {
            Logger2.error(TAG, "getScreenWidthPixels error ");
            return 0;
        }
        // Real metrics include the system bars, so the width is the full physical width before the
        // adjustment below.
        windowManager.getDefaultDisplay().getRealMetrics(dm);

        Context context = AppContext.get();

        // The navigation bar width is subtracted only when three things hold: the resource says
        // the bar sits on the right in landscape, the device is in landscape, and the setting
        // reads 0.
        boolean isNavigationBarMin = Settings.Global.getInt(
                context.getContentResolver(), "navigationbar_is_min", 1) == 0;
        if (context.getResources().getBoolean(R.bool.is_navigationbar_land_right)
                && isLandscape(context) && isNavigationBarMin) {
            return dm.widthPixels
                    - context
                    .getResources()
                    .getDimensionPixelOffset(
                            context
                                    .getResources()
                                    .getIdentifier(
                                            "navigation_bar_width",
                                            "dimen",
                                            "android"));
        }
        return dm.widthPixels;
    }

    /**
     * 指定窗口的屏幕宽度像素
     *
     * @param windowManager windowManager
     * @return 宽度
     */
    public static int getWindowWidthPixels(WindowManager windowManager) {
        // Same width rule as getScreenWidthPixels, but for a caller-supplied WindowManager; a null
        // manager returns 0.
        if (windowManager == null) {
            Logger2.error(TAG, "getScreenWidthPixels error ");
            return 0;
        }
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        Context context = AppContext.get();
        boolean isNavigationBarMin = Settings.Global.getInt(
                context.getContentResolver(), "navigationbar_is_min", 1) == 0;
        if (context.getResources().getBoolean(R.bool.is_navigationbar_land_right)
                && isLandscape(context) && isNavigationBarMin) {
            return dm.widthPixels - context.getResources()
                    .getDimensionPixelOffset(context.getResources()
                            .getIdentifier("navigation_bar_width", "dimen", "android"));
        }
        return dm.widthPixels;
    }

    /**
     * 总缩放比例
     *
     * @param context context
     * @return 缩放比例
     */
    public static float getTotalScale(Context context) {
        float scale = 1.0F;
        if (context == null) {
            Logger2.warn(TAG, "getTotalScale context is null");
            return 1.0F;
        }
        // The scale is defaultDpi times a ratio over the current densityDpi. The ratio is the
        // longer real side over the longer initial side when both aps_init settings are set, else
        // 1. Real 2400 with initial 3200 gives 0.75.
        return DisplayResourceResolver.defaultDpi * (getApsInitSize(context)[0] != 0 && getApsInitSize(context)[1] != 0
                ? (getRealScreenSize()[0] > getRealScreenSize()[1] ? getRealScreenSize()[0] : getRealScreenSize()[1])
                * 1.0F / ((getApsInitSize(context)[0] > getApsInitSize(context)[1]
                ? getApsInitSize(context)[0] : getApsInitSize(context)[1]) * 1.0F) : scale)
                / context.getResources().getDisplayMetrics().densityDpi;
    }

    public static int getMediumColumnWidth(Context context) {
        // Only 8- and 12-column grids are handled: 8 columns take the width of getColumnWidth(5),
        // 12 take getColumnWidth(6), any other count returns -1.
        HwColumnSystem system = new HwColumnSystem(context, 1);
        int totalColumnCount = system.getTotalColumnCount();
        float columnWidth;
        if (totalColumnCount != 8) {
            if (totalColumnCount != 12) {
                return -1;
            }
            columnWidth = system.getColumnWidth(6);
        } else {
            columnWidth = system.getColumnWidth(5);
        }
        return (int) columnWidth;
    }

    /**
     * 通过反射获取凭据加密存储的context
     *
     * @param context context
     * @return 凭据加密存储的context
     */
    public static synchronized Context getCredentialProtectedContext(Context context) {
        // Synchronized, so concurrent first calls create the storage context once. After success
        // the cached context is returned regardless of the argument.
        Context cached = credentialContext;
        if (cached != null) {
            return cached;
        }
        try {
            Object result = Context.class.getDeclaredMethod("createCredentialProtectedStorageContext").invoke(context);
            // A non-Context result caches the caller's own context instead. On an exception
            // nothing is cached, so the method returns null until a later call succeeds.
            credentialContext = result instanceof Context ? (Context) result : context;
        } catch (InvocationTargetException e) {
            Logger2.error(TAG, " copyFileFromCeToDe InvocationTargetException,invocationTargetEx:");
        } catch (Exception e) {
            Logger2.error(TAG, " copyFileFromCeToDe InvocationTargetException,ex:");
        }
        return credentialContext;
    }

    /**
     * 获取应用签名的SHA256
     *
     * @param context context
     * @param packageName 包名
     * @return 十六进制字符串
     */
    public static String getSignatureSha256(Context context, String packageName) {
        // An empty name returns "" before the package manager is touched; any later failure also
        // returns "".
        if (TextUtils.isEmpty(packageName)) {
            Log.i(TAG, "getCF packageName = null");
            return "";
        }
        try {
            int magicSdkInt = com.hihonor.android.os.Build.VERSION.MAGIC_SDK_INT;
            byte[] digest;
            // From vendor level 28 the first signer of the signing info is hashed; older levels
            // hash the first entry of the signatures array.
            if (magicSdkInt >= 28) {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 134217728);
                digest = MessageDigest.getInstance("SHA256")
                        .digest(packageInfo.signingInfo.getApkContentsSigners()[0].toByteArray());
            } else {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 64);
                digest = MessageDigest.getInstance("SHA256").digest(packageInfo.signatures[0].toByteArray());
            }
            StringBuilder builder = new StringBuilder();
            for (int index = 0; index < digest.length; index++) {
                // Each byte becomes two uppercase hex digits; a single digit is zero-padded, so
                // 0x0A gives "0A" and a SHA-256 digest gives 64 characters.
                String hex = Integer.toHexString(digest[index] & 0xff).toUpperCase(Locale.US);
                if (hex.length() == 1) {
                    builder.append("0");
                }
                builder.append(hex);
            }
            Log.d(TAG, "hexString = " + builder);
            return builder.toString();
        } catch (Exception e) {
            Log.e(TAG, "getCF exception = " + e.getMessage());
            return "";
        }
    }

    public static String getUdid() {
        String udid = "";
        try {
            // Only a masked form of the ID reaches the log; failures return "".
            udid = com.hihonor.android.os.Build.getUDID();
            Logger2.debug(TAG, "udid is" + maskAlternateChars(udid));
        } catch (Exception e) {
            Logger2.warn(TAG, "report getUDID Exception:" + e.getMessage());
        }
        return udid;
    }

    /**
     * 隔位替换为*
     *
     * @param text 原字符串
     * @return 脱敏后的字符串
     */
    public static String maskAlternateChars(String text) {
        if (text != null && !text.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            // Characters at odd indexes become '*', so "ABCDE" becomes "A*C*E". Null and empty
            // input come back unchanged.
            for (int index = 0; index < text.length(); index++) {
                char charAt = text.charAt(index);
                if (index % 2 != 0) {
                    builder.append('*');
                } else {
                    builder.append(charAt);
                }
            }
            text = builder.toString();
        }
        return text;
    }

    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            // Reads this app's own package, so the lookup fails only in unusual states; the
            // failure path returns "".
            return packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error(TAG, "getVersionTag error NameNotFoundException");
            return "";
        }
    }

    /**
     * AQI 颜色分段
     */
    public static ArrayList getAqiColorStops() {
        // Stops ascend by AQI value, each paired with the color that applies from that value
        // upward, from 0 to 300.
        ArrayList list = new ArrayList<>();
        list.add(new Pair(Float.valueOf(0.0F), Integer.valueOf(Color.parseColor("#15C252"))));
        list.add(new Pair(Float.valueOf(70.0F), Integer.valueOf(Color.parseColor("#FFC803"))));
        list.add(new Pair(Float.valueOf(125.0F), Integer.valueOf(Color.parseColor("#FF9700"))));
        list.add(new Pair(Float.valueOf(170.0F), Integer.valueOf(Color.parseColor("#ED3D37"))));
        list.add(new Pair(Float.valueOf(200.0F), Integer.valueOf(Color.parseColor("#602CE5"))));
        list.add(new Pair(Float.valueOf(300.0F), Integer.valueOf(Color.parseColor("#8E1E1D"))));
        return list;
    }

    public static View.AccessibilityDelegate createAccessibilityDelegate(String description) {
        return new DescriptionDelegate(description);
    }

    public static int getLargeColumnWidth(Context context) {
        // Column system type 3. A 4-column grid uses getColumnWidth(4), 8 uses 6, 12 uses 8, and
        // any other count returns -1.
        HwColumnSystem system = new HwColumnSystem(context, 3);
        int totalColumnCount = system.getTotalColumnCount();
        float columnWidth;
        if (totalColumnCount != 4) {
            if (totalColumnCount != 8) {
                if (totalColumnCount != 12) {
                    return -1;
                }
                columnWidth = system.getColumnWidth(8);
            } else {
                columnWidth = system.getColumnWidth(6);
            }
        } else {
            columnWidth = system.getColumnWidth(4);
        }
        return (int) columnWidth;
    }

    public static void setLayoutAccessibilityDelegate(ConstraintLayout layout, String first, String second) {
        layout.setAccessibilityDelegate(new LayoutDescriptionDelegate(first, second));
    }

    /**
     * 折叠屏分栏布局列数
     *
     * @param context context
     * @return 列数
     */
    public static int getColumnLayoutCount(Context context) {
        if (context == null) {
            return 1;
        }
        // Non-foldable devices always get one column and never read the setting.
        if (!isFoldableDevice()) {
            return 1;
        }
        // Setting 0 gives one column and 1 gives two; a missing setting reads -1 and, like any
        // other value, falls back to one column.
        int value = Settings.Global.getInt(context.getContentResolver(), "is_two_column_layout", -1);
        if (value != 0 && value != 1) {
            Logger2.warn(TAG, "is_two_column_layoutis invalid, use default 1 column layout");
            return 1;
        }
        return value + 1;
    }

    public static String getUrlHost(String url) {
        // Uri.getHost returns null when the URL has no authority, so callers can get null as well
        // as "".
        return !TextUtils.isEmpty(url) ? Uri.parse(url).getHost() : "";
    }

    /**
     * 将温度中的负号和括号替换为范围文字
     */
    public static String formatTemperatureRange(Context context, String text) {
        if (context != null && text != null) {
            try {
                // First every minus followed by a number becomes the range text plus that number,
                // then every parenthesised number does. With range text R, "12-18" becomes "12R18"
                // and "(5)" becomes "R5".
                Pattern minusPattern = Pattern.compile("-([0-9]+(?:\\.[0-9]+)?)");
                Pattern bracketPattern = Pattern.compile("\\(([0-9]+(?:\\.[0-9]+)?)\\)");
                String string = context.getString(R.string.temperature_range);
                return bracketPattern.matcher(minusPattern.matcher(text).replaceAll(string + "$1"))
                        .replaceAll(string + "$1");
            } catch (Exception e) {
                Logger2.info(TAG, "Failed to format temperature" + e.getMessage());
                // A regex or resource failure returns the original text untouched.
                return text;
            }
        }
        return text;
    }

    public static int getCutoutWidth(WindowManager manager) {
        if (manager == null) {
            return 0;
        }
        DisplayCutout cutout = manager.getDefaultDisplay().getCutout();
        if (cutout == null) {
            return 0;
        }
        // Adds the widths of the left and right bounding rects; a cutout on only one side
        // contributes zero for the other.
        int width = cutout.getBoundingRectLeft().width();
        return cutout.getBoundingRectRight().width() + width;
    }

    /**
     * 温度颜色分段
     */
    public static ArrayList getTemperatureColorStops() {
        ArrayList list = new ArrayList<>();
        // Stops ascend from -15 to 42, each paired with the color that applies from that
        // temperature upward.
        list.add(new Pair(Float.valueOf(-15.0F), Integer.valueOf(Color.parseColor("#0A83F2"))));
        list.add(new Pair(Float.valueOf(5.0F), Integer.valueOf(Color.parseColor("#5CB5FF"))));
        list.add(new Pair(Float.valueOf(15.0F), Integer.valueOf(Color.parseColor("#81D5F6"))));
        list.add(new Pair(Float.valueOf(22.0F), Integer.valueOf(Color.parseColor("#55E378"))));
        list.add(new Pair(Float.valueOf(28.0F), Integer.valueOf(Color.parseColor("#FFC803"))));
        list.add(new Pair(Float.valueOf(33.0F), Integer.valueOf(Color.parseColor("#FF9700"))));
        list.add(new Pair(Float.valueOf(42.0F), Integer.valueOf(Color.parseColor("#ED3D37"))));
        return list;
    }

    public static Rect getDecoSafeInset() {
        Rect rect = new Rect();
        Object systemService = AppContextHolder.getAppContext().getSystemService("window");
        WindowInsets insets = null;
        WindowManager manager;
        if (systemService instanceof WindowManager) {
            manager = (WindowManager) systemService;
        } else {
            manager = null;
        }
        // Outside simple display mode, or below API 30, or without insets or a deco region, the
        // result is an empty Rect of zeros.
        if (PolicyState.getInstance().isSimpleDisplay()) {
            int sdkInt = Build.VERSION.SDK_INT;
            WindowMetrics currentWindowMetrics;
            if (sdkInt >= 30 && manager != null) {
                currentWindowMetrics = manager.getCurrentWindowMetrics();
            } else {
                currentWindowMetrics = null;
            }
            if (currentWindowMetrics != null) {
                if (sdkInt >= 30) {
                    insets = currentWindowMetrics.getWindowInsets();
                }
                if (insets != null) {
                    // The deco safe inset comes from the vendor window extension applied to the
                    // current window's insets.
                    DisplayDecoRegionEx displayDecoRegion = WindowManagerEx.LayoutParamsEx.getDisplayDecoRegion(insets);
                    if (displayDecoRegion != null) {
                        rect = displayDecoRegion.getDecoSafeInset();
                    }
                }
            }
        }
        return rect;
    }

    private static int[] getApsInitSize(Context context) {
        // Both settings default to 0; getTotalScale checks for that and then uses a ratio of 1.
        return new int[]{Settings.Global.getInt(context.getContentResolver(), "aps_init_width", 0),
                Settings.Global.getInt(context.getContentResolver(), "aps_init_height", 0)};
    }

    private static double toRadians(double degrees) {
        // Degrees to radians with a literal value of pi, used by getDistance.
        return degrees * 3.141592653589793 / 180.0;
    }

    public static View.AccessibilityDelegate createDefaultAccessibilityDelegate() {
        return new DefaultAccessibilityDelegate();
    }

    public static int getEasterEggCount(long startTime) {
        // The key joins the prefix and the holiday start time, so each holiday period keeps its
        // own counter, starting from 0.
        return EventTracker.INSTANCE.getInt("easter_egg_count_" + startTime, 0);
    }

    public static float getDensity() {
        DisplayMetrics metrics = new DisplayMetrics();
        Object systemService = AppContextHolder.getAppContext().getSystemService("window");
        WindowManager manager;
        if (systemService instanceof WindowManager) {
            manager = (WindowManager) systemService;
        } else {
            manager = null;
        }
        if (manager == null) {
            Logger2.error(TAG, "getDensity error ");
            // Without a WindowManager a fixed density of 3.0 is returned instead of failing.
            return 3.0F;
        }
        manager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.density;
    }

    public static boolean hasSimCard(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // Only one SIM state value counts as present; a missing service or any exception
            // answers false.
            Object systemService = context.getSystemService("phone");
            TelephonyManager manager;
            if (systemService instanceof TelephonyManager) {
                manager = (TelephonyManager) systemService;
            } else {
                manager = null;
            }
            return manager != null && manager.getSimState() == 5;
        } catch (Exception e) {
            Logger2.info(TAG, "hasSimCard: caught Exception");
            return false;
        }
    }

    public static int getEnterHomeCount(long startTime) {
        return EventTracker.INSTANCE.getInt("enter_home_count_" + startTime, 0);
    }

    public static int getPollutionDescRes(int aqi) {
        // Float conversion of the int AQI goes through getAqiLevel. Level 0 has no entry, so an
        // invalid AQI yields resource id 0.
        return pollutionDescMap.get(getAqiLevel(aqi));
    }

    public static void registerReceiverCompat(BroadcastReceiver receiver, IntentFilter filter, String permission,
            Context context) {
        if (context != null && receiver != null) {
            try {
                // Above API 32 the five-argument overload with a flags argument is used; older
                // platforms use the overload without flags. A null context or receiver is skipped
                // silently.
                if (Build.VERSION.SDK_INT > 32) {
                    context.registerReceiver(receiver, filter, permission, null, 2);
                } else {
                    context.registerReceiver(receiver, filter, permission, null);
                }
            } catch (Exception e) {
                LogUtils.appendMessageAndLogError(e, new StringBuilder("register Receiver "), TAG);
            }
        }
    }

    public static float getDimension(int resId) {
        // Uses the application context, so the value follows the application configuration, not
        // any activity override.
        return AppContext.get().getResources().getDimension(resId);
    }

    /**
     * 上报广告未展示
     *
     * @param position 广告位置
     * @param reasonCode 原因码
     * @param tabTag 页签
     */
    public static void reportAdsNotShow(int position, int reasonCode, String tabTag) {
        // Only the domestic build reports. Each position has its own test of whether the slot is
        // configured, and an unconfigured slot sends nothing.
        if (!Preconditions.isDomesticVersion()) {
            return;
        }
        boolean configured = false;
        // Position 0 needs an enabled splash config with data, the right category and an open
        // status. If it fails, control falls into the checks below, which return for position 0
        // because it is neither 1 nor 2.
        if (position == 0) {
            ConfigItemBean bean = ConfigCache.getConfigItemBean("SPLASH_SCREEN_AD");
            ConfigItemBean.SplashConfigValue value;
            configured = bean != null && !ConfigCache.hasConfigDataInNoData(bean)
                    && Objects.equals(bean.getConfigCategory(), "SPLASH_SCREEN_AD")
                    && bean.isEnabled()
                    && (value = bean.parseConfigValue(ConfigItemBean.SplashConfigValue.class)) != null
                    && value.isStatusOpen();
        }
        if (!configured) {
            // Position 1 counts as configured whenever the cloud flag in shared preferences is
            // non-zero.
            if (position == 1 && WeatherSettings.getIntFromSharedPrefs2(AppContext.get(), 0, "config_form_cloud") != 0) {
                configured = true;
            } else {
                if (position != 2) {
                    return;
                }
                // Position 2 is configured when some secondary-ad entry has the same tab tag and a
                // non-empty ad position.
                SecondaryAdsConfigList list = ConfigDataHelper.getSecondaryAdsConfig();
                if (list != null && !list.getConfigList().isEmpty()) {
                    for (SecondaryAdsValue value : list.getConfigList()) {
                        if (Objects.equals(value.getTabTag(), tabTag) && !TextUtils.isEmpty(value.getAdPos())) {
                            configured = true;
                            break;
                        }
                    }
                }
                if (!configured) {
                    return;
                }
            }
        }
        Logger2.info("WeatherEventHelper", "reportAdsNotShow position: " + position + " reasonCode: " + reasonCode);
        // Position and reason are attached to the event, common parameters are added, and it is
        // submitted asynchronously.
        AnalyticsEvent report = new AnalyticsEvent("88133001001103");
        report.putInt(position, "position");
        report.putInt(reasonCode, "reason");
        report.withCommonParams().submitAsync();
    }

    private static int getDayForecastItemWidth(Context context) {
        Resources resources = context.getResources();
        // Checks run in a fixed order. Vertical inward fold comes first and ignores the window
        // size class; the other foldables and tablets use a wider width only when
        // DeviceEnv.enabled is set by updateWindowSizeClass.
        if (PolicyState.getInstance().isVerticalInwardFold()) {
            return PolicyState.getInstance().isSimpleDisplay()
                    ? resources.getDimensionPixelSize(R.dimen.fold_day_forecast_width_simple)
                    : resources.getDimensionPixelSize(R.dimen.day_forecast_item_width);
        }
        if (HwFoldScreenManagerEx.isFoldable()) {
            // A foldable in a fold state other than 1 or 3, or with a small window, gets the
            // default width. Otherwise orientation 2 picks the landscape fold width.
            if (HwFoldScreenManagerEx.getFoldableState() != 1 && HwFoldScreenManagerEx.getFoldableState() != 3
                    || !DeviceEnv.enabled) {
                return resources.getDimensionPixelSize(R.dimen.day_forecast_item_width);
            }
            return resources.getConfiguration().orientation == 2
                    ? resources.getDimensionPixelSize(R.dimen.fold_day_forecast_width_land)
                    : resources.getDimensionPixelSize(R.dimen.fold_day_forecast_width);
        }
        if (DeviceEnv.isTablet) {
            // Big tablets with a large window get the big-pad widths, ordinary tablets with a
            // large window the table widths, and a small window falls back to the default.
            if (isBigPad(context) && DeviceEnv.enabled) {
                return resources.getConfiguration().orientation == 2
                        ? resources.getDimensionPixelSize(R.dimen.day_forecast_table_width_big_pad_land)
                        : resources.getDimensionPixelSize(R.dimen.day_forecast_table_width_big_pad);
            }
            if (DeviceEnv.enabled) {
                return resources.getConfiguration().orientation == 2
                        ? resources.getDimensionPixelSize(R.dimen.day_forecast_table_width_land)
                        : resources.getDimensionPixelSize(R.dimen.day_forecast_table_width);
            }
            return resources.getDimensionPixelSize(R.dimen.day_forecast_item_width);
        }
        return resources.getDimensionPixelSize(R.dimen.day_forecast_item_width);
    }

    /**
     * 是否大尺寸平板
     */
    public static boolean isBigPad(Context context) {
        boolean isBig = false;
        if (context != null) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Only tablets qualify. In landscape the width must reach 2560 px, in portrait 1600
            // px.
            if (DeviceEnv.isTablet && displayMetrics != null) {
                Logger2.info(TAG, "displayMetrics =" + displayMetrics);
                if (context.getResources().getConfiguration().orientation == 2) {
                    return displayMetrics.widthPixels >= 2560;
                }
                if (displayMetrics.widthPixels >= 1600) {
                    isBig = true;
                }
            }
        }
        return isBig;
    }

    public static void setProgressBarWhite(HwProgressBar bar) {
        if (bar == null) {
            return;
        }
        Drawable indeterminateDrawable = bar.getIndeterminateDrawable();
        if (indeterminateDrawable == null) {
            return;
        }
        try {
            // setColor is looked up by reflection because the indeterminate drawable's class is
            // not known here. The value -1 is passed as the color, and failures are only logged.
            indeterminateDrawable.getClass().getMethod("setColor", int.class).invoke(indeterminateDrawable, -1);
        } catch (NoSuchMethodException e) {
            Logger2.error(TAG, "setColor NoSuchMethodException");
        } catch (InvocationTargetException e) {
            Logger2.error(TAG, "setColor InvocationTargetException");
        } catch (IllegalAccessException e) {
            Logger2.error(TAG, "setColor IllegalAccessException");
        } catch (IllegalArgumentException e) {
            Logger2.error(TAG, "setColor IllegalArgumentException");
        }
    }

    public static DisplayManager getDisplayManager(Context context) {
        // A null context never replaces the cache. If the service is unavailable the field stays
        // null and later calls retry.
        if (displayManager == null && context != null) {
            Object systemService = context.getSystemService("display");
            if (systemService instanceof DisplayManager) {
                displayManager = (DisplayManager) systemService;
            }
        }
        return displayManager;
    }

    /**
     * 首页卡片是否使用默认顺序（云控配置每日卡片在首位时为false）
     */
    public static boolean isDefaultCardOrder() {
        // Foldables and tablets always keep the default order; cloud config is consulted only on
        // other devices.
        boolean foldable = HwFoldScreenManagerEx.isFoldable();
        boolean isDefault = true;
        if (foldable) {
            return true;
        }
        if (DeviceEnv.isTablet) {
            return true;
        }
        ConfigItemBean bean = ConfigCache.getConfigItemBean("HOME_PAGE_CARD_ORDER");
        if (bean != null && !ConfigCache.hasConfigDataInNoData(bean) && bean.isEnabled()) {
            Logger2.info("ConfigDataStorage", "isDailyDefaultOrder: " + bean.getConfigValueStr());
            if (!TextUtils.isEmpty(bean.getConfigValueStr())) {
                try {
                    // The first entry of the comma-separated orderdCardList is compared, trimmed,
                    // to "daily". A list without a comma never changes the order, even if its only
                    // entry is "daily".
                    String string = new JSONObject(bean.getConfigValueStr()).getString("orderdCardList");
                    if (StringUtils2.contains(string, ",", false)) {
                        String first = string.substring(0, StringUtils2.indexOf2(string, ",", 0, false, 6));
                        if (Preconditions.equalsNullable("daily", StringUtils2.trim(first).toString())) {
                            isDefault = false;
                        }
                    }
                } catch (Exception e) {
                    Logger2.warn("ConfigDataStorage", "isDailyDefaultOrder exception occur");
                }
            }
        }
        return isDefault;
    }

    public static void incrementEnterHomeCount(long startTime) {
        // Read, add one, write back; two threads running this together can lose an increment.
        int count = getEnterHomeCount(startTime) + 1;
        EventTracker store = EventTracker.INSTANCE;
        String key = CommonHelper.appendLong("enter_home_count_", startTime);
        store.put(count, key);
    }

    /**
     * Counts one more shown easter egg for the current holiday config period; without a config
     * nothing is counted.
     */
    public static void increaseEasterEggCount() {
        // The counter is keyed by the config's valid start time, so a new holiday period starts
        // counting from zero.
        HolidayEggConfig config = ConfigCache.getHolidayEggConfig();
        if (config == null) {
            return;
        }
        long startTime = config.getValidStartTime();
        int count = getEasterEggCount(startTime) + 1;
        EventTracker.INSTANCE.put(count, CommonHelper.appendLong("easter_egg_count_", startTime));
    }

    public static Rect getDisplaySafeInsets() {
        Rect rect = safeInsetRect;
        // A non-zero left edge means the insets were already fetched. Devices whose left inset is
        // really 0 repeat the reflective lookup on every call.
        if (rect.left != 0) {
            return rect;
        }
        try {
            Class<?> clazz = Class.forName("com.hihonor.android.view.ExtDisplaySizeUtilEx");
            // The helper class is instantiated by reflection and its getDisplaySafeInsets result
            // replaces the cache only if it is a Rect.
            Object instance = clazz.newInstance();
            Object insets = clazz.getMethod("getDisplaySafeInsets").invoke(instance);
            if (insets instanceof Rect) {
                safeInsetRect = (Rect) insets;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
                | InvocationTargetException | InstantiationException e) {
            Logger2.info(TAG, "get display inset error");
        }
        LogUtils.appendAndLogInfo(new StringBuilder(" mRect:"), safeInsetRect.left, TAG);
        return safeInsetRect;
    }

    // 按首次展示次数和间隔计算应展示的彩蛋次数
    private static int getExpectedEggCount(HolidayEggConfig config) {
        // Expected count is 0 until first-show entries are reached, then one more for every
        // interval-plus-one entries. With first-show 3 and interval 2, entry counts 3, 5, 6 and 9
        // give 1, 1, 2 and 3.
        int enterCount = getEnterHomeCount(config.getValidStartTime());
        if (enterCount < config.getFirstShowCount().intValue()) {
            return 0;
        }
        return (enterCount - config.getFirstShowCount().intValue())
                / (config.getShowIntervalCount().intValue() + 1) + 1;
    }

    // 坐标脱敏，仅保留小数点
    private static String maskCoordinate(double value) {
        // Every character except the decimal point becomes '*', so 31.2304 becomes "**.****" and a
        // minus sign is masked too.
        String text = String.valueOf(value);
        StringBuilder builder = new StringBuilder();
        for (char ch : text.toCharArray()) {
            if (ch == '.') {
                builder.append(ch);
            } else {
                builder.append('*');
            }
        }
        return builder.toString();
    }

    public static void setImmersiveEffectIcons(View view) {
        if (view == null) {
            return;
        }
        // Applied only above API 34; missing vendor classes surface as NoClassDefFoundError and
        // are logged, not rethrown.
        if (Build.VERSION.SDK_INT > 34) {
            try {
                new HnImmersiveUtils(view).setImmersive(true, 103, true);
            } catch (NoClassDefFoundError e) {
                Logger2.error(TAG, "setImmersiveEffectIcons ClassNotFoundException, msg:" + e.getMessage());
            } catch (Exception e) {
                LogUtils.appendMessageAndLogError(e, new StringBuilder("setImmersiveEffectIcons Exception, msg:"), TAG);
            }
        }
    }

    /**
     * 位置信息转为脱敏的日志字符串
     */
    public static String locationToString(Location location) {
        if (location == null) {
            return "";
        }
        // Mirrors the platform Location string layout, but latitude and longitude are replaced by
        // their masked forms.
        StringBuilder builder = StringUtils.builderOf("Location[");
        builder.append(location.getProvider());
        builder.append(" ");
        builder.append(maskCoordinate(location.getLatitude()));
        builder.append(", ");
        builder.append(maskCoordinate(location.getLongitude()));
        if (location.hasAccuracy()) {
            builder.append(" hAcc=");
            builder.append(location.getAccuracy());
        }
        builder.append(" et=");
        int sdkInt = Build.VERSION.SDK_INT;
        // The elapsed time is appended only from API 33; on older platforms " et=" is followed by
        // nothing.
        if (sdkInt >= 33) {
            TimeUtils.formatDuration(location.getElapsedRealtimeMillis(), builder);
        }
        builder.append(" locationTag=");
        // The tag is the Base64 of the already masked coordinates, so it carries only asterisks,
        // dots and the separator.
        byte[] encoded = Base64.encode((maskCoordinate(location.getLatitude()) + "|"
                + maskCoordinate(location.getLongitude())).getBytes(), 0);
        builder.append(new String(encoded));
        if (location.hasAltitude()) {
            builder.append(" alt=");
            builder.append(location.getAltitude());
            if (location.hasVerticalAccuracy()) {
                builder.append(" vAcc=");
                builder.append(location.getVerticalAccuracyMeters());
            }
        }
        if (sdkInt >= 34 && location.hasMslAltitude()) {
            builder.append(" mslAlt=");
            builder.append(location.getMslAltitudeMeters());
            if (location.hasMslAltitudeAccuracy()) {
                builder.append(" mslAltAcc=");
                builder.append(location.getMslAltitudeAccuracyMeters());
            }
        }
        if (location.hasSpeed()) {
            builder.append(" vel=");
            builder.append(location.getSpeed());
            if (location.hasSpeedAccuracy()) {
                builder.append(" sAcc=");
                builder.append(location.getSpeedAccuracyMetersPerSecond());
            }
        }
        if (location.hasBearing()) {
            builder.append(" bear=");
            builder.append(location.getBearing());
            if (location.hasBearingAccuracy()) {
                builder.append(" bAcc=");
                builder.append(location.getBearingAccuracyDegrees());
            }
        }
        if (sdkInt >= 31 && location.isMock()) {
            builder.append(" mock");
        }
        // Extras are appended through Bundle.toString, so any extra values written there reach the
        // log unmasked.
        if (location.getExtras() != null && !location.getExtras().isEmpty()) {
            builder.append(" {");
            builder.append(location.getExtras());
            builder.append('}');
        }
        return builder.append(']').toString();
    }

    public static boolean isDarkMode(Context context) {
        // Tests two bits of uiMode against the value 32; no null check, so a null context throws.
        return (context.getResources().getConfiguration().uiMode & 0x30) == 32;
    }

    public static float getFloatResource(int resId, Context context) {
        TypedValue value = new TypedValue();
        if (context != null) {
            // A null context leaves the TypedValue empty, and getFloat on its zero data returns
            // 0.0.
            context.getResources().getValue(resId, value, true);
        }
        return value.getFloat();
    }

    public static boolean isSystemDefaultFont() {
        // The path is checked relative to the process working directory; the font counts as system
        // default when the file is absent.
        return !new File("data/themes/0/fonts/DroidSansChinese.ttf").exists();
    }

    public static void setDisplayCutoutMode(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            // The default cutout mode is set first. Tablets in orientation 2 then overwrite it,
            // and the attributes are written back once at the end.
            attributes.layoutInDisplayCutoutMode = 1;
            if (isCurvedSideDisplay) {
                new WindowManagerEx.LayoutParamsEx(attributes).setDisplaySideMode(1);
            }
            if (DeviceEnv.isTablet && activity.getResources().getConfiguration().orientation == 2) {
                attributes.layoutInDisplayCutoutMode = 2;
            }
            activity.getWindow().setAttributes(attributes);
        }
    }

    public static int getDisplayMinSide(DisplayManager manager, int displayId) {
        if (manager == null) {
            return 0;
        }
        // Uses the legacy Display width and height, which can exclude system decoration; an
        // unknown display ID gives 0.
        Display display = manager.getDisplay(displayId);
        if (display != null) {
            return Math.min(display.getWidth(), display.getHeight());
        }
        return 0;
    }

    /**
     * 当前应用的非WiFi联网是否受限
     */
    public static boolean isNetworkRestricted(Context context) {
        boolean restricted = false;
        // Offline, or without an active network, the answer is not restricted.
        if (context != null && BuildersKt.isNetworkOnline(context)) {
            ConnectivityManager systemService = context.getSystemService(ConnectivityManager.class);
            NetworkInfo activeNetworkInfo;
            if (systemService != null) {
                activeNetworkInfo = systemService.getActiveNetworkInfo();
            } else {
                activeNetworkInfo = null;
            }
            if (activeNetworkInfo == null) {
                return false;
            }
            int hwUidPolicy = HwNetworkManager.getHwNetworkPolicyManager(context)
                    .getHwUidPolicy(android.os.Process.myUid());
            Logger2.info(TAG,
                    LogUtils.newBuilder("disableType = ", hwUidPolicy, ",network type = ")
                            .append(activeNetworkInfo.getType()).toString());
            // Grouping is (roaming on the default data slot and any positive policy) or (policy in
            // RESTRICTED_POLICIES), and then only if the active network type is not 1. Policy 5 on
            // a type-0 network is restricted; the same on type 1 is not.
            if ((MSimTelephonyManager.getDefault()
                    .isNetworkRoaming(SubscriptionManagerEx.getSlotIndex(SubscriptionManager.getDefaultDataSubscriptionId()))
                    && hwUidPolicy > 0 || RESTRICTED_POLICIES.contains(hwUidPolicy))
                    && activeNetworkInfo.getType() != 1) {
                restricted = true;
            }
        }
        return restricted;
    }

    public static boolean shouldShowEasterEggIcon() {
        // Overseas builds and simple display mode never show the icon. Otherwise the icon needs a
        // holiday config whose stored egg count is above zero.
        if (!Preconditions.isDomesticVersion()) {
            Logger2.info(TAG, "shouldShowEasterEggIcon oversea version, no holiday fire");
            return false;
        }
        if (PolicyState.getInstance().isSimpleDisplay()) {
            Logger2.info(TAG, "shouldShowEasterEggIcon: checkNeedToSimpleDisplay no holiday fire");
            return false;
        }
        HolidayEggConfig config = ConfigCache.getHolidayEggConfig();
        return config != null && getEasterEggCount(config.getValidStartTime().longValue()) > 0;
    }

    public static boolean isDocomo() {
        // Plain substring test on the product customization property read at class load.
        if (productCustom.contains("docomo")) {
            return true;
        }
        return false;
    }

    public static void showToast(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        // Looks the string up on the calling thread and then goes through showToastText, which
        // handles off-main-thread calls.
        showToastText(context, duration, context.getResources().getString(resId));
    }

    /**
     * 是否需要提示将定位城市设为首页城市
     */
    public static boolean shouldAddLocationHint(Context context, boolean forceStreetLevel, boolean needHint) {
        // A tablet that is not an expanded foldable never gets the hint, and neither does a caller
        // passing needHint false.
        if (isPadFoldableExpanded() && !isFoldableExpanded() || !needHint) {
            return false;
        }
        boolean streetLevel;
        if (context == null) {
            Logger2.error("CommonUtils", "context or cityInfo is null");
            streetLevel = false;
        } else {
            streetLevel = true;
            int locationType;
            try {
                // A failed read defaults to type 1. Unless the caller forces street level or the
                // type is 2, street level is off.
                locationType = Settings.Secure.getInt(context.getContentResolver(), "gps_location_type", 1);
            } catch (Throwable e) {
                LogUtils.appendMessageAndLogError(e, new StringBuilder("isStreetLevelSetting System.Secure.getInt Throwable e"),
                        "CommonUtils");
                locationType = 1;
            }
            if (!forceStreetLevel && locationType != 2) {
                streetLevel = false;
            }
        }
        // Street-level location suppresses the hint. Otherwise the answer is whether the home-city
        // dialog switch is still set.
        if (streetLevel) {
            Logger2.info(TAG, "GPS_LOCATION_TYPE_CPOI do not addLocationHint");
            return false;
        }
        boolean isFirst = WeatherSettings.isShowHomeCityDialog(context);
        LogUtils.logInfoConcat("addLocationHint isFirst\uff1a", isFirst, TAG);
        if (isFirst) {
            Logger2.info(TAG, "show set location city as home city");
        }
        return isFirst;
    }

    /**
     * GPS引导弹窗是否可展示
     */
    public static boolean getGpsShowSwitch() {
        GpsGuidePopupSwitch popupSwitch =
                (GpsGuidePopupSwitch) ConfigDataHelper.getConfigValue(GpsGuidePopupSwitch.class, "GPS_GUIDE_POPUP");
        // Defaults of 3 pop-ups and 30 days apply when the config is absent or leaves a field
        // null; no config at all counts as open.
        int maxPopupCount = 3;
        int dayInterval = 30;
        boolean hasOpen;
        if (popupSwitch != null) {
            hasOpen = popupSwitch.hasOpen();
            if (popupSwitch.getMaxPopupCount() != null) {
                maxPopupCount = popupSwitch.getMaxPopupCount();
            }
            if (popupSwitch.getDayInterval() != null) {
                dayInterval = popupSwitch.getDayInterval();
            }
            Logger2.info(TAG,
                    StringUtils.builderOf("getGpsShowSwitch serverOpenStatus ", hasOpen, ", mGPSDialogFrequency:")
                            .append(popupSwitch.getMaxPopupCount()).append("   mGPSDialogDay:")
                            .append(popupSwitch.getDayInterval()).toString());
        } else {
            hasOpen = true;
        }
        boolean show = false;
        if (hasOpen) {
            EventTracker store = EventTracker.INSTANCE;
            boolean first = store.getBoolean("mmkv_gps_location_tip_first", false);
            int frequency = EventTracker.getIntDefault(store, "mmkv_gps_location_tip_frequency", 0);
            long lastTime = EventTracker.getLongDefault(store, "mmkv_gps_location_tip_last_time", 0L, 4);
            long currentTimeMillis = System.currentTimeMillis();
            // Reaching the limit clears the stored first flag, but the local first value was read
            // before this write, so it still counts in this call.
            if (frequency >= maxPopupCount) {
                store.put(Boolean.FALSE, "mmkv_gps_location_tip_first");
            }
            StringBuilder builder = new StringBuilder("getGpsShowSwitch frequency ");
            builder.append(frequency);
            builder.append(" first ");
            builder.append(first);
            builder.append(", lastTime ");
            builder.append(lastTime);
            StringUtils.appendAll(builder, ", currentTime ", currentTimeMillis, ", mGPSDialogDay ");
            LogUtils.appendAndLogInfo(builder, dayInterval, TAG);
            // Shown when the first flag is set and the count is under the limit, or when the
            // interval has passed since the last time; with 30 days that is 2,592,000,000 ms.
            // Location permission is then required too.
            if (first && frequency < maxPopupCount || currentTimeMillis > dayInterval * 86400000L + lastTime) {
                show = FloatFormatter.hasLocationPermission(AppContextHolder.getAppContext());
            }
        }
        return show;
    }

    /**
     * 防止连续两次点击，间隔不小于1秒返回true
     */
    public static boolean isNotFastClick() {
        long currentTimeMillis = System.currentTimeMillis();
        // The timestamp is updated even when the click is rejected. Taps at 0, 800 and 1700 ms
        // give true, false, false, because the last gap is measured from 800.
        boolean valid = currentTimeMillis - lastClickTime >= 1000L;
        lastClickTime = currentTimeMillis;
        return valid;
    }

    public static void showToastText(Context context, int duration, String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (context != null) {
                Toast.makeText(context, text, duration).show();
            }
        } else {
            // A Toast needs a Looper, so off the main thread it is shown from the main looper.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (context != null) {
                    Toast.makeText(context, text, duration).show();
                }
            });
        }
    }

    /**
     * 根据文字行高调整图标的上边距，使其垂直居中
     */
    public static void alignIconToText(ImageView view, String text, int textSize, int iconHeight) {
        if (view != null && !TextUtils.isEmpty(text)) {
            TextPaint paint = new TextPaint();
            paint.setTextSize(textSize);
            int lineTop = StaticLayout.Builder.obtain(text, 0, text.length(), paint,
                            (int) Layout.getDesiredWidth(text, paint))
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL).build().getLineTop(1);
            // The icon is centred only when it fits. A 60 px line with a 40 px icon gives a top
            // margin of 10; a taller icon leaves the margin unchanged.
            if (lineTop > 0 && lineTop >= iconHeight) {
                int topMargin = (lineTop - iconHeight) / 2;
                // Assumes the view already has margin layout params; other layout params would
                // throw on the cast.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                layoutParams.topMargin = topMargin;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    public static int getHumidityValue(String humidity) {
        // Only strings containing '%' are parsed, so "65%" gives 65 while "65" or "abc%" give -1.
        if (!TextUtils.isEmpty(humidity) && humidity.contains("%")) {
            try {
                return Integer.parseInt(humidity.replace("%", ""));
            } catch (NumberFormatException e) {
                Logger2.warn(TAG, "getHumidityValue NumberFormatException");
                return -1;
            }
        }
        return -1;
    }

    public static synchronized void showCenterToast(Context context, String text) {
        if (context == null) {
            return;
        }
        // Synchronized on the class and not posted to the main looper, so it must be called on a
        // thread with a Looper.
        Toast toast = Toast.makeText(context, text, 0);
        toast.setGravity(17, 0, 0);
        toast.show();
    }

    /**
     * 两点间距离（公里），保留四位小数
     */
    public static double getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        // Haversine distance on a sphere of radius 6378.137 km, rounded to four decimals.
        // Longitude comes first in the parameters: two equator points one degree of longitude
        // apart give 111.3195.
        double radLat1 = toRadians(latitude1);
        double radLat2 = toRadians(latitude2);
        double lngDiff = toRadians(longitude1) - toRadians(longitude2);
        double pow = Math.pow(Math.sin((radLat1 - radLat2) / 2.0), 2.0);
        double cos = Math.cos(radLat1);
        double cosProduct = Math.cos(radLat2) * cos;
        return Math.round(Math.asin(Math.sqrt(Math.pow(Math.sin(lngDiff / 2.0), 2.0) * cosProduct + pow))
                * 2.0 * 6378.137 * 10000.0) / 10000.0;
    }

    public static String getIdentifierString(Context context, String name, boolean withArg) {
        String result = "";
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        try {
            // Looks the name up among this package's string resources. An unknown name leaves the
            // result "", and withArg fills a single format argument with "".
            int identifier = context.getResources().getIdentifier(name, "string", context.getPackageName());
            if (identifier != 0) {
                result = withArg ? context.getString(identifier, "") : context.getString(identifier);
            }
        } catch (Exception e) {
            LogUtils.appendMessageAndLogError(e, new StringBuilder("getIdentifierStrings error, msg:"), TAG);
        }
        return result;
    }

    public static boolean isLocationAvailable(Context context) {
        if (context == null) {
            return false;
        }
        // Weather processes check their own location permission; other processes use the widget's
        // permission check. Either way, location services must also be on.
        if (isWeatherProcess()) {
            if (!FloatFormatter.hasLocationPermission(context)) {
                return false;
            }
        } else if (!WidgetUtils.checkLocationPermission(context)) {
            return false;
        }
        return isLocationEnabled(context);
    }

    public static void sidePaddingAdapter(View view) {
        // Only curved-side displays are padded, with left and right taken from the cached safe
        // insets; top and bottom are set to 0.
        if (isCurvedSideDisplay) {
            Rect rect = getDisplaySafeInsets();
            int left = rect.left;
            if (left != 0 && view != null) {
                view.setPadding((int) (left * 1.0F), 0, (int) (rect.right * 1.0F), 0);
            } else {
                LogUtils.appendAndLogInfo(new StringBuilder(" sidePaddingAdapterKeepBottom safeRect.left = "),
                        rect.left, TAG);
            }
        }
    }

    public static boolean canAutoPlayEasterEggAnim() {
        boolean canPlay = false;
        if (!Preconditions.isDomesticVersion()) {
            Logger2.info(TAG, "canAutoPlayEasterEggAnim oversea version, no holiday fire");
            return false;
        }
        if (PolicyState.getInstance().isSimpleDisplay()) {
            Logger2.info(TAG, "canAutoPlayEasterEggAnim: checkNeedToSimpleDisplay no holiday fire");
            return false;
        }
        HolidayEggConfig config = ConfigCache.getHolidayEggConfig();
        if (config != null) {
            // The first call in a holiday period records one home entry, so the expected-count
            // formula has a base to work from.
            if (getEnterHomeCount(config.getValidStartTime().longValue()) == 0) {
                incrementEnterHomeCount(config.getValidStartTime());
            }
            // Playback is allowed while the stored egg count is below the expected count for the
            // entries so far.
            if (getEasterEggCount(config.getValidStartTime()) < getExpectedEggCount(config)) {
                canPlay = true;
            }
        }
        return canPlay;
    }

    public static View inflateWithMagicTheme(int layoutId, Context context) {
        if (context == null) {
            return null;
        }
        int identifier = context.getResources().getIdentifier("androidhnext:style/Theme.Magic", null, null);
        // Inflating with a null root means the root view's layout attributes are not applied. Without the
        // Magic theme the page's own theme is kept (a theme id 0 would take the device default's).
        return LayoutInflater.from(identifier == 0 ? context : new ContextThemeWrapper(context, identifier))
                .inflate(layoutId, null);
    }

    public static boolean isDesktopMode(Context context) {
        // Needs both the device capability from class load and the live global setting equal to 1.
        return context != null && isDesktopModeSupported
                && Settings.Global.getInt(context.getContentResolver(), "is_hn_desktop_mode", 0) == 1;
    }

    public static void setSafeInsetPadding(Rect rect, View view) {
        // Padding is applied only when the inset has a non-zero left edge; otherwise only a log
        // line is written.
        if (rect != null) {
            int left = rect.left;
            if (left != 0 && view != null) {
                view.setPadding(left, rect.top, rect.right, rect.bottom);
                return;
            }
        }
        Logger2.info(TAG, "decoSafeInset is null");
    }

    /**
     * 设备未完成开机引导，或开机引导界面仍可用
     */
    public static boolean isInSetupStage(Context context) {
        if (context == null) {
            return false;
        }
        // An unprovisioned device is in setup. A provisioned one counts as in setup only while one
        // of the two setup packages still resolves a home activity.
        if (Settings.Global.getInt(context.getContentResolver(), "device_provisioned", 0) == 1) {
            Intent intent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME")
                    .addCategory("android.intent.category.DEFAULT");
            try {
                intent.setPackage("com.hihonor.hnstartupguide");
            } catch (IllegalArgumentException e) {
                Logger2.error(TAG, "isOobeActivityEnabled IllegalArgumentException");
            }
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
            if (!(list != null && list.size() > 0)) {
                Intent setupIntent = new Intent("android.intent.action.MAIN")
                        .addCategory("android.intent.category.HOME")
                        .addCategory("android.intent.category.DEFAULT");
                try {
                    setupIntent.setPackage("com.google.android.setupwizard");
                } catch (IllegalArgumentException e) {
                    Logger2.error(TAG, "isSetupWizardEnabled IllegalArgumentException");
                }
                // The second setup package is queried only when the first resolves nothing;
                // neither resolving means setup is finished.
                List<ResolveInfo> setupList = context.getPackageManager().queryIntentActivities(setupIntent, 0);
                if (!(setupList != null && setupList.size() > 0)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static String getLocalString(Context context, String name) {
        if (context != null && !TextUtils.isEmpty(name)) {
            try {
                Resources resources = context.getResources();
                // An unknown name gives identifier 0, and getString(0) throws NotFoundException,
                // which is caught and returns null.
                return resources.getString(resources.getIdentifier(name, "string", context.getPackageName()));
            } catch (Resources.NotFoundException e) {
                Logger2.info(TAG, "getLocalResourcesReflection Resources.NotFoundException:");
                return null;
            } catch (Throwable e) {
                Logger2.error(TAG, "getLocalResourcesReflection throw an error");
                return null;
            }
        }
        return null;
    }

    // 当天零点的时间戳
    private static long getStartOfDay(long time, TimeZone zone) {
        // A null zone falls back to the default zone. The calendar is cleared and then set to
        // year, month and day at 00:00:00, so milliseconds are zero as well.
        Calendar instance = Calendar.getInstance(zone == null ? TimeZone.getDefault() : zone);
        instance.setTimeInMillis(time);
        int year = instance.get(1);
        int month = instance.get(2);
        int day = instance.get(5);
        instance.clear();
        instance.set(year, month, day, 0, 0, 0);
        return instance.getTimeInMillis();
    }

    public static boolean startWeatherWebView(Context context, String url) {
        if (context == null) {
            return false;
        }
        // Only non-empty http URLs open the web view; the URL travels in the "mobileLink" extra.
        if (!TextUtils.isEmpty(url) && BuildersKt.isHttpUrl(url)) {
            Intent intent = new Intent(context, WeatherWebViewActivity.class);
            // A new-task flag is set so a non-activity context can start the activity.
            intent.setFlags(268435456);
            intent.putExtra("mobileLink", url);
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                Logger2.warn(TAG, "jumpToWeatherWebView ActivityNotFoundException");
                return false;
            }
        }
        Logger2.error(TAG, "startWeatherWebViewActivity url is null or not http url");
        return false;
    }

    public static boolean isCyMapUrl(String url) {
        String host = getUrlHost(url);
        // Exact host equality with the release host string; URLs without a host never match.
        return !TextUtils.isEmpty(host) && TextUtils.equals(host, AppContext.get().getString(R.string.cy_map_host_release));
    }

    public static int getNavigationBarHeight(Activity activity) {
        int dimensionPixelSize;
        try {
            Resources resources = activity.getResources();
            // A missing dimension or a failed lookup yields 0 instead of throwing.
            dimensionPixelSize = resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height",
                    "dimen", "android"));
        } catch (Exception e) {
            Logger2.info(TAG, "getNavigationBarHeight error");
            dimensionPixelSize = 0;
        }
        return dimensionPixelSize;
    }

    public static double stringToDouble(String text) {
        // Empty or unparsable text gives 0.0, so callers cannot tell "0" from bad input.
        if (TextUtils.isEmpty(text)) {
            return 0.0;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            LogUtils.logInfoConcat("string2Double NumberFormatException, str:", text, TAG);
            return 0.0;
        }
    }

    public static boolean isZmUrl(String url) {
        String host = getUrlHost(url);
        // Four exact host matches, or any host that contains the main host string.
        return !TextUtils.isEmpty(host) && (TextUtils.equals(host, AppContext.get().getString(R.string.zm_map_test_host))
                || TextUtils.equals(host, AppContext.get().getString(R.string.zm_map_host))
                || TextUtils.equals(host, AppContext.get().getString(R.string.zm_news_test_host))
                || TextUtils.equals(host, AppContext.get().getString(R.string.zm_news_host))
                || host.contains(AppContext.get().getString(R.string.zm_host_main)));
    }

    /**
     * 栅格侧边栏宽度
     */
    public static int getSideColumnWidth(int margin, Context context) {
        int width = 0;
        if (context == null) {
            return 0;
        }
        int screenWidth;
        // Desktop mode uses the current window width; otherwise the full screen width minus any
        // right-side navigation bar.
        if (isDesktopMode(context)) {
            screenWidth = getCurrentWindowWidth(context);
        } else {
            screenWidth = getScreenWidthPixels();
        }
        // Converts pixels to dp by dividing by densityDpi over 160 to pick the grid: 12 columns
        // from 840dp, 8 from 600dp, else 0.
        int widthDp = screenWidth * 160 / context.getResources().getDisplayMetrics().densityDpi;
        if (widthDp >= 840) {
            // Twelve columns share the width left after both margins and 11 gutters; the side bar
            // spans two columns plus two gutters. 2560 px, margin 48, gutter 72 gives column 139
            // and width 422.
            int column = (screenWidth - margin * 2
                    - context.getResources().getDimensionPixelSize(R.dimen.dimen_24dp) * 11) / 12;
            width = (context.getResources().getDimensionPixelSize(R.dimen.dimen_24dp) + column) * 2;
        } else if (widthDp >= 600) {
            // Eight columns with seven gutters; the side bar is one column plus one gutter.
            int column = (screenWidth - margin * 2
                    - context.getResources().getDimensionPixelSize(R.dimen.dimen_24dp) * 7) / 8;
            width = context.getResources().getDimensionPixelSize(R.dimen.dimen_24dp) + column;
        }
        return width;
    }

    public static boolean isLarge(Context context) {
        boolean large = false;
        if (context == null) {
            return false;
        }
        try {
            androidx.window.layout.WindowMetrics metrics = WindowMetricsCalculator.getOrCreate()
                    .computeCurrentWindowMetrics(context);
            float widthDp = metrics.getWidthDp();
            float heightDp = metrics.getHeightDp();
            // Width alone decides: 600dp or wider is large. Metric failures are logged and count
            // as not large.
            large = new WindowSizeClass(widthDp, heightDp).isWidthAtLeastBreakpoint(600);
        } catch (RuntimeException e) {
            Logger2.warn(TAG, "isLarge: " + e.getMessage());
        }
        LogUtils.logInfoConcat("isLarge: ", large, TAG);
        return large;
    }

    public static float stringToFloat(String text, float defaultValue) {
        // Empty or unparsable text returns the caller's default.
        if (TextUtils.isEmpty(text)) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            LogUtils.logInfoConcat("string2Float NumberFormatException, str:", text, TAG);
            return defaultValue;
        }
    }

    /**
     * 用给定参数替换url中同名参数，其余参数保留
     */
    public static String cleanAddUrlParam(String url, HashMap map) {
        if (url != null && map != null) {
            Uri uri = Uri.parse(url);
            Set queryParameterNames;
            try {
                // Parsing the query can throw on opaque URIs; that case returns "".
                queryParameterNames = uri.getQueryParameterNames();
            } catch (Exception e) {
                LogUtils.appendMessageAndLogError(e, new StringBuilder("cleanAddUrlParam uri.getQueryParameterNames error "), TAG);
                return "";
            }
            ArrayList keys = new ArrayList<>(map.keySet());
            HashSet checkSet = new HashSet<>(keys);
            HashSet querySet = new HashSet<>(queryParameterNames);
            AbstractCollection common = new HashSet<>(checkSet);
            // Common holds names in both the map and the URL. Removing them from the URL set
            // leaves only the parameters to copy unchanged.
            common.retainAll(querySet);
            querySet.removeAll(common);
            Uri.Builder builder = uri.buildUpon();
            // The query is rebuilt: untouched originals first, then every map entry. With a=1&b=2
            // and map {b:3, c:4} the result carries a=1, b=3 and c=4; order within each group
            // follows HashSet iteration.
            builder.clearQuery();
            for (String name : (HashSet<String>) querySet) {
                try {
                    builder.appendQueryParameter(name, uri.getQueryParameter(name));
                } catch (Exception e) {
                    // 忽略单个参数异常
                }
            }
            for (String name : (HashSet<String>) checkSet) {
                if (map.containsKey(name)) {
                    // Map values are cast to String, so a non-String value throws
                    // ClassCastException.
                    builder.appendQueryParameter(name, (String) map.get(name));
                }
            }
            String result = builder.build().toString();
            try {
                // The whole rebuilt URL is URL-decoded, so escapes added by appendQueryParameter
                // are turned back into plain characters.
                return URLDecoder.decode(result, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogUtils.logErrorConcat("\u8f6c\u7801\u5f02\u5e38:", result, TAG);
                return result;
            }
        }
        Logger2.error(TAG, "cleanAddUrlParam url == null || checkParams == null");
        return "";
    }

    /**
     * 从昨天开始截取二级页面的多日预报
     */
    public static ArrayList fetchSecond90DayInfos(Context context, List list, TimeZone zone) {
        ArrayList futureList = new ArrayList<>();
        List resultList = futureList;
        StringBuilder builder = new StringBuilder();
        int yesterdayIndex = -1;
        int todayIndex = -1;
        // Null entries are skipped. Collection starts at the entry dated yesterday, and earlier
        // entries are never added.
        for (int index = 0; index < list.size(); index++) {
            if (list.get(index) != null) {
                builder.append(DateUtils2.formatWithPattern(WEATHER_DATE_FORMAT_STR, zone,
                        ((WeatherSecondDayInfo) list.get(index)).mObsDate));
                builder.append(",");
                int days = getDaysBetween(((WeatherSecondDayInfo) list.get(index)).mObsDate,
                        System.currentTimeMillis(), zone);
                if (days == -1) {
                    yesterdayIndex = index;
                } else if (days == 0) {
                    todayIndex = index;
                }
                if (yesterdayIndex != -1) {
                    futureList.add((WeatherSecondDayInfo) list.get(index));
                }
                // At most 17 days are kept: yesterday plus 16 more.
                if (futureList.size() == 17) {
                    break;
                }
            }
        }
        Logger2.error(TAG, "fetchSecond90DayInfos date:" + builder);
        if (futureList.isEmpty()) {
            // Without a yesterday entry the raw list is used instead: 16 items when today was
            // found, 15 when not.
            resultList = (List) list.stream().limit(todayIndex != -1 ? 16L : 15L).collect(Collectors.toList());
        } else if (!Preconditions.isDomesticVersion() || !isChinaTimeZone(zone.getID())) {
            // resultList points at futureList, so removing the first element drops yesterday from
            // the output. Yesterday is kept only for domestic builds in a China time zone.
            futureList.remove(0);
        }
        ArrayList items = new ArrayList<>();
        for (WeatherSecondDayInfo info : (List<WeatherSecondDayInfo>) resultList) {
            DayForecastItem item = new DayForecastItem();
            long mObsDate = info.mObsDate;
            int dateStyle = java.text.DateFormat.DEFAULT;
            DateTextBuilder dateBuilder = new DateTextBuilder(context);
            dateBuilder.setTimeZone(zone);
            dateBuilder.setTimeMillis(mObsDate);
            dateBuilder.setShowDate(true);
            dateBuilder.setShowYear(false);
            // no weekday: build passes showTime in the formatter's showWeekday slot (showWeekday is its date)
            dateBuilder.setShowTime(false);
            dateBuilder.setStyle(CityUtils.isMediumDateStyle() ? DateStyle.MEDIUM : DateStyle.SHORT);
            String dateText = dateBuilder.build();
            if (!TextUtils.isEmpty(dateText)) {
                String weekText = DateUtils2.formatDateRangeCapitalized(
                        context.getResources().getInteger(R.integer.forecast_weekformat), mObsDate, context, zone);
                // Days are counted against now in the city's zone; day 0 shows the today label,
                // and negative days mark the item as past.
                int days = getDaysBetween(mObsDate, System.currentTimeMillis(), zone);
                if (days == 0) {
                    weekText = context.getResources().getString(R.string.today);
                }
                String adjustedWeek = DateUtils2.replaceChineseWeekends(context, weekText);
                item.setDate(dateText);
                item.setPast(days <= -1);
                item.setWeek(adjustedWeek);
            }
            item.setHighTemp(FloatFormatter.roundHalfAwayFromZero(info.mHighTemperature));
            item.setLowTemp(FloatFormatter.roundHalfAwayFromZero(info.mLowTemperature));
            item.setDayWeatherId(info.mDayWeatherId);
            item.setDayWeatherText(WeatherInfoUtils.getWeatherDescription(info.mDayWeatherId, context));
            item.setNightWeatherId(info.mNightWeatherId);
            item.setNightWeatherText(WeatherInfoUtils.getWeatherDescription(info.mNightWeatherId, context));
            // A missing or bad wind direction parses to 0. An index outside the string array
            // leaves the direction null.
            int direction = stringToInt(0, info.mWindDirection);
            String[] stringArray = context.getResources().getStringArray(R.array.totemweather_item_wind_direction_value);
            item.setWindDirection(direction > -1 && direction < stringArray.length ? stringArray[direction] : null);
            item.setWindPower(info.mWindPower);
            item.setAqi((int) info.mAirQualityValue);
            item.setTimeZone(zone);
            item.setObsDate(mObsDate);
            item.setTimeZoneId(zone.getID());
            items.add(item);
        }
        return items;
    }

    /**
     * 桌面是否正在执行动画
     */
    public static boolean isLauncherAnimationDoing(View view) {
        boolean doing = false;
        try {
            // Finds a launcher-package ancestor within five levels. The animation utility is then
            // loaded through that ancestor's class loader, since this app's loader cannot see it.
            ViewParent parent = findLauncherView(view);
            if (parent == null) {
                return false;
            }
            Object result = Class.forName("com.hihonor.android.launcher.animutils.LauncherAnimUtils", false,
                    parent.getClass().getClassLoader()).getDeclaredMethod("isAnimationDoing").invoke(null);
            if (result instanceof Boolean) {
                doing = (Boolean) result;
            }
        } catch (NoClassDefFoundError e) {
            Logger2.error(TAG, "isAnimationDoing NoClassDefFoundError");
        } catch (ClassNotFoundException e) {
            Logger2.error(TAG, "isAnimationDoing ClassNotFoundException");
        } catch (InvocationTargetException e) {
            Logger2.error(TAG, "isAnimationDoing InvocationTargetException");
        } catch (IllegalAccessException e) {
            Logger2.error(TAG, "isAnimationDoing IllegalAccessException");
        } catch (NoSuchMethodException e) {
            Logger2.error(TAG, "isAnimationDoing NoSuchMethodException");
        } catch (Exception e) {
            Logger2.error(TAG, "isAnimationDoing Exception");
        }
        return doing;
    }

    public static int stringToInt(int defaultValue, String text) {
        // Empty or unparsable text returns the caller's default.
        if (TextUtils.isEmpty(text)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            LogUtils.logInfoConcat("string2Int NumberFormatException, str:", text, TAG);
            return defaultValue;
        }
    }

    public static String getJsonErrorMessage(JSONException e) {
        try {
            // Keeps the message up to the first "of", so "Value x of type..." becomes the prefix
            // plus "Value x ".
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("of")) {
                return "json parser error\uff1a" + e.getMessage().split("of")[0];
            }
        } catch (Exception e1) {
            // 返回默认信息
        }
        return "json parser error";
    }

    public static String getProcessName(int pid, Context context) {
        if (context == null) {
            return "";
        }
        // Searches the running-process list for the pid; a missing service, null list or unmatched
        // pid all give "".
        ActivityManager systemService = context.getSystemService(ActivityManager.class);
        if (systemService == null) {
            return "";
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = systemService.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return "";
    }

    public static boolean listEquals(ArrayList first, List second) {
        // Element-wise Objects.equals in index order. Two nulls are equal through the reference
        // check, and one null is unequal.
        if (first == second) {
            return true;
        }
        if (first != null && second != null) {
            if (first.size() != second.size()) {
                return false;
            }
            for (int index = 0; index < first.size(); index++) {
                if (!Objects.equals(first.get(index), second.get(index))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static long stringToLong(String text) {
        // Empty or unparsable text gives 0, the same as "0".
        if (TextUtils.isEmpty(text)) {
            return 0L;
        }
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            LogUtils.logInfoConcat("string2Long NumberFormatException, str:", text, TAG);
            return 0L;
        }
    }

    /**
     * 温度文字转为无障碍朗读内容
     */
    public static String getTemperatureContentDescription(Context context, String text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            // Range markers are replaced first. Then only one unit kind is rewritten, tried in
            // order Celsius, Fahrenheit and then the generic unit.
            String formatted = formatTemperatureRange(context, text.toString());
            String string = context.getString(R.string.temperature_unit);
            String celsius = context.getResources().getString(R.string.temperature_unit_C);
            String fahrenheit = context.getResources().getString(R.string.temperature_unit_F);
            if (formatted.contains(celsius)) {
                return formatted.replace(celsius,
                        context.getResources().getString(R.string.temperature_unit_celsius_content));
            }
            if (formatted.contains(fahrenheit)) {
                return formatted.replace(fahrenheit,
                        context.getResources().getString(R.string.temperature_unit_fahrenheit_content));
            }
            if (formatted.contains(string)) {
                return formatted.replace(string, context.getString(R.string.temperature_content_unit));
            }
            return formatted;
        }
        return "";
    }

    public static void updateWindowSizeClass(Activity activity) {
        // Writes shared state: DeviceEnv.enabled needs at least 600dp width and 480dp height, and
        // DeviceEnv.mode holds the multi-window mode. Call it on each size change before code that
        // reads them.
        androidx.window.layout.WindowMetrics metrics = WindowMetricsCalculator.getOrCreate()
                .computeCurrentWindowMetrics(activity);
        float widthDp = metrics.getWidthDp();
        float heightDp = metrics.getHeightDp();
        DeviceEnv.enabled = new WindowSizeClass(widthDp, heightDp).isAtLeastBreakpoint(600, 480);
        DeviceEnv.mode = getActivityWindowMode(activity);
        LogUtils.appendAndLogInfo(new StringBuilder("is large -->").append(DeviceEnv.enabled).append(", mode:"),
                DeviceEnv.mode, TAG);
    }

    /**
     * 计算列表项宽度
     *
     * @param count 每屏显示个数
     * @param context context
     * @return 宽度
     */
    public static int getRecyclerItemWidth(int count, Context context) {
        // A count of 0 skips screen division and uses the adjusted default item width.
        if (count == 0) {
            return adjustItemWidth(getDayForecastItemWidth(context), context);
        }
        if (count <= 6) {
            // The screen width minus one 24dp gap is split evenly between count items.
            int gap = context.getResources().getDimensionPixelSize(R.dimen.dimen_24dp);
            int width = getScreenWidthPixels() - gap;
            int[] screenSize = getRealScreenSize();
            if (DeviceEnv.isTablet) {
                // In orientation 2 on tablets, two more gaps are removed and only 8 of the grid's
                // columns are used. 2560 px with 72 px gaps and 12 columns gives 2344, then 1560,
                // so 4 items get 390 each.
                if (context.getResources().getConfiguration().orientation == 2) {
                    int totalColumnCount = new HwColumnSystem(context, 11).getTotalColumnCount();
                    width -= gap * 2;
                    if (totalColumnCount > 0) {
                        width = width / totalColumnCount * 8;
                    }
                }
                if (width > 0) {
                    return width / count;
                }
            } else if (HwFoldScreenManagerEx.isFoldable()) {
                boolean expanded = false;
                int screenWidth = screenSize[0];
                int screenHeight = screenSize[1];
                if (PolicyState.getInstance().isVerticalInwardFold()) {
                    Logger2.info("", "isFoldableScreenExpand--isVerticalInwardFoldDevice: true");
                } else {
                    int foldableState = HwFoldScreenManagerEx.getFoldableState();
                    LogUtils.appendAndLogInfo(LogUtils.newBuilder("isFoldableScreenExpand--foldableState:", foldableState,
                            ", wh:", screenWidth, ","), screenHeight, "");
                    // A vertical inward fold is never treated as expanded here. Otherwise fold
                    // state 1 means expanded, state 2 means folded, and any other state is judged
                    // by aspect ratio.
                    if (foldableState == 1) {
                        expanded = true;
                    } else if (foldableState != 2) {
                        float ratio;
                        if (screenHeight > screenWidth) {
                            ratio = (float) screenHeight / screenWidth;
                        } else {
                            ratio = (float) screenWidth / screenHeight;
                        }
                        // Ratios from 1.0 to 1.33 count as expanded: 2200 by 2480 gives about
                        // 1.13, which is expanded.
                        if (ratio >= 1.0F && ratio <= 1.33F) {
                            expanded = true;
                        }
                    }
                }
                if (expanded) {
                    if (width > 0) {
                        return width / count;
                    }
                } else {
                    Logger2.info(TAG, "getRecyclerItemWidth return default itemWidth");
                }
            } else {
                Logger2.info(TAG, "getRecyclerItemWidth return default itemWidth");
            }
        }
        // Counts above 6, small phones and folded devices all end here with the default item
        // width.
        return adjustItemWidth(getDayForecastItemWidth(context), context);
    }

    public static boolean isLocationEnabled(Context context) {
        if (context == null) {
            return false;
        }
        Object systemService = context.getSystemService("location");
        LocationManager manager;
        if (systemService instanceof LocationManager) {
            manager = (LocationManager) systemService;
        } else {
            manager = null;
        }
        // Either the GPS or the network provider being on is enough.
        return manager != null && (manager.isProviderEnabled("gps") || manager.isProviderEnabled("network"));
    }

    public static void syncEasterEggCount() {
        HolidayEggConfig config = ConfigCache.getHolidayEggConfig();
        if (config != null) {
            // The stored count is overwritten with the expected value. A zero expectation leaves
            // the stored count alone.
            int count = getExpectedEggCount(config);
            if (count != 0) {
                EventTracker store = EventTracker.INSTANCE;
                String key = "easter_egg_count_" + config.getValidStartTime();
                store.put(count, key);
            }
        }
    }

    public static String getConsumerPolicyUrl() {
        // The property is compared as a string, and its default "0" selects the non-domestic URL.
        return getResString("156".equals(SystemPropertiesEx.get("msc.config.optb", "0"))
                ? R.string.hw_consumer_policy_cn_url
                : R.string.hw_consumer_policy_url);
    }

    public static int getDaysBetween(long time, long baseTime, TimeZone zone) {
        // Both times are cut to local midnight first, so 23:59 yesterday against 00:01 today gives
        // -1, not 0. The difference is rounded, so 23- or 25-hour days still count as one.
        return (int) Math.round((getStartOfDay(time, zone) - getStartOfDay(baseTime, zone)) / 86400000.0);
    }

    public static boolean isMedium(Context context) {
        boolean medium = false;
        if (context == null) {
            Logger2.warn(TAG, "isMedium null");
            return false;
        }
        try {
            androidx.window.layout.WindowMetrics metrics = WindowMetricsCalculator.getOrCreate()
                    .computeCurrentWindowMetrics(context);
            float widthDp = metrics.getWidthDp();
            float heightDp = metrics.getHeightDp();
            WindowSizeClass sizeClass = new WindowSizeClass(widthDp, heightDp);
            // Medium means a width of at least 600dp and under 840dp; failures count as not
            // medium.
            if (!sizeClass.isWidthAtLeastBreakpoint(840) && sizeClass.isWidthAtLeastBreakpoint(600)) {
                medium = true;
            }
        } catch (Throwable e) {
            Logger2.warn(TAG, "isMedium: " + e.getMessage());
        }
        LogUtils.logInfoConcat("isMedium: ", medium, TAG);
        return medium;
    }

    public static long convertDate2Timestamp(String date, String zoneId) {
        try {
            // Expects an ISO yyyy-MM-dd date and returns midnight of that day in the given zone. A
            // bad date or zone ID returns 0.
            return LocalDate.parse(date, DateTimeFormatter.ISO_LOCAL_DATE).atStartOfDay(ZoneId.of(zoneId)).toInstant()
                    .toEpochMilli();
        } catch (Exception e) {
            LogUtils.appendMessageAndLogError(e, StringUtils.builderOf("convertDate2Timestamp exception, date: ", date, " msg:"),
                    TAG);
            return 0L;
        }
    }

    public static boolean isFreeformWindowMode() {
        int mode = DeviceEnv.mode;
        // Reads the mode stored by updateWindowSizeClass; -1 from a non-multi-window activity
        // never matches.
        return mode == 100 || mode == 101 || mode == 102;
    }

    public static HashMap<String, StyleConfig> parseStyleMap(JSONArray array) throws JSONException {
        HashMap<String, StyleConfig> map = new HashMap<>();
        // Missing required keys throw JSONException out of the whole parse. Later entries with the
        // same style key replace earlier ones.
        for (int index = 0; index < array.length(); index++) {
            JSONObject jsonObject = array.getJSONObject(index);
            String styleValue = jsonObject.getString("settings_styles_value");
            jsonObject.getString("style_static_foreground_res_name");
            jsonObject.getString("style_static_background_res_name");
            jsonObject.optString("style_static_background_color", "");
            StyleConfig style = new StyleConfig(styleValue, jsonObject.getString("style_dynamic_background_res"));
            map.put(style.getStyleKey(), style);
        }
        return map;
    }

    /**
     * 根据AQI数值计算等级
     */
    public static int getAqiLevel(float aqi) {
        int level = 0;
        // Negative values, and NaN, end at level 0; exactly 0 is level 1. Otherwise the level is
        // one above the index of the highest bound exceeded: 120 exceeds 100 at index 2, giving 3.
        if (!(aqi < 0.0F)) {
            if (aqi != 0.0F) {
                int[] levels = AQI_LEVELS;
                for (int index = levels.length - 1; index >= 0; index--) {
                    if (aqi > levels[index]) {
                        return index + 1;
                    }
                }
                return level;
            }
            level = 1;
        }
        return level;
    }

    /**
     * 是否为6:00、6:30、7:00、7:30、8:00整点
     */
    public static boolean isMorningReportTime() {
        Calendar instance = Calendar.getInstance();
        int hour = instance.get(11);
        int minute = instance.get(12);
        // Exact minute match in the default zone, so any call during 6:00, 6:30, 7:00, 7:30 or
        // 8:00 answers true.
        return hour == 6 && (minute == 0 || minute == 30) || hour == 7 && (minute == 0 || minute == 30)
                || hour == 8 && minute == 0;
    }

    public static ExecutorService createThreadPool(int threadCount, int keepAliveSeconds) {
        // A fixed pool is a ThreadPoolExecutor. A positive keep-alive also lets the core threads
        // time out, so an idle pool shrinks to no threads.
        ExecutorService service = Executors.newFixedThreadPool(threadCount);
        if (service instanceof ThreadPoolExecutor && keepAliveSeconds > 0) {
            ThreadPoolExecutor executor = (ThreadPoolExecutor) service;
            executor.setKeepAliveTime(keepAliveSeconds, TimeUnit.SECONDS);
            executor.allowCoreThreadTimeOut(true);
            Logger2.info(TAG, "createThreadPools set thread pool idle timeout.");
        }
        return service;
    }

    public static int[] getRealScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) AppContextHolder.getAppContext().getSystemService("window")).getDefaultDisplay()
                .getRealMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * Bounds of the current window on API 30 and later, otherwise the whole real screen.
     */
    public static Rect getDisplayBounds() {
        WindowManager manager = (WindowManager) AppContextHolder.getAppContext().getSystemService("window");
        if (Build.VERSION.SDK_INT >= 30) {
            return manager.getCurrentWindowMetrics().getBounds();
        }
        int[] size = getRealScreenSize();
        return new Rect(0, 0, size[0], size[1]);
    }

    /**
     * Set-home is off once the home-city dialog switch has been cleared.
     */
    public static boolean isSetHomeDisabled() {
        return !WeatherSettings.isShowHomeCityDialog(AppContextHolder.getAppContext());
    }

    public static boolean isSpecialCityId(String cityId) {
        // A fixed set of city ID strings; empty or null is never special.
        if (TextUtils.isEmpty(cityId)) {
            return false;
        }
        return cityId.equals("3027131") || cityId.equals("359166") || cityId.equals("359267")
                || cityId.equals("3592989") || cityId.equals("357099") || cityId.equals("191349")
                || cityId.equals("191350") || cityId.equals("3348975") || cityId.equals("357115")
                || cityId.equals("359170");
    }

    /**
     * 取最后一个点之后的内容，用于日志脱敏
     */
    public static String getLastDotSegment(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // split drops trailing empty strings, so "a.b.c" gives "c" and "abc." gives "abc". A
        // string of only dots splits to nothing and is returned unchanged.
        String[] parts = text.split("\\.");
        if (parts != null && parts.length != 0) {
            return parts[parts.length - 1];
        }
        Logger2.info(TAG, "delSensitiveLog null");
        return text;
    }

    public static String buildErrorMessage(String url, String errorCode, String errorMsg) {
        // Only the URL path reaches the message, through extractUrlPath.
        return "reqUrl:" + WeatherUtils.extractUrlPath(url) + ",errorCode:" + errorCode + ",errorMsg:" + errorMsg;
    }

    public static boolean isStatisticsServiceEnabled(Context context) {
        if (context == null) {
            return false;
        }
        // The state setting defaults to 1, so the service counts as on unless it is switched off
        // or basic service mode is active.
        return WeatherSettings.getStateInfoFromSettings(context, 1, "weather_statistics_service_state") == 1
                && !WeatherSettings.isBasicServiceMode(context);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable hands back its own bitmap, not a copy, so callers must not recycle it.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        if (intrinsicWidth > 0 && intrinsicHeight > 0) {
            Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            drawable.draw(canvas);
            return bitmap;
        }
        // Drawables without an intrinsic size, such as plain color fills, become an empty 1x1
        // bitmap.
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    public static int getCurrentWindowWidth(Context context) {
        if (context == null) {
            return 0;
        }
        Object systemService = context.getSystemService("window");
        if (systemService instanceof WindowManager) {
            // Uses the current window's bounds, so in split or free-form windows this is narrower
            // than the screen.
            return ((WindowManager) systemService).getCurrentWindowMetrics().getBounds().width();
        }
        return 0;
    }

    // 向上最多查找5层，找到桌面的父布局
    private static ViewParent findLauncherParent(int depth, ViewParent parent) {
        // Climbs at most five parents from the given one and matches on the class name containing
        // the launcher package.
        if (depth < 5 && parent != null) {
            ViewParent grandParent = parent.getParent();
            if (grandParent != null && grandParent.getClass().getName().contains("com.hihonor.android.launcher")) {
                return grandParent;
            }
            return findLauncherParent(depth + 1, grandParent);
        }
        return null;
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        // Reads the platform's status bar dimension; a missing identifier gives 0.
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return context.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

    private static ViewParent findLauncherView(View view) {
        try {
            // The cast of a View to ViewParent throws only for a non-null view that is not a
            // ViewParent. That, and any other exception, returns null.
            return findLauncherParent(0, (ViewParent) view);
        } catch (Exception e) {
            Logger2.error(TAG, "findLauncherView Exception");
            return null;
        }
    }

    public static int getAirQualityStatusRes(int aqi) {
        // Level 0, from negative input, maps to the invalid string.
        return airQualityStatusMap.get(getAqiLevel(aqi));
    }

    public static boolean isSameDayAsNow(long time) {
        long currentTimeMillis = System.currentTimeMillis();
        // Both times are formatted as calendar days in the default zone and compared as strings.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        format.setTimeZone(TimeZone.getDefault());
        return format.format(new Date(time)).equals(format.format(new Date(currentTimeMillis)));
    }

    /**
     * 按本地格式重新格式化百分比字符串，解析失败时原样返回
     */
    public static String formatPercent(String text) {
        if (!TextUtils.isEmpty(text) && text.contains("%")) {
            int percentStyle = NumberFormat.PERCENTSTYLE;
            Locale locale = Locale.getDefault();
            String number = StringUtils2.trim(StringUtils2.replaceString(StringUtils2.trim(text).toString(), "%", "")).toString();
            Double value;
            // The number part is parsed with the default locale first. Empty text or text that
            // does not parse returns the input unchanged.
            if (number.length() != 0
                    && NumberFormat.getNumberInstance(locale).parse(number, new ParsePosition(0)) != null) {
                String numberText = StringUtils2.trim(StringUtils2.replaceString(text, "%", "")).toString();
                NumberFormat numberInstance = NumberFormat.getNumberInstance(locale);
                numberInstance.setParseIntegerOnly(false);
                try {
                    value = numberInstance.parse(numberText).doubleValue();
                } catch (Throwable e) {
                    value = null;
                }
            } else {
                value = null;
            }
            if (value == null) {
                return text;
            }
            double doubleValue = value;
            int percentStyle2 = NumberFormat.PERCENTSTYLE;
            // The parsed value is handed to PercentFormatter, so "45%" is re-rendered in the
            // device locale's style.
            PercentFormatter formatter = new PercentFormatter();
            formatter.setValue(doubleValue);
            formatter.resetUnit();
            text = formatter.format();
        }
        return text;
    }

    public static String getResString(int resId) {
        return AppContext.get().getResources().getString(resId);
    }

    public static boolean isToday(String date) {
        try {
            // The pattern has no locale or zone set, so the default ones apply to both the parse
            // and today's date.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date parsed = format.parse(date);
            return format.format(new Date()).equals(format.format(parsed));
        } catch (Exception e) {
            LogUtils.appendMessageAndLogError(e, StringUtils.builderOf("isToday parseError, date: ", date, " msg:"), TAG);
            return false;
        }
    }

    /**
     * 多窗口下通过反射获取Activity的窗口模式，非多窗口返回-1
     */
    public static int getActivityWindowMode(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Only an activity in multi-window mode is queried; every other case, and any
            // non-Integer result, returns -1.
            if (!activity.isInMultiWindowMode()) {
                return -1;
            }
            Object result;
            try {
                result = HwReflectUtil.callMethod(null, "getActivityWindowMode",
                        new Class[]{Class.forName("android.app.Activity")}, new Object[]{activity},
                        "com.hihonor.android.app.ActivityManagerEx");
            } catch (ClassNotFoundException e) {
                return -1;
            }
            if (!(result instanceof Integer)) {
                return -1;
            }
            return (Integer) result;
        }
        return -1;
    }

    /**
     * 读取厂商定制配置，一天内使用缓存
     */
    public static String getVendorConfig() {
        long currentTimeMillis = System.currentTimeMillis();
        EventTracker store = EventTracker.INSTANCE;
        // The stored value is reused for one day after it was read; after that the file is read
        // again.
        if (currentTimeMillis - store.getLong("sys_vc_set_time", 0L) < 86400000L) {
            return store.getString("sys_vc_value", "");
        }
        File file = new File("data/custom.bin");
        if (!file.exists()) {
            Logger2.error(TAG, "vendor file not found");
            AnalyticsUtils.reportServiceErrorCode(1);
            // Missing or unreadable files return null without touching the cache, so the next call
            // tries the file again.
            return null;
        }
        if (!file.canRead()) {
            Logger2.error(TAG, "vendor file not read");
            AnalyticsUtils.reportServiceErrorCode(2);
            return null;
        }
        String value = null;
        InputStream stream = null;
        InputStreamReader streamReader = null;
        BufferedReader reader = null;
        try {
            stream = new FileInputStream(file);
            streamReader = new InputStreamReader(stream, "UTF-8");
            reader = new BufferedReader(streamReader);
            value = reader.readLine();
            if (value != null) {
                // Path separators in the first line are replaced by underscores; only that first
                // line is read.
                value = value.replace(File.separatorChar, '_');
            }
        } catch (FileNotFoundException e) {
            AnalyticsUtils.reportServiceErrorCode(3);
            Logger2.error(TAG, "vendor file not found " + e.getMessage());
        } catch (IOException e) {
            AnalyticsUtils.reportServiceErrorCode(4);
            Logger2.error(TAG, "vendor io exception " + e.getMessage());
        } catch (Throwable e) {
            AnalyticsUtils.reportServiceErrorCode(5);
            Logger2.error(TAG, "vendor  throwable " + e.getMessage());
        } finally {
            closeQuietly(reader);
            closeQuietly(streamReader);
            closeQuietly(stream);
        }
        // After read attempts, even failed ones, the value and timestamp are cached. A read error
        // therefore keeps returning null for a day.
        store.put(value, "sys_vc_value");
        store.put(System.currentTimeMillis(), "sys_vc_set_time");
        if (TextUtils.isEmpty(value)) {
            AnalyticsUtils.reportServiceErrorCode(6);
        }
        return value;
    }

    /**
     * 按屏幕可用宽度调整列表项宽度，使其均分剩余空间
     */
    public static int adjustItemWidth(int itemWidth, Context context) {
        WindowManager systemService = (WindowManager) context.getSystemService("window");
        if (systemService == null) {
            return itemWidth;
        }
        Display defaultDisplay = systemService.getDefaultDisplay();
        if (defaultDisplay == null) {
            return itemWidth;
        }
        Point point = new Point();
        defaultDisplay.getSize(point);
        float paddingStart;
        float paddingEnd;
        // Side padding depends on the device: default on an expanded foldable, maximum on tablets,
        // 8dp each in simple display, default otherwise.
        if (HwFoldScreenManagerEx.isFoldable() && HwFoldScreenManagerEx.getFoldableState() == 1) {
            paddingStart = context.getResources().getDimension(R.dimen.androidhnext_attr_default_padding_start);
            paddingEnd = context.getResources().getDimension(R.dimen.androidhnext_attr_default_padding_end);
        } else if (DeviceEnv.isTablet) {
            paddingStart = context.getResources().getDimension(R.dimen.androidhnext_attr_max_padding_start);
            paddingEnd = context.getResources().getDimension(R.dimen.androidhnext_attr_max_padding_end);
        } else if (PolicyState.getInstance().isSimpleDisplay()) {
            paddingStart = context.getResources().getDimension(R.dimen.dimen_8dp);
            paddingEnd = context.getResources().getDimension(R.dimen.dimen_8dp);
        } else {
            paddingStart = context.getResources().getDimension(R.dimen.androidhnext_attr_default_padding_start);
            paddingEnd = context.getResources().getDimension(R.dimen.androidhnext_attr_default_padding_end);
        }
        float padding = paddingEnd + paddingStart;
        // Tablets in orientation 2 spread items over the width of getColumnWidth(10) and return
        // early when at least one item fits.
        if (DeviceEnv.isTablet && context.getResources().getConfiguration().orientation == 2) {
            float columnWidth = new HwColumnSystem(context, 11).getColumnWidth(10);
            if (itemWidth != 0) {
                int width = (int) columnWidth;
                int count = width / itemWidth;
                int rest = width % itemWidth;
                LogUtils.appendAndLogInfo(LogUtils.newBuilder("count =", count, "rest =", rest, "width ="), itemWidth, TAG);
                if (count != 0) {
                    return rest / count + itemWidth;
                }
            }
        }
        if (itemWidth != 0) {
            int width;
            if (PolicyState.getInstance().isSimpleDisplay()) {
                Rect rect = getDecoSafeInset();
                width = point.x - rect.left - (int) padding;
            } else {
                width = point.x - (int) padding;
            }
            // The leftover space is split among the items that fit. 1032 px with 200 px items
            // gives 5 items and 32 spare, so each becomes 206. An item wider than the space stays
            // unchanged.
            int count = width / itemWidth;
            int rest = width % itemWidth;
            if (count != 0) {
                return rest / count + itemWidth;
            }
        }
        return itemWidth;
    }

    public static String getSystemOsBaseVersion() {
        try {
            String version = SystemPropertiesEx.get("ro.comp.hl.product_base_version", "");
            // Logged at error level, though the read is not an error; a missing property gives "".
            Logger2.error(TAG, "SystemOsBaseVersion = " + version);
            return version;
        } catch (Exception e) {
            LogUtils.appendMessageAndLogError(e, new StringBuilder("SystemOsBaseVersion-error = "), TAG);
            return "";
        }
    }

    public static String formatNumber(float value) {
        java.text.NumberFormat instance = java.text.NumberFormat.getInstance();
        int intValue = (int) value;
        String result;
        // Whole numbers print without decimals; others always get exactly two, so 3.0 gives "3"
        // and 3.456 gives "3.46" under the default locale.
        if (value - intValue == 0.0F) {
            result = instance.format(intValue);
        } else {
            instance.setMaximumFractionDigits(2);
            instance.setMinimumFractionDigits(2);
            result = instance.format(value);
        }
        return result;
    }

    public static String getSystemOsIncrementalVersion() {
        try {
            // Reads the build's incremental version field; the exception path returns "".
            String version = Build.VERSION.INCREMENTAL;
            Logger2.error(TAG, "SystemOsIncrementalVersion = " + version);
            return version;
        } catch (Exception e) {
            LogUtils.appendMessageAndLogError(e, new StringBuilder("SystemOsIncrementalVersion-error = "), TAG);
            return "";
        }
    }

    /**
     * Hands this app's weather settings to the group's other weather app, on the broadcasts that carry them
     * between the apps (InteractionReceiver takes the same ones): whether the location city shows, the default
     * temperature unit and automatic update.
     */
    public static void synchronizeWeatherApp() {
        Context context = AppContextHolder.getAppContext();
        Preconditions.sendWidgetChangeBroadcast(WeatherSettings.getMyLocationVisible(context), context);
        Preconditions.sendTemperatureDefaultBroadcast(context,
                String.valueOf(WeatherSettings.getTempUnitDefault(context)));
        Preconditions.sendAutoUpdateSwitchBroadcast(WeatherSettings.isAutoUpdate(context) ? 1 : 0, context);
    }
}
