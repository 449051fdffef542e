package com.hihonor.android.totemweather;

import java.text.NumberFormat;

/**
 * Decimal text with a fixed number of fraction digits in the default locale, as the tide chart's
 * height labels use it: (1, 1, 2.0f) gives "2.0".
 */
public final class NumberFormatUtils {
    private NumberFormatUtils() {
    }

    public static String formatDecimal(int minFractionDigits, int maxFractionDigits, float value) {
        NumberFormat format = NumberFormat.getInstance();
        format.setMinimumFractionDigits(minFractionDigits);
        format.setMaximumFractionDigits(maxFractionDigits);
        return format.format(value);
    }
}
