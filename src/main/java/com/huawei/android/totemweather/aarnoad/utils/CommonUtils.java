/*
 * Groups helpers for weather display and device checks. They cover temperature conversion,
 * rounding and locale formatting, and turning offset strings into "GMT±hh:mm" timezone ids. They
 * also add a city-code parameter to provider URLs and check permissions, screen state and an
 * installed package. CHINA_VERSION is fixed once at class load from the locale language and region
 * system properties. stringToTimezone picks the sign, then hands the string to
 * dealTimezoneWithoutColon or dealTimezoneWithColon, which append to the same StringBuilder.
 */
package com.huawei.android.totemweather.aarnoad.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.systeminterface.SystemSDKHelper;

import java.text.NumberFormat;

public class CommonUtils {
    public static final boolean CHINA_VERSION;

    public static final String ACCU_ID = "id";

    public static final String CITYCODE = "citycode";

    private static final float FAHRENHEIT_TO_CELSIUS_CONSTANT = 32.0F;

    private static final float FAHRENHEIT_TO_CELSIUS_RATIO = 0.5555556F;

    private static final int NOT_EXIST = -1;

    private static final int NUM_TEN = 10;

    private static final int NUM_TWO = 2;

    private static final float POINT_FIVE = 0.5F;

    private static final String TAG = "CommonUtils";

    private static final int TIME_CONVERT_CONSTANT = 60;

    static {
        // True only when the language property is exactly "zh" and the region property exactly
        // "CN"; it is read once, so later property changes are not seen.
        CHINA_VERSION = ("zh".equals(SystemSDKHelper.getSystemProperties("ro.product.locale.language"))
                && "CN".equals(SystemSDKHelper.getSystemProperties("ro.product.locale.region")));
    }

    /**
     * A marker substring in the URL decides which query parameter name carries the city code; an
     * empty URL or one with neither marker comes back unchanged.
     */
    public static String appendCityCodeToCpUrl(String cityCode, String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.contains("zuimei")) {
            return UrlUtils.addOrChangeQueryParameter(url, CITYCODE, cityCode);
        }
        if (url.contains("huafeng")) {
            return UrlUtils.addOrChangeQueryParameter(url, ACCU_ID, cityCode);
        }
        return url;
    }

    /**
     * Because isMVersion returns true, the runtime check always runs, and both coarse and fine
     * location must be granted (0 is PackageManager.PERMISSION_GRANTED).
     */
    public static boolean checkHasLocationPermission(Context context) {
        if (!isMVersion()) {
            return true;
        }
        if (context == null) {
            HwLog.error(TAG, "checkHasLocationPermission->context is null");
            return false;
        }
        return ContextCompat.checkSelfPermission(context,
                "android.permission.ACCESS_COARSE_LOCATION") == 0
                && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0;
    }

    /**
     * Null-safe equality: two nulls are equal, and null never equals a non-null value.
     */
    public static boolean checkObjEqual(Object obj, Object obj2) {
        return obj != null ? obj.equals(obj2) : obj2 == null;
    }

    /**
     * Builds exactly hh:mm from the two characters before and the two after the first colon,
     * writing '0' for any that are missing or not digits. For "-3:30" the colon is at 2; '-'
     * becomes "0", then '3', then "30", giving "03:30".
     */
    private static void dealTimezoneWithColon(String str, StringBuilder sb) {
        int colon = str.indexOf(':');
        if (colon >= NUM_TWO && str.charAt(colon - NUM_TWO) <= '9' && str.charAt(colon - NUM_TWO) >= '0') {
            sb.append(str.charAt(colon - NUM_TWO));
        } else {
            sb.append("0");
        }
        if ((colon - 1) >= 0 && str.charAt(colon - 1) <= '9' && str.charAt(colon - 1) >= '0') {
            sb.append(str.charAt(colon - 1));
        } else {
            sb.append("0");
        }
        sb.append(":");
        if (colon + 1 <= str.length() - 1 && str.charAt(colon + 1) <= '9' && str.charAt(colon + 1) >= '0') {
            sb.append(str.charAt(colon + 1));
        } else {
            sb.append("0");
        }
        if (colon + NUM_TWO <= str.length() - 1 && str.charAt(colon + NUM_TWO) <= '9'
                && str.charAt(colon + NUM_TWO) >= '0') {
            sb.append(str.charAt(colon + NUM_TWO));
        } else {
            sb.append("0");
        }
    }

    /**
     * All '+' and '-' signs are stripped first, because the caller has already appended the sign.
     * Without a dot the digits are kept and padded only when there is one digit: "+8" gives
     * "08:00" and "10" gives "10:00".
     */
    public static void dealTimezoneWithoutColon(String str, StringBuilder sb) {
        if (TextUtils.isEmpty(str) || sb == null) {
            return;
        }
        String replaceAll = str.replaceAll("\\+|-", "");
        if (str.indexOf('.') == -1) {
            if (replaceAll.length() == 1) {
                sb.append("0");
                sb.append(replaceAll);
                sb.append(":00");
            } else {
                sb.append(replaceAll);
                sb.append(":00");
            }
            return;
        }
        float floatValue = 0.0F;
        // A dotted value that fails to parse stays 0.0 and produces "00:00".
        try {
            floatValue = Float.parseFloat(replaceAll);
        } catch (NumberFormatException e) {
            HwLog.error(TAG, "time value error");
        }
        int hours = (int) floatValue;
        // The fraction becomes minutes, truncated toward zero: "5.5" gives 5 hours and 0.5 × 60 =
        // 30 minutes, so "05:30".
        int minutes = (int) ((floatValue - hours) * TIME_CONVERT_CONSTANT);
        if (hours < NUM_TEN) {
            sb.append("0");
        }
        sb.append(hours);
        sb.append(":");
        if (minutes < NUM_TEN) {
            sb.append("0");
        }
        sb.append(minutes);
    }

    /**
     * 212°F gives (212 − 32) × 0.5555556 ≈ 100.0°C.
     */
    public static float fahrenheitToCelsius(float fahrenheit) {
        return (fahrenheit - FAHRENHEIT_TO_CELSIUS_CONSTANT) * FAHRENHEIT_TO_CELSIUS_RATIO;
    }

    public static String getRegionCountroyCode() {
        String str = SystemSDKHelper.getSystemProperties("ro.product.locale.region");
        if (TextUtils.isEmpty(str)) {
            HwLog.warn(TAG, "getRegionCountroyCode is null");
            return "";
        }
        return str;
    }

    /**
     * Rounds half away from zero: 2.5 gives 3, -2.5 gives -3, and -2.4 gives -2.9, which truncates
     * to -2.
     */
    public static int getTempertureInt(float temperature) {
        return (int) (temperature >= 0.0f ? temperature + POINT_FIVE : temperature - POINT_FIVE);
    }

    /**
     * When LanguageUtils.isOnlyArLanguage is true, a negative value is formatted as its absolute
     * value followed by a trailing minus, so -5 gives "5-"; digits follow the default locale's
     * NumberFormat.
     */
    public static String getTempertureString(int temperature) {
        NumberFormat instance = NumberFormat.getInstance();
        if (temperature < 0 && LanguageUtils.isOnlyArLanguage()) {
            return instance.format(Math.abs((long) temperature)) + "-";
        }
        return instance.format((long) temperature);
    }

    /**
     * Returns true when the check cannot be made (null context or PackageManager); false only when
     * the package lookup throws.
     */
    public static boolean isCheckHwSystemManagerExist(Context context) {
        if (context == null) {
            return true;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return true;
        }
        try {
            packageManager.getPackageInfo("com.huawei.systemmanager", 16384);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            HwLog.error(TAG, "can't find systemmanager");
            return false;
        }
    }

    public static boolean isMVersion() {
        return true;
    }

    /**
     * A null context counts as screen on, a missing PowerManager counts as off, and otherwise
     * isInteractive decides; "power" is the Context.POWER_SERVICE name.
     */
    public static boolean isScreenOn(Context context) {
        boolean z = true;
        if (context == null) {
            HwLog.info(TAG, "isScreenOn context is null");
            return true;
        }
        Object systemService = context.getSystemService("power");
        PowerManager powerManager = (systemService instanceof PowerManager) ? (PowerManager) systemService : null;
        if (powerManager == null || !powerManager.isInteractive()) {
            return false;
        }
        return z;
    }

    public static boolean isZhrCNVersion() {
        return isZhrCNVersionZhOrEnLanguage();
    }

    public static boolean isZhrCNVersionZhOrEnLanguage() {
        return LanguageUtils.isZhOrEnLanguage();
    }

    /**
     * Null or blank input gives null, and a string containing '/' after its first character is
     * returned untrimmed as a ready-made id. The sign is '-' if any '-' appears and '+' otherwise,
     * so "-3:30" becomes "GMT-03:30".
     */
    public static String stringToTimezone(String string) {
        if (string == null || string.trim().length() == 0) {
            return null;
        }
        if (string.indexOf('/') > 0) {
            return string;
        }
        String trim = string.trim();
        StringBuilder sb = new StringBuilder();
        sb.append("GMT");
        if (trim.indexOf('-') < 0) {
            sb.append('+');
        } else {
            sb.append('-');
        }
        if (trim.indexOf(':') == -1) {
            dealTimezoneWithoutColon(trim, sb);
            return sb.toString();
        }
        dealTimezoneWithColon(trim, sb);
        return sb.toString();
    }
}
