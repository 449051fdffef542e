/*
 * Searches cities by name through the Moji city-search endpoint and turns the hits into CityInfo
 * objects. loadCityList builds a signed request from apiInfo and searchName and blocks on the
 * Retrofit call. It then maps each returned city into a Bundle and a CityInfo, filling in region
 * names, coordinates and state names. Only hits whose city, state or province name contains the
 * decoded search text are kept. A null reply, a non-zero code or a null result list yields an
 * empty list.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.android.totemweather.entity.BaseInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.parser.moji.bean.MojiCity;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MojiCityParser extends CityListParser {
    public static final int DEFAULT_INT;

    static {
        DEFAULT_INT = 0;
    }

    public MojiCityParser(Context context) {
        super(context);
    }


    @Override
    public final List loadCityList(Context context) {
        // The service URL, API key and decrypted secret all come from apiInfo; the key is sent as
        // the token parameter, while the secret only signs the request.
        String serviceUrl = WeatherUtils.getServiceUrl(apiInfo);
        String apiKey = WeatherUtils.getApiKey(apiInfo);
        String secretKey = WeatherUtils.getDecryptedSecretKey(apiInfo);
        Uri.Builder uriBuilder = Uri.parse(serviceUrl + "/whapi/honor/citysearch").buildUpon();
        Logger2.debug("MojiCityParser", "mSearchCityName = " + searchName);
        // The decoded form is what gets signed, sent as keywords and matched against the results.
        String decodedName = ParseUtils.decodeUrl(searchName);
        Logger2.debug("MojiCityParser", "decodedSearchCityName = " + decodedName);
        long timestamp = System.currentTimeMillis();
        String language = LanguageResolver.getLanguageCountryCode();
        uriBuilder.appendQueryParameter("timestamp", "" + timestamp);
        uriBuilder.appendQueryParameter("token", apiKey);
        uriBuilder.appendQueryParameter("language", language);
        // The size 20 is also part of the signed string, so the two must change together.
        uriBuilder.appendQueryParameter("size", "20");
        uriBuilder.appendQueryParameter("signType", "1");
        uriBuilder.appendQueryParameter("isPoi", "true");
        String baseUrl = uriBuilder.build().toString();
        // Signs timestamp, decoded keyword, language and size concatenated without separators. For
        // example, timestamp 1000, keyword Paris and language L give the message 1000ParisL20,
        // which is HMAC-SHA256 signed with the secret and hex-encoded.
        String signature = WeatherUtils.hmacSha256Hex(secretKey, timestamp + decodedName + language + "20");
        MojiApi mojiApi = (MojiApi) RetrofitHolder.getInstance().create(MojiApi.class);
        // keywords and key are appended outside Uri.Builder, so keywords is encoded here.
        // blockingSingle holds the calling thread until the request completes or
        // falls back.
        MojiCity mojiCity = (MojiCity) mojiApi.fetchCity(baseUrl + "&keywords=" + Uri.encode(decodedName) + "&key=" + signature)
                .onErrorReturn(new ErrorFallbackFunction(19)).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).blockingSingle();
        // Returned as is when the reply is null, its code is non-zero or its result list is null.
        ArrayList cityList = new ArrayList();
        if (mojiCity != null) {
            if (mojiCity.getCode() == 0) {
                if (mojiCity.getResult() != null) {
                    Iterator mojiCityIterator = mojiCity.getResult().iterator();

                    while (mojiCityIterator.hasNext()) {
                        String areaId;
                        String regionName;
                        MojiCity.City city = ((MojiCity.City) mojiCityIterator.next());
                        // A missing administrative area gives an empty id, which never counts as
                        // Taiwan.
                        if (city.getAdministrativeArea() != null) {
                            areaId = city.getAdministrativeArea().getId();
                        } else {
                            areaId = "";
                        }

                        boolean isEmptyId = TextUtils.isEmpty(areaId);
                        boolean isTWProvince = false;
                        if (!isEmptyId) {
                            // A city counts as a Taiwan province only when its administrative area
                            // id is exactly TW.
                            if (TextUtils.equals(areaId, "TW")) {
                                isTWProvince = true;
                            }
                        }

                        // province and country are left empty for a Taiwan province or a single result in the Taiwan region
                        boolean showRegion = !AppUtils.isTaiwanRegion()
                                || (!isTWProvince && mojiCity.getResult().size() > 1);
                        // Both city_name and city_native get the localized name; the bundle is
                        // handed to fillCityInfoFromBundle at the end.
                        Bundle bundle = new Bundle();
                        bundle.putString("city_name", city.getLocalizedName());
                        bundle.putString("city_native", city.getLocalizedName());
                        // Both province keys get the same value, as do both country keys below,
                        // and each is empty when the region is hidden or that part is missing.
                        if (showRegion && city.getAdministrativeArea() != null) {
                            regionName = city.getAdministrativeArea().getLocalizedName();
                        } else {
                            regionName = "";
                        }
                        bundle.putString("province_name_cn", regionName);
                        if (showRegion && city.getAdministrativeArea() != null) {
                            regionName = city.getAdministrativeArea().getLocalizedName();
                        } else {
                            regionName = "";
                        }
                        bundle.putString("province_name", regionName);
                        if (showRegion && city.getCountry() != null) {
                            regionName = city.getCountry().getLocalizedName();
                        } else {
                            regionName = "";
                        }
                        bundle.putString("country_name_cn", regionName);
                        if (showRegion && city.getCountry() != null) {
                            regionName = city.getCountry().getLocalizedName();
                        } else {
                            regionName = "";
                        }
                        bundle.putString("country_name", regionName);
                        bundle.putString("city_code", city.getCityCode());
                        CityInfo cityInfo = new CityInfo();
                        cityInfo.setIsTWProvince(isTWProvince);
                        // Coordinates are set only when the city has a geo position. The country
                        // id, or an empty one, goes to createNetworkLocation with longitude first,
                        // and the resulting values are stored as strings.
                        if (city.getGeoPosition() != null) {
                            String countryId;
                            if (city.getCountry() != null) {
                                countryId = city.getCountry().getId();
                            } else {
                                countryId = "";
                            }

                            Location location = WeatherUtils.createNetworkLocation(city.getGeoPosition().getLongitude(), city.getGeoPosition().getLatitude(), countryId);
                            cityInfo.mCityLon = "" + location.getLongitude();
                            cityInfo.mCityLat = "" + location.getLatitude();
                        }

                        // A level-2 city supplies its own names as the state; otherwise the first
                        // supplemental area at level 2 does; if neither applies, this holder keeps
                        // its defaults.
                        BaseInfo stateInfo = new CityInfo();
                        if (city.getLevel() == 2) {
                            stateInfo.mCityNativeName = city.getLocalizedName();
                            stateInfo.mCityName = city.getEnglishName();
                            stateInfo.mCityCode = city.getCityCode();
                        } else if (city.getSupplementalAdminAreas() != null) {
                            Iterator supplementalAdminAreasCity = city.getSupplementalAdminAreas().iterator();

                            while (supplementalAdminAreasCity.hasNext()) {
                                MojiCity.City.Area area = (MojiCity.City.Area) supplementalAdminAreasCity.next();
                                if (TextUtils.equals(area.getLevel(), "2")) {
                                    stateInfo.mCityName = area.getEnglishName();
                                    stateInfo.mCityNativeName = area.getLocalizedName();
                                    stateInfo.mCityCode = area.getId();
                                    break;
                                }
                            }
                        }

                        // Both state fields receive the native (localized) name, not the English
                        // one.
                        cityInfo.mStateName_cn = stateInfo.mCityNativeName;
                        cityInfo.mStateName = stateInfo.mCityNativeName;
                        CityListUtils.fillCityInfoFromBundle(cityInfo, bundle);
                        boolean isMatched;
                        // Keeps the city if the decoded keyword occurs, case-sensitively, in the
                        // city name, else the state name, else the province name. A null keyword
                        // keeps nothing. For example, keyword Spring keeps a city named
                        // Springfield.
                        if (decodedName != null) {
                            String name = cityInfo.mCityName;
                            if (name != null) {
                                isMatched = name.contains(decodedName);
                            } else {
                                isMatched = false;
                            }

                            if (!isMatched) {
                                name = cityInfo.mStateName;
                                if (name != null) {
                                    isMatched = name.contains(decodedName);
                                } else {
                                    isMatched = false;
                                }

                                if (!isMatched) {
                                    name = cityInfo.mProvinceName;
                                    isMatched = false;
                                    if (name != null) {
                                        if (name.contains(decodedName)) {
                                            isMatched = true;
                                        }
                                    }
                                }
                            }
                        } else {
                            isMatched = false;
                        }

                        if (isMatched) {
                            cityList.add(cityInfo);
                        }
                    }

                    return cityList;
                }
            }
            return cityList;
        }

        return cityList;
    }

}
