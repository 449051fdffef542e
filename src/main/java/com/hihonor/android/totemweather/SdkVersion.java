/*
 * Reads Build.VERSION.SDK_INT by reflection once, at class load. It stores null, instead of
 * throwing, when the class or field is missing or the value is not an Integer or not positive.
 */
package com.hihonor.android.totemweather;

abstract class SdkVersion {
    public static final Integer sdkInt;

    static {
        Integer value;
        try {
            Object field = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            if (field instanceof Integer) {
                value = (Integer) field;
            } else {
                value = null;
            }
        } catch (Throwable e) {
            value = null;
        }
        // Only a positive SDK level counts as known.
        sdkInt = value != null && value.intValue() > 0 ? value : null;
    }
}
