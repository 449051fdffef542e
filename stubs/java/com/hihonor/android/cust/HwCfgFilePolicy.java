// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.cust;

import android.os.SystemProperties;
import java.io.File;

/**
 * Customization config files and the operator key.
 */
public final class HwCfgFilePolicy {
    private static final String[] CFG_DIRS = {"/system/etc", "/product/etc", "/vendor/etc"};

    private HwCfgFilePolicy() {
    }

    /** The operator customization key; from the "ro.config.hw_opta" property, empty when unset. */
    public static String getOpKey() {
        return SystemProperties.get("ro.config.hw_opta", "");
    }

    /** The customization file of that relative path in the first config folder holding it, or null. */
    public static File getCfgFile(String fileName, int type) {
        for (String dir : CFG_DIRS) {
            File file = new File(dir, fileName);
            if (file.isFile()) {
                return file;
            }
        }
        return null;
    }
}
