/*
 * Pixel sizes are computed once, at class initialization, by passing fixed dp values through
 * dpToPx: default margin and padding use 6dp, zero spacing uses 0dp, and small and tiny spacing
 * both use 3dp.
 */
package com.hihonor.android.totemweather;

/**
 * class of 尺寸常量
 */
public abstract class DimensionConstants {
    /**
     * 基础间距
     */
    public static final int defaultMargin = CoroutineContextUtils.dpToPx(6.0f);

    /**
     * 基础内边距
     */
    public static final int defaultPadding = CoroutineContextUtils.dpToPx(6.0f);

    /**
     * 0dp 值
     */
    public static final int zeroSpacing;

    /**
     * 3dp 值
     */
    public static final int smallSpacing;

    /**
     * 3dp 值
     */
    public static final int tinySpacing;

    static {
        CoroutineContextUtils.dpToPx(8.0f);
        zeroSpacing = CoroutineContextUtils.dpToPx(0f);
        smallSpacing = CoroutineContextUtils.dpToPx(3.0f);
        tinySpacing = CoroutineContextUtils.dpToPx(3.0f);
    }
}
