package com.hihonor.android.totemweather;

/**
 * Conversions of CaiYun values used by WeatherFieldMapper: the alert code's type and level numbers
 * are matched against the alarm config's numeric vendor entries as they stand.
 */
public final class CaiYunConvertUtils {
    private CaiYunConvertUtils() {
    }

    // The tree gives no CaiYun-specific text or number mapping, so these pass the value through.
    public static String convertText(String text) {
        return text;
    }

    public static Integer convertLevel(Integer type) {
        return type;
    }

    public static Integer convertIndex(Integer level) {
        return level;
    }
}
