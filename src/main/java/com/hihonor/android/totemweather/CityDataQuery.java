/*
 * Finds and filters weather cities. It reads stored city lists through CityManager by numeric data
 * type and builds a usual-city list from string resources. It also searches cities online through
 * an ordered chain of vendor APIs. An online search runs searchCity → searchTargetCity →
 * searchCityAcrossVendors → searchCityWithApi, and filterTargetCity then narrows the results by
 * country, province, state and city name and by distance. The Object fields rootTag,
 * cityDataSource and locator hold a Context, the CityManager and the LocationNameProvider only
 * when the Context constructor is used, and the query methods cast them back to those types.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.android.totemweather.entity.ApiInfo;
import com.hihonor.android.totemweather.entity.CardInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.learn.LearnManager;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;

public final class CityDataQuery {
    /**
     * Holds a Set of alias names after the Context constructor, which searchCity type 7 reads as a
     * Set. Holds a String after the handler constructor or setCityAliases, which getCityAliases
     * casts to String; each cast throws ClassCastException when the other type is stored.
     */
    private Serializable cityAliases;

    private Object rootTag;

    private Object cityDataSource;

    private Object locator;

    private static final String TAG = "CityDataQuery";

    private static final int DEFAULT_CITY_NUMBER = 10;

    /**
     * Limit for findNearestCity: the closest candidate is accepted only when AppUtils.getDistance
     * returns less than 50, in that method's units.
     */
    private static final int LOCATION_EDGE_DISTANCE = 50;

    /**
     * Number of "||"-separated fields read from each usual-city entry: native name, name, code,
     * short name, time zone and country, in that order.
     */
    private static final int COUNTY_STRING_SIZE = 6;

    /**
     * Only locator holds a usable object here, for getLocator. The other fields hold Strings, so
     * any method that casts rootTag to Context or cityDataSource to CityManager throws
     * ClassCastException on this instance.
     */
    public CityDataQuery(CoroutineErrorHandler coroutineErrorHandler) {
        this.cityAliases = "";
        this.cityDataSource = "com.hihonor.gamecenter.attributionsdk.server";
        this.rootTag = "ROOT";
        this.locator = coroutineErrorHandler;
    }

    /**
     * Uses the application Context when there is one, falls back to the given context, and uses
     * AppContextHolder's context when context is null.
     */
    public CityDataQuery(Context context) {
        this.cityAliases = new HashSet<>(Arrays.asList("连江县", "连江", "连", "連江縣", "連江", "連",
            "金门县", "金门", "金", "金門縣", "金門"));
        if (context != null) {
            this.rootTag = context.getApplicationContext();
            if (this.rootTag == null) {
                this.rootTag = context;
            }
        } else {
            this.rootTag = AppContextHolder.getContext();
        }
        this.cityDataSource = CityManager.getInstance();
        this.locator = LocationNameProvider.getInstance();
    }

    /**
     * Leaves every field null, so any method that dereferences rootTag, cityDataSource, locator or
     * cityAliases throws NullPointerException.
     */
    public CityDataQuery() {
    }

    // A candidate matches when either its English name or its native name starts with the wanted one.
    private static boolean matchesCityName(String nameOne, String nameTwo, String oriName1,
        String oriName2) {
        // If both wanted names are empty, the level is unspecified and everything matches; a
        // candidate with no names at this level also passes. The English name is compared
        // case-insensitively and the native name case-sensitively, e.g. candidate "Beijing" with
        // wanted "bei" matches.
        boolean oriName1Empty = TextUtils.isEmpty(oriName1);
        boolean oriName2Empty = TextUtils.isEmpty(oriName2);
        if (oriName1Empty && oriName2Empty) {
            return true;
        }

        boolean nameOneEmpty = TextUtils.isEmpty(nameOne);
        boolean nameTwoEmpty = TextUtils.isEmpty(nameTwo);
        if (nameOneEmpty && nameTwoEmpty) {
            return true;
        }

        if (!oriName1Empty && !nameOneEmpty && nameOne.toLowerCase(Locale.ENGLISH)
            .startsWith(oriName1.toLowerCase(Locale.ENGLISH))) {
            return true;
        }
        return !oriName2Empty && !nameTwoEmpty && nameTwo.startsWith(oriName2);
    }

    /**
     * Filters in four passes, country → province → state → city name, and each pass keeps only the
     * survivors of the previous one. Returns null when infos is null. Example: three candidates
     * share the country and province, one matches the state and none matches the city name, and
     * the target has no coordinates; safeFinal falls back to that one state match, which is
     * returned.
     */
    public static CityInfo filterTargetCity(CityInfo city, List<CityInfo> infos) {
        if (infos == null) {
            Logger2.info(TAG, "filterTargetCity list infos is null return");
            return null;
        }
        Logger2.info(TAG, "filterTargetCity list infos size=" + infos.size());
        ArrayList<CityInfo> nameCity = new ArrayList<CityInfo>(DEFAULT_CITY_NUMBER);
        for (CityInfo s_city : infos) {
            if (matchesCityName(
                BuildersKt.getCountryName(s_city), BuildersKt.getCountryNameCn(s_city),
                BuildersKt.getCountryName(city), BuildersKt.getCountryNameCn(city))) {
                nameCity.add(s_city);
            }
        }

        ArrayList<CityInfo> adminCity = new ArrayList<CityInfo>(DEFAULT_CITY_NUMBER);
        for (CityInfo w_city : nameCity) {
            if (matchesCityName(
                BuildersKt.getProvinceName(w_city), BuildersKt.getProvinceNameCn(w_city),
                BuildersKt.getProvinceName(city), BuildersKt.getProvinceNameCn(city))) {
                adminCity.add(w_city);
            }
        }

        ArrayList<CityInfo> provinceCity = new ArrayList<CityInfo>(DEFAULT_CITY_NUMBER);
        for (CityInfo tw_city : adminCity) {
            if (matchesCityName(
                BuildersKt.getStateName(tw_city), BuildersKt.getStateNameCn(tw_city),
                BuildersKt.getStateName(city), BuildersKt.getStateNameCn(city))) {
                provinceCity.add(tw_city);
            }
        }

        ArrayList<CityInfo> finalCity = new ArrayList<CityInfo>(DEFAULT_CITY_NUMBER);
        for (CityInfo c_city : provinceCity) {
            if (matchesCityName(BuildersKt.getCityName(c_city), BuildersKt.getCityNativeName(c_city),
                    BuildersKt.getCityName(city), BuildersKt.getCityNativeName(city))) {
                finalCity.add(c_city);
            }
        }

        // If the city-name pass removed everything, the state-level survivors are used instead.
        ArrayList<CityInfo> safeFinal = finalCity.size() == 0 ? provinceCity : finalCity;

        String filterCityLongitude = BuildersKt.getCityLon(city);

        String filterCityLatitude = BuildersKt.getCityLat(city);

        boolean locationMatch = !TextUtils.isEmpty(filterCityLongitude)
            && !TextUtils.isEmpty(filterCityLatitude);

        // With coordinates, the answer is the nearest of adminCity (the province-level survivors),
        // not of safeFinal. So state and city-name matching only decide whether a result exists at
        // all.
        if (safeFinal.size() <= 0) {
            if (locationMatch) {
                return findNearestCity(city, adminCity);
            } else {
                return null;
            }
        }

        if (!locationMatch) {
            return safeFinal.get(0);
        }

        return findNearestCity(city, adminCity);
    }

    /**
     * Parses the target and candidate coordinates and keeps the smallest distance; the first
     * candidate is always taken as the starting best. Any non-numeric coordinate makes the whole
     * call return null. An empty list also returns null. Example: distances 80 then 30 return the
     * second city; 80 then 60 return null.
     */
    private static CityInfo findNearestCity(CityInfo city, ArrayList<CityInfo> nameCity) {
        CityInfo nearCityInfo = null;
        double nearDistance = 0;
        try {
            String filterCityLongitude = BuildersKt.getCityLon(city);
            String filterCityLatitude = BuildersKt.getCityLat(city);
            double cityLon = Double.parseDouble(filterCityLongitude);
            double cityLat = Double.parseDouble(filterCityLatitude);
            double distance;
            for (int i = 0, size = nameCity.size(); i < size; i++) {
                CityInfo currentCityInfo = nameCity.get(i);
                String currentCityLongitude = BuildersKt.getCityLon(currentCityInfo);
                String currentCityLatitude = BuildersKt.getCityLat(currentCityInfo);
                distance = AppUtils.getDistance(cityLon, cityLat,
                        Double.parseDouble(currentCityLongitude),
                        Double.parseDouble(currentCityLatitude));
                if (nearCityInfo == null || nearDistance > distance) {
                    nearDistance = distance;
                    nearCityInfo = nameCity.get(i);
                }
            }
        } catch (NumberFormatException exception) {
            Logger2.warn(TAG, "number format exception");
            return null;
        }

        if (nearDistance < LOCATION_EDGE_DISTANCE) {
            return nearCityInfo;
        } else {
            return null;
        }
    }

    /**
     * Throws NoNetworkException when offline, before any parser is built. Vendor ids pick the
     * parser; 10002 and unknown ids use SearchCityParser.
     */
    private List searchCityWithApi(Context context, ApiInfo api, String cityName) {
        if (!BuildersKt.isNetworkOnline((Context) this.rootTag)) {
            throw new NoNetworkException();
        }
        CityListParser parser = new SearchCityParser(context);
        int vendorId = api.getVenderId();
        if (vendorId == 10002) {
            Logger2.info("WeatherParserFactorys", "create Big City Parser");
            parser = new SearchCityParser(context);
        } else if (vendorId == 10001 || vendorId == 20001) {
            Logger2.info("WeatherParserFactorys", "create Small City Parser");
            parser = new CityParser(context);
        } else if (10003 == vendorId) {
            Logger2.info("WeatherParserFactorys", "create moji City Parser VenderId: " + vendorId);
            parser = new MojiCityParser(context);
        } else if (10004 == vendorId) {
            Logger2.info("WeatherParserFactorys", "create caiyun City Parser VenderId: " + vendorId);
            parser = new CaiYunCitySearchParser(context);
        } else {
            Logger2.info("WeatherParserFactorys", "create Default City Parser");
        }

        parser.setApiInfo(api);
        parser.setSearchName(cityName);

        List tempList = parser.loadCityList(context);
        // Some names get a second query under a special name. Its results are appended to the
        // first list, or replace that list when the first query returned null.
        String tempName = ParseUtils.getSpecialCityName(cityName);
        if (!TextUtils.isEmpty(tempName)) {
            parser.setSearchName(tempName);
            List tempReturnList = parser.loadCityList(context);
            if (tempList == null) {
                tempList = tempReturnList;
            } else if (tempReturnList != null) {
                tempList.addAll(tempReturnList);
            }
        }
        // LearnManager filters the combined list. Each remaining city is then stamped with the
        // vendor id that produced it, so later code can tell which API a city came from.
        List<CityInfo> resultList = LearnManager.getInstance(context)
            .filterNameUpgradeCity(tempList);
        if (resultList != null) {
            int size = resultList.size();
            if (resultList.size() > 0) {
                for (int i = 0; i < size; i++) {
                    resultList.get(i).mVenderId = api.getVenderId();
                }
            }
        }
        return resultList;
    }

    /**
     * Tries the APIs in list order, skipping any with an empty key, and stops at the first one
     * that returns a non-empty list. exceptionOccurred becomes true only when the last API in the
     * list was reached and skipped, came back empty, or hit NoNetworkException. An empty API list
     * therefore returns the empty starting list with no fallback. The result can be null when a
     * vendor's search returned null.
     */
    private List searchCityAcrossVendors(Context context, String cityName) throws JSONException {
        List resultList = new ArrayList<CityInfo>(DEFAULT_CITY_NUMBER);
        int downgrade = 0;

        boolean needDowngrade = ApiConfigManager.isDowngradeEnabled();
        if (needDowngrade) {
            ApiConfigManager.applyDowngrade((Context) this.rootTag);
            downgrade = 1;
        }

        List<ApiInfo> apiList = ApiConfigManager.getApiList((Context) this.rootTag);
        ApiInfo lastApi = null;
        boolean exceptionOccurred = false;
        for (int index = 0; index < apiList.size(); index++) {
            ApiInfo currentApi = apiList.get(index);
            if (TextUtils.isEmpty(currentApi.getmApiKey())) {
                Logger2.info(TAG, "SearchCity-error- apiKey: empty, vendorId:"
                    + currentApi.getVenderId());
                // The ternary sets the flag only on the last index and otherwise keeps its earlier
                // value.
                exceptionOccurred = index == apiList.size() - 1 ? true : exceptionOccurred;
                continue;
            }

            if (lastApi != null) {
                Logger2.info(TAG, "SearchCity- supplier downgrade "
                    + lastApi.getVenderId() + " to "
                    + currentApi.getVenderId());
            } else {
                Logger2.info(TAG, "SearchCity- FirstVendorId:" + currentApi.getVenderId());
            }

            try {
                resultList = searchCityWithApi(context, currentApi, cityName);
                if (resultList != null && !resultList.isEmpty()) {
                    Logger2.info(TAG, "SearchCity-Success -vendorId:"
                        + currentApi.getVenderId() + ",citySize:" + resultList.size());
                    lastApi = currentApi;
                    break;
                } else {
                    Logger2.info(TAG, "SearchCity-fail vendorId:"
                        + currentApi.getVenderId() + ", citySize:"
                        + (resultList == null ? "null" : resultList.size()));
                    exceptionOccurred = index == apiList.size() - 1 ? true : exceptionOccurred;
                }
            } catch (NoNetworkException noNetworkException) {
                Logger2.info(TAG, "SearchCity-error:" + noNetworkException.getMessage());
                exceptionOccurred = index == apiList.size() - 1 ? true : exceptionOccurred;
            }
            // Recorded even on failure, so the downgrade log names the previous vendor.
            lastApi = currentApi;
        }

        if (exceptionOccurred) {
            // After a downgrade, the fallback is a single try with the cached default API, and
            // only if its key is non-empty. An offline result gives an empty list.
            if (downgrade == 1) {
                ApiInfo defaultApi = ApiInfoCache.createEmptyApiInfo();
                Logger2.info(TAG, "SearchCity- defaultVendorId: " + defaultApi.getVenderId());
                if (!TextUtils.isEmpty(defaultApi.getmApiKey())) {
                    Logger2.info(TAG, "SearchCity- supplier downgrade, "
                        + (lastApi != null ? lastApi.getVenderId() : "0") + "->"
                        + defaultApi.getVenderId() + ", defaultApi");
                    try {
                        resultList = searchCityWithApi(context, defaultApi, cityName);
                    } catch (NoNetworkException noNetworkException) {
                        Logger2.info(TAG, "SearchCity- default return null");
                        resultList = new ArrayList<CityInfo>(DEFAULT_CITY_NUMBER);
                    }
                }
            } else {
                Logger2.info(TAG, "SearchCity- retry cloud");
                // Without a downgrade, the vendor request time is reset to 0 and the whole chain
                // runs again recursively, for as long as canRetryCloud allows.
                if (ApiConfigManager.canRetryCloud()) {
                    ApiInfoCache.updateLastRequestVendorListTime(0L, "retryGetApiAndSearchCity");
                    resultList = searchCityAcrossVendors(context, cityName);
                }
            }
        }
        return resultList;
    }

    /**
     * Fills a missing English city name with the pinyin of the native name and writes it back into
     * filterCity, so filterTargetCity compares against the pinyin. A vendor search and filter on
     * that name is tried first. If it fails, the state name is filled the same way and the search
     * and filter run again with the updated filterCity. Returns null when both attempts find
     * nothing.
     */
    private CityInfo searchTargetCity(Context mContext, CityInfo filterCity)
        throws UnsupportedEncodingException, JSONException {
        String city = BuildersKt.getCityNativeName(filterCity);
        String cityEn = BuildersKt.getCityName(filterCity);

        if (TextUtils.isEmpty(cityEn) && !TextUtils.isEmpty(city)) {
            cityEn = ParseUtils.chineseToPinyin(city);
            filterCity.mCityName = cityEn;
        }

        if (!TextUtils.isEmpty(cityEn)) {
            List<CityInfo> infos = searchCityAcrossVendors(mContext,
                cityEn);

            CityInfo city_info = filterTargetCity(filterCity, infos);
            if (city_info != null) {
                return city_info;
            }
        }

        String stateUs = BuildersKt.getStateNameCn(filterCity);
        String stateEn = BuildersKt.getStateName(filterCity);
        if (TextUtils.isEmpty(stateEn) && !TextUtils.isEmpty(stateUs)) {
            stateEn = ParseUtils.chineseToPinyin(stateUs);
            filterCity.mStateName = stateEn;
        }

        Logger2.info(TAG, "searchTargetCity state=");
        if (!TextUtils.isEmpty(stateEn)) {
            List<CityInfo> infos = searchCityAcrossVendors(mContext,
                cityEn);

            CityInfo city_info = filterTargetCity(filterCity, infos);
            if (city_info != null) {
                return city_info;
            }
        }

        return null;
    }

    /**
     * These String setters replace the Context-constructor objects, after which any cast of the
     * field back to CityManager, Context or Set throws ClassCastException.
     */
    public final void setCityDataSource(String tableName) {
        this.cityDataSource = tableName;
    }

    public final void setLocator(String serverUrl) {
        this.locator = serverUrl;
    }

    public final String getCityAliases() {
        return (String) this.cityAliases;
    }

    /**
     * Returns the handler only for an instance built with the handler constructor; after the
     * Context constructor the field holds a LocationNameProvider and this cast throws
     * ClassCastException.
     */
    public final CoroutineErrorHandler getLocator() {
        return (CoroutineErrorHandler) this.locator;
    }

    public final String getRootTag() {
        return (String) this.rootTag;
    }

    /**
     * Needs cityDataSource to hold the CityManager set by the Context constructor.
     */
    public final void refresh() {
        ((CityManager) this.cityDataSource).clearMonitorCache();
    }

    public final String getCityDataSource() {
        return (String) this.cityDataSource;
    }

    public final CardInfo getCardInfo(long cardId) {
        return CityManager.queryCardInfoById((Context) this.rootTag, cardId);
    }

    public final ArrayList getCardList() {
        return CityManager.queryCardInfoList((Context) this.rootTag);
    }

    public final CityInfo getCityInfoById(long cityId) {
        return CityManager.queryCityInfoById2((Context) this.rootTag, cityId);
    }

    public final CityInfo getCityInfoByName(String cityName, int dataType) {
        return CityManager.queryPreCityInfo((Context) this.rootTag, dataType, cityName);
    }

    /**
     * Dispatches on dataType. Type 2 returns monitor cities from CityManager, 16 and 20 query
     * stored cities by type, 11 builds the usual-city list from resources, 14 queries stored city
     * infos with no filters, and 13 returns the location and home city pair. Any other type
     * returns an empty list.
     */
    public final ArrayList queryCityInfoList(int dataType) {
        Context rootTag = (Context) this.rootTag;

        LogUtils.logInt("queryCityInfoList dataType = ",
            dataType,
            TAG);

        switch (dataType) {
            case 2:
                return ((CityManager) this.cityDataSource).getMonitorCityInfo(rootTag);
            case 16:
            case 20:
                return CityManager.queryCityInfoByType(dataType, rootTag);
            case 11:
                String[] cityStrArray = rootTag.getResources()
                    .getStringArray(R.array.usual_citys);

                String[] cityStrArrayEx = null;

                Logger2.info(TAG, "getUsualCityInfo " + Preconditions.isChinaAds());

                // Only when Preconditions.isChinaAds() is true, a second array is added: the China
                // array for a Chinese locale, otherwise the oversea array.
                if (Preconditions.isChinaAds()) {
                    if (DeviceEnv.isChineseLocale) {
                        cityStrArrayEx =
                            rootTag.getResources().getStringArray(R.array.usual_citys_china);
                    } else {
                        cityStrArrayEx =
                            rootTag.getResources().getStringArray(R.array.usual_citys_oversea);
                    }
                }
                if (cityStrArrayEx != null) {
                    StringBuildLog.appendIntAndDebug(
                        new StringBuilder("chinese version, append more usual citys, cityStrArray.length:")
                            .append(cityStrArray.length).append(" cityStrArrayEx.length:"),
                        cityStrArrayEx.length, TAG);
                    // Merges the arrays with the base array first and the extra entries after it.
                    String[] cityStrArrayMerge = new String[cityStrArray.length
                        + cityStrArrayEx.length];
                    System.arraycopy(cityStrArray, 0, cityStrArrayMerge, 0, cityStrArray.length);
                    System.arraycopy(cityStrArrayEx, 0, cityStrArrayMerge,
                            cityStrArray.length, cityStrArrayEx.length);
                    cityStrArray = cityStrArrayMerge;
                }

                long start = System.currentTimeMillis();
                Logger2.debug(TAG, "getCityInfoByState begin=" + start);
                if (cityStrArray != null) {
                    String presetCity = null;
                    Logger2.debug(TAG, "getCityConfigItem presetCity.len =" + cityStrArray.length);
                    String[] counties = null;
                    ArrayList<CityInfo> localArray = new ArrayList<CityInfo>(DEFAULT_CITY_NUMBER);
                    // Country and time zone keep the last known value when an entry leaves them out
                    String countryName = null;
                    String timeZone = null;
                    for (String tmp : cityStrArray) {
                        presetCity = tmp;
                        counties = new String[COUNTY_STRING_SIZE];
                        int start_index = 0;

                        // Entries are "||"-separated fields
                        for (int i = 0; i < counties.length; i++, start_index++) {
                            // start_index moves to end_index + 1 and the loop's increment adds one
                            // more, skipping both separator characters. Example "A||B||C": the
                            // fields are "A" (end 1, next start 3), "B" (end 4, next start 6),
                            // then no separator is found so "C" takes the rest and the loop stops.
                            // Unfilled fields stay null, and anything after the sixth field is
                            // ignored.
                            int end_index = presetCity.indexOf("||", start_index);
                            if ((end_index < 0) && (start_index <= presetCity.length())) {
                                counties[i] = presetCity.substring(start_index);
                                break;
                            }
                            counties[i] = presetCity.substring(start_index, end_index);

                            start_index = end_index + 1;
                        }
                        // Entries whose first field is "placeholder", in any case, are skipped.
                        if (counties[0] == null || !counties[0].equalsIgnoreCase("placeholder")) {
                            Bundle mapData = new Bundle();
                            mapData.putString("city_native", counties[0]);
                            mapData.putString("city_name", counties[1]);
                            // Entries need at least three fields; a missing code field leaves
                            // counties[2] null, and the replace call below then throws
                            // NullPointerException.
                            mapData.putString("city_code",
                                    CityListUtils.stripCityIdPrefix(counties[2]));

                            // Turns colons in the code into underscores to form a string resource
                            // name, whose local value is stored as hw_id.
                            String tempResStr = counties[2].replace(":", "_");
                            String provinceResStr = AppUtils.getLocalString(rootTag, tempResStr);
                            mapData.putString("hw_id", provinceResStr);

                            mapData.putString("city_short_name", counties[3]);

                            String countryStr = counties[5];
                            if (countryStr != null) {
                                countryName = countryStr;
                            }

                            mapData.putString("country_name", countryName);

                            String timezone = counties[4];
                            if (timezone != null) {
                                // The time zone is converted with FloatFormatter.toGmtTimeZoneId,
                                // and the converted value is what later entries inherit.
                                timeZone = FloatFormatter.toGmtTimeZoneId(timezone);
                            }
                            mapData.putString("time_zone", timeZone);
                            CityInfo localCityInfo = new CityInfo();
                            CityListUtils.fillCityInfoFromBundle(localCityInfo, mapData);
                            // Drops cities whose code came out as an empty string; a null code is
                            // still added.
                            if (!"".equals(localCityInfo.mCityCode)) {
                                localArray.add(localCityInfo);
                            }
                        }
                    }
                    long end = System.currentTimeMillis();
                    Logger2.debug(TAG, "getCityInfoByState end=" + end);
                    return localArray;
                } else {
                    return null;
                }
            case 14:
                return CityManager.queryCityInfos(rootTag, null, null);
            case 13:
                ArrayList<CityInfo> detailInfo = new ArrayList<CityInfo>(DEFAULT_CITY_NUMBER);
                // A state value of 1 means the location city is turned off; any other value counts
                // as on.
                boolean isMyLocationEnabled = getLocationEnableState() != 1;
                Logger2.info(TAG, "queryDualWidgetCityListImpl and isMyLocationEnable = "
                    + isMyLocationEnabled);

                CityInfo homeCity = getHomeCity();
                CityInfo locationCity = null;
                if (isMyLocationEnabled) {
                    locationCity = getLocationCity();
                } else if (homeCity != null && homeCity.isLocationCity()) {
                    Logger2.info(TAG, "queryCityTaskImpl: my location is disable and home city is my locaiton");
                    homeCity = null;
                }

                // The result holds 0–2 cities: a real location city first, then the home city
                // unless isCityIncluded says it is the same place.
                if (locationCity == null || locationCity.isNotRealCity()) {
                    Logger2.info(TAG, "my location is not Real City");
                } else {
                    detailInfo.add(0, locationCity);
                    if (CityListUtils.isCityIncluded(locationCity, homeCity, true, false)) {
                        Logger2.info(TAG, "my location is same as home city");
                        homeCity = null;
                    }
                }
                if (homeCity != null) {
                    detailInfo.add(homeCity);
                }
                Logger2.info(TAG, "queryDualWidgetCityListImpl and result size = "
                    + detailInfo.size());
                return detailInfo;
            default:
                return new ArrayList<CityInfo>(DEFAULT_CITY_NUMBER);
        }
    }

    /**
     * Type 8 looks for one exact target city and returns a list of at most one. Type 7 returns the
     * full vendor result list for the URL-encoded city name. Type 7 sets query_state to 1 on
     * success, 2 on an encoding error and 3 on a JSON error. Type 8 writes 3 only on errors. Any
     * other type returns an empty list.
     */
    public final List searchCity(int dataType, Bundle queryResult, CityInfo keyWord) {
        switch (dataType) {
            case 8:
                Context rootTag = (Context) this.rootTag;
                ArrayList<CityInfo> city_info = new ArrayList<CityInfo>(DEFAULT_CITY_NUMBER);
                if (keyWord == null) {
                    Logger2.info(TAG, "searchOnlineCityInfo->city resotred is null");
                } else if (TextUtils.isEmpty(BuildersKt.getCityName(keyWord))) {
                    Logger2.error(TAG, "city or city name is empty");
                } else {
                    Logger2.info(TAG,
                        "begin to searchTargetCity city=");
                    CityInfo city_result_info = null;
                    try {
                        city_result_info = searchTargetCity(
                            rootTag, keyWord);
                    } catch (UnsupportedEncodingException e) {
                        Logger2.error(TAG, "searchTargetCityInfo->ex:UnsupportedEncodingException");
                        queryResult.putInt("query_state", 3);
                    } catch (JSONException jsonException) {
                        Logger2.error(TAG, "searchTargetCityInfo->ex:JSONException");
                        queryResult.putInt("query_state", 3);
                    }
                    if (city_result_info != null) {
                        Logger2.info(TAG,
                            "searchTargetCity end city = ");
                        city_info.add(city_result_info);
                    }
                }
                return city_info;
            case 7:
                Context rootContext = (Context) this.rootTag;
                List<CityInfo> search_city_info = new ArrayList<CityInfo>(DEFAULT_CITY_NUMBER);
                if (keyWord == null) {
                    Logger2.info(TAG, "searchOnlineCityInfo->city resotred is null");
                } else {
                    try {
                        String cityName = BuildersKt.getCityName(keyWord);
                        search_city_info = searchCityAcrossVendors(rootContext,
                            URLEncoder.encode(cityName, "utf-8"));
                        queryResult.putInt("query_state", 1);
                    } catch (UnsupportedEncodingException e) {
                        Logger2.error(TAG, "searchOnlineCityInfo->ex: UnsupportedEncodingException");
                        queryResult.putInt("query_state", 2);
                    } catch (JSONException jsonException) {
                        Logger2.error(TAG, "searchOnlineCityInfo->ex:JSONException");
                        queryResult.putInt("query_state", 3);
                    }
                    // In the Taiwan region, when the searched name is in the alias set, results
                    // whose mCityName is one of the four listed county names have their province
                    // and state names cleared. This cast needs cityAliases to hold the Set from
                    // the Context constructor.
                    if (AppUtils.isTaiwanRegion()) {
                        if (search_city_info != null && !search_city_info.isEmpty()) {
                            String search_name = BuildersKt.getCityName(keyWord);
                            if (!TextUtils.isEmpty(search_name)) {
                                if (((Set) this.cityAliases).contains(search_name)) {
                                    for (CityInfo foundCity : search_city_info) {
                                        if ("连江县".equalsIgnoreCase(foundCity.mCityName)
                                            || "連江縣".equalsIgnoreCase(foundCity.mCityName)
                                            || "金门县".equalsIgnoreCase(foundCity.mCityName)
                                            || "金門縣".equalsIgnoreCase(foundCity.mCityName)) {
                                            foundCity.mProvinceName = "";
                                            foundCity.mProvinceName_cn = "";
                                            foundCity.mStateName = "";
                                            foundCity.mStateName_cn = "";
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return search_city_info;
            default:
                return new ArrayList<CityInfo>(DEFAULT_CITY_NUMBER);
        }
    }

    public final CityInfo getDefaultCity() {
        return CityManager.queryDefaultCityInfo((Context) this.rootTag);
    }

    /**
     * A null or empty list is replaced by getCityList(). The given list is changed in place and
     * returned.
     */
    public final List queryDisplayCityList(List list) {
        Logger2.info(TAG, "queryDisplayCityInfoList");
        if (list == null || list.size() == 0) {
            list = this.getCityList();
        }

        CityInfo loc_city = getLocationCity();

        if (loc_city != null && !loc_city.isNotRealCity()) {
            // The location city's name fields are refreshed from its full location name before the
            // comparison.
            String fullLocationStr = ((LocationNameProvider) this.locator).getFullLocationName(
                (Context) this.rootTag, loc_city);

            String[] splitLocResult = LocationNameProvider.splitLocationName(fullLocationStr);

            LocationNameProvider.setLocationNames(loc_city, splitLocResult);

            int size = list.size();
            // Walks backwards so that removing an entry does not shift the entries still to be
            // checked.
            while (--size >= 0) {
                CityInfo city = (CityInfo) list.get(size);

                if (!city.isLocationCity()
                        && CityListUtils.isCityIncluded(loc_city, city, false, false)) {
                    // drop entries that duplicate the location city
                    Logger2.debug(TAG, "is as same as location");
                    list.remove(city);
                }
            }
        }
        return list;
    }

    /**
     * Re-queries the city list on each call and returns the first city that is home and is also a
     * monitor or location city. As a side effect it sets that city's monitor count to the list
     * size.
     */
    public final CityInfo getHomeCity() {
        List cityList = getCityList();
        for (CityInfo temp : (List<CityInfo>) cityList) {
            if (temp.isHomeCity() && (temp.isMonitorCity() || temp.isLocationCity())) {
                temp.setMonitorCityNum(cityList.size());
                return temp;
            }
        }
        return null;
    }

    /**
     * Same lookup as getHomeCity, but for the first location city.
     */
    public final CityInfo getLocationCity() {
        List cityList = getCityList();
        for (CityInfo info : (List<CityInfo>) cityList) {
            if (info.isLocationCity()) {
                info.setMonitorCityNum(cityList.size());
                return info;
            }
        }
        return null;
    }

    public final ArrayList getCityList() {
        // The UI process reads the monitor cities (type 2); other processes use the type 14 query.
        if (AppUtils.isProcessUi()) {
            return queryCityInfoList(2);
        } else {
            return queryCityInfoList(14);
        }
    }

    /**
     * Type 13 in queryCityInfoList treats the value 1 as location disabled.
     */
    public final int getLocationEnableState() {
        return CityManager.isMyLocationVisible((Context) this.rootTag);
    }

    public final String lookupCity(String cityName) {
        return ((CityManager) this.cityDataSource).getCityName(cityName);
    }

    public final void setCityAliases(String str) {
        this.cityAliases = str;
    }

    public final void setRootTag(String str) {
        this.rootTag = str;
    }
}
