package com.huawei.android.totemweather.aarnoad.utils;

/**
 * 数学工具类
 */
public class MathUtils {
    /**
     * This is an absolute tolerance of 1e-7, which is below float spacing near 1. So
     * compareFloat(1.0f, 1.0000001f) is false, since the difference is about 1.19e-7, and larger
     * magnitudes compare exactly.
     */
    private static final float DEFAULT_VALUE = 0.0000001f;

    /**
     * 浮点型比较
     *
     * @param targetValue1 数字1
     * @param targetValue2 数字2
     * @return 相等为 true, 不相等为 false
     */
    public static boolean compareFloat(float targetValue1, float targetValue2) {
        return Math.abs(targetValue1 - targetValue2) < DEFAULT_VALUE;
    }

    /**
     * 将字符串数字转int,保护try-Catch
     *
     * @param value        数字，字符串类型
     * @param defaultValue 默认数字
     * @return int值
     */
    public static int parseInt(String value, int defaultValue) {
        // Empty, blank, padded or out-of-range strings give defaultValue. "+5" parses to 5.
        int result;
        if (value != null) {
            try {
                result = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                result = defaultValue;
            }
            return result;
        }
        return defaultValue;
    }

    /**
     * 将字符串数字转long,保护try-Catch
     *
     * @param value        数字，字符串类型
     * @param defaultValue 默认数字
     * @return long值
     */
    public static long parseLong(String value, long defaultValue) {
        // The same rules apply as in parseInt, with long range.
        long result;
        if (value != null) {
            try {
                result = Long.parseLong(value);
            } catch (NumberFormatException e) {
                result = defaultValue;
            }
            return result;
        }
        return defaultValue;
    }

}
