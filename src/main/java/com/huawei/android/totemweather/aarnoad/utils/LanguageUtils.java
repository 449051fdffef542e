/*
 * Derives language, country and script strings from the default Locale. Most checks compare
 * Locale.getDefault().getLanguage() against fixed codes. getCurrentLanguage also filters through
 * the two lists from ParseUtils and falls back to "en". Every method reads the locale at call
 * time, so results follow a locale change.
 */
package com.huawei.android.totemweather.aarnoad.utils;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/**
 * LanguageUtils
 */
public class LanguageUtils {

    private static final String REION_HK = "HK";

    private static final String REION_MO = "MO";

    private static final String REION_TW = "TW";

    private static final String REION_SG = "SG";

    private static final String REION_CN = "CN";

    private static final String ZH_HANS_CN = "zh_Hans_CN";

    private static final String SCRIPT_HANS = "Hans";

    private static final String SCRIPT_HANT = "Hant";

    private static final String LANG_EN = "en";

    private static final String LANG_ZH = "zh";

    private static final String LANG_ID = "id";

    /**
     * 判断是否中文区繁体(zh_HK,zh_MO,tw)
     *
     * @param country country
     * @return 是否中文区繁体
     */
    private static boolean isTraditionalChineseRegion(String country) {
        // The comparison ignores case, so "hk" matches, and null gives false.
        return REION_TW.equalsIgnoreCase(country) || REION_HK.equalsIgnoreCase(country)
                || REION_MO.equalsIgnoreCase(country);
    }

    /**
     * 判断是否中文区简体(cn,sg)
     *
     * @param country country
     * @return 是否中文区简体
     */
    private static boolean isSimplifiedChineseRegion(String country) {
        return REION_CN.equalsIgnoreCase(country) || REION_SG.equalsIgnoreCase(country);
    }

    /**
     * 获得地区国家码
     *
     * @return getCurCountry
     */
    public static String getCurCountry() {
        // May be empty when the locale has no country, and the empty string is returned as it is.
        String country = Locale.getDefault().getCountry();

        // Traditional-script regions are reported as "CN", e.g. "hk" gives "CN".
        if (country.equalsIgnoreCase("MO") || country.equalsIgnoreCase("TW") || country.equalsIgnoreCase("HK")) {
            return "CN";
        }
        return country;
    }

    /**
     * 是否为 中文地区
     *
     * @return 是中文地区 true
     */
    public static boolean isSimplefiedLanguage() {
        return MobileInfoHelper.getLanguageCountryWithScript().endsWith(ZH_HANS_CN);
    }

    /**
     * 是否为 印尼语言
     *
     * @param language 印尼语言
     * @return 是 true
     */
    public static boolean isIndonesiaLanguage(String language) {
        if (language == null) {
            return false;
        }
        // Java's Locale reports Indonesian with the legacy code "in", not "id".
        return "in".equalsIgnoreCase(language);
    }

    /**
     * 是否缅甸语
     *
     * @return boolean
     */
    public static boolean isMyLanguage() {
        return "my".equalsIgnoreCase(Locale.getDefault().getLanguage());
    }

    /**
     * 当前是否为阿拉伯语、希伯来语、乌尔都语或维吾尔语
     *
     * @return 是 true
     */
    public static boolean isArLanguage() {
        String language = Locale.getDefault().getLanguage();
        // "iw" is the legacy code Locale returns for Hebrew.
        return "ar".equals(language) || "iw".equals(language) || "ur".equals(language) || "ug".equals(language);
    }

    /**
     * 是否为印地语、罗马尼亚语、格鲁吉亚语或僧伽罗语
     *
     * @return 判断是否是
     */
    public static boolean isHiRoKaSiLanguage() {
        String language = Locale.getDefault().getLanguage();
        return "hi".equals(language) || "ro".equals(language) || "ka".equals(language) || "si".equals(language);
    }

    /**
     * 是否是 阿语
     *
     * @return 是 true
     */
    public static boolean isOnlyArLanguage() {
        return "ar".equals(Locale.getDefault().getLanguage());
    }

    /**
     * 是否是 中文语言
     *
     * @return 是 true
     */
    public static boolean isZhLanguage() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    /**
     * 是否是 英文语言
     *
     * @return 是 true
     */
    public static boolean isEnLanguage() {
        return Locale.getDefault().getLanguage().equals("en");
    }

    /**
     * 是否是 中文或英文语言
     *
     * @return 是 true
     */
    public static boolean isZhOrEnLanguage() {
        String languageCode = Locale.getDefault().getLanguage();
        return languageCode.equals("zh") || languageCode.equals("en");
    }

    /**
     * 当前地区是否为Rtl地区
     *
     * @return {@code true} 表示是Rtl地区，{@code false} 表示为Ltr地区
     */
    public static boolean isRtlLocale() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * 获取当前语言代码
     *
     * @return 当前语言代码
     */
    public static String getCurrentLanguage() {
        String curLanguageDefaultCode = Locale.getDefault().getLanguage();
        String countryCode = Locale.getDefault().getCountry();

        if (isIndonesiaLanguage(curLanguageDefaultCode)) {
            // Turns the legacy "in" into "id" before the list lookup.
            curLanguageDefaultCode = LANG_ID;
        }

        // Every language absent from the first list maps to "en" before the country is considered.
        if (!ParseUtils.getAccujCountryCodeList().contains(curLanguageDefaultCode)) {
            return LANG_EN;
        }

        if (TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(curLanguageDefaultCode)) {
            return curLanguageDefaultCode;
        }

        // 中文按文字脚本修正地区码
        if (LANG_ZH.equalsIgnoreCase(curLanguageDefaultCode)) {
            String script = Locale.getDefault().getScript();
            if (SCRIPT_HANS.equalsIgnoreCase(script) && !isSimplifiedChineseRegion(countryCode)) {
                // E.g. zh with script Hans in "HK" becomes "zh-CN", while "SG" and "CN" stay as
                // they are.
                countryCode = REION_CN;
            }
            if (SCRIPT_HANT.equalsIgnoreCase(script) && !isTraditionalChineseRegion(countryCode)) {
                // E.g. zh with script Hant in "CN" becomes "zh-TW".
                countryCode = REION_TW;
            }
        }
        String accuLanguageDefaultCode = curLanguageDefaultCode + "-" + countryCode;
        // The lookup uses lowercase but the returned string keeps its case, e.g. "de-DE" is
        // checked as "de-de"; when it is not found, only the language is returned.
        if (ParseUtils.getAccujAllCountryCodeList()
                .contains(accuLanguageDefaultCode.toLowerCase(Locale.getDefault()))) {
            return accuLanguageDefaultCode;
        }
        return curLanguageDefaultCode;
    }

    /**
     * 获取当前国家
     *
     * @return 当前国家的CountryCode
     */
    public static String getCurrentCountry() {
        return Locale.getDefault().getCountry();
    }

    /**
     * 获取完整语种码
     *
     * @return 语种码
     */
    public static String getLanguageCountryCode() {
        String language = Locale.getDefault().getLanguage();
        String iso = MobileInfoHelper.getCommonIsoCode();

        // If either part is empty, the method falls back to "en_US" rather than returning a
        // partial code.
        if ("".equals(language) || "".equals(iso)) {
            return "en_US";
        }

        return language + "_" + iso;
    }

    /**
     * 获取带有script的语种码
     *
     * @return "zh_Hant_HK"类的获取形式
     */
    public static String getLanguageCountryWithScript() {
        Locale locale = Locale.getDefault();
        String script = locale.getScript();

        if (TextUtils.isEmpty(script)) {
            return getLanguageCountryCode();
        }

        // With an empty country the result ends in an underscore, e.g. "zh_Hans_".
        return String.format(Locale.getDefault(), "%s_%s_%s", locale.getLanguage(), script, locale.getCountry());
    }

    /**
     * 判断德语且是德国
     *
     * @return boolean
     */
    public static boolean isGermanLanguage() {
        String currentLanguage = getCurrentLanguage();
        if (currentLanguage == null) {
            return false;
        }
        // True only for a de/DE locale when "de" is in the first ParseUtils list and "de-de" is in
        // the second.
        return "de-DE".equals(currentLanguage);
    }
}
