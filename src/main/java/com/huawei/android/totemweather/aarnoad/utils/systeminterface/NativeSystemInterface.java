/*
 * Fallback SystemInterfaceStrategy that relies only on the platform. The three property getters
 * call the hidden android.os.SystemProperties methods by reflection, and the other methods return
 * fixed values or do nothing. Each reflective getter catches Exception broadly, logs, and returns
 * either an empty string or the caller's default, so a missing or blocked hidden API does not
 * throw out of these methods. The class and method are looked up again on every call.
 */
package com.huawei.android.totemweather.aarnoad.utils.systeminterface;

import android.view.WindowManager;

import com.huawei.android.totemweather.aarnoad.log.HwLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NativeSystemInterface implements SystemInterfaceStrategy {

    private static final String TAG = "NativeSystemInterface";

    public String getSystemProperties(String key) {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getDeclaredMethod("get", String.class);
            // The Class object is passed as the receiver, which invoke ignores for a static
            // method; the returned value is cast and passed through unchanged.
            return (String) get.invoke(clz, key);
        } catch (ClassNotFoundException e) {
            HwLog.warn(TAG, "getSystemProperties class not found!");
        } catch (NoSuchMethodException e) {
            HwLog.warn(TAG, "getSystemProperties no such method!");
        } catch (InvocationTargetException | IllegalAccessException e) {
            HwLog.warn(TAG, "getSystemProperties invoke exception!");
        } catch (RuntimeException e) {
            HwLog.warn(TAG, "getSystemProperties RuntimeException");
        } catch (Exception e) {
            HwLog.warn(TAG, "getSystemProperties exception");
        }
        return "";
    }

    @Override
    public String getSystemProperties(String key, String defaultValue) {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getDeclaredMethod("get", String.class, String.class);
            // The two-argument get lets the platform apply defaultValue when the key is unset, and
            // the same default comes back on a reflective failure, so callers cannot tell the two
            // cases apart.
            return (String) get.invoke(clz, key, defaultValue);
        } catch (ClassNotFoundException e) {
            HwLog.warn(TAG, "getSystemProperties class not found!");
        } catch (NoSuchMethodException e) {
            HwLog.warn(TAG, "getSystemProperties no such method!");
        } catch (InvocationTargetException | IllegalAccessException e) {
            HwLog.warn(TAG, "getSystemProperties invoke exception!");
        } catch (RuntimeException e) {
            HwLog.warn(TAG, "getSystemProperties RuntimeException");
        } catch (Exception e) {
            HwLog.error(TAG, "getSystemProperties exception");
        }
        return defaultValue;
    }

    public int getCurrentUser() {
        // Fixed user id 0; no system query is made.
        return 0 ;
    }

    @Override
    public int getDisplayMode() {
        // Fixed 0 rather than the -1 that the vendor implementations return when fold-screen
        // support is missing.
        int currentDisplayMode = 0;
        return currentDisplayMode;
    }

    public boolean getSystemPropertiesBoolean(String key, boolean defaultValue) {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method getBoolean = clz.getDeclaredMethod("getBoolean", String.class, boolean.class);
            // The boxed Boolean from invoke is unboxed by the cast; a failure falls through to the
            // caller's default.
            return (boolean) getBoolean.invoke(clz, key, defaultValue);
        } catch (ClassNotFoundException e) {
            HwLog.warn(TAG, "getSystemPropertiesBoolean class not found!");
        } catch (NoSuchMethodException e) {
            HwLog.warn(TAG, "getSystemPropertiesBoolean no such method!");
        } catch (InvocationTargetException | IllegalAccessException e) {
            HwLog.warn(TAG, "getSystemPropertiesBoolean invoke exception!");
        } catch (RuntimeException e) {
            HwLog.warn(TAG, "getSystemPropertiesBoolean RuntimeException");
        } catch (Exception e) {
            HwLog.error(TAG, "getSystemPropertiesBoolean exception");
        }
        return defaultValue;
    }

    public boolean isFoldable() {
        // Always reports a non-foldable device.
        return false;
    }

    /**
     * No-op: params is left untouched and sideMode is ignored.
     */
    public void setDisplaySideMode(WindowManager.LayoutParams params, int sideMode) {
        //do nothing
    }
}
