/*
 * Overrides how the parent parser picks a language code. When the read-only property
 * ro.config.noShowCityName is "true" and language is "pl", it returns language; otherwise it
 * returns lang.
 */
package com.hihonor.android.totemweather.parser.accu;

import com.hihonor.android.os.SystemPropertiesEx;

import velrivo.src.com.hihonor.android.totemweather.parser.accu.VelriVoJAccuCityParser;

/**
 * VelriVoJAccuCityParserImpl
 *
 */
public class VelriVoJAccuCityParserImpl extends VelriVoJAccuCityParser {
    /**
     * Read once when the class loads. Any value other than "true", including the default, turns
     * the override off.
     */
    public static final boolean IS_NO_SHOW_CITY = "true"
            .equals(SystemPropertiesEx.get("ro.config.noShowCityName", "false"));

    @Override
    public String getLanguageCode(String lang, String language) {
        if (IS_NO_SHOW_CITY && "pl".equals(language)) {
            return language;
        }
        return lang;
    }
}
