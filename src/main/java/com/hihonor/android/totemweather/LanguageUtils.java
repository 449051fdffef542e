package com.hihonor.android.totemweather;

import android.content.Context;

/**
 * Language checks under the name the city list, cards and date helpers use; each is the locale
 * helper of BuildersKt.
 */
public final class LanguageUtils {
    private LanguageUtils() {
    }

    public static boolean isZh() {
        return BuildersKt.isZh();
    }

    public static boolean isRtl() {
        return BuildersKt.isRtl();
    }

    public static boolean isRightToLeftLanguage() {
        return BuildersKt.isRightToLeftLanguage();
    }

    public static boolean isTibetan() {
        return BuildersKt.isTibetan();
    }

    public static boolean isTibetanLocale(Context context) {
        return BuildersKt.isTibetanLocale(context);
    }

    public static boolean isChinese() {
        return BuildersKt.isChinese();
    }

    public static boolean isSimplifiedScript() {
        return BuildersKt.isSimplifiedScript();
    }

    public static boolean isMyanmarNumbering() {
        return BuildersKt.isMyanmarNumbering();
    }

    public static boolean isChinaRegion(String country) {
        return BuildersKt.isChinaRegion(country);
    }

    /**
     * Tibetan, Uyghur and Chinese: the languages whose date and time text uses the vertical style.
     */
    public static boolean isVerticalLanguage() {
        return BuildersKt.isTibetanUyghurOrChinese();
    }

    public static String formatNumbersBidi(String textToFormat, String targetText) {
        return BuildersKt.formatNumbersBidi(textToFormat, targetText);
    }
}
