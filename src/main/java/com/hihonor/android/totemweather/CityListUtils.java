/*
 * Static helpers for a city list in a weather app. They decide whether two CityInfo records
 * describe the same place, find a city in a list, and convert CityInfo to and from ContentValues,
 * Cursor rows and Bundles. They also filter cities against shielded code lists read from
 * Settings.Global. isCityIncluded is the core matcher: indexOfMatchingCity calls it, and
 * containsCity and resolveCityInfo build on indexOfMatchingCity. Plain static fields with no
 * synchronization cache the two Settings lists, the device blur ability, a blur bitmap and the
 * last toast time. The remaining methods are thin wrappers over okio sinks and sources, a
 * reflective call and small UI helpers.
 */
package com.hihonor.android.totemweather;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hihonor.android.totemweather.entity.BaseInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

/**
 * Declared abstract and holding only static members, so callers use it through the class and never
 * create an instance.
 */
public abstract class CityListUtils {
    /**
     * Fixed codes checked first by isShieldedCity, compared ignoring case, before the
     * Settings.Global list is consulted.
     */
    private static final String[] CHINA_CITY_CODE_ARRAY = {"322464", "6120", "354462", "225058", "1565066"};
    /**
     * Codes filterSensitiveCities shields only for cities whose vendor id passes
     * AbstractWeatherParser.isCode10001Or20001.
     */
    private static final String[] SENSITIVE_CITY_ARRAY_A = {"9999993", "2580137", "9999994", "2332750"};
    /**
     * Codes shielded only for vendor id 10002. The two arrays share some entries, so the city's
     * vendor id decides which set is tested.
     */
    private static final String[] SENSITIVE_CITY_ARRAY_B = {"2332750", "8888187", "2580137", "8888188"};
    /**
     * Shared marker instances; the getters return the same object every time, so callers can
     * compare markers by identity.
     */
    private static final CityState NONE_MARKER = new CityState("NONE", 2);
    private static final CityState PENDING_MARKER = new CityState("PENDING", 2);
    /**
     * Tri-state cache for isBlurAbilityOn: -1 means not yet queried, 1 means on, 0 means off.
     */
    private static int sBlurAbility = -1;
    private static Bitmap sBlurBitmap;
    /**
     * Filled lazily from Settings.Global. The guard is TextUtils.isEmpty, so a missing or empty
     * setting is read again on every call until it holds a value.
     */
    private static String sSensitiveCityList;
    private static String sShieldedCountryList;
    /**
     * Time of the last toast in milliseconds. It starts at -1 so the first call always passes the
     * 1000 ms gap check.
     */
    private static long sTime = -1;

    /**
     * <p>
     * If the srcCity is included the cmpCity
     * </p>
     *
     * @param srcCity the src city
     * @param cmpCity the cmp city
     * @return true if the cities are considered the same place
     */
    public static boolean isCityIncluded(
            CityInfo srcCity, CityInfo cmpCity, boolean isUseScore, boolean needScore) {
        // Tests run in stages: id or code equality, then name and region comparisons on upgraded
        // clones, then an optional state-zone rule, then parent codes from stored weather data.
        // Each stage can return early. Null on either side is never a match.
        if (cmpCity == null || srcCity == null) {
            return false;
        }

        // compareNames gives 0 when either side is empty, 1 when equal ignoring case, and 2
        // otherwise. A 1 for either the id or the code decides the match at once, whatever the
        // names say.
        int fuzzyRelationBetweenCmpHwIDAndHwID = compareNames(srcCity.mHwID, cmpCity.mHwID);
        int fuzzyRelationBetweenCmpCityCodeAndCityCode =
                compareNames(srcCity.mCityCode, cmpCity.mCityCode);
        if (fuzzyRelationBetweenCmpHwIDAndHwID == 1
                || fuzzyRelationBetweenCmpCityCodeAndCityCode == 1) {
            return true;
        }

        // In non-score mode a Chinese source city with a known mismatch (2) in id or code is
        // rejected. An empty value (0) does not reject it, so the name checks still run.
        if (!isUseScore
                && "China".equalsIgnoreCase(srcCity.mCountryName)
                && (fuzzyRelationBetweenCmpHwIDAndHwID == 2
                || fuzzyRelationBetweenCmpCityCodeAndCityCode == 2)) {
            return false;
        }

        Logger2.info("CityInfoUtils", "includeContainRelation");
        // With no city name on either side, none of the later name or region comparisons could
        // succeed.
        if (TextUtils.isEmpty(srcCity.mCityName)
                || TextUtils.isEmpty(BuildersKt.getCityName(cmpCity))) {
            return false;
        }

        // findUpgradeLevel writes province and state fields, so it is given the results of clone()
        // rather than srcCity and cmpCity.
        CityInfo cloneSrcCity = srcCity.clone();
        CityInfo cloneCmpCity = cmpCity.clone();
        // Levels come from findUpgradeLevel: 0 when the name equals the country, 1 the province, 2
        // the state, and 4 for no match or no name.
        int i = findUpgradeLevel(cloneSrcCity);
        int j = findUpgradeLevel(cloneCmpCity);

        BaseBundle srcCityBundle = BuildersKt.toBundle(cloneSrcCity);
        BaseBundle cmpCityBundle = BuildersKt.toBundle(cloneCmpCity);

        // Names are compared without apostrophes and spaces, so "Xi'an" and "Xian", or "New York"
        // and "NewYork", count as equal.
        String originSrcName =
                stripQuotesAndSpaces(srcCityBundle.getString("city_name"));
        String originSrcProvinceName =
                stripQuotesAndSpaces(srcCityBundle.getString("province_name"));
        String originSrcStateName =
                stripQuotesAndSpaces(srcCityBundle.getString("state_name"));

        String originCmpName =
                stripQuotesAndSpaces(cmpCityBundle.getString("city_name"));
        String originCmpProvinceName =
                stripQuotesAndSpaces(cmpCityBundle.getString("province_name"));
        String originCmpStateName =
                stripQuotesAndSpaces(cmpCityBundle.getString("state_name"));

        // Unless either city is country level, provinces that differ in both the stripped and the
        // _cn form rule out a match. Both comparisons must return 2, so an empty value on either
        // side keeps this check from firing.
        if (j != 0
                && i != 0
                && compareNames(originSrcProvinceName, originCmpProvinceName) == 2
                && compareNames(
                srcCityBundle.getString("province_name_cn"),
                cmpCityBundle.getString("province_name_cn"))
                == 2) {
            Logger2.d("CityInfoUtils", "NOT SameGeoPosCity BY PROVINCE_NAME");
            return false;
        }

        // The same rejection for states, applied only when both cities are above province level,
        // that is level 2 or 4.
        if (i > 1
                && j > 1
                && compareNames(originSrcStateName, originCmpStateName) == 2
                && compareNames(
                srcCityBundle.getString("state_name_cn"),
                cmpCityBundle.getString("province_name_cn"))
                == 2) {
            Logger2.d("CityInfoUtils", "NOT SameGeoPosCity BY STATE_NAME");
            return false;
        }

        String originSrcNameCn =
                srcCityBundle.getString("city_native");
        String originCmpNameCn =
                cmpCityBundle.getString("city_native");

        // Equal city names, in either the stripped form or the native form, mean the same place.
        if (compareNames(originSrcName, originCmpName) == 1
                || compareNames(originSrcNameCn, originCmpNameCn) == 1) {
            Logger2.d("CityInfoUtils", "SameGeoPosCity BY CITY_NAME");
            return true;
        }

        // Region names taken by getGeoName at an upgrade level are tested against the other city's
        // own name. A hit means one record names a region that contains the other city.
        String provinceNameCmpCn = getGeoName(cloneCmpCity, i, false);
        String provinceNameCmpEn = getGeoName(cloneCmpCity, i, true);

        String provinceNameSrcCn = getGeoName(cloneSrcCity, j, false);
        String provinceNameSrcEn = getGeoName(cloneSrcCity, j, true);

        boolean isCityContainEachOther =
                compareNames(originSrcName, provinceNameCmpCn) == 1
                        || compareNames(BuildersKt.getCityNativeName(cloneSrcCity), provinceNameCmpEn) == 1
                        || compareNames(originCmpName, provinceNameSrcCn) == 1
                        || compareNames(BuildersKt.getCityNativeName(cloneCmpCity), provinceNameSrcEn) == 1;

        StringBuildLog.debugConcatBool("isCityContainEachOther: ", isCityContainEachOther, "CityInfoUtils");

        // Fallback when no containment was found. Fresh clones skip findUpgradeLevel, so the
        // stored state names are compared. A shared state counts as containment only when the
        // secure setting DUAL_CITY_WEATHER_RULE is nonzero.
        if (!isCityContainEachOther) {
            CityInfo newSrcCity = srcCity.clone();
            CityInfo newCmpCity = cmpCity.clone();
            BaseBundle newSrcCityBundle = BuildersKt.toBundle(newSrcCity);
            BaseBundle newCmpCityBundle = BuildersKt.toBundle(newCmpCity);
            String newOriginSrcStateName =
                    stripQuotesAndSpaces(newSrcCityBundle.getString("state_name"));
            String newOriginCmpStateName =
                    stripQuotesAndSpaces(newCmpCityBundle.getString("state_name"));
            boolean isSameGeoPosCityZone = compareNames(newOriginSrcStateName, newOriginCmpStateName) == 1
                    || compareNames(newSrcCityBundle.getString("state_name_cn"),
                    newCmpCityBundle.getString("province_name_cn")) == 1;
            if (isSameGeoPosCityZone) {
                Logger2.d("CityInfoUtils", "SameGeoPosCityZone BY STATE_NAME");
            }
            if (isSameGeoPosCityZone
                    && WeatherSettings.getSettingSecure("DUAL_CITY_WEATHER_RULE") != 0) {
                isCityContainEachOther = true;
            }
        }

        WeatherDataManager dataManager = WeatherDataManager.getInstance(AppContextHolder.getAppContext());
        // Without a data manager no parent codes can be read, so the cities are treated as
        // different.
        if (dataManager == null) {
            return false;
        }

        int cmpParentInSrc = 0;
        int srcParentInCmp = 0;
        int sameParent = 0;
        // When needScore is false, both cities' weather records are fetched and their codes
        // compared. A city whose parent code equals the other's city code counts as related. When
        // needScore is true the three results stay 0 and only containment can count.
        if (!needScore) {
            BaseInfo srcWeatherInfo = dataManager.queryWeatherInfo(srcCity);
            BaseInfo cmpWeatherInfo = dataManager.queryWeatherInfo(cmpCity);

            cmpParentInSrc =
                    compareNames(srcWeatherInfo.mParentCode, cmpWeatherInfo.mCityCode);
            srcParentInCmp =
                    compareNames(srcWeatherInfo.mCityCode, cmpWeatherInfo.mParentCode);
            sameParent = compareNames(srcWeatherInfo.mCityCode, cmpWeatherInfo.mCityCode);

            Logger2.d("CityInfoUtils", "isSameGeoPosCity: src CityCode: " + srcWeatherInfo.mCityCode
                    + " ParentCode: " + srcWeatherInfo.mParentCode);
            StringBuildLog.appendAndDebug(new StringBuilder()
                    .append("isSameGeoPosCity: cmp CityCode: ")
                    .append(cmpWeatherInfo.mCityCode)
                    .append(" ParentCode: "), cmpWeatherInfo.mParentCode, "CityInfoUtils");
        }

        // In non-score mode the method ends here with false. Only the early id/code return and the
        // city-name return can give true in that mode.
        if (!isUseScore) {
            return false;
        }

        // Outside China ads mode, differing city codes end the check with false before the parent
        // and containment results are used.
        if (!Preconditions.isChinaAds()
                && !TextUtils.equals(srcCity.getCityCode(), cmpCity.getCityCode())) {
            Logger2.d("CityInfoUtils", "isSameGeoPosCity: cityCode same");
            return false;
        }

        // Any parent/child relation, equal weather city codes, or containment from the name stages
        // marks the two cities as the same place.
        return cmpParentInSrc == 1
                    || srcParentInCmp == 1
                    || sameParent == 1
                    || isCityContainEachOther;
    }

    /**
     * Returns how far up the hierarchy the city name reaches, checking country, then province,
     * then state, and copies the matched names into the lower levels. For example, a city named
     * like its province gets that province as its state too, so later state comparisons see it.
     * The value 3 is never returned.
     */
    private static int findUpgradeLevel(CityInfo cityInfo) {
        if (cityInfo == null) {
            return 4;
        }
        if (TextUtils.isEmpty(cityInfo.mCityName)) {
            Logger2.e("CityInfoUtils", "findUpgradeLevel->current not upgrade");
            return 4;
        }
        if (cityInfo.mCityName.equalsIgnoreCase(cityInfo.mCountryName)) {
            // At country level the country names overwrite both province and state, so the
            // province and state comparisons in isCityIncluded compare countries.
            cityInfo.mProvinceName = cityInfo.mCountryName;
            cityInfo.mProvinceName_cn = cityInfo.mCountryName_cn;
            cityInfo.mStateName = cityInfo.mCountryName;
            cityInfo.mStateName_cn = cityInfo.mCountryName_cn;
            Logger2.d("CityInfoUtils", "findUpgradeLevel->UPGRADE_LEVEL_COUNTRY");
            return 0;
        }
        if (cityInfo.mCityName.equalsIgnoreCase(cityInfo.mProvinceName)) {
            cityInfo.mStateName = cityInfo.mProvinceName;
            cityInfo.mStateName_cn = cityInfo.mProvinceName_cn;
            Logger2.d("CityInfoUtils", "findUpgradeLevel->UPGRADE_LEVEL_PROVINCE");
            return 1;
        }
        if (cityInfo.mCityName.equalsIgnoreCase(cityInfo.mStateName)) {
            Logger2.d("CityInfoUtils", "findUpgradeLevel->UPGRADE_LEVEL_STATE");
            return 2;
        }
        Logger2.d("CityInfoUtils", "findUpgradeLevel->UPGRADE_LEVEL_OWN");
        return 4;
    }

    /**
     * 判断CityInfo是不是在一个List中
     *
     * @param info：待判断的CityInfo
     * @param sourceList：用于判断的集合
     * @return 结果
     */
    public static boolean containsCity(CityInfo info, List<CityInfo> sourceList) {
        // True exactly when indexOfMatchingCity finds an index, so the same matching rules apply,
        // including any location city matching any other location city.
        boolean result;
        int index = indexOfMatchingCity(info, sourceList);

        if (index != -1) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * getDisplayCityName
     *
     * @param cityName cityName
     * @param cityCode cityCode
     * @return the cityName
     */
    public static String getDisplayCityName(String cityName, String cityCode) {
        // An empty name or code returns "" rather than cityName. Only the two codes below change
        // the result, and only when BuildersKt.isVietnamese() is true; every other name is
        // returned as given.
        if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(cityCode)) {
            return "";
        }
        // 长沙
        if ("105567".equals(cityCode) && BuildersKt.isVietnamese()) {
            return "Changsha";
        } else if ("2580120".equals(cityCode)
                && BuildersKt.isVietnamese()) {
            // 长沙县
            return "Changsha County";
        }
        return cityName;
    }

    /**
     * get compareNames result(1: equal, 2: not equal; 0 :param is empty)
     *
     * @param srcStr str1
     * @param cmpStr str2
     * @return int
     */
    public static int compareNames(String srcStr, String cmpStr) {
        // null and "" both count as empty. For example, ("Paris", "PARIS") gives 1, ("Paris", "")
        // gives 0 and ("Paris", "Rome") gives 2.
        if (TextUtils.isEmpty(srcStr) || TextUtils.isEmpty(cmpStr)) {
            return 0;
        }
        if (srcStr.equalsIgnoreCase(cmpStr)) {
            return 1;
        }
        return 2;
    }

    /**
     * buildContentValues
     *
     * @param cityInfo              cityInfo
     * @param oldCityInfo           oldCityInfo
     * @param isUpdateHomeCity      boolean
     * @param originalCityVendorId  originalCityVendorId
     * @return contentValues
     */
    public static ContentValues buildContentValues(
            CityInfo cityInfo,
            CityInfo oldCityInfo,
            boolean isUpdateHomeCity,
            int originalCityVendorId) {
        ContentValues contentValues = new ContentValues();
        // A null city yields empty values, so an update built from them writes no columns.
        if (cityInfo == null) {
            return contentValues;
        }
        // For a location city, or when there is no stored record, a blank CityInfo is used, so
        // every field guarded below is written.
        if (oldCityInfo == null || cityInfo.isLocationCity()) {
            oldCityInfo = new CityInfo();
        }
        // Name and code fields are written only when the stored record lacks them, which keeps
        // stored values. An old record with city_name "Rome" keeps it even if cityInfo carries
        // another name.
        if (TextUtils.isEmpty(oldCityInfo.mCityName)) {
            contentValues.put("city_name", cityInfo.mCityName);
        }
        if (TextUtils.isEmpty(oldCityInfo.mCityAlias)) {
            contentValues.put("city_alias", cityInfo.mCityAlias);
        }
        if (TextUtils.isEmpty(oldCityInfo.mCityNativeName)) {
            contentValues.put("city_native", cityInfo.mCityNativeName);
        }
        if (TextUtils.isEmpty(oldCityInfo.mStateName)) {
            contentValues.put("state_name", cityInfo.mStateName);
        }
        if (TextUtils.isEmpty(oldCityInfo.mStateName_cn)) {
            contentValues.put("state_name_cn", cityInfo.mStateName_cn);
        }
        if (TextUtils.isEmpty(oldCityInfo.mCityCode)) {
            contentValues.put("city_code", cityInfo.mCityCode);
        }
        // These columns are overwritten on every call, whatever the stored record holds.
        contentValues.put("vendor_city_code", cityInfo.vendorCityCode);
        contentValues.put("city_type", cityInfo.getCityType());
        contentValues.put("time_zone", cityInfo.mTimeZone);
        contentValues.put("weather_id", cityInfo.mWeatherId);

        // The home flag, and sequence_id further down, are written only when the caller asks for a
        // home-city update, so ordinary updates leave them alone.
        if (isUpdateHomeCity) {
            contentValues.put("home_city", cityInfo.isHomeCity() ? 1 : 0);
        }

        // A city counts as Taiwanese only under the Taiwan region setting, and only when its
        // province_cn contains the resource value or its time zone equals the resource zone.
        boolean isTaiWanCity =
                AppUtils.isTaiwanRegion()
                        && ((!TextUtils.isEmpty(cityInfo.mProvinceName_cn)
                        && cityInfo.mProvinceName_cn.contains(
                        AppContextHolder.getAppContext().getString(R.string.tw_contains_value)))
                        || (!TextUtils.isEmpty(cityInfo.mTimeZone)
                        && TextUtils.equals(
                        cityInfo.mTimeZone,
                        AppContextHolder.getAppContext().getString(R.string.tw_time_zone_value))));
        // For such a city, empty province and country names are written even over stored values.
        // Other cities follow the keep-if-stored rule.
        if (isTaiWanCity || TextUtils.isEmpty(oldCityInfo.mProvinceName)) {
            contentValues.put(
                    "province_name",
                    isTaiWanCity ? "" : cityInfo.mProvinceName);
        }
        if (isTaiWanCity || TextUtils.isEmpty(oldCityInfo.mProvinceName_cn)) {
            contentValues.put(
                    "province_name_cn",
                    isTaiWanCity ? "" : cityInfo.mProvinceName_cn);
        }
        if (isTaiWanCity || TextUtils.isEmpty(oldCityInfo.mCountryName)) {
            contentValues.put(
                    "country_name",
                    isTaiWanCity ? "" : cityInfo.mCountryName);
        }
        if (isTaiWanCity || TextUtils.isEmpty(oldCityInfo.mCountryName_cn)) {
            contentValues.put(
                    "country_name_cn",
                    isTaiWanCity ? "" : cityInfo.mCountryName_cn);
        }
        // hw_id is always overwritten, unlike the guarded name fields.
        contentValues.put("hw_id", cityInfo.mHwID);

        // Columns "co" and "ca" hold mCityLon and mCityLat and, like the names, are kept once
        // stored.
        if (TextUtils.isEmpty(oldCityInfo.mCityLon)) {
            contentValues.put("co", cityInfo.mCityLon);
        }
        if (TextUtils.isEmpty(oldCityInfo.mCityLat)) {
            contentValues.put("ca", cityInfo.mCityLat);
        }
        if (isUpdateHomeCity) {
            contentValues.put("sequence_id", cityInfo.mSequenceId);
        }
        contentValues.put("vender_id", cityInfo.mVenderId);
        // Stored inverted: 0 when isShowInPhone is true. cityInfoFromCursor reads 0 back as true,
        // so the two methods must change together.
        contentValues.put(
                "is_show_in_phone", cityInfo.isShowInPhone ? 0 : 1);
        contentValues.put("des_date", cityInfo.mDesDate);
        contentValues.put("location_type", cityInfo.mLocationType);
        contentValues.put("original_vendor_id", originalCityVendorId);
        contentValues.put("ad_code", cityInfo.adCode);
        // insert_time is written only for the location city.
        if (cityInfo.isLocationCity()) {
            contentValues.put("insert_time", cityInfo.getInsertTime());
        }

        // The level codes are written only when present, so an empty value never clears a stored
        // one.
        if(!TextUtils.isEmpty(cityInfo.getCodeLevel2())) {
            contentValues.put("city_code_level2", cityInfo.getCodeLevel2());
        }
        if(!TextUtils.isEmpty(cityInfo.getCodeLevel3())) {
            contentValues.put("city_code_level3", cityInfo.getCodeLevel3());
        }
        return contentValues;
    }

    /**
     * cityInfoFromCursor
     *
     * @param cursor cursor
     * @return the CityInfo
     */
    public static CityInfo cityInfoFromCursor(Cursor cursor) {
        // The cursor must be positioned on a row. getColumnIndex returns -1 for a missing column;
        // only location_type is clamped with Math.max, so a missing location_type column reads
        // column 0 instead.
        CityInfo cityInfo = new CityInfo();

        cityInfo.setCityId(cursor.getLong(cursor.getColumnIndex("_id")));
        cityInfo.mHwID = cursor.getString(cursor.getColumnIndex("hw_id"));
        cityInfo.mCityName =
                cursor.getString(cursor.getColumnIndex("city_name"));
        cityInfo.mCityAlias =
                cursor.getString(cursor.getColumnIndex("city_alias"));
        cityInfo.mCityNativeName =
                cursor.getString(cursor.getColumnIndex("city_native"));
        cityInfo.mStateName =
                cursor.getString(cursor.getColumnIndex("state_name"));
        cityInfo.mCityCode =
                cursor.getString(cursor.getColumnIndex("city_code"));
        cityInfo.setCityType(
                cursor.getInt(cursor.getColumnIndex("city_type")));

        // A location city takes the device's current default zone, while mDBTimeZone below always
        // keeps the stored value, so callers can tell the two apart.
        if (cityInfo.isLocationCity()) {
            cityInfo.mTimeZone = TimeZone.getDefault().getID();
        } else {
            cityInfo.mTimeZone =
                    cursor.getString(cursor.getColumnIndex("time_zone"));
        }

        cityInfo.mDBTimeZone =
                cursor.getString(cursor.getColumnIndex("time_zone"));

        cityInfo.mWeatherId =
                cursor.getLong(cursor.getColumnIndex("weather_id"));
        cityInfo.setAsHomeCity(
                cursor.getInt(cursor.getColumnIndex("home_city")) == 1);

        cityInfo.mStateName_cn =
                cursor.getString(cursor.getColumnIndex("state_name_cn"));
        cityInfo.mProvinceName =
                cursor.getString(cursor.getColumnIndex("province_name"));
        cityInfo.mProvinceName_cn =
                cursor.getString(
                        cursor.getColumnIndex("province_name_cn"));
        cityInfo.mCountryName =
                cursor.getString(cursor.getColumnIndex("country_name"));
        cityInfo.mCountryName_cn =
                cursor.getString(cursor.getColumnIndex("country_name_cn"));

        cityInfo.mCityLon =
                cursor.getString(cursor.getColumnIndex("co"));
        cityInfo.mCityLat =
                cursor.getString(cursor.getColumnIndex("ca"));

        cityInfo.mSequenceId =
                cursor.getLong(cursor.getColumnIndex("sequence_id"));
        cityInfo.mVenderId =
                cursor.getInt(cursor.getColumnIndex("vender_id"));
        // The inverse of buildContentValues: a stored 0 means the city is shown.
        cityInfo.isShowInPhone =
                cursor.getInt(cursor.getColumnIndex("is_show_in_phone")) == 0;
        cityInfo.mDesDate =
                cursor.getString(cursor.getColumnIndex("des_date"));
        cityInfo.mLocationType =
                cursor.getInt(Math.max(cursor.getColumnIndex("location_type"), 0));
        cityInfo.mOriginalVendorId =
                cursor.getInt(cursor.getColumnIndex("original_vendor_id"));
        cityInfo.cityCodeLevel3 =
                cursor.getString(cursor.getColumnIndex("city_code_level3"));
        cityInfo.cityCodeLevel2 =
                cursor.getString(cursor.getColumnIndex("city_code_level2"));
        cityInfo.adCode =
                cursor.getString(cursor.getColumnIndex("ad_code"));

        cityInfo.vendorCityCode =
                cursor.getString(cursor.getColumnIndex("vendor_city_code"));
        return cityInfo;
    }

    public static void fillCityInfoFromValues(CityInfo cityInfo, ContentValues values) {
        // With null values, cityInfo is left unchanged. Keys absent from values give null for the
        // string fields.
        if (values != null) {
            cityInfo.mCityName = values.getAsString("city_name");
            cityInfo.mCityAlias = values.getAsString("city_alias");
            cityInfo.mCityNativeName = values.getAsString("city_native");
            cityInfo.mStateName = values.getAsString("state_name");
            cityInfo.mCityCode = values.getAsString("city_code");
            cityInfo.setCityType(values.getAsInteger("city_type"));
            cityInfo.mTimeZone = values.getAsString("time_zone");
            Long weatherId = values.getAsLong("weather_id");
            // weather_id and sequence_id fall back to -1 when the key is absent.
            cityInfo.mWeatherId = weatherId == null ? -1 : weatherId;
            cityInfo.setAsHomeCity(
                    values.getAsInteger("home_city") == 1);
            cityInfo.mStateName_cn = values.getAsString("state_name_cn");
            cityInfo.mProvinceName = values.getAsString("province_name");
            cityInfo.mProvinceName_cn =
                    values.getAsString("province_name_cn");
            cityInfo.mCountryName = values.getAsString("country_name");
            cityInfo.mCountryName_cn =
                    values.getAsString("country_name_cn");
            cityInfo.mHwID = values.getAsString("hw_id");

            cityInfo.mCityLon = values.getAsString("co");
            cityInfo.mCityLat = values.getAsString("ca");

            Long sequenceId = values.getAsLong("sequence_id");
            cityInfo.mSequenceId = sequenceId == null ? -1 : sequenceId;

            cityInfo.mVenderId = values.getAsInteger("vender_id");
            cityInfo.mOriginalVendorId =
                    values.getAsInteger("original_vendor_id");

            cityInfo.cityCodeLevel2 =
                    values.getAsString("city_code_level2");
            cityInfo.cityCodeLevel3 =
                    values.getAsString("city_code_level3");
        }
    }

    /**
     * Copies only these keys. Other fields of cityInfo keep their values. The bundle must be
     * non-null.
     */
    public static void fillCityInfoFromBundle(CityInfo cityInfo, Bundle bundle) {
        cityInfo.mCityName = bundle.getString("city_name");
        cityInfo.mHwID = bundle.getString("hw_id");
        cityInfo.mCityNativeName = bundle.getString("city_native");
        cityInfo.mTimeZone = bundle.getString("time_zone");
        cityInfo.mCityShortName = bundle.getString("city_short_name");
        cityInfo.mCityPinyin = bundle.getString("city_ping_yin_name");
        cityInfo.mCountryName = bundle.getString("country_name");
        cityInfo.mCityCode = bundle.getString("city_code");
        cityInfo.mProvinceName = bundle.getString("province_name");
        cityInfo.mProvinceName_cn = bundle.getString("province_name_cn");
        cityInfo.mCountryName_cn = bundle.getString("country_name_cn");
        cityInfo.mDesDate = bundle.getString("des_date");
        cityInfo.mCityLat = bundle.getString("ca");
        cityInfo.mCityLon = bundle.getString("co");
    }

    /**
     * Copies the geographic data of the weather info into the city info.
     *
     * @param context context
     * @param cityInfo the city to update
     * @param weatherInfo the weather info to read from
     */
    public static void updateCityInfoFromWeather(Context context, CityInfo cityInfo, WeatherInfo weatherInfo) {
        // A null city leaves nothing to update. weatherInfo must be non-null, since its fields are
        // read directly below.
        if (cityInfo == null) {
            return;
        }
        // Bundle lookups use defaults, so missing keys give "" for names, 0 for location_type and
        // -1 for vender_id.
        BaseBundle weatherBundle = BuildersKt.toBundle(weatherInfo);
        cityInfo.mStateName = weatherBundle.getString("state_name", "");
        cityInfo.mStateName_cn = weatherBundle.getString("state_name_cn", "");
        cityInfo.mProvinceName = weatherBundle.getString("province_name", "");
        cityInfo.mProvinceName_cn = weatherBundle.getString("province_name_cn", "");
        cityInfo.mCountryName_cn = weatherBundle.getString("country_name_cn", "");
        cityInfo.mCityNativeName = weatherBundle.getString("city_native", "");
        cityInfo.mLocationType = weatherBundle.getInt("location_type", 0);
        cityInfo.mVenderId = weatherBundle.getInt("vender_id", -1);
        // Level codes, ad code and vendor code are copied only when non-empty, so existing values
        // survive an incomplete weather record.
        if (!TextUtils.isEmpty(weatherInfo.mCityCodeLevel3)) {
            cityInfo.cityCodeLevel3 = weatherInfo.mCityCodeLevel3;
        }
        if (!TextUtils.isEmpty(weatherInfo.mCityCodeLevel2)) {
            cityInfo.cityCodeLevel2 = weatherInfo.mCityCodeLevel2;
        }
        if (!TextUtils.isEmpty(weatherInfo.mAdCode)) {
            cityInfo.adCode = weatherInfo.mAdCode;
        }
        if (!TextUtils.isEmpty(weatherInfo.vendorCityCode)) {
            cityInfo.vendorCityCode = weatherInfo.vendorCityCode;
        }
        String cityName = weatherBundle.getString("city_name", "");
        String cityCode = weatherBundle.getString("city_code", "");
        // A missing time_zone key falls back to the device's default zone ID.
        String timeZone = weatherBundle.getString("time_zone", TimeZone.getDefault().getID());
        // A location city takes its name, code and country straight from the weather data and
        // drops its mHwID and alias.
        if (cityInfo.isLocationCity()) {
            cityInfo.mCountryName = weatherBundle.getString("country_name", "");
            cityInfo.mCityName = cityName;
            cityInfo.mCityCode = cityCode;
            cityInfo.mHwID = null;
            cityInfo.mCityAlias = null;
            if (TextUtils.isEmpty(cityInfo.mTimeZone) || !cityInfo.mTimeZone.equalsIgnoreCase(timeZone)) {
                String countryCode = CountryCodeHelper.getCountryCode(context, cityInfo.mCountryName);
                if (context == null || TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(timeZone)) {
                    Logger2.e("NotifyBroadcast", "notifyTimeZoneChange->paramer is null or empty");
                }
            }
            // An empty zone from the weather data keeps the city's existing zone.
            if (!TextUtils.isEmpty(timeZone)) {
                cityInfo.mTimeZone = timeZone;
            }
        } else {
            // Coordinates are filled only when missing, the time zone is always replaced, and code
            // and name are replaced when empty or different. A difference only in case, such as
            // "Rome" against "ROME", keeps the existing text.
            cityInfo.mCityLon = TextUtils.isEmpty(cityInfo.mCityLon) ? weatherBundle.getString("co") : cityInfo.mCityLon;
            cityInfo.mCityLat = TextUtils.isEmpty(cityInfo.mCityLat) ? weatherBundle.getString("ca") : cityInfo.mCityLat;
            cityInfo.mTimeZone = timeZone;
            String weatherCityCode = weatherBundle.getString("city_code");
            if (TextUtils.isEmpty(cityInfo.mCityCode) || !cityInfo.mCityCode.equalsIgnoreCase(weatherCityCode)) {
                cityInfo.mCityCode = weatherCityCode;
                Logger2.d("CityInfoUtils", "updateCityInfoFromWeatherInfo->city code before is null, update it to:");
            }
            if (TextUtils.isEmpty(cityInfo.mCityName) || !cityInfo.mCityName.equalsIgnoreCase(cityName)) {
                Logger2.e("CityInfoUtils", "updateCityInfoFromWeatherInfo mCityName is null, use weather's cityName");
                cityInfo.mCityName = cityName;
            }
        }
    }

    /**
     * Removes only apostrophes and plain spaces, for example "St. John's" becomes "St.Johns". null
     * passes through, so compareNames treats it as empty.
     */
    private static String stripQuotesAndSpaces(String text) {
        String result = text;
        if (text == null) {
            return null;
        }
        result = result.replace("'", "");
        result = result.replace(" ", "");
        return result;
    }

    /**
     * Maps an upgrade level to a region name: 0 gives the country, 1 the province, 2 and 4 the
     * state, and any other value the city itself. Native names are returned as stored; the other
     * names are stripped. A null city gives "".
     */
    private static String getGeoName(CityInfo cloneCmpCity, int i, boolean isNeedNativeName) {
        if (cloneCmpCity == null) {
            return "";
        }

        switch (i) {
            case 0:
                if (isNeedNativeName) {
                    return cloneCmpCity.mCountryName_cn;
                }
                return stripQuotesAndSpaces(cloneCmpCity.mCountryName);
            case 1:
                if (isNeedNativeName) {
                    return cloneCmpCity.mProvinceName_cn;
                }
                return stripQuotesAndSpaces(cloneCmpCity.mProvinceName);
            case 2:
            case 4:   //原始等级为4,是经过findUpgradeLevel决定的等级.
                if (isNeedNativeName) {
                    return cloneCmpCity.mStateName_cn;
                }
                return stripQuotesAndSpaces(cloneCmpCity.mStateName);
            default:
                if (isNeedNativeName) {
                    return cloneCmpCity.mCityNativeName;
                }
                return stripQuotesAndSpaces(cloneCmpCity.mCityName);
        }
    }

    /**
     * 从城市集合中查找并返回对应的城市对象（优先返回本地城市，普通城市根据指定方法查找）
     *
     * @param city 待检测城市
     * @param otherCities 城市集合
     * @return 在城市集合中对应的城市（在列表中返回列表的城市对象）
     */
    public static CityInfo resolveCityInfo(CityInfo city, List<CityInfo> otherCities) {
        // Returns the list's own instance when a match is found, otherwise the argument itself, so
        // callers always get a usable city.
        if (otherCities == null || otherCities.size() == 0 || city == null) {
            return city;
        }

        int index = indexOfMatchingCity(city, otherCities);
        if (index == -1) {
            return city;
        } else {
            return otherCities.get(index);
        }
    }

    /**
     * 方法功能描述：从List集合中查找同一个城市，优先查找定位城市，普通城市根据指定的方法查找（根据城市编码）
     *
     * @param city 待检测城市
     * @param otherCities 城市集合
     * @return 返回城市在城市集合中的排列位置
     */
    private static int indexOfMatchingCity(CityInfo city, List<CityInfo> otherCities) {
        // Empty input gives -1. Entries must not be null, because isLocationCity is called on
        // each. The first match in list order wins.
        if (otherCities == null || otherCities.size() == 0 || city == null) {
            return -1;
        }
        int size = otherCities.size();

        for (int i = 0; i < size; i++) {
            CityInfo tempCity = otherCities.get(i);

            // A location entry matches any location city regardless of code, and never matches a
            // non-location city even when the codes agree.
            if (tempCity.isLocationCity()) {
                if (city.isLocationCity()) {
                    Logger2.info("CityInfoUtils", "Exist my location,cityInfo=");
                    return i;
                }
            } else if ((!TextUtils.isEmpty(city.mCityCode))
                    && city.mCityCode.equals(tempCity.getCityCode())
                    && isCityIncluded(city, tempCity, false, false)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 方法功能描述：在城市集合中，根据城市对象查找对应的城市在集合中排列的索引值
     *
     * @param city 城市对象
     * @param cities 城市集合
     * @return 如果查找成功，返回对应的索引值，失败返回-1
     */
    public static int indexOfCity(CityInfo city, List<CityInfo> cities) {
        // Matches by database id alone and skips null entries. The first entry with the same id
        // wins.
        if (cities == null || city == null) {
            return -1;
        }

        int length = cities.size();

        for (int i = 0; i < length; i++) {
            CityInfo tempCity = cities.get(i);

            if (tempCity != null && tempCity.getCityId() == city.getCityId()) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 方法功能描述：在城市集合中查找定位城市对象
     *
     * @param cities 城市集合
     * @return 定位城市对象
     */
    public static CityInfo findLocationCity(List<CityInfo> cities) {
        // Returns the first location city in list order, or null when there is none.
        if (cities == null) {
            return null;
        }

        for (CityInfo cityInfo : cities) {
            if (cityInfo.isLocationCity()) {
                return cityInfo;
            }
        }

        return null;
    }

    /**
     * Returns null when a CityInfo holding only this code reports isLocationCity. Otherwise it
     * removes the 7-character "cityId:" prefix, for example "cityId:123" becomes "123". Any other
     * code is returned unchanged.
     */
    public static String stripCityIdPrefix(String cityCode) {
        boolean result = false;
        CityInfo city = new CityInfo();
        city.mCityCode = cityCode;

        if (city.isLocationCity()) {
            city.mCityCode = null;
            result = true;
        } else if ((!TextUtils.isEmpty(city.mCityCode))
                && city.mCityCode.startsWith("cityId:")) {
            city.mCityCode =
                    city.mCityCode.substring(7);
            result = true;
        }

        if (result) {
            return city.mCityCode;
        } else {
            return cityCode;
        }
    }

    /**
     * filterSensitiveCities
     *
     * @param citys citys
     * @return the shielded cities, or null if there is no list to check against
     */
    public static ArrayList<CityInfo> filterSensitiveCities(List<CityInfo> citys) {
        // Returns null rather than an empty list when the input is null or no list is configured.
        if (TextUtils.isEmpty(sSensitiveCityList)) {
            sSensitiveCityList = Settings.Global.getString(AppContextHolder.getAppContext().getContentResolver(), "shielded_sensitive_city_list");
        }
        if (citys == null || TextUtils.isEmpty(sSensitiveCityList)) {
            return null;
        }
        ArrayList<CityInfo> result = new ArrayList<>(10);
        // Entries are split on commas without trimming, so an entry written with a leading space
        // does not match.
        String[] shieldedCitylist = sSensitiveCityList.split(",");
        HashSet<String> shieldedCitylistHashSet = new HashSet<>(Arrays.asList(shieldedCitylist));
        HashSet<String> SENSITIVE_CITY_HASH_SET_A = new HashSet<>(Arrays.asList(SENSITIVE_CITY_ARRAY_A));
        HashSet<String> SENSITIVE_CITY_HASH_SET_B = new HashSet<>(Arrays.asList(SENSITIVE_CITY_ARRAY_B));

        // A city can be added twice, once for the Settings list and once for a vendor set.
        for (CityInfo city : citys) {
            String cityCode = city.getCityCode();
            if (shieldedCitylistHashSet.contains(cityCode)) {
                result.add(city);
            }
            // In China ads mode only the Settings list applies.
            if (Preconditions.isChinaAds()) {
                continue;
            }
            // A vendor id of 0 is resolved from stored weather data and written back onto the
            // caller's CityInfo, so the list's objects can change.
            if (city.mVenderId == 0) {
                BaseInfo data = WeatherDataManager.getInstance(AppContextHolder
                        .getAppContext()).queryWeatherInfo(city);
                if (data != null) {
                    city.mVenderId = data.mVenderId;
                }
            }
            // The vendor id picks the fixed set: ids accepted by isCode10001Or20001 use set A, and
            // id 10002 uses set B.
            if (AbstractWeatherParser.isCode10001Or20001(city.mVenderId)
                    && SENSITIVE_CITY_HASH_SET_A.contains(cityCode)) {
                result.add(city);
            } else if (city.mVenderId == 10002
                    && SENSITIVE_CITY_HASH_SET_B.contains(cityCode)) {
                result.add(city);
            }
        }
        return result;
    }

    /***
     * check if city is in shielded
     * @param city : the city that to be check
     * @return true if the city is shielded
     */
    public static boolean isShieldedCity(CityInfo city) {
        // city must be non-null. The fixed codes are compared ignoring case; the Settings entries
        // below are compared exactly.
        String cityCode = city.getCityCode();
        String[] ChinaCityArray = CHINA_CITY_CODE_ARRAY;
        for (int i = 0; i < 5; i++) {
            if (ChinaCityArray[i].equalsIgnoreCase(cityCode)) {
                return true;
            }
        }
        // Cached like sSensitiveCityList, and read again while empty.
        if (TextUtils.isEmpty(sShieldedCountryList)) {
            sShieldedCountryList = Settings.Global.getString(
                    AppContextHolder.getAppContext().getContentResolver(),
                    "shielded_country_of_sensitive_city_list");
        }
        if (TextUtils.isEmpty(sShieldedCountryList)) {
            return false;
        }

        if (cityCode == null) {
            return false;
        }

        String[] shieldedCitylist = sShieldedCountryList.split(",");
        for (String shieldedCode : shieldedCitylist) {
            if (cityCode.equals(shieldedCode)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSameCityInfo(CityInfo city1, CityInfo city2) {
        // Field-by-field equality. TextUtils.equals treats two nulls as equal. Database id,
        // sequence id, description date, original vendor, ad code and level codes are not
        // compared.
        boolean isSameCity = (city1 != null && city2 != null)
                && TextUtils.equals(city1.mHwID, city2.mHwID)
                && (city1.getCityType() == city2.getCityType())
                && (city1.mWeatherId == city2.mWeatherId)
                && (city1.isHomeCity() == city2.isHomeCity())
                && (TextUtils.equals(city1.mCityName, city2.mCityName))
                && (TextUtils.equals(city1.mCityAlias, city2.mCityAlias))
                && (TextUtils.equals(city1.mCityNativeName, city2.mCityNativeName))
                && (TextUtils.equals(city1.mStateName, city2.mStateName))
                && (TextUtils.equals(city1.mCityCode, city2.mCityCode))
                && (TextUtils.equals(city1.mTimeZone, city2.mTimeZone))
                && (TextUtils.equals(city1.mStateName_cn, city2.mStateName_cn))
                && (TextUtils.equals(city1.mProvinceName, city2.mProvinceName))
                && (TextUtils.equals(city1.mProvinceName_cn, city2.mProvinceName_cn))
                && (TextUtils.equals(city1.mCountryName, city2.mCountryName))
                && (TextUtils.equals(city1.mCountryName_cn, city2.mCountryName_cn))
                && (TextUtils.equals(city1.mCityLon, city2.mCityLon))
                && city1.mLocationType == city2.mLocationType
                && (TextUtils.equals(city1.mCityLat, city2.mCityLat))
                && city1.mVenderId == city2.mVenderId
                && TextUtils.equals(city1.vendorCityCode,city2.vendorCityCode);


        return isSameCity;
    }

    public static void invokeUpdateCapsuleData(
            Class<?>[] parameterTypes, Object[] args, Class clazz) {
        try {
            // The method is looked up among clazz's declared methods and invoked with a null
            // receiver, so it must be static. An instance method would make invoke throw
            // NullPointerException, which is not caught. Every listed failure, including an
            // exception thrown inside the method, is only logged.
            Method method = clazz.getDeclaredMethod("updateCapsuleData", parameterTypes);
            method.setAccessible(true);
            method.invoke(null, args);
        } catch (NoSuchMethodException e) {
            Log.e("ImageBlurUtils", "there is no updateCapsuleData method");
        } catch (IllegalArgumentException e) {
            Log.e("ImageBlurUtils", "IllegalArgumentException in reflect call updateCapsuleData");
        } catch (IllegalAccessException e) {
            Log.e("ImageBlurUtils", "IllegalAccessException in reflect call updateCapsuleData");
        } catch (InvocationTargetException e) {
            Log.e("ImageBlurUtils", "InvocationTargetException in reflect call updateCapsuleData");
        }
    }

    public static boolean isBlurAbilityOn(Context context) {
        if (context == null) {
            return false;
        }
        // The query always uses the application context, and the result is kept until
        // refreshBlurAbility runs.
        if (sBlurAbility == -1) {
            sBlurAbility = HnBlurSwitch.isDeviceBlurAbilityOn(AppContextHolder.getAppContext()) ? 1 : 0;
        }
        return sBlurAbility == 1;
    }

    public static void refreshBlurAbility(Context context) {
        if (context == null) {
            return;
        }
        // Queries again with the given context and replaces the cached value.
        sBlurAbility = HnBlurSwitch.isDeviceBlurAbilityOn(context) ? 1 : 0;
    }

    public static void showShortToast(int resourceId, Context context) {
        long currentTime = System.currentTimeMillis();
        // Throttle: calls within 1000 ms of the last accepted one are dropped. For example, calls
        // at 0, 600 and 1200 ms show the first and the third. sTime is updated even when context
        // is null, so that call also blocks the next second.
        if (currentTime - sTime > 1000) {
            sTime = currentTime;
            if (context != null) {
                Toast toast = new Toast(context);
                LayoutInflater inflate =
                        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflate.inflate(R.layout.attributionsdk_utils_toast_layout, null);
                TextView textview = (TextView) view.findViewById(R.id.toast_text);
                textview.setText(resourceId);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            } else {
                ErrorLog.logInfoFormat("ToastUtil", "showOnlyShortToast messageId: context is null");
            }
        }
    }

    /**
     * Get blur BitMap.
     * @return blurBitMap
     */
    public static Bitmap getBlurBitmap() {
        // One bitmap held statically for every caller. setBlurBitmap only replaces the reference.
        return sBlurBitmap;
    }

    public static void setBlurBitmap(Bitmap blurBitmap) {
        sBlurBitmap = blurBitmap;
    }

    public static final CityState getNoneMarker() {
        return NONE_MARKER;
    }

    public static final CityState getPendingMarker() {
        return PENDING_MARKER;
    }

    /**
     * Arrays.asList returns a fixed-size list backed by the array, so writes to the array show
     * through the list.
     */
    public static final List createEntries(Enum[] entries) {
        Preconditions.checkParameterNotNull(entries, "entries");
        return Arrays.asList(entries);
    }

    /**
     * Returns a sink that writes to {@code socket}.
     *
     * @throws IOException if the socket cannot be opened.
     */
    public static final okio.Sink socketSink(Socket socket) throws IOException {
        Preconditions.checkParameterNotNull(socket, "<this>");
        return okio.Okio.sink(socket);
    }

    /**
     * Returns a sink that writes to {@code file}, replacing its content.
     *
     * @throws FileNotFoundException if the file cannot be opened.
     */
    public static okio.Sink fileSink(File file)
        throws FileNotFoundException {
        Preconditions.checkParameterNotNull(file, "<this>");
        // The false flag opens the file for overwriting rather than appending.
        return okio.Okio.sink(file, false);
    }

    /**
     * Returns a sink that appends to {@code file}.
     *
     * @throws FileNotFoundException if the file cannot be opened.
     */
    public static final okio.Sink appendingFileSink(File file) throws FileNotFoundException {
        Preconditions.checkParameterNotNull(file, "<this>");
        return okio.Okio.appendingSink(file);
    }

    public static final okio.Sink createSink() {
        // The blackhole sink discards everything written to it.
        return okio.Okio.blackhole();
    }

    public static final okio.BufferedSink wrapSink(okio.Sink sink) {
        Preconditions.checkParameterNotNull(sink, "<this>");
        return okio.Okio.buffer(sink);
    }

    public static final okio.BufferedSource wrapSource(okio.Source source) {
        Preconditions.checkParameterNotNull(source, "<this>");
        return okio.Okio.buffer(source);
    }

    public static final okio.Source fileSource(File file) {
        try {
            // Any Throwable, checked or not, is rethrown unchanged through rethrow, so the method
            // needs no throws clause.
            Preconditions.checkParameterNotNull(file, "<this>");
            return okio.Okio.source(file);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final okio.Source inputStreamSource(InputStream stream) {
        // Unlike its siblings, this wrapper does no null check of its own.
        return okio.Okio.source(stream);
    }

    /**
     * Returns a source that reads from {@code socket}.
     *
     * @throws IOException if the socket cannot be opened.
     */
    public static final okio.Source socketSource(Socket socket) throws IOException {
        Preconditions.checkParameterNotNull(socket, "<this>");
        return okio.Okio.source(socket);
    }

    /**
     * Whether the error has a cause and its message reports a failed getsockname call.
     */
    public static final boolean isGetsocknameFailure(AssertionError error) {
        // The cause must be present, but the message checked is the error's own, not the cause's.
        // For example, an error with a cause and the message "getsockname failed" gives true.
        Throwable cause = error.getCause();
        boolean result = false;
        if (cause != null) {
            String message = error.getMessage();
            if (message != null ? message.contains("getsockname failed") : false) {
                result = true;
            }
        }
        return result;
    }

    // Throws the given throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so a checked exception passes
        // without a throws clause. The return type lets callers write throw rethrow(e), which
        // tells the compiler the path ends.
        throw (T) thrown;
    }
}
