/*
 * Detects the MCP platform and caches the result. initVersion checks by reflection whether
 * AppMcpManager exists, reads its MCP version, and records whether the version is at least 1
 * (isAvailable) or at least 2 (hasMagicSdk). Both checks run initVersion while holding the class
 * lock, so concurrent first calls do not probe twice. getParameterValue forwards to the platform
 * lookup and rethrows any failure unchanged.
 */
package com.hihonor.internal.appmcp;

import android.os.Bundle;

import com.hihonor.android.mcp.AppMcpManager;
import com.hihonor.android.mcp.McpUtils;
import com.hihonor.android.totemweather.WeatherException;

public abstract class McpCompatUtils {
    private static volatile boolean available;

    private static volatile boolean initialized;

    /**
     * -1 means the version was never read or the platform is absent; hasMagicSdk then reports
     * false.
     */
    private static volatile int mcpVersion = -1;

    /**
     * hasMagicSdk
     * @return boolean
     */
    public static boolean hasMagicSdk() {
        boolean compareResult;
        synchronized (McpCompatUtils.class) {
            initVersion();
            compareResult = mcpVersion >= 2;
        }
        return compareResult;
    }

    /**
     * getParameterValue
     * @param bundle bundle
     * @param parameterName name
     * @param requestClass cls
     * @param defaultValue defaultValue
     * @return Object
     */
    public static Object getParameterValue(Bundle bundle, String parameterName, Class requestClass, Number defaultValue) {
        try {
            if (!isAvailable()) {
                // The exception raised here is caught below and rethrown as it is.
                throw new WeatherException();
            }
            return McpUtils.getParameterValue(bundle, parameterName, requestClass, false, defaultValue);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void initVersion() {
        if (initialized) {
            return;
        }
        try {
            Class.forName("com.hihonor.android.mcp.AppMcpManager");
        } catch (Exception e) {
            initialized = true;
            return;
        }
        int version = AppMcpManager.getMcpVersion();
        mcpVersion = version;
        // For example, version 1 makes isAvailable true but hasMagicSdk false, and version 2 makes
        // both true.
        available = version >= 1;
        if (mcpVersion >= 2) {
            AppMcpManager.getMagicSdkVersion();
        }
        initialized = true;
    }

    /**
     * isAvailable
     * @return boolean
     */
    public static synchronized boolean isAvailable() {
        initVersion();
        return available;
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the original throwable propagates unchanged. The
        // return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
