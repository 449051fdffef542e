package com.hihonor.android.totemweather;

import android.content.Context;
import android.text.SpannableString;

/**
 * Locale checks and agreement links under the name the pages and cards use: the checks are the
 * locale helpers of BuildersKt, the links and agreement URLs those of AmsUtils.
 */
public final class LocaleUtils {
    /** Agreement numbers of the user agreement and the privacy statement. */
    public static final Integer[] AGREEMENT_NUMBERS = AmsUtils.AGREEMENT_NUMBERS;

    private LocaleUtils() {
    }

    public static boolean isZh() {
        return BuildersKt.isZh();
    }

    public static boolean isRtl() {
        return BuildersKt.isRtl();
    }

    public static boolean isArabic() {
        return BuildersKt.isArabic();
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

    public static boolean isTibetanLocale(Context context) {
        return BuildersKt.isTibetanLocale(context);
    }

    public static boolean isChineseChinaLocale(Context context) {
        return BuildersKt.isChineseChinaLocale(context);
    }

    public static boolean isChineseLocale() {
        return DeviceEnv.isChineseLocale;
    }

    /**
     * Whether the version card's vendor icon, sized from the vendor text's height, is shrunk to 0.6 of it: in
     * Tibetan, whose stacked script makes the text line stand taller than the logo (the cards give Tibetan text
     * its own line spacing and sizes for the same reason).
     */
    public static boolean shouldShrinkIcon() {
        return BuildersKt.isTibetan();
    }

    public static String formatTemperature(String temperature) {
        return BuildersKt.formatTemperature(temperature);
    }

    /** The number in the default locale's digits, without grouping. */
    public static String numberFormat(int number) {
        return FloatFormatter.formatNumber(number, 0);
    }

    public static String getLanguage() {
        return AmsUtils.getLanguage();
    }

    public static String getCountry() {
        return AmsUtils.getCountry();
    }

    /** URL of the user agreement (number 1654) at the given version. */
    public static String getPrivacyPolicyUrl(Context context, long version) {
        return AmsUtils.getAgreementUrlWithVersion(context, version);
    }

    /** URL of the privacy statement (number 1655) at the given version. */
    public static String getUserAgreementUrl(Context context, long version) {
        return AmsUtils.getPrivacyUrlWithVersion(context, version);
    }

    public static String getAgreementUrlWithVersion(Context context, long version) {
        return AmsUtils.getAgreementUrlWithVersion(context, version);
    }

    public static void addClickableSpan(Context context, SpannableString spannable, String text, int type, String url) {
        AmsUtils.addClickableSpan(context, spannable, text, type, url);
    }

    /** Links the first occurrence of text to the agreement page of the given type and URL. */
    public static void setLinkSpan(Context context, SpannableString spannable, String text, int type, String url) {
        AmsUtils.addClickableSpan(context, spannable, text, type, url);
    }

    public static void addLinkSpan(Context context, SpannableString spannable, String text, RefreshCallback callback) {
        AmsUtils.addLinkSpan(context, spannable, text, callback);
    }

    /** Makes the first occurrence of text run callback when clicked. */
    public static void setClickSpan(Context context, SpannableString spannable, String text, RefreshCallback callback) {
        AmsUtils.addLinkSpan(context, spannable, text, callback);
    }
}
