// Stand-in for the security SDK's device checks (com.hihonor.secure.android.common.detect.S); idj and irtj are the names the files call.
package com.hihonor.secure.android.common.detect;

import android.os.Build;

import java.io.File;

/**
 * Device integrity checks from what the device shows about itself.
 */
public final class S {
    private static final String[] SU_PATHS = {
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su", "/su/bin/su"
    };

    private S() {
    }

    /**
     * True when the system is a test-keys or debuggable build.
     */
    public static boolean idj() {
        String tags = Build.TAGS;
        return (tags != null && tags.contains("test-keys")) || "1".equals(systemProperty("ro.debuggable"));
    }

    /**
     * True when an su binary is present.
     */
    public static boolean irtj() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static String systemProperty(String key) {
        try {
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class)
                    .invoke(null, key);
        } catch (ReflectiveOperationException | LinkageError e) {
            return "";
        }
    }
}
