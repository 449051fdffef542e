/*
 * Answers device-classification questions from Build fields, reflective reads of
 * android.os.SystemProperties and the ActivityManager memory snapshot. Most checks are recomputed
 * on every call. Only isOtherBrandDevice caches its answer: it combines the manufacturer, brand,
 * isSpDevice and version-property checks once and reuses the result for the life of the process.
 * Caught reflection failures are logged and become an empty string or false, so callers never see
 * those checked exceptions.
 */
package com.huawei.android.totemweather.aarnoad.utils.systeminterface;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.ContextHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DeviceTypeUtils {
    private static final String TAG = "DeviceTypeUtils";

    /**
     * Cached result of isOtherBrandDevice, where null means not yet computed; volatile so that
     * threads reading outside the lock see the value written inside it.
     */
    private static volatile Boolean isOtherBrandDevice;

    /**
     * Calls the hidden static SystemProperties.get by reflection for ro.build.version.emui; any of
     * the four caught reflective failures gives an empty string instead.
     */
    private static String getEmuiVersion() {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getDeclaredMethod("get", String.class);
            return (String) get.invoke(clz, "ro.build.version.emui");
        } catch (ClassNotFoundException e) {
            HwLog.error(TAG, "isSpDevice class not found!");
        } catch (NoSuchMethodException e) {
            HwLog.error(TAG, "isSpDevice no such method!");
        } catch (InvocationTargetException e) {
            HwLog.error(TAG, "isSpDevice invoke exception!");
        } catch (IllegalAccessException e) {
            HwLog.error(TAG, "isSpDevice illegal exception!");
        }
        return "";
    }

    /**
     * Turns isSpDevice into an int flag: 1 when the property reads true, otherwise 0.
     */
    public static int getUseBrandCust() {
        return isSpDevice() ? 1 : 0;
    }

    public static boolean isHonorDevice() {
        // TextUtils.equals compares case-sensitively, so a manufacturer string in a different
        // letter case does not match.
        return TextUtils.equals(Build.MANUFACTURER, "HONOR");
    }

    public static boolean isHuaweiDevice() {
        // A match on either brand or manufacturer is enough.
        return TextUtils.equals(Build.BRAND, "HUAWEI") || TextUtils.equals(Build.MANUFACTURER, "HUAWEI");
    }

    public static boolean isLowMemoryDevice() {
        ActivityManager memoryInfo = (ActivityManager) ContextHelper.getSafeContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        memoryInfo.getMemoryInfo(outInfo);
        // Shifting right by 20 divides the byte counts by 1,048,576 to give MiB; for example a
        // totalMem of 6,442,450,944 bytes becomes 6144.
        int availMem = (int) (outInfo.availMem >> 20);
        int totalMem = (int) (outInfo.totalMem >> 20);
        // Either condition alone is enough: 6144 MiB total with only 1200 MiB available still
        // returns true.
        return availMem <= 1500 || totalMem <= 4000;
    }

    public static boolean isODMBrand() {

        // Matches when either the manufacturer or the brand equals the literal.
        return TextUtils.equals(Build.MANUFACTURER, "TDTech") ||
                TextUtils.equals(Build.BRAND, "TDTech");
    }

    public static boolean isOtherBrandDevice() {
        // Double-checked locking: the outer null test skips the lock once a value exists, and the
        // inner test stops two threads that both saw null from computing it twice.
        if (isOtherBrandDevice == null) {
            synchronized (DeviceTypeUtils.class) {
                if (isOtherBrandDevice == null) {
                    // True only when every vendor check fails and the version property is empty;
                    // short-circuit evaluation means the reflective reads run only if the earlier
                    // checks all returned false.
                    isOtherBrandDevice = !isHonorDevice()
                            && !isHuaweiDevice()
                            && !isSpDevice()
                            && !TextUtils.equals(Build.BRAND, "HONOR")
                            && TextUtils.isEmpty(getEmuiVersion());
                    HwLog.info(TAG, "isOtherBrandDevice: " + isOtherBrandDevice);
                }
            }
        }

        return isOtherBrandDevice;
    }

    /**
     * Reads the boolean property hw_sc.product.useBrandCust with default false by reflection; a
     * caught failure also gives false, and nothing is cached, so each call repeats the lookup.
     */
    public static boolean isSpDevice() {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method getBoolean = clz.getDeclaredMethod("getBoolean", String.class, boolean.class);
            return (boolean) getBoolean.invoke(clz, "hw_sc.product.useBrandCust", false);
        } catch (ClassNotFoundException e) {
            HwLog.error(TAG, "isSpDevice class not found!");
        } catch (NoSuchMethodException e) {
            HwLog.error(TAG, "isSpDevice no such method!");
        } catch (InvocationTargetException e) {
            HwLog.error(TAG, "isSpDevice invoke exception!");
        } catch (IllegalAccessException e) {
            HwLog.error(TAG, "isSpDevice illegal exception!");
        }
        return false;
    }
}
