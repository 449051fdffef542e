/*
 * Maps the default locale to one of a fixed set of language-country codes, using the smaller set
 * when Preconditions.isChinaAds() is true. An exact match is returned as it is. Otherwise
 * Chinese-family languages map to "<lang>-CN", Hebrew maps to "iw-IL", and any other language maps
 * to the first supported code with the same language prefix, with "en-US" as the last fallback.
 */
package com.hihonor.android.totemweather;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public abstract class LanguageResolver {
    private static final String TAG = "MoJiLangConvert";

    /**
     * This smaller set is used when Preconditions.isChinaAds() is true, so there "zh-TW" falls back to
     * "zh-CN".
     */
    private static final Set SUPPORTED_LOCALES_SHORT = CollectionUtils.setOf(new String[]{
            "en-US", "bo-CN", "ug-CN", "zh-CN", "zh-HK", "zh-HANT"});

    /**
     * Holds the old Java language codes "in" and "iw"; the Hebrew branch below also maps "he" onto
     * "iw-IL".
     */
    private static final Set<String> SUPPORTED_LOCALES =
            CollectionUtils.setOf(new String[]{"zh-TW", "zh-HK", "zh-CN",
            "en-US", "vi-VN", "uz-UZ", "ur-PK", "th-TH", "sw-KE", "ms-MY",
            "ko-KR", "kk-KZ", "ja-JP", "in-ID", "iw-IL", "fa-IR", "az-AZ",
            "ar-EG", "si-LK","pt-BR", "ne-NP", "mn-MN", "mi-NZ", "lo-LA",
            "km-KH", "ka-GE", "my-ZG", "am-ET"});
    /**
     * These languages always fall back to their "-CN" code when there is no exact match.
     */
    private static final Set CHINESE_LANGUAGE_CODES = CollectionUtils.setOf(new String[]{"bo", "ug", "zh"});

    public static String getLanguageCountryCode() {
        Set languageCountryCodes;
        if (Preconditions.isChinaAds()){
            languageCountryCodes = SUPPORTED_LOCALES_SHORT;
        } else {
            languageCountryCodes = SUPPORTED_LOCALES;
        }
        Locale defaultLocale = Locale.getDefault();
        String language = defaultLocale.getLanguage();
        Preconditions.checkNotNullExpressionValue(language, "getLanguage(...)");
        String lowerCaseLanguage = language.toLowerCase(Locale.ROOT);
        Preconditions.checkNotNullExpressionValue(lowerCaseLanguage, "toLowerCase(...)");
        String country = defaultLocale.getCountry();
        Preconditions.checkNotNullExpressionValue(country, "getCountry(...)");
        // The language is lowercased with Locale.ROOT and the country is uppercased, so a zh_TW
        // device gives "zh-TW".
        String upperCaseCountry = country.toUpperCase(defaultLocale);
        Preconditions.checkNotNullExpressionValue(upperCaseCountry, "toUpperCase(...)");
        String languageCountryCode = StringUtils.concat(lowerCaseLanguage, "-", upperCaseCountry);
        Logger2.info(TAG, ("LanguageCountry: " + languageCountryCode));
        // A zh-TW device with the smaller set has no exact match, so it becomes "zh-CN". An
        // "en-GB" device matches "en-US" through the prefix search. A "fr-FR" device finds nothing
        // and ends as "en-US".
        if (!languageCountryCodes.contains(languageCountryCode)) {
            if (CHINESE_LANGUAGE_CODES.contains(lowerCaseLanguage)) {
                languageCountryCode = lowerCaseLanguage.concat("-CN");
            } else if (StringUtils2.equalsIgnoreCase("he-il", languageCountryCode)
                    || StringUtils2.startsWith("he-il",
                    lowerCaseLanguage.concat("-"), false)) {
                languageCountryCode = "iw-IL";
            } else {
                // Each language appears only once in either set apart from zh, which the Chinese
                // branch handles, so iteration order does not change the result.
                Iterator it = languageCountryCodes.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        languageCountryCode = null;
                        break;
                    }
                    Object element = it.next();
                    if (StringUtils2.startsWith((String) element, lowerCaseLanguage.concat("-"),
                            false)) {
                        languageCountryCode = (String) element;
                        break;
                    }
                }
                if (languageCountryCode == null) {
                    languageCountryCode = "";
                }
                Logger2.debug(TAG, ("findLanguage: " + languageCountryCode));
                // The null that marks no prefix match became "" above, and here turns into the
                // "en-US" default.
                if (TextUtils.isEmpty(languageCountryCode)) {
                    languageCountryCode = "en-US";
                }
            }
        }
        return languageCountryCode;
    }
}
