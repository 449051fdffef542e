/*
 * Filters city search results for a typed name, using four city lists built from resource string
 * arrays to override or blank out display names by city code. The constructor refills those shared
 * lists. For each CityInfo in the caller's list, filterCityList merges overrides from the lists
 * that match the device locale, strips province and country from certain cities, and runs locale
 * and key checks to decide whether the city stays. Subclasses supply loadCityList and must set
 * searchName through setSearchName before filtering. getCountryName and resolveLanguage adjust the
 * country label and pick a language code from the locale tag and the search text.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.hihonor.android.cust.HwCustUtils;
import com.hihonor.android.totemweather.entity.BaseInfo;
import com.hihonor.android.totemweather.entity.CityInfo;

import velrivo.src.com.hihonor.android.totemweather.parser.accu.VelriVoJAccuCityParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public abstract class CityListParser extends BaseApiParser {
    /**
     * These lists are static and shared by every instance. Each constructor call replaces their
     * contents with a fresh parse of the resource arrays.
     */
    private static final ArrayList overseaCityList;

    private static final ArrayList overseaEnglishCityList;

    private static final ArrayList chinaCityList;

    private static final ArrayList chinaEnglishCityList;

    /**
     * Expected in URL-encoded form, because filterCityList decodes it as UTF-8; for example
     * "new+york" becomes "new york" before matching.
     */
    protected String searchName;

    protected String searchCode;

    /**
     * Created on the first resolveLanguage call that reaches the custom hook and reused after
     * that. It stays null when HwCustUtils returns no object of that type, so creation is tried
     * again on the next such call.
     */
    private VelriVoJAccuCityParser custParser;

    protected CityListParser(Context context) {
        String[] chinaArray = context.getResources().getStringArray(R.array.sensitive_citys_china);
        String[] chinaEnglishArray = context.getResources().getStringArray(
                R.array.sensitive_citys_china_english);
        String[] overseaArray = context.getResources().getStringArray(R.array.sensitive_citys_oversea);
        String[] overseaEnglishArray = context.getResources().getStringArray(
                R.array.sensitive_citys_oversea_english);
        // Clearing before parsing keeps one copy of the resource entries in each list; without it,
        // every new parser would append another set of duplicates to the shared lists.
        chinaCityList.clear();
        chinaEnglishCityList.clear();
        overseaCityList.clear();
        overseaEnglishCityList.clear();
        parseCityArray(chinaArray, chinaCityList);
        parseCityArray(chinaEnglishArray, chinaEnglishCityList);

        parseCityArray(overseaArray, overseaCityList);
        parseCityArray(overseaEnglishArray, overseaEnglishCityList);
    }

    public abstract List loadCityList(Context context);

    /**
     * Compares case-insensitively against the localized Kosovo and Western Sahara strings, so the
     * result follows the current resource locale; a null name gives false.
     */
    private static boolean isDisputedRegion(String countryName) {
        return (AppContextHolder.getContext().getResources().getString(R.string.kosovo)
                .equalsIgnoreCase(countryName) || AppContextHolder.getContext().getResources()
                .getString(R.string.westernsahara).equalsIgnoreCase(countryName));
    }

    /**
     * The key is not normalized here. Callers pass it already space-free and upper-cased, and each
     * name is normalized the same way, so "New York" becomes "NEWYORK", which contains "YORK".
     * Every name must be non-null because replaceAll is called on each one.
     */
    private static boolean containsAnyName(String cityName, String provincename,
            String countryName, String searchName) {
        return cityName.replaceAll(" ", "")
                .toUpperCase(Locale.getDefault()).contains(searchName)
                || provincename.replaceAll(" ", "")
                        .toUpperCase(Locale.getDefault())
                        .contains(searchName)
                || countryName.replaceAll(" ", "")
                        .toUpperCase(Locale.getDefault())
                        .contains(searchName);
    }

    /**
     * Tests one character at a time against the CJK range U+4E00 to U+9FA5 and returns at the
     * first hit, so one such character after "ab" gives true at index 2; null or empty gives
     * false.
     */
    protected static boolean containsChinese(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        int index = 0;
        while (index < name.length()) {
            int next = index + 1;
            if (name.substring(index, next).matches("[\u4e00-\u9fa5]+")) {
                return true;
            }
            index = next;
        }
        return false;
    }

    /**
     * With isUseEnglish the keys are English literals, otherwise localized resource strings. The
     * result is true only when the country matches and either the city or the province equals the
     * Jerusalem key, all compared ignoring case.
     */
    private static boolean isIsraelJerusalem(String cityName, String provinceName,
            String countryName, boolean isUseEnglish) {
        String countryKey = isUseEnglish ? "israel" :
            AppContextHolder.getContext().getResources().getString(R.string.israel);
        String cityKey = isUseEnglish ? "jerusalem" :
            AppContextHolder.getContext().getResources().getString(R.string.jerusalem);
        return countryKey.equalsIgnoreCase(countryName) && (cityKey.equalsIgnoreCase(cityName)
                || cityKey.equalsIgnoreCase(provinceName));
    }

    /**
     * Exact, case-sensitive match on the codes MO, HK and TW.
     */
    protected static boolean isMacauHongKongTaiwan(String countryCode) {
        return "MO".equals(countryCode) || "HK".equals(countryCode)
                || "TW".equals(countryCode);
    }

    /**
     * True when the country equals the Ukraine key and the city or province equals the Simferopol
     * or Sevastopol key. Any other country returns false without loading the city keys.
     */
    private static boolean isUkraineCrimea(String cityName, String provinceName,
            String countryName, boolean isUseEnglish) {
        boolean isUkraine = (isUseEnglish ? "ukraine"
                : AppContextHolder.getContext().getResources().getString(R.string.ukraine))
                .equalsIgnoreCase(countryName);
        boolean result = false;
        if (isUkraine) {
            String simferopol = isUseEnglish ? "simferopol"
                    : AppContextHolder.getContext().getResources().getString(R.string.simferopol);
            if (!simferopol.equalsIgnoreCase(cityName) && !simferopol.equalsIgnoreCase(provinceName)) {
                String sevastopol = isUseEnglish ? "sevastopol"
                        : AppContextHolder.getContext().getResources().getString(R.string.sevastopol);
                if (!sevastopol.equalsIgnoreCase(cityName) && !sevastopol.equalsIgnoreCase(provinceName)) {
                    return result;
                }
            }
            result = true;
        }
        return result;
    }

    // Each entry has the form "code||city||province||country".
    private static void parseCityArray(String[] cityArray, ArrayList cityList) {
        // Each entry is cut at up to three "||" separators. For example,
        // "101||Beijing||Beijing||China" splits at positions 3, 12 and 21, and the fourth field
        // "China" runs from position 23 to the end. An entry with fewer fields leaves the later
        // slots null, and any text after a fourth "||" is dropped.
        for (String city : cityArray) {
            int lastIndex = 0;
            String[] array = new String[4];

            int charIndex;
            for (charIndex = 0; charIndex < 4; charIndex = (byte) (charIndex + 1)) {
                int separatorIndex = city.indexOf("||", lastIndex);
                if (separatorIndex >= 0 || lastIndex > city.length()) {
                    array[charIndex] = city.substring(lastIndex, separatorIndex);
                    lastIndex = separatorIndex + 2;
                } else {
                    array[charIndex] = city.substring(lastIndex);
                    break;
                }
            }

            // Each field fills both the display name and its native or _cn counterpart, so one
            // override entry sets both during mergeCityInfo.
            BaseInfo cityInfo = new CityInfo();
            charIndex = 0;
            cityInfo.mCityCode = array[charIndex];
            charIndex = (byte) (charIndex + 1);
            cityInfo.mCityNativeName = array[charIndex];
            cityInfo.mCityName = array[charIndex];
            charIndex = (byte) (charIndex + 1);
            cityInfo.mProvinceName_cn = array[charIndex];
            cityInfo.mProvinceName = array[charIndex];
            charIndex = (byte) (charIndex + 1);
            cityInfo.mCountryName_cn = array[charIndex];
            cityInfo.mCountryName = array[charIndex];
            cityList.add(cityInfo);
        }
    }

    /**
     * Copies the six name fields from fromCityInfo through pickName and leaves the city code
     * untouched. When several list entries share a code, each is merged in turn, so the last
     * non-placeholder value wins.
     */
    private static void mergeCityInfo(CityInfo cityInfo, CityInfo fromCityInfo) {
        cityInfo.mCityName = pickName(cityInfo.mCityName, fromCityInfo.mCityName);
        cityInfo.mCityNativeName = pickName(cityInfo.mCityNativeName, fromCityInfo.mCityNativeName);
        cityInfo.mProvinceName = pickName(cityInfo.mProvinceName, fromCityInfo.mProvinceName);
        cityInfo.mProvinceName_cn = pickName(cityInfo.mProvinceName_cn, fromCityInfo.mProvinceName_cn);
        cityInfo.mCountryName = pickName(cityInfo.mCountryName, fromCityInfo.mCountryName);
        cityInfo.mCountryName_cn = pickName(cityInfo.mCountryName_cn, fromCityInfo.mCountryName_cn);
    }

    /**
     * A "placeholder" value, in any case, keeps the current name; a "null" string clears it to "".
     * Anything else, a Java null included, replaces the current name.
     */
    private static String pickName(String name, String newName) {
        if ("placeholder".equalsIgnoreCase(newName)) {
            return name;
        }
        return "null".equalsIgnoreCase(newName) ? "" : newName;
    }

    /**
     * Works on the caller's list in place and returns that same object. A null list is replaced by
     * a new empty one, which can still receive the two island entries added at the end. searchName
     * must already be set, since it is decoded first.
     */
    protected final List filterCityList(List inputCityList, boolean isUseEnglish) {
        List cityList;
        if (inputCityList == null) {
            cityList = new ArrayList(10);
        } else {
            cityList = inputCityList;
        }

        String searchKey;
        try {
            searchKey = URLDecoder.decode(searchName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Logger2.warn("CityParser", "decode >>> UnsupportedEncodingException");
            // After a failed decode the key is empty, and every containsAnyName check and both
            // island checks match an empty key.
            searchKey = "";
        }

        Logger2.info("CityParser", "checkCityList searchName: ");
        // True only when the whole decoded key is one or more CJK characters; an empty key gives
        // false.
        boolean isRegexMatch = searchKey.matches("[\u4e00-\u9fa5]+");
        String convertedKey;
        if (isUseEnglish && isRegexMatch) {
            // Here logEn serves only as the log prefix if the second decode fails.
            String logEn = ParseUtils.decodeUrl(searchKey);

            String decodedKey;
            try {
                decodedKey = URLDecoder.decode(searchKey, "utf-8");
            } catch (UnsupportedEncodingException exp) {
                Logger2.info(logEn, " has an exception >>> UnsupportedEncodingException");
                decodedKey = null;
            }

            logEn = decodedKey;
            // Chinese input is matched against its pinyin spelling
            convertedKey = ParseUtils.encodeUrl(ParseUtils.chineseToPinyin(logEn));
        } else {
            convertedKey = searchKey;
        }

        String replaceKey = convertedKey.replaceAll(" ", "");
        // matchChinese is true when the space-free key holds only ASCII letters or nothing. "New
        // York" gives true, while any digit, accented letter or CJK character gives false.
        boolean matchChinese = replaceKey.matches("^[a-zA-Z]*");
        ArrayList removeList = new ArrayList(10);
        String upperCurName = replaceKey.toUpperCase(Locale.getDefault());
        // Cities to drop go into removeList and are removed after the loop. Removing them through
        // a list such as ArrayList while this iterator runs would make the next call to next()
        // throw ConcurrentModificationException.
        Iterator cityIterator = cityList.iterator();

        while (cityIterator.hasNext()) {
            CityInfo cityInfo = (CityInfo) cityIterator.next();
            String uniCode = cityInfo.getCityCode();
            Iterator var10;
            CityInfo englishInfo;
            // The English override list is merged first and the native list second. A native entry
            // with a real value therefore overrides the English one for the same code.
            if (DeviceEnv.isChineseLocale) {
                if (matchChinese || isUseEnglish) {
                    var10 = chinaEnglishCityList.iterator();

                    while (var10.hasNext()) {
                        englishInfo = (CityInfo) var10.next();
                        if (englishInfo != null && uniCode.equalsIgnoreCase(englishInfo.mCityCode)) {
                            mergeCityInfo(cityInfo, englishInfo);
                        }
                    }
                }

                var10 = chinaCityList.iterator();
                while (var10.hasNext()) {
                    englishInfo = (CityInfo) var10.next();
                    if (englishInfo != null && uniCode.equalsIgnoreCase(englishInfo.mCityCode)) {
                        mergeCityInfo(cityInfo, englishInfo);
                    }
                }
            } else {
                if (matchChinese || isUseEnglish) {
                    var10 = overseaEnglishCityList.iterator();

                    while (var10.hasNext()) {
                        englishInfo = (CityInfo) var10.next();
                        if (englishInfo != null && uniCode.equalsIgnoreCase(englishInfo.mCityCode)) {
                            mergeCityInfo(cityInfo, englishInfo);
                        }
                    }
                }

                var10 = overseaCityList.iterator();

                while (var10.hasNext()) {
                    englishInfo = (CityInfo) var10.next();
                    if (englishInfo != null && uniCode.equalsIgnoreCase(englishInfo.mCityCode)) {
                        mergeCityInfo(cityInfo, englishInfo);
                    }
                }
            }

            // A Crimea or Jerusalem city keeps only its city names; its province and country
            // fields, plain and _cn alike, are set to null. The check runs first with localized
            // keys, then again with English literals when English is requested and the key is
            // letters-only.
            if (!isUkraineCrimea(cityInfo.mCityName, cityInfo.mProvinceName,
                        cityInfo.mCountryName, false)) {
                if (isIsraelJerusalem(cityInfo.mCityName, cityInfo.mProvinceName,
                            cityInfo.mCountryName, false)) {
                    cityInfo.mProvinceName = null;
                    cityInfo.mCountryName = null;
                    cityInfo.mProvinceName_cn = null;
                    cityInfo.mCountryName_cn = null;
                }
            } else {
                cityInfo.mProvinceName = null;
                cityInfo.mCountryName = null;
                cityInfo.mProvinceName_cn = null;
                cityInfo.mCountryName_cn = null;
            }

            if (isUseEnglish && matchChinese) {
                if (!isUkraineCrimea(cityInfo.mCityName, cityInfo.mProvinceName,
                            cityInfo.mCountryName, true)) {
                    if (isIsraelJerusalem(cityInfo.mCityName, cityInfo.mProvinceName,
                                cityInfo.mCountryName, true)) {
                        cityInfo.mProvinceName = null;
                        cityInfo.mCountryName = null;
                        cityInfo.mProvinceName_cn = null;
                        cityInfo.mCountryName_cn = null;
                    }
                } else {
                    cityInfo.mProvinceName = null;
                    cityInfo.mCountryName = null;
                    cityInfo.mProvinceName_cn = null;
                    cityInfo.mCountryName_cn = null;
                }
            }

            String englishCityNames = BuildersKt.getCityName(cityInfo);
            String chineseCityName = BuildersKt.getCityNativeName(cityInfo);
            String englishProvinceName = BuildersKt.getProvinceName(cityInfo);
            String chineseProvinceNaem = BuildersKt.getProvinceNameCn(cityInfo);
            String countryName = BuildersKt.getCountryName(cityInfo);
            String countryNameCn = BuildersKt.getCountryNameCn(cityInfo);
            // true when the city does not match the search and is dropped
            boolean shouldRemove;
            checkRemove: {
                // Outside the Chinese locale these eight city codes are always dropped, before any
                // name check.
                if (!DeviceEnv.isChineseLocale) {
                    String code = cityInfo.getCityCode();
                    Typeface typeface = AppUtils.fontLight;
                    if (!TextUtils.isEmpty(code) && (code
                            .equals("9999996")
                            || code.equals("2332750")
                            || code.equals("2580137")
                            || code.equals("2580136")
                            || code.equals("2592935")
                            || code.equals("2273659")
                            || code.equals("9999998")
                            || code.equals("9999997"))
                            ) {
                        shouldRemove = true;
                        break checkRemove;
                    }
                }

                // A city reaches the name checks only if at least one of its six name getters
                // returns non-empty text and neither country name is the localized Kosovo or
                // Western Sahara; otherwise it is dropped.
                if ((!(TextUtils.isEmpty(englishCityNames) && TextUtils.isEmpty(englishProvinceName)
                        && TextUtils.isEmpty(countryName)) || !(TextUtils.isEmpty(chineseCityName)
                            && TextUtils.isEmpty(chineseProvinceNaem)
                            && TextUtils.isEmpty(countryNameCn))) && !isDisputedRegion(countryName)
                        && !isDisputedRegion(countryNameCn)) {
                    // When BuildersKt.isVietnamese() is true these two codes are kept whatever
                    // the key.
                    if (BuildersKt.isVietnamese() && ("105567"
                                .equals(BuildersKt.getCityCode(cityInfo)) || "2580120"
                                .equals(BuildersKt.getCityCode(cityInfo)))) {
                        shouldRemove = false;
                    } else if (!isUseEnglish) {
                        // For a non-English search, the city is kept when its native city name,
                        // province name or country name contains the key. For example, the key
                        // "par" becomes "PAR" and matches "Paris".
                        shouldRemove = !containsAnyName(chineseCityName, englishProvinceName,
                                countryName, upperCurName);
                    } else if (matchChinese) {
                        // For an English, letters-only search, countries literally named Kosovo or
                        // Western Sahara are dropped. If the key was all CJK, only cities whose
                        // country is "China" are name-checked and the others are kept. Otherwise
                        // Taiwan cities are kept and the rest are checked against their English
                        // names.
                        if (!"kosovo".equalsIgnoreCase(countryName)
                                && !"western sahara".equalsIgnoreCase(countryName)) {
                            if (isRegexMatch) {
                                if ("China".equalsIgnoreCase(BuildersKt.getCountryName(cityInfo))) {
                                    shouldRemove = !containsAnyName(englishCityNames, englishProvinceName,
                                            countryName, upperCurName);
                                } else {
                                    shouldRemove = false;
                                }
                            } else if (!"Taiwan".equalsIgnoreCase(BuildersKt.getCountryName(cityInfo))) {
                                Logger2.info("CityParser", "can search english name");
                                shouldRemove = !containsAnyName(englishCityNames, englishProvinceName,
                                        countryName, upperCurName);
                            } else {
                                shouldRemove = false;
                            }
                        } else {
                            shouldRemove = true;
                        }
                    } else if (!containsAnyName(chineseCityName, englishProvinceName,
                            countryName, upperCurName) && !ParseUtils.isSkipCityName(upperCurName)) {
                        // Reached for an English search whose key is not letters-only; the city is
                        // dropped when its native names miss the key and ParseUtils.isSkipCityName
                        // rejects the key.
                        Logger2.info("CityParser", "checkIsRemoveCity search name is invalid");
                        shouldRemove = true;
                    } else {
                        shouldRemove = false;
                    }
                } else {
                    shouldRemove = true;
                }
            }

            if (shouldRemove) {
                Logger2.info("CityParser", "checkCityList not contain cityInfo: ");
                removeList.add(cityInfo);
            }
        }

        if (removeList.size() > 0) {
            cityList.removeAll(removeList);
        }

        // The island entries are added only on a Chinese locale, and only when English is
        // requested or the key is letters-only; otherwise the filtered list is returned as it
        // stands.
        if (!DeviceEnv.isChineseLocale || !isUseEnglish && !matchChinese) {
            return cityList;
        }

        // Both islands are matched against the decoded searchKey, not the pinyin form, with spaces
        // removed and letters lower-cased. So "xisha" or "yongxing" adds the entry, and an empty
        // key adds both. These entries are appended after filtering, so the removal rules above
        // never apply to them.
        if ("Yongxing Island".replaceAll(" ", "")
                .toLowerCase().contains(searchKey
                    .replaceAll(" ", "").toLowerCase())) {
            CityInfo cityInfo = new CityInfo();
            cityInfo.mCityCode = "2592935";
            cityInfo.mCountryName = "China";
            cityInfo.mCountryName_cn = "China";
            cityInfo.mProvinceName_cn = "Hainan";
            cityInfo.mProvinceName = "Hainan";
            cityInfo.mCityName = "Yongxing Island";
            cityInfo.mCityNativeName = "Yongxing Island";
            cityList.add(cityInfo);
        }

        if ("Xisha Islands".replaceAll(" ", "")
                .toLowerCase().contains(searchKey
                    .replaceAll(" ", "").toLowerCase())) {
            CityInfo cityInfo = new CityInfo();
            cityInfo.mCityCode = "2332750";
            cityInfo.mCountryName = "China";
            cityInfo.mCountryName_cn = "China";
            cityInfo.mProvinceName_cn = "Hainan";
            cityInfo.mProvinceName = "Hainan";
            cityInfo.mCityName = "Xisha Islands";
            cityInfo.mCityNativeName = "Xisha Islands";
            cityList.add(cityInfo);
        }

        return cityList;
    }

    /**
     * Returns "" when countryName or countryCode is empty. For MO, HK or TW it builds
     * "countryName, China", using an Arabic comma when BuildersKt.isArabic() is true; outside
     * Arabic, "Hong Kong" with eng true gives "Hong Kong, China". City code 2273659 yields just
     * the China label. Codes 3587570 and 3587572 replace the country with China, and SZ replaces
     * it with Eswatini. Any other input is returned unchanged.
     */
    protected final String getCountryName(String countryName, String countryCode,
                                          String keyName, String cityCode, boolean eng) {
        if (!TextUtils.isEmpty(countryName) && !TextUtils.isEmpty(countryCode)) {
            String language;
            if (isMacauHongKongTaiwan(countryCode) || "2273659".equalsIgnoreCase(cityCode)) {
                StringBuilder builder = new StringBuilder(1024);
                if (isMacauHongKongTaiwan(countryCode)) {
                    builder.append(countryName);
                    if (BuildersKt.isArabic()) {
                        builder.append(" \u060c ");
                    } else {
                        builder.append(", ");
                    }
                }

                // The English literal is used when eng is true or the resolved language is "en";
                // otherwise the localized China string is used.
                language = resolveLanguage(keyName);
                boolean isEnglish = language.equals("en");
                if (!isEnglish && !eng) {
                    language = AppContextHolder.getContext().getResources().getString(R.string.china);
                    builder.append(language);
                } else {
                    builder.append("China");
                }

                countryName = builder.toString();
            } else if (!TextUtils.isEmpty(cityCode) && ("3587570".equalsIgnoreCase(cityCode) || "3587572"
                    .equalsIgnoreCase(cityCode))) {
                language = resolveLanguage(keyName);
                boolean isEnglish = language.equals("en");
                if (!isEnglish && !eng) {
                    countryName = AppContextHolder.getContext().getResources().getString(R.string.china);
                } else {
                    countryName = "China";
                }
            } else {
                if ("SZ".equals(countryCode)) {
                    language = resolveLanguage(keyName);
                    boolean isEnglish = language.equals("en");
                    if (!isEnglish && !eng) {
                        countryName = AppContextHolder.getContext().getResources().getString(R.string.Eswatini);
                    } else {
                        countryName = "Eswatini";
                    }
                }
            }
        } else {
            countryName = "";
        }

        return countryName;
    }

    /**
     * Starts from "en", and a null key returns "en". Under a locale tag containing "zh", a key
     * that is not entirely CJK also returns "en", for example "Paris" under "zh-CN". Otherwise the
     * tag itself is used when ParseUtils.LOCALES holds its lower-cased form, and the custom
     * parser, if one exists, has the final say.
     */
    protected final String resolveLanguage(String searchCity) {
        String language = Locale.ENGLISH.getLanguage();
        if (searchCity == null) {
            Logger2.error("CityParser", "getLanguageCode->decodedSearchCityName is null");
            return language;
        } else {
            String locale = BuildersKt.getLocaleTag();
            if (locale.contains(Locale.CHINA.getLanguage()) && !searchCity.matches("[\u4e00-\u9fa5]+")) {
                return language;
            } else {
                // The lookup lower-cases the tag, but the tag is returned in its original case.
                boolean isSupported = ParseUtils.LOCALES.contains(locale.toLowerCase(Locale.getDefault()));
                if (isSupported) {
                    language = locale;
                }

                if (custParser == null) {
                    Object custObj = HwCustUtils
                            .createObj(VelriVoJAccuCityParser.class, new Object[0]);
                    if (custObj instanceof VelriVoJAccuCityParser) {
                        custParser = (VelriVoJAccuCityParser) custObj;
                    }
                }
                if (custParser != null) {
                    language = custParser.getLanguageCode(language, locale);
                }

                return language;
            }
        }
    }

    /**
     * Null or empty values are ignored, so the previous search name stays in effect.
     */
    public final void setSearchName(final String searchName) {
        if (!TextUtils.isEmpty(searchName)) {
            this.searchName = searchName;
        }

    }

    static {
        // Created once at class load with an initial capacity of 10; the final references never
        // change.
        overseaCityList = new ArrayList(10);
        overseaEnglishCityList = new ArrayList(10);
        chinaCityList = new ArrayList(10);
        chinaEnglishCityList = new ArrayList(10);
    }
}
