/*
 * Searches cities through the CaiYun city_search endpoint and turns each result into a CityInfo.
 * loadCityList first copies the service URL, app key and decrypted secret from apiInfo into
 * fields, builds sorted query parameters, and signs them with buildSignedHeaders, which reads
 * those same fields, so signing depends on loadCityList setting them first. The request runs on
 * the io scheduler while the caller blocks for the first response, and buildCityInfoList maps that
 * response into the returned list. Any exception along the way is logged and yields an empty list.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.parser.caiyun.bean.CaiYunCity;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.URLDecoder;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public final class CaiYunCitySearchParser extends CityListParser {
    /**
     * Set to 0 in the static initializer at the end of the class.
     */
    public static final int DEFAULT_FLAG;
    // 彩云 key
    private String appKey = "";
    // 彩云 秘钥
    private String secretKey = "";
    private String serviceUrl3 = "";

    public CaiYunCitySearchParser(Context context) {
        super(context);
    }

    // 数据封装
    private static ArrayList buildCityInfoList(CaiYunCity caiCity) {
        final ArrayList cityInfoList = new ArrayList();
        if (caiCity == null || caiCity.getResult().isEmpty()) {
            return cityInfoList;
        }

        for (CaiYunCity.ResultBean resultBean : caiCity.getResult()) {
            // Note the negation: a result whose timezone is "Asia/Taipei" gives false, and every
            // other timezone gives true.
            boolean isTWProvince = !TextUtils.equals(resultBean.getTimezone(), "Asia/Taipei");
            // 不显示国家、找不到父节点
            boolean cn = AppUtils.isTaiwanRegion() && (isTWProvince || caiCity.getResult().size() <= 1);
            int mark = cn ? 0 : 1;

            CityInfo cityInfo = new CityInfo();
            cityInfo.setIsTWProvince(isTWProvince);
            cityInfo.mCityName = resultBean.getName();
            cityInfo.adCode = resultBean.getAdCode();
            cityInfo.mCityLat = resultBean.getLocation().getLatitude() + "";
            cityInfo.mCityLon = resultBean.getLocation().getLongitude() + "";
            cityInfo.mTimeZone = resultBean.getTimezone();
            if (!TextUtils.isEmpty(resultBean.getCityCode())) {
                cityInfo.mCityCode = resultBean.getCityCode();
            }

            // Results deeper than level 4 always use their own id as the city code, so the parent
            // fallback below is skipped for them.
            if (resultBean.getLevel() > 4) {
                cityInfo.mCityCode = resultBean.getId();
            }

            if (!TextUtils.equals(resultBean.getTimezone(), "Asia/Shanghai")
                    && TextUtils.isEmpty(cityInfo.mCityCode) && resultBean.getLevel() > 2) {
                cityInfo.mCityCode = resultBean.getId();
            }

            if (resultBean.getParents() != null && !resultBean.getParents().isEmpty()) {
                String codeLevel4 = "";
                String codeLevel3 = "";
                String codeLevel2 = "";
                String codeSytem4 = "";
                String codeSytem3 = "";
                String codeSytem2 = "";

                // Records the code and adcode of each parent level; a later parent of the same
                // level overwrites an earlier one.
                for (CaiYunCity.ResultBean.ParentsBean parentsBean : resultBean.getParents()) {
                    if (parentsBean.getLevel() == 1) {
                        cityInfo.mCountryName_cn = mark != 0 ? parentsBean.getName() : "";
                        cityInfo.mCountryName = mark != 0 ? parentsBean.getName() : "";
                    }

                    if (parentsBean.getLevel() == 2) {
                        cityInfo.mCityNativeName = resultBean.getName();
                        cityInfo.mProvinceName_cn = mark != 0 ? parentsBean.getName() : "";
                        cityInfo.mProvinceName = mark != 0 ? parentsBean.getName() : "";
                        codeLevel2 = !TextUtils.isEmpty(parentsBean.getCityCode()) ? parentsBean.getCityCode() : "";
                        codeSytem2 = !TextUtils.isEmpty(parentsBean.getAdcode()) ? parentsBean.getAdcode() : "";
                    }

                    if (parentsBean.getLevel() == 3) {
                        cityInfo.mStateName = resultBean.getEnName();
                        cityInfo.mStateName_cn = parentsBean.getName();
                        codeLevel3 = !TextUtils.isEmpty(parentsBean.getCityCode()) ? parentsBean.getCityCode() : "";
                        codeSytem3 = !TextUtils.isEmpty(parentsBean.getAdcode()) ? parentsBean.getAdcode() : "";
                    }

                    if (parentsBean.getLevel() == 4) {
                        codeLevel4 = !TextUtils.isEmpty(parentsBean.getCityCode()) ? parentsBean.getCityCode() : "";
                        codeSytem4 = !TextUtils.isEmpty(parentsBean.getAdcode()) ? parentsBean.getAdcode() : "";
                    }

                    // For results below level 4, the adCode taken from the result is replaced by
                    // its level-4 parent's adcode.
                    if (resultBean.getLevel() > 4 && parentsBean.getLevel() == 4) {
                        cityInfo.adCode = parentsBean.getAdcode();
                    }
                }

                // Fallback order: city code from level 4, then level 3, then level 2 outside
                // Asia/Shanghai. If no parent has a city code, the adcode chain is used instead.
                // Example: a level-3 result in Asia/Shanghai whose level-2 parent has city code
                // "X" gets an empty cityCode, so codeSytem4 becomes empty and mCityCode falls back
                // to the result id.
                if (TextUtils.isEmpty(cityInfo.mCityCode)) {
                    String cityCode = "";
                    if (!TextUtils.isEmpty(codeLevel4)) {
                        cityCode = codeLevel4;
                    } else {
                        if (!TextUtils.isEmpty(codeLevel3)) {
                            cityCode = codeLevel3;
                        } else {
                            if (!TextUtils.equals(resultBean.getTimezone(), "Asia/Shanghai")
                                    && !TextUtils.isEmpty(codeLevel2)) {
                                cityCode = codeLevel2;
                            }
                        }
                    }

                    if (TextUtils.isEmpty(codeLevel2) && TextUtils.isEmpty(codeLevel3) &&
                            TextUtils.isEmpty(codeLevel4)) {
                        // An existing level-4 adcode is kept. Otherwise level 3 is used, then
                        // level 2 outside Asia/Shanghai; with a level-3 adcode "A3", mCityCode
                        // becomes "A3".
                        if (TextUtils.isEmpty(codeSytem4)) {
                            if (!TextUtils.isEmpty(codeSytem3)) {
                                codeSytem4 = codeSytem3;
                            } else if (!TextUtils.equals(resultBean.getTimezone(), "Asia/Shanghai")
                                    && !TextUtils.isEmpty(codeSytem2)) {
                                codeSytem4 = codeSytem2;
                            } else {
                                codeSytem4 = cityCode;
                            }
                        }
                    } else {
                        codeSytem4 = cityCode;
                    }

                    if (TextUtils.isEmpty(codeSytem4)) {
                        cityInfo.mCityCode = resultBean.getId();
                    } else {
                        cityInfo.mCityCode = codeSytem4;
                    }
                }
            }

            // The result's own code is applied first; the parent loop below runs afterwards, so a
            // level-4 or level-3 parent's code overrides it.
            if (resultBean.getLevel() == 4 && !TextUtils.isEmpty(resultBean.getCityCode())) {
                cityInfo.setCodeLevel3(resultBean.getCityCode());
            }

            if (resultBean.getLevel() == 3 && !TextUtils.isEmpty(resultBean.getCityCode())) {
                cityInfo.setCodeLevel2(resultBean.getCityCode());
            }

            if (resultBean.getParents() != null && !resultBean.getParents().isEmpty()) {
                for (CaiYunCity.ResultBean.ParentsBean parentsBean : resultBean.getParents()) {
                    int level = parentsBean.getLevel();
                    String code = parentsBean.getCityCode();
                    if (level == 4 && !TextUtils.isEmpty(code)) {
                        cityInfo.setCodeLevel3(code);
                    }

                    if (level == 3 && !TextUtils.isEmpty(code)) {
                        cityInfo.setCodeLevel2(code);
                    }
                }
            }

            cityInfoList.add(cityInfo);
        }

        return cityInfoList;
    }

    @Override
    public final List loadCityList(Context ctx) {
        // Fields are refreshed on every call; a missing apiInfo leaves the URL, key and cipher
        // empty.
        serviceUrl3 = apiInfo != null ? apiInfo.getmServiceUrl() : "";
        appKey = apiInfo != null ? apiInfo.getmApiKey() : "";
        String cipher = apiInfo != null ? apiInfo.getSecretKey() : "";
        // The stored secret is decrypted before use; an empty decryption result becomes an empty
        // secret.
        String plain = ((SecretDecoder) SecretDecoder.getInstanceLazy().getValue()).decrypt(cipher);
        secretKey = !TextUtils.isEmpty(plain) ? plain : "";

        ArrayList cityList = new ArrayList();
        // A TreeMap keeps the parameters in key order, and the same map is passed to both signing
        // and the request, so the sent parameters match the signed ones.
        final TreeMap<String, String> params2 = new TreeMap<>();
        try {
            String language = LanguageHelper.getAppLanguage();

            // searchName is URL-decoded as UTF-8 before being sent; a decoding failure is caught
            // below and returns the empty list.
            params2.put("query", URLDecoder.decode(searchName, "utf-8"));
            params2.put("limit", "20");
            params2.put("lang", language);

            HashMap<String, String> headers = buildSignedHeaders("/v3/honor/cartography/city_search", params2);
            Uri.Builder builder = Uri.parse(serviceUrl3 + "/v3/honor/cartography/city_search").buildUpon();
            // Errors from the call are replaced by the ErrorFallbackFunction value rather than
            // thrown, and blockingFirst holds the calling thread until that first value arrives.
            CaiYunCity city = (CaiYunCity) RetrofitHolder.getInstance().create(CaiYunWeatherApi.class)
                    .getCaiYunCity(builder.build().toString(), headers, params2)
                    .onErrorReturn(new ErrorFallbackFunction(3))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .blockingFirst();
            // cityList is reassigned only on success, so an exception here still returns the empty
            // list created above.
            cityList = buildCityInfoList(city);
        } catch (Exception e) {
            Logger2.logError("CaiYunCityParser", "citySearch error:" + e.getMessage());
        }

        return cityList;
    }

    public final HashMap<String, String> buildSignedHeaders(String path, Map<String, String> params) {
        try {
            HashMap<String, String> headerMap = new HashMap<>();
            String nonce = UUID.randomUUID().toString();
            // The timestamp is in whole seconds, and the same value is both signed and sent in the
            // header.
            long timestamp = System.currentTimeMillis() / 1000;
            // The signature covers the app key, secret, endpoint path, nonce, timestamp and sorted
            // parameters, and the four x-cy headers carry the matching nonce, timestamp, signature
            // and key.
            String signature = WeatherUtils.signRequest(this.appKey, secretKey, "/v3/honor/cartography/city_search",
                    nonce, String.valueOf(timestamp), (AbstractMap) params);

            headerMap.put("x-cy-nonce", nonce);
            headerMap.put("x-cy-timestamp", String.valueOf(timestamp));
            headerMap.put("x-cy-signature", signature);
            headerMap.put("x-cy-app-key", this.appKey);
            return headerMap;
        } catch (Exception e) {
            return null;
        }
    }

    static {
        DEFAULT_FLAG = 0;
    }
}
