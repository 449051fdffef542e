/*
 * Derives language codes from the first locale in the default locale list. getAppLanguage reduces
 * that locale to a small set of tags. Chinese gives zh-CN unless the script is Hant, in which case
 * the tag is zh-HK or zh-TW by country, with zh-HK for any other country. bo and ug pass through
 * unchanged, and every other language becomes en-US. getLocalLanguage returns the full language
 * tag for Chinese and the bare language code otherwise.
 */
package com.hihonor.android.totemweather;

import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public abstract class LanguageHelper {
    private static final List TRADITIONAL_REGIONS;

    static {
        TRADITIONAL_REGIONS = Arrays.asList("HK", "TW");
    }

    public static String getAppLanguage() {
        ErrorLog.logDebugObject("LanguageHelper", "getLanguage language is" + LocaleList.getDefault().get(0).getLanguage() + ", getLanguage country is" + LocaleList.getDefault().get(0).getCountry());
        String str;
        Locale locale = LocaleList.getDefault().get(0);
        String language = locale.getLanguage();
        String script = locale.getScript();
        String country = locale.getCountry();
        if (language.equals("zh")) {
            // A missing script counts as simplified, because only an explicit Hant script takes
            // the traditional branch.
            if (!"Hans".equals(script) && "Hant".equals(script)) {
                List list = TRADITIONAL_REGIONS;
                if (list.contains(country)) {
                    str = LogUtils.concatStrings("zh-", country);
                } else {
                    // Traditional script with a country outside the list, for example zh-Hant-MO,
                    // falls back to the first entry and gives zh-HK.
                    str = "zh-" + ((String) list.get(0));
                }
            } else {
                str = "zh-CN";
            }
        } else if (language.equals("bo")) {
            str = "bo";
        } else if (language.equals("ug")) {
            str = "ug";
        } else {
            str = "en-US";
        }
        return str;
    }

    public static String getLocalLanguage() {
        String language = LocaleList.getDefault().get(0).getLanguage();
        if (TextUtils.equals(language, "zh")) {
            String languageTag = LocaleList.getDefault().get(0).toLanguageTag();
            ErrorLog.logDebugObject("LanguageHelper", "getLocalLanguage languageTag: " + languageTag);
            // An empty tag falls back to the bare language code zh.
            if (TextUtils.isEmpty(languageTag)) {
                return language;
            }
            return languageTag;
        }
        ErrorLog.logDebugObject("LanguageHelper", "getLocalLanguage language: " + language);
        return language;
    }
}
