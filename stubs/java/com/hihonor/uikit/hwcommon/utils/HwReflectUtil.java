// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hwcommon.utils;

import android.util.Log;
import java.lang.reflect.Method;

/**
 * Reflection helper.
 */
public final class HwReflectUtil {
    private static final String TAG = "HwReflectUtil";

    private HwReflectUtil() {
    }

    /** Calls the named method of the class on target (null for a static method); null when it fails. */
    public static Object callMethod(Object target, String methodName, Class<?>[] types, Object[] args,
            String className) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "callMethod " + className + "." + methodName + " failed: " + e);
            return null;
        }
    }
}
