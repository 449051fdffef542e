/*
 * Searches cities by name over the network and turns the JSON reply into CityInfo objects.
 * loadCityList picks the old or new search path from a config switch, fills the query, API key and
 * language into it and calls requestCityList; when that finds nothing and the query has no Chinese
 * characters, it searches once more with the pinyin of the query in English. requestCityList
 * fetches the body off the main thread only, checks resultcode, reports the outcome for the vendor
 * and hands each entry to parseCityInfo, which builds a Bundle of display names and fills a
 * CityInfo from it.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.android.totemweather.datamodel.data.configvalue.CommonSwitch;
import com.hihonor.android.totemweather.entity.CityInfo;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * resolve searchcity json data.
 */
public final class SearchCityParser extends CityListParser {
    private static final String TAG = "BigJsonCityParser";

    /**
     * constructor.
     *
     * @param context application's context.
     */
    public SearchCityParser(Context context) {
        super(context);
    }

    /**
     * load city list.
     *
     * @param context context
     * @return list of {@code CityInfo}
     */
    @Override
    public List loadCityList(Context context) {
        // A null context leaves the service name empty, so the URL is built from the path template
        // alone.
        String bigJsonDbServiceName = context != null ? context.getString(R.string.BIG_JSON_DB_SERVICE_NAME_OVERSEA) : "";

        // 开关打开时走新版搜索接口,否则走旧版接口
        boolean useNewSearchURL = false;
        // With the switch absent the old search path is kept.
        CommonSwitch commonSwitch = (CommonSwitch) ConfigDataHelper.getConfigValue(CommonSwitch.class,
                "ZUIMEI_SEARCH_INTERFACE");
        if (commonSwitch != null) {
            Logger2.debug("ConfigDataStorageHelp", "getZuiMeiSearchInterfaceSwitch: " + commonSwitch.hasOpen());
            useNewSearchURL = commonSwitch.hasOpen();
        }

        // Both templates take three placeholders, filled in order with the query, the API key and
        // the language.
        String urlTemp = useNewSearchURL ? "/searchcityintention?q=%s&apikey=%s&language=%s"
                : "/searchcity?q=%s&apikey=%s&language=%s";
        String url = buildUrl(
                StringUtils.builderOf(bigJsonDbServiceName).append(urlTemp).toString());
        Logger2.debug(TAG, TAG + "-useNewSearchURL:" + useNewSearchURL + "--------url:" + url);

        // The decoded query is used for the Chinese checks and for the pinyin; the pinyin is
        // encoded again for use in a URL.
        String decodeCharTmp = ParseUtils.decodeUrl(searchName);
        String pinyinSearchName = ParseUtils.encodeUrl(ParseUtils.chineseToPinyin(decodeCharTmp));

        String transLanguage = resolveLanguage(decodeCharTmp);

        String searchLanguage = Locale.ENGLISH.getLanguage();
        // Outside China ads, a query made only of characters in the range U+4E00 to U+9FA5 whose
        // pinyin is "taiwan" gives null without any request.
        if (!Preconditions.isChinaAds() && !TextUtils.isEmpty(pinyinSearchName) && "taiwan".equals(pinyinSearchName)
                && decodeCharTmp.matches("[\u4e00-\u9fa5]+")) {
            return null;
        }

        // The first request sends the encoded query with the resolved language and isEn false.
        List cityList = requestCityList(
                String.format(url, ParseUtils.encodeUrl(decodeCharTmp), apiKey, ParseUtils.encodeUrl(transLanguage)), false);
        boolean cityListExist = (null != cityList && cityList.size() > 0);

        if (cityListExist) {
            // The second filterCityList argument is true only when the resolved language is
            // English.
            return filterCityList(cityList, searchLanguage.equalsIgnoreCase(transLanguage));
        }
        // 搜索为中文一直搜索中文不允许搜索汉语拼音
        if (!CityListParser.containsChinese(decodeCharTmp)) {
            String enableUrl = String.format(url, pinyinSearchName, apiKey, ParseUtils.encodeUrl(searchLanguage));
            return filterCityList(requestCityList(enableUrl, true), true);
        }
        return null;
    }

    /**
     * request the city list and parse it.
     *
     * @param urlStr urlStr
     * @param isEn   isEn
     * @return return java.util.List
     */
    protected ArrayList requestCityList(String urlStr, boolean isEn) {
        String cityJson = "";
        // On the main thread no request is made, so cityJson stays empty, new JSONObject("")
        // throws JSONException, and the method returns null.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Response-Content-Encoding", "gzip");
            try {
                // blockingSingle blocks the calling thread until the reply arrives or fails; a
                // failure is logged and leaves cityJson empty.
                cityJson = (String) ((WeatherApi) RetrofitHolder.getInstance().create(WeatherApi.class))
                        .fetchUrlString(urlStr, headers).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io()).blockingSingle();
            } catch (Exception e) {
                ExceptionLogger.logExceptionMessage(e, new StringBuilder("--requestSearchCityListByBig--error-"),
                        "SearchCityDataModel");
            }
            if (cityJson == null) {
                cityJson = "";
            }
            Logger2.info("SearchCityDataModel", "=requestSearchCityListByBig--" + cityJson.length() + ", " + cityJson);
        }

        Logger2.verbose(TAG, "parser city list");
        Logger2.info(TAG, "-parserSearchCityResult--" + cityJson);
        ArrayList<CityInfo> cityInfoList = null;
        try {
            JSONObject resultObj = new JSONObject(cityJson);
            // A vendor id of 0 turns off both outcome reports below.
            int vendorId = apiInfo != null ? apiInfo.getVenderId() : 0;

            int resultCode = BaseApiParser.getInt(resultObj, 0, "resultcode");
            // A non-zero resultcode is reported with status 2 and the code as text, then
            // HttpConnectionException is thrown.
            if (resultCode != 0) {
                if (vendorId != 0) {
                    AppContext.report(System.currentTimeMillis(), vendorId, 1, 2, "" + resultCode);
                }
                throw new HttpConnectionException();
            }
            if (vendorId != 0) {
                AppContext.report(System.currentTimeMillis(), vendorId, 1, 1, "");
            }
            JSONArray jsonArray = resultObj.optJSONArray("citys");
            // A missing or empty citys array gives null, not an empty list.
            if (jsonArray == null) {
                Logger2.error(TAG, "jsonArray is null");
                return null;
            }
            if (jsonArray.length() == 0) {
                Logger2.verbose(TAG, "json date is null");
                return null;
            }

            cityInfoList = new ArrayList<>(10);
            final int len = jsonArray.length();
            // Entries that parseCityInfo rejects are skipped, so the list can be shorter than the
            // array, or empty.
            for (int i = 0; i < len; i++) {
                JSONObject cityObj = jsonArray.optJSONObject(i);
                CityInfo cityinfo = parseCityInfo(len, cityObj, isEn);
                if (cityinfo != null) {
                    cityInfoList.add(cityinfo);
                }
            }
        } catch (JSONException jsonEx) {
            Logger2.debug(TAG, "parser json data exception.");
        }

        return cityInfoList;
    }

    /**
     * resolve city info.
     *
     * @param size   city list size
     * @param object CityInfo json object
     * @param isEn   if location en
     * @return CityInfo object
     */
    private CityInfo parseCityInfo(int size, JSONObject object, boolean isEn) {
        // A null or empty entry has no usable data and is rejected.
        if ((object == null) || (object.length() == 0)) {
            return null;
        }
        Bundle bundle = new Bundle();

        String administrativeareaid = BaseApiParser.getString(object, "", "administrativearea", "id");
        // The TW flag marks an entry whose administrative area id is exactly "TW".
        boolean isTwProvince = !TextUtils.isEmpty(administrativeareaid)
                && TextUtils.equals(administrativeareaid, "TW");

        String cityNameId = BaseApiParser.getString(object, "", "localizedname");
        String cityCode = BaseApiParser.getString(object, "", "citycode");
        String cityNativeCnId = CityListUtils.getDisplayCityName(cityNameId, cityCode);

        String administrative5thareaidcn = "";
        if (object.length() != 0) {
            administrative5thareaidcn = BaseApiParser.getString(object, "", "country", "localizedname");
            // For areas where isMacauHongKongTaiwan holds, a default language of "uk" replaces the
            // country name with the china string resource.
            if (CityListParser.isMacauHongKongTaiwan(
                    BaseApiParser.getString(object, "", "administrativearea", "id"))) {
                if ("uk".equals(Locale.getDefault().getLanguage())) {
                    administrative5thareaidcn = AppContext.get().getResources().getString(R.string.china);
                }
            }
        }

        String countryNameId = BaseApiParser.getString(object, "", "country", "id");
        String countryNameCnId = getCountryName(administrative5thareaidcn, countryNameId, cityNameId,
                cityCode, isEn);

        String provinceNameIdCn = BaseApiParser.getString(object, "", "sparelocalizedname");
        String provinceCodeIdCn = BaseApiParser.getString(object, "", "administrativearea", "localizedname");
        // The expression reduces to: always true outside the Taiwan region; inside it, true only
        // when the list has more than one entry and the area is not TW. Example: Taiwan region,
        // three results, area "TW" gives false, so province is the spare name alone and country is
        // blanked.
        boolean isShowProvinceCodeId = !(AppUtils.isTaiwanRegion() && (!AppUtils.isTaiwanRegion() || size <= 1
                || isTwProvince));
        // A spare name is combined as "spare, area", with the Arabic comma in Arabic, when
        // showing, or used alone otherwise; without one, the area name is kept only when showing.
        if (!TextUtils.isEmpty(provinceNameIdCn)) {
            if (BuildersKt.isArabic()) {
                if (isShowProvinceCodeId) {
                    provinceCodeIdCn = StringUtils.concat(provinceNameIdCn, " \u060c ", provinceCodeIdCn);
                } else {
                    provinceCodeIdCn = provinceNameIdCn;
                }
            } else {
                if (isShowProvinceCodeId) {
                    provinceCodeIdCn = StringUtils.concat(provinceNameIdCn, ", ", provinceCodeIdCn);
                } else {
                    provinceCodeIdCn = provinceNameIdCn;
                }
            }

        } else if (!isShowProvinceCodeId) {
            provinceCodeIdCn = "";
        }

        if (!isShowProvinceCodeId) {
            countryNameCnId = "";
        }

        bundle.putString("city_name", cityNameId);
        bundle.putString("city_native", cityNativeCnId);

        // The same value goes under the _cn and plain keys for both province and country.
        bundle.putString("province_name_cn", provinceCodeIdCn);
        bundle.putString("province_name", provinceCodeIdCn);

        bundle.putString("country_name_cn", countryNameCnId);
        bundle.putString("country_name", countryNameCnId);

        bundle.putString("city_code", cityCode);

        CityInfo weatherInfo = new CityInfo();
        weatherInfo.setIsTWProvince(isTwProvince);
        // The state name falls back to the city name when there is no spare name.
        weatherInfo.mStateName = !TextUtils.isEmpty(provinceNameIdCn) ? provinceNameIdCn : cityNameId;
        weatherInfo.mStateName_cn = !TextUtils.isEmpty(provinceNameIdCn) ? provinceNameIdCn : cityNameId;
        weatherInfo.mCityLat = BaseApiParser.getString(object, "", "ca");
        weatherInfo.mCityLon = BaseApiParser.getString(object, "", "co");
        // The entry is dropped when the bundle leaves the city code or city name empty.
        CityListUtils.fillCityInfoFromBundle(weatherInfo, bundle);
        if (TextUtils.isEmpty(weatherInfo.getCityCode()) || TextUtils.isEmpty(weatherInfo.mCityName)) {
            Logger2.error(TAG, "key data is lost, return null");
            return null;
        }
        String bigCityCode = weatherInfo.getCityCode();
        // The pattern strips a leading digits-and-dash prefix and a trailing _digits_AL, _PC or
        // _POI suffix: "123-ABC_45_POI" becomes "ABC".
        weatherInfo.mCityCode = !TextUtils.isEmpty(bigCityCode)
                ? bigCityCode.replaceAll("(^[0-9]+-)|(_[0-9]+_((AL)|(PC)|(POI))$)", "") : bigCityCode;

        return weatherInfo;
    }
}
