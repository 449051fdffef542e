/*
 * Static facade that forwards property, display-mode, foldability and side-mode calls to a single
 * SystemInterfaceStrategy, chosen on first use and kept for the process. The selection order
 * matters. A device passing isUpMagicUI6 gets MagicSystemInterface whatever the later checks say;
 * otherwise devices classed as other-brand get NativeSystemInterface, and all the rest get
 * EmuiSystemInterface.
 */
package com.huawei.android.totemweather.aarnoad.utils.systeminterface;

import android.view.WindowManager;

public class SystemSDKHelper {

    /**
     * Chosen strategy, null until the first call; volatile so that the double-checked lock in
     * getSystemInterface publishes it to all threads.
     */
    private static volatile SystemInterfaceStrategy sInterfaceStrategy;

    public static String getSystemProperties(String key) {
        return getSystemInterface().getSystemProperties(key);
    }

    public static String getSystemProperties(String key, String defaultValue) {
        return getSystemInterface().getSystemProperties(key, defaultValue);
    }

    public static boolean getBooleanSystemProperties(String key, boolean defaultValue) {
        return getSystemInterface().getSystemPropertiesBoolean(key, defaultValue);
    }

    public static int getDisplayMode() {
        return getSystemInterface().getDisplayMode();
    }

    private static SystemInterfaceStrategy getSystemInterface() {
        if (sInterfaceStrategy == null) {
            synchronized (SystemSDKHelper.class) {
                if (sInterfaceStrategy == null) {
                    // isOtherBrandDevice is evaluated only when this check fails; both checks
                    // cache their own results, so the choice cannot change later in the process.
                    if (MagicSdkUtil.isUpMagicUI6()) {
                        sInterfaceStrategy = new MagicSystemInterface();
                    } else if (DeviceTypeUtils.isOtherBrandDevice()) {
                        sInterfaceStrategy = new NativeSystemInterface();
                    } else {
                        sInterfaceStrategy = new EmuiSystemInterface();
                    }
                }
            }
        }

        return sInterfaceStrategy;
    }

    public static boolean isFoldable() {
        return getSystemInterface().isFoldable();
    }

    public static void setDisplaySideMode(WindowManager.LayoutParams params, int sideMode) {
        getSystemInterface().setDisplaySideMode(params, sideMode);
    }
}
