/*
 * Looks up cities for a search string against a locations web service and turns the JSON results
 * into CityInfo objects. loadCityList builds one or two autocomplete URLs (the search text as
 * typed and its pinyin form). requestCityList fetches each URL on an IO thread and parses every
 * entry through parseCityInfo. translateCityList re-queries names that occur more than once and
 * swaps the translated entries in, and filterCityList then trims the result. mString holds the
 * current URL template and translateCityList overwrites it, so loadCityList formats its URLs
 * before translating; parseStateName is a separate static helper filling state and province names
 * from one location object.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.android.totemweather.entity.CityInfo;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CityParser extends CityListParser {
    /**
     * EnglishType values for which parseStateName takes the state directly from the administrative
     * area; these three lists are filled once in the static block and only read afterwards.
     */
    private static final ArrayList<String> municipalityTypes;

    private static final ArrayList<String> districtTypes;

    /**
     * Country English names that parseStateName treats like districts, taking both state and
     * province from the country.
     */
    private static final ArrayList<String> specialRegions;

    private HashMap<String, String> requestParams = new HashMap<>();

    /**
     * URL template of the request being built (translate or autocomplete).
     */
    private String mString;

    static {
        municipalityTypes = new ArrayList<>(10);

        districtTypes = new ArrayList<>(10);

        specialRegions = new ArrayList<>(10);

        municipalityTypes.add("Municipality");
        municipalityTypes.add("Special Municipality");
        districtTypes.add("District");
        specialRegions.add("Hong Kong");
        specialRegions.add("Macau");
        specialRegions.add("Singapore");
    }

    public CityParser(Context context) {
        super(context);
    }

    /**
     * Picks the state name by precedence: a municipality type uses the administrative area; a
     * district type or a listed country uses the country for both state and province; otherwise
     * the first SupplementalAdminAreas entry, falling back to the city's own names. For example
     * EnglishType "District" in any country sets mStateName and mProvinceName to the country's
     * EnglishName.
     */
    public static void parseStateName(JSONObject object, CityInfo city) {
        JSONArray areas;

        String administrativeAreaType =
            BaseApiParser.getString(object, "", "AdministrativeArea", "EnglishType");
        String country = BaseApiParser.getString(object, "", "Country", "EnglishName");

        if (municipalityTypes.contains(administrativeAreaType)) {
            city.mStateName =
                BaseApiParser.getString(object, "", "AdministrativeArea", "EnglishName");
            city.mStateName_cn =
                BaseApiParser.getString(object, "", "AdministrativeArea", "LocalizedName");
        } else if (districtTypes.contains(administrativeAreaType)
            || specialRegions.contains(country)) {
            city.mStateName = BaseApiParser.getString(object, "", "Country", "EnglishName");
            city.mStateName_cn = BaseApiParser.getString(object, "", "Country", "LocalizedName");
            city.mProvinceName = city.mStateName;
            city.mProvinceName_cn = city.mStateName_cn;
        } else {
            Logger2.info("JAccuCityParser", "parseStateName");
            areas = object.optJSONArray("SupplementalAdminAreas");
            if (areas != null && areas.length() > 0) {
                JSONObject area = areas.optJSONObject(0);
                city.mStateName = BaseApiParser.getString(area, "", "EnglishName");
                city.mStateName_cn = BaseApiParser.getString(area, "", "LocalizedName");
            } else {
                // Copies whatever city names the caller has already set on city.
                city.mStateName = city.mCityName;
                city.mStateName_cn = city.mCityNativeName;
            }
        }
    }

    /**
     * Returns null for null input or when the last translate request fails, the empty starting
     * list when there are no duplicates, and otherwise the input list itself, changed in place;
     * loadCityList treats null or empty as a cue to use the untranslated list.
     */
    private List translateCityList(Context context, ArrayList<CityInfo> list) {
        if (list == null || context == null) {
            return null;
        }

        int i2;
        int j;
        int i;
        int j2;
        int duPlicateSize;
        int translatedSize;
        String localLanguage;
        String defCityName;
        String url;
        List<CityInfo> latlonList;

        List<CityInfo> result = new ArrayList<>(10);
        ArrayList<String> repeatList = new ArrayList<>(10);
        int size = list.size();
        // Compares every pair i < j, so a name occurring three times is found from several pairs
        // but stored only once.
        for (i = 0; i < size; i++) {
            for (j = i + 1; j < size; j++) {
                boolean defIsSuc = false;
                CityInfo city = list.get(i);
                CityInfo otherCity = list.get(j);
                if (city != null && otherCity != null) {
                    // Province and country are required only when the city is not a TW province
                    // viewed in the Taiwan region; there, two TW provinces match on city name
                    // alone, elsewhere name, province and country must all match ignoring case.
                    boolean noProvinceName = (!city.getIsTWProvince()
                        || !AppUtils.isTaiwanRegion())
                        && TextUtils.isEmpty(city.mProvinceName);
                    boolean noCountryName = (!city.getIsTWProvince()
                        || !AppUtils.isTaiwanRegion())
                        && TextUtils.isEmpty(city.mCountryName);
                    if (!TextUtils.isEmpty(city.mCityName) && !noProvinceName && !noCountryName) {
                        if (city.getIsTWProvince()
                            && otherCity.getIsTWProvince()
                            && AppUtils.isTaiwanRegion()) {
                            defIsSuc =
                                city.mCityName.equalsIgnoreCase(otherCity.mCityName);
                        } else if (city.mCityName.equalsIgnoreCase(otherCity.mCityName)
                            && city.mProvinceName.equalsIgnoreCase(otherCity.mProvinceName)
                            && city.mCountryName.equalsIgnoreCase(otherCity.mCountryName)) {
                            defIsSuc = true;
                        }
                    }
                }

                // Records the later city's name, e.g. two entries with the same name, province and
                // country add that name once.
                if (defIsSuc) {
                    if (!repeatList.contains(list.get(j).mCityName)) {
                        repeatList.add(list.get(j).mCityName);
                    }
                }
            }
        }
        duPlicateSize = repeatList.size();
        for (j2 = 0; j2 < duPlicateSize; j2++) {
            defCityName = repeatList.get(j2);
            if (TextUtils.isEmpty(defCityName)) {
                continue;
            }
            if (TextUtils.isEmpty(defCityName)) {
                url = "";
            } else {
                // Each duplicate name gets its own request with a fresh date and access key,
                // carrying the name and the language resolved for that name.
                this.mString = buildUrl("/locations/v1/cities/translate.json?q=%s&apikey=%s&requestDate=%s&accessKey=%s&language=%s&alias=always&sd=1");
                localLanguage = resolveLanguage(defCityName);

                long accuUid = 0L;
                long correctTime = System.currentTimeMillis() + accuUid;
                synchronized (WeatherSettings.class) {
                    // waits until the WeatherSettings lock is free
                }
                String date = WeatherUtils.formatRequestDate(correctTime);
                String accessKey = WeatherUtils.getAccessKey("locations", date);

                url = String.format(Locale.ROOT, this.mString, defCityName, this.apiKey, date, accessKey, ParseUtils.encodeUrl(localLanguage));
            }

            // The false argument reaches parseCityInfo as its country-name condition.
            latlonList = requestCityList(url, false);

            if (latlonList != null) {
                translatedSize = latlonList.size();
                i = list.size();
                for (j = 0; j < translatedSize; j++) {
                    String cityCode = latlonList.get(j).getCityCode();
                    for (i2 = 0; i2 < i; i2++) {
                        // A translated entry replaces each input entry with the same city code;
                        // the old entry is removed from its slot and the new one appended, so
                        // matched cities move to the tail in translation order.
                        if (cityCode.equalsIgnoreCase(list.get(i2).mCityCode)) {
                            list.remove(i2);
                            list.add(latlonList.get(j));
                        }
                    }
                }
                // result is reassigned on every pass, so only the last duplicate name's request
                // decides between the list and null.
                result = list;
            } else {
                result = null;
            }
        }
        return result;
    }

    /**
     * Returns null for an empty object, a key starting with cpoi, or a result lacking a city code
     * or name. totalSize is the count of usable entries computed by requestCityList and feeds
     * addAdminId, and condition is passed through to getCountryName.
     */
    private CityInfo parseCityInfo(int totalSize, JSONObject singleObject, boolean condition) {
        if (singleObject == null || singleObject.length() == 0) {
            return null;
        }

        String countryId =
            BaseApiParser.getString(singleObject, "", "Country", "ID");
        String cityName =
            BaseApiParser.getString(singleObject, "", "LocalizedName");
        int cityLevel =
            BaseApiParser.getInt(singleObject, -1, "level");

        String cityKey =
            BaseApiParser.getString(singleObject, "", "Key");
        if (cityKey.startsWith("cpoi")) {
            Logger2.warn("JAccuCityParser", "cityKey:".concat(cityKey) + " is cpoi city, so filter it");
            return null;
        }

        String cityCode =
            BaseApiParser.getString(singleObject, "", "Key");
        boolean isTwProvince = false;
        String localizedName =
            CityListUtils.getDisplayCityName(cityName, cityCode);

        String administrativeAreaKey =
            BaseApiParser.getString(singleObject, "", "AdministrativeArea", "ID");

        if (!TextUtils.isEmpty(administrativeAreaKey)) {
            isTwProvince = TextUtils.equals(administrativeAreaKey, "TW");
        }

        String countryLocalName =
            BaseApiParser.getString(singleObject, "", "Country", "LocalizedName");
        // For the areas isMacauHongKongTaiwan accepts, a "uk" UI language replaces the country
        // label with the R.string.china resource.
        if (CityListParser.isMacauHongKongTaiwan(administrativeAreaKey)) {
            String language = Locale.getDefault().getLanguage();

            if ("uk".equals(language)) {
                countryLocalName =
                    AppContext.getContext().getResources().getString(R.string.china);
            }
        }

        String countryName = getCountryName(countryLocalName, countryId, cityName, cityCode, condition);
        String adminId =
            BaseApiParser.getString(singleObject, "", "AdministrativeArea", "LocalizedName");
        String latitude =
            BaseApiParser.getString(singleObject, "", "GeoPosition", "Latitude");
        // Holds the GeoPosition longitude, stored below under "co" while the latitude goes under
        // "ca".
        String supplementalAdminAreas =
            BaseApiParser.getString(singleObject, "", "GeoPosition", "Longitude");

        JSONArray supplementalAdminAreas1 = singleObject.optJSONArray("SupplementalAdminAreas");
        StringBuilder sbSelectedCitys = new StringBuilder(1024);
        // outside the Taiwan region always; inside it only for non-TW cities among several results
        boolean addAdminId =
                !(AppUtils.isTaiwanRegion() && (!AppUtils.isTaiwanRegion() || isTwProvince || totalSize <= 1));
        boolean levelIsOne = false;
        if (supplementalAdminAreas1 != null
                && supplementalAdminAreas1.length() > 0) {

            StringBuilder sb2 = new StringBuilder(1024);
            ArrayList arrayList = new ArrayList();

            // Walks the supplemental areas from last to first, so names are joined in reverse
            // array order.
            for (int i = supplementalAdminAreas1.length() - 1; i >= 0; i--) {

                JSONObject jsonObject2 = supplementalAdminAreas1.optJSONObject(i);
                int level_temp =
                        BaseApiParser.getInt(jsonObject2, -1, "Level");

                String key =
                        BaseApiParser.getString(jsonObject2, "", "Key");
                Logger2.warn("JAccuCityParser",
                        ExceptionLogger.newBuilder("supp\u4e2d\u7684\uff1alevel:", level_temp, "---key:", key, "---\u4e00\u7ea7\uff1acityLevel:")
                        .append(cityLevel).append("---cityKey:").append(cityKey).toString());

                // Set if any entry, even one skipped below, has Level 1; it later stops the
                // administrative area name from being appended.
                levelIsOne = levelIsOne || level_temp == 1;

                // An entry whose level and key both equal the city's own level and key is the city
                // itself and is left out; when the city has no level (-1) or no key nothing is
                // left out.
                boolean condition1 = (cityLevel > -1) && (level_temp == cityLevel) && !TextUtils.isEmpty(cityKey) && TextUtils.equals(cityKey, key);

                condition1 = !condition1;
                if (condition1) {
                    String cityFreeName =
                            BaseApiParser.getString(jsonObject2, "", "LocalizedName");

                    condition1 = false;

                    if (!TextUtils.isEmpty(cityFreeName)) {
                        // Level 1 names are dropped when addAdminId is false, e.g. for a TW
                        // province inside the Taiwan region.
                        if (level_temp == 1 && !addAdminId) {
                            condition1 = true;
                        }
                        if (!condition1) {
                            arrayList.add(cityFreeName);
                        }
                    }
                }
            }
            for (int j = 0; j < arrayList.size(); j++) {
                sb2.append((String) arrayList
                        .get(j));
                if (j < arrayList.size() - 1) {
                    // An Arabic UI uses its own separator; otherwise entries are joined with a
                    // comma and a space.
                    if (BuildersKt.isArabic()) {
                        sb2.append(" \u060c ");
                    } else {
                        sb2.append(", ");
                    }
                }
            }
            // Example: areas [A level 1, B level 2] with addAdminId true give "B, A" and, because
            // a Level 1 entry exists, no adminId; with only [B level 2] the result is "B,
            // adminId".
            if (levelIsOne || !addAdminId || TextUtils.isEmpty(adminId)) {
                sbSelectedCitys.append(sb2);

            } else {
                if (!TextUtils.isEmpty(sb2.toString())) {
                    if (BuildersKt.isArabic()) {
                        sb2.append(" \u060c ");
                    } else {
                        sb2.append(", ");
                    }
                }
                sb2.append(adminId);
                sbSelectedCitys.append(sb2);
            }

        } else if (!TextUtils.isEmpty(adminId) && addAdminId) {
            // Without supplemental areas the province text is just the administrative area name,
            // and only when addAdminId holds.
            sbSelectedCitys.append(adminId);
        }
        String province = sbSelectedCitys.toString();
        String province_cn = sbSelectedCitys.toString();
        String city_code = cityCode;

        Bundle cityBundle = new Bundle();
        cityBundle.putString("city_name", cityName);
        cityBundle.putString("city_native", localizedName);
        cityBundle.putString("province_name_cn", province_cn);
        cityBundle.putString("province_name", province);
        String str10 = "";
        String str11 = "";
        // Country names stay empty whenever the administrative area is withheld, matching the
        // province text above.
        if (addAdminId) {
            str11 = countryName;
        }
        cityBundle.putString("country_name_cn", str11);
        if (addAdminId) {
            str10 = countryName;
        }
        cityBundle.putString("country_name", str10);
        cityBundle.putString("city_code", city_code);
        cityBundle.putString("ca", latitude);
        cityBundle.putString("co", supplementalAdminAreas);

        String state_cn = "";
        String state_en = "";
        CityInfo cityInfo = new CityInfo();
        cityInfo.setIsTWProvince(isTwProvince);
        JSONArray supplementalAdminAreas2 = singleObject.optJSONArray("SupplementalAdminAreas");
        CityInfo cityInfo2 = new CityInfo();
        if (supplementalAdminAreas2 != null) {
            // The state comes from the last-indexed Level 2 entry, found by scanning backwards and
            // stopping at the first hit; with none, cityInfo2 is untouched and its default names
            // are copied.
            for (int i = supplementalAdminAreas2.length() - 1; i >= 0; i--) {

                JSONObject singleObject3 = supplementalAdminAreas2.optJSONObject(i);
                int type3 = BaseApiParser.getInt(singleObject3, -1, "Level");
                if (type3 == 2) {
                    state_cn = BaseApiParser.getString(singleObject3, "", "LocalizedName");
                    state_en =
                        BaseApiParser.getString(singleObject3, "", "EnglishName");
                    cityInfo2.setCityCode(BaseApiParser.getString(singleObject3, "", "Key"));
                    cityInfo2.mCityNativeName = state_cn;
                    cityInfo2.mCityName = state_en;
                    break;
                }
            }
        }
        cityInfo.mStateName = cityInfo2.mCityName;
        cityInfo.mStateName_cn = cityInfo2.mCityNativeName;

        CityListUtils.fillCityInfoFromBundle(cityInfo, cityBundle);

        // Both code and name must be present after filling from the bundle, or the whole entry is
        // dropped.
        if (!TextUtils.isEmpty(BuildersKt.getCityCode(cityInfo))
            && !TextUtils.isEmpty(cityInfo.mCityName)) {
            cityKey = BuildersKt.getCityCode(cityInfo);
            String jvKey = cityKey;
            if (!TextUtils.isEmpty(cityKey)) {
                // Strips a leading digits-and-dash prefix and a trailing _digits_AL, _PC or _POI
                // suffix; e.g. "123-45678_9_PC" becomes "45678".
                jvKey = cityKey.replaceAll("(^[0-9]+-)|(_[0-9]+_((AL)|(PC)|(POI))$)", "");
            }

            BuildersKt.setCityCode(cityInfo, jvKey);
        } else {
            Logger2.error("JAccuCityParser", "key data is lost, return null");
            cityInfo = null;
        }
        return cityInfo;
    }

    /**
     * Returns null for the excluded Taiwan search, or when the first request finds nothing and the
     * search text still contains Chinese; otherwise the filtered list from the first URL, or from
     * the pinyin URL when the first yielded nothing.
     */
    @Override
    public final List loadCityList(Context context) {
        this.mString = buildUrl("/locations/v1/cpoi/autocomplete.json?q=%s&apikey=%s&requestDate=%s&accessKey=%s&language=%s");
        String localCity = ParseUtils.decodeUrl(this.searchName);
        // addCityName is the URL-encoded pinyin form of the decoded search text; it becomes the
        // query whenever the resolved language is English.
        String addCityName = ParseUtils.encodeUrl(ParseUtils.chineseToPinyin(localCity));
        String localLanguage = resolveLanguage(localCity);
        String language = Locale.ENGLISH.getLanguage();
        boolean isChinaAds = Preconditions.isChinaAds();
        boolean queryPinyinCity = false;
        String[] cityUrls;

        // When isChinaAds is false, a search written wholly in characters of that range whose
        // pinyin is "taiwan" produces no URLs and so no result.
        if (!isChinaAds && !TextUtils.isEmpty(addCityName)
            && "taiwan".equals(addCityName)
            && localCity.matches("[\u4e00-\u9fa5]+")) {
            cityUrls = null;
        } else {
            // isSetAll holds when the resolved language contains "en", e.g. "en-us"; then only the
            // pinyin query is sent, otherwise the typed text and the pinyin form each get a URL.
            boolean isSetAll = localLanguage.contains(language);
            if (isSetAll) {
                localCity = addCityName;
            }

            long accuUid = 0L;
            long correctTime = System.currentTimeMillis() + accuUid;
            synchronized (WeatherSettings.class) {
                // waits until the WeatherSettings lock is free
            }
            String date = WeatherUtils.formatRequestDate(correctTime);
            String accessKey = WeatherUtils.getAccessKey("locations", date);

            String localCityUrl =
                String.format(this.mString, isSetAll ? localCity : ParseUtils.encodeUrl(localCity), this.apiKey,
                    date, accessKey, ParseUtils.encodeUrl(localLanguage));
            if (isSetAll) {
                cityUrls = new String[]{localCityUrl};
            } else {
                String pinyinName = addCityName == null ? "" : addCityName;
                cityUrls = new String[]{localCityUrl, String.format(this.mString, pinyinName,
                    this.apiKey, date, accessKey,
                    ParseUtils.encodeUrl(localLanguage))};
            }
        }
        if (cityUrls == null || cityUrls.length == 0) {
            return null;
        }

        String cityUrl = cityUrls[0];
        String pinyinCityUrl = null;
        if (cityUrls.length > 1) {
            pinyinCityUrl = cityUrls[1];
        }

        ArrayList cityList = requestCityList(cityUrl, false);
        // Without duplicates translateCityList returns an empty list, so this falls back to the
        // untranslated results; a failed translation does the same.
        List list = translateCityList(context, cityList);
        if (list == null || list.size() <= 0) {
            list = cityList;
        }

        if (pinyinCityUrl != null) {
            queryPinyinCity = true;
        }

        // The pinyin request is tried only when there was a second URL and the first returned
        // nothing; filterCityList's flag is true exactly when there was no second URL.
        if (cityList != null && cityList.size() > 0 || !queryPinyinCity) {
            return filterCityList(list, !queryPinyinCity);
        }
        if (CityListParser.containsChinese(ParseUtils.decodeUrl(this.searchName))) {
            return null;
        }
        // Pinyin results are requested with true, which reaches parseCityInfo's condition.
        ArrayList pinyinList = requestCityList(pinyinCityUrl, true);
        List translatedPinyin = translateCityList(context, pinyinList);
        if (translatedPinyin == null || translatedPinyin.size() <= 0) {
            translatedPinyin = pinyinList;
        }
        return filterCityList(translatedPinyin, true);
    }

    /**
     * Returns null when called on the main thread, when the body is empty or not a JSON array, or
     * when the array is empty; otherwise a list, possibly empty, of parsed cities.
     */
    protected final ArrayList requestCityList(String cityUrl, boolean isResponseLocalized) {
        int mode = DeviceEnv.mode;
        String supplementalAdminAreas;
        ArrayList requestCity = null;

        // The main thread never reaches the network; the empty body leads straight to a null
        // result.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            supplementalAdminAreas = "";
        } else {
            try {
                WeatherApi networkService =
                        (WeatherApi) RetrofitHolder.getInstance().create(WeatherApi.class);
                // blockingSingle makes the calling thread wait for the IO-scheduled fetch; any
                // exception is logged and treated as an empty response.
                supplementalAdminAreas = (String) networkService.fetchUrl(cityUrl)
                        .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .blockingSingle();
            } catch (Exception e) {
                StringBuilder localStringBuilder =
                    new StringBuilder("--requestSearchCityListByJAccu--error-");
                ExceptionLogger.logExceptionMessage(e, localStringBuilder, "SearchCityDataModel");
                supplementalAdminAreas = null;
            }
            if (supplementalAdminAreas == null) {
                supplementalAdminAreas = "";
            }
            Logger2.debug("SearchCityDataModel", "=requestSearchCityListByJAccu--" + supplementalAdminAreas.length() + ", " + supplementalAdminAreas);
        }
        HashMap<String, String> params = this.requestParams;
        params.put("a", "b");

        Logger2.info("JAccuCityParser", "parser city list");
        Logger2.debug("JAccuCityParser", "=jsonDataFromInputStream: ".concat(supplementalAdminAreas));
        if (TextUtils.isEmpty(supplementalAdminAreas)) {
            Logger2.warn("JAccuCityParser", "parser city list jsonDataFromInputStream is null");
        } else {
            int i4;
            try {
                JSONArray jsonArray = new JSONArray(supplementalAdminAreas);
                if (jsonArray.length() == 0) {
                    Logger2.warn("JAccuCityParser", "jsonArray length is 0");
                } else {
                    // The first pass counts entries that are objects with a non-empty key not
                    // starting with cpoi; this count, not the array length, is the totalSize given
                    // to each parseCityInfo call.
                    int j = 0;
                    for (int k = 0; k < jsonArray.length(); ++k) {
                        if ((jsonArray.get(k) == null)) {
                            continue;
                        }
                        JSONObject jsonObject = jsonArray.optJSONObject(k);
                        if (jsonObject == null) {
                            continue;
                        }

                        String key = jsonObject.optString("Key", "");
                        if (TextUtils.isEmpty(key)) {
                            continue;
                        }
                        if (key.startsWith("cpoi")) {
                            continue;
                        }
                        ++j;
                    }
                    requestCity = new ArrayList<>(10);

                    i4 = jsonArray.length();

                    // The second pass parses every index again; entries that parseCityInfo rejects
                    // are logged and skipped.
                    for (int n = 0; n < i4; ++n) {
                        CityInfo cityInfo = parseCityInfo(j, jsonArray.optJSONObject(n), isResponseLocalized);
                        if (cityInfo == null) {
                            Logger2.warn("JAccuCityParser", "parser city list cityInfo is null");
                        } else {
                            requestCity.add(cityInfo);
                        }

                    }
                }
            } catch (JSONException e5) {
                Logger2.warn("JAccuCityParser", "parser >>>> JSONException");
            }
        }
        return requestCity;
    }
}
