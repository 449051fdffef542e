// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.app;

/**
 * Vendor package name constants.
 */
public final class GtaPkgNameConstant {
    /** Vendor name in lower case, as used in package names. */
    public static final String GTA_PRODUCT_VENDOR_LOWER = "hihonor";

    /** Package of the vendor's account app. */
    public static final String GTA_PACKAGE_NAME_HWID = "com." + GTA_PRODUCT_VENDOR_LOWER + ".id";

    private GtaPkgNameConstant() {
    }
}
