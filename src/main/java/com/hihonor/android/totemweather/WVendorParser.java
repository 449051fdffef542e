/*
 * Requests current weather, forecasts, life indices, tides and typhoons from an aggregated weather
 * service and maps the response beans into WeatherInfo and the second-view entity types.
 * parseWeatherInfo is the main path: it builds a signed query, blocks on RxJava requests run on
 * the io scheduler, reports the result code, then fills a new WeatherInfo by running parseCity,
 * parseCurrent, parseDaily, parseHourly and parseLive in that order, each handing a Bundle to a
 * WeatherInfoUtils reader. parseCity must run first because it overwrites cityCode and may set
 * isChinaCity, both read by later steps and by the map card request. The build* overrides each
 * serve one data block: they form a request, report the result and return a collection, with an
 * empty or error-marked one when the service fails; the daily, hourly and life index results are
 * also cached through WeatherCacheManager. The JSON build and apply hooks of the base class all
 * throw AbstractMethodError.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.SparseArray;

import com.hihonor.android.totemweather.datamodel.data.ErrorResultBean;
import com.hihonor.android.totemweather.entity.LifeIndexInfo;
import com.hihonor.android.totemweather.entity.WeatherAlarm;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfoLifeIndexDTO;
import com.hihonor.android.totemweather.entity.WeatherHourForecast;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherMinuteForecast;
import com.hihonor.android.totemweather.entity.WeatherSecondDayInfo;
import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;
import com.hihonor.android.totemweather.entity.WeatherTyphoon;
import com.hihonor.android.totemweather.entity.alarm.WeatherAlarmConfig;
import com.hihonor.android.totemweather.entity.alarm.WeatherAlarmConfigItem;
import com.hihonor.android.totemweather.entity.secondview.TidalDayDetailInfo;
import com.hihonor.android.totemweather.entity.secondview.TidalDayInfo;
import com.hihonor.android.totemweather.entity.secondview.TidalHourlyInfo;
import com.hihonor.android.totemweather.entity.secondview.WeatherTidalInfo;
import com.hihonor.android.totemweather.location.TotemLocation;
import com.hihonor.android.totemweather.parser.moji.bean.AQI;
import com.hihonor.android.totemweather.parser.moji.bean.Alert;
import com.hihonor.android.totemweather.parser.moji.bean.Current;
import com.hihonor.android.totemweather.parser.moji.bean.Daily;
import com.hihonor.android.totemweather.parser.moji.bean.Hourly;
import com.hihonor.android.totemweather.parser.moji.bean.Index;
import com.hihonor.android.totemweather.parser.moji.bean.MoJiMapCardsResponse;
import com.hihonor.android.totemweather.parser.moji.bean.MoJiReqMapCardsParam;
import com.hihonor.android.totemweather.parser.moji.bean.MoJiTyphoonRequestParam;
import com.hihonor.android.totemweather.parser.moji.bean.MoJiWeatherRequestParam;
import com.hihonor.android.totemweather.parser.moji.bean.MojiCity;
import com.hihonor.android.totemweather.parser.moji.bean.MojiTidal;
import com.hihonor.android.totemweather.parser.moji.bean.MojiTyphoon;
import com.hihonor.android.totemweather.parser.moji.bean.MojiWeather;
import com.hihonor.android.totemweather.parser.moji.bean.NowCast;
import com.hihonor.android.totemweather.parser.moji.bean.SunshineBlueGlow;
import com.hihonor.android.totemweather.parser.moji.bean.Unit;
import com.hihonor.android.totemweather.parser.moji.bean.Wind;
import com.hihonor.android.totemweather.parser.moji.bean.WindValue;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.TimeZone;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields not declared here, such as apiInfo, cityCode, latitude, longitude, locationCity,
 * coordinatesSet, requestUrl, cityInfo and context, come from the base classes and decide which
 * place is requested and how the request is signed; parseCity writes cityCode back from the
 * response.
 */
public final class WVendorParser extends JsonWeatherParserBase {
   /**
    * Whether the city of the response is in China; set while the city part is parsed and read by
    * the life index and alarm steps that follow.
    */
   boolean isChinaCity;

   /**
    * Only hands the context to the base class; it is later used for the secure settings lookup,
    * the cache writes and WeatherDataManager.
    */
   public WVendorParser(Context context) {
      super(context);
   }

   /**
    * Every caller in this class passes true, so the flag only goes from false to true and is never
    * cleared here; a parser that once saw a Chinese country code keeps treating later responses as
    * Chinese.
    */
   final void setChinaCity(boolean chinaCity) {
      this.isChinaCity = chinaCity;
   }

   /**
    * Builds the life index entry for one day and, as a side effect, writes the computed level into
    * the day's bundle. For example, if LifeIndexCalculator.getLevel returns 3 for an index with id
    * 20, the bundle gets dress_info = "3" and the returned DTO carries level 3.
    */
   public static WeatherDayInfoLifeIndexDTO buildLifeIndexDTO(WVendorParser parser, Bundle bundle, Index index) {
      int level = LifeIndexCalculator.getLevel(index.getId(), index.getCategoryValue());
      // The numeric id is compared as a string; only the four ids below get a bundle key, every
      // other id only reaches the returned DTO, and a repeated id overwrites the earlier value
      // under the same key.
      switch (String.valueOf(index.getId())) {
         case "12":
            bundle.putString("cold_info", String.valueOf(level));
            break;
         case "17":
            bundle.putString("wash_car_info", String.valueOf(level));
            break;
         case "20":
            bundle.putString("dress_info", String.valueOf(level));
            break;
         case "26":
            bundle.putString("sport_info", String.valueOf(level));
            break;
         default:
            break;
      }
      // Uses the same table choice as isSupportedLifeIndex, which runs first in the stream of
      // parseDailyForecast, so for indices coming from there the type id here is positive. The
      // flag must already be set by parseCity.
      int typeId = parser.isChinaCity ? LifeIndexCalculator.getChinaTypeId(String.valueOf(index.getId()))
            : LifeIndexCalculator.getOverseaTypeId(String.valueOf(index.getId()));
      return new WeatherDayInfoLifeIndexDTO().setLifeId(typeId).setLifeName(index.getName()).setText(index.getText())
            .setCategory(index.getCategory()).setEpochDateTime(index.getEpochDateTime()).setLevel(level);
   }

   /**
    * Only ever raises the flag; a non-Chinese country id leaves an earlier true in place. Called
    * from buildForecastListWithCity when the response names a country.
    */
   public static void markChinaCityFromDaily(WVendorParser parser, String countryId) {
      if (AbstractWeatherParser.isCnCountryCode(countryId)) {
         parser.setChinaCity(true);
      }
   }

   /**
    * Distance from the device's last known position to the typhoon centre, rounded to the nearest
    * whole number and returned as text; with no known position the result is "-". For example a
    * computed distance of 123.6 becomes "124". The unit is whatever AppUtils.getDistance returns.
    */
   private static String calculateTyphoonDistance(String typhoonLon, String typhoonLat) {
      Location localLocation = DeviceUtils.getLastKnownLocation();
      if (localLocation != null) {
         double d1 = localLocation.getLatitude();
         double d2 = localLocation.getLongitude();
         double d3 = AppUtils.stringToDouble(typhoonLon);
         double d4 = AppUtils.stringToDouble(typhoonLat);
         // Both points are passed longitude first, then latitude: d2, d1 for the device and d3, d4
         // for the typhoon.
         double d5 = AppUtils.getDistance(d2, d1, d3, d4);
         return String.valueOf(Math.round(d5));
      } else {
         return "-";
      }
   }

   /**
    * Builds the signed typhoon query from apiInfo. The same timestamp value goes into the
    * signature and into the timestamp parameter, so both must come from the single
    * currentTimestamp read here.
    */
   private Uri.Builder buildTyphoonUrl() {
      long currentTimestamp = System.currentTimeMillis();
      String serviceUrl = WeatherUtils.getServiceUrl(this.apiInfo);
      String token = WeatherUtils.getToken(this.apiInfo);
      String typeKey = WeatherUtils.getPassword(this.apiInfo);
      MoJiTyphoonRequestParam typhoonParams = new MoJiTyphoonRequestParam();
      typhoonParams.setTimestamp(currentTimestamp);
      typhoonParams.setToken(token);
      typhoonParams.setType("2704");
      typhoonParams.setLanguage(LanguageResolver.getLanguageCountryCode());
      // The right operand is a String, so this is concatenation, not addition: a timestamp of 1234
      // signs "12342704".
      typhoonParams.setKey(WeatherUtils.generateSign(typeKey, currentTimestamp + "2704"));
      HashMap<String, String> paramsMap = typhoonParams.buildMap();
      Uri.Builder uriBuilder = new Uri.Builder();
      // Uri.parse does not validate its input, so a service URL without a scheme or host yields a
      // Uri whose host is null; in that case the fresh empty builder is returned without any query
      // parameters.
      Uri baseUri = Uri.parse(serviceUrl + "/whapi/honor/typhoon");
      try {
         if (baseUri.getHost() != null && baseUri.getAuthority() != null) {
            uriBuilder = baseUri.buildUpon();
            Iterator<Map.Entry<String, String>> iter = paramsMap.entrySet().iterator();
            while (iter.hasNext()) {
               Map.Entry<String, String> entry = iter.next();
               // Parameters whose value is null or empty are left out of the query; the signature
               // was computed beforehand from the timestamp alone, so dropping them does not
               // change it.
               if (!TextUtils.isEmpty(entry.getValue())) {
                 uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
               }
            }
         }
      } catch (Exception ex) {
         // Any exception while copying parameters is logged and the builder is returned as far as
         // it got, possibly with only some parameters appended.
         ExceptionLogger.logException(ex, new StringBuilder("Uri parsing error: "), "MojiWeatherParser");
      }
      return uriBuilder;
   }

   /**
    * requestType selects the data block: 1 is life indices (buildAirQualityMap), 2 is the daily
    * forecast (buildForecastListWithCity) and 3 is the hourly forecast
    * (buildForecastList). With needRefresh, latStr and lonStr take the place of the
    * stored city.
    */
   private Uri.Builder buildWeatherUrl(int requestType, String latStr, boolean needRefresh, String lonStr) {
      Uri.Builder uriBuilder;
      long currentTimestamp = System.currentTimeMillis();
      String serviceUrl = WeatherUtils.getServiceUrl(this.apiInfo);
      String token = WeatherUtils.getToken(this.apiInfo);
      String typeKey = WeatherUtils.getPassword(this.apiInfo);
      MoJiWeatherRequestParam weatherParams = new MoJiWeatherRequestParam();
      weatherParams.setTimestamp(currentTimestamp);
      weatherParams.setToken(token);
      weatherParams.setLanguage(LanguageResolver.getLanguageCountryCode());
      // A location city with known coordinates is requested by position: createGpsLocation takes
      // longitude before latitude, nowcast is set to 2 and adcode is cleared so the signing below
      // takes the coordinate branch.
      if (locationCity && coordinatesSet) {
         Location location = WeatherUtils.createGpsLocation(this.longitude, this.latitude);
         weatherParams.setLat(location.getLatitude());
         weatherParams.setLon(location.getLongitude());
         weatherParams.setNowcast(2);
         weatherParams.setAdcode("");
      } else {
         // Otherwise the stored cityCode is sent as adcode; if it is null or empty the coordinate
         // branch below is used instead, with whatever lat and lon the request bean holds.
         weatherParams.setAdcode(cityCode);
      }

      // With needRefresh the adcode is cleared first, then replaced by the given coordinates only
      // if both parse and are strictly greater than zero. Unparsable text falls back to 0.0, so
      // latStr "abc", or a negative value such as "-33.9", leaves lat and lon as they were and the
      // request is signed over those.
      if (needRefresh) {
          weatherParams.setAdcode("");
          double latitude = 0.0;
          double longitude = 0.0;
          if (!TextUtils.isEmpty(latStr) && !TextUtils.isEmpty(lonStr)) {
            try {
               latitude = Double.parseDouble(latStr);
               longitude = Double.parseDouble(lonStr);
            } catch (Exception handledEx) {
               latitude = 0.0;
               longitude = 0.0;
            }
          }
          if (latitude > 0.0D && longitude > 0.0D) {
              Location germWeatherLocation = WeatherUtils.createGpsLocation(longitude, latitude);
              weatherParams.setLat(germWeatherLocation.getLatitude());
              weatherParams.setLon(germWeatherLocation.getLongitude());
              weatherParams.setNowcast(2);
              weatherParams.setAdcode("");
          }
       }

      // The signing input depends on the mode. With an adcode it is the timestamp followed by
      // cityCode (city = 1); the adcode is only ever non-empty when it was copied from cityCode,
      // so the two match. Without one it is the timestamp followed by lat and lon (city = 2); the
      // leading "" forces concatenation, so 1234, 30.5 and 120.1 give "123430.5120.1".
      if (!TextUtils.isEmpty(weatherParams.getAdcode())) {
          weatherParams.setCity(1);
          weatherParams.setKey(WeatherUtils.generateSign(typeKey, currentTimestamp + cityCode));
      } else {
          weatherParams.setCity(2);
          weatherParams.setKey(WeatherUtils.generateSign(typeKey, "" + currentTimestamp + weatherParams.getLat() + weatherParams.getLon()));
      }

      // Metric units are always requested; the parse steps convert temperatures to Fahrenheit with
      // ParseUtils.toFahrenheit before storing them.
      weatherParams.setMetric(true);
      // Only the block for the given requestType is set; any other requestType value adds no block
      // parameter at all.
      if(requestType == 1){
         weatherParams.setLive("-1");
      } else if(requestType == 2){
         // The daily block asks for 90 days when Preconditions.isChinaAds() is true and 15 days
         // otherwise.
         if (Preconditions.isChinaAds()) {
          weatherParams.setDaily(90);
         } else {
            weatherParams.setDaily(15);
         }
      } else if(requestType == 3){
         weatherParams.sethHis(0);
         weatherParams.setHourly(24);
      }

      // The map is a HashMap, so query parameter order follows its iteration order and is not
      // fixed; empty values are skipped as in buildTyphoonUrl. Unlike buildTyphoonUrl there is no
      // host check here.
      HashMap<String, String> reqParams = weatherParams.buildMap();
      uriBuilder = Uri.parse(serviceUrl + "/whapi/honor/aggweather").buildUpon();
      Iterator<Map.Entry<String, String>> iterator = reqParams.entrySet().iterator();
      while (iterator.hasNext()) {
         Map.Entry<String, String> result = iterator.next();
         if (!TextUtils.isEmpty(result.getValue())) {
            uriBuilder.appendQueryParameter(result.getKey(), result.getValue());
         }
      }
      // only the path is logged, the query carries the token and the signature
      String requestPath = uriBuilder.build().getPath();
      if (requestType == 1) {
          Logger2.debug("MojiWeatherParser", "供应商接口降级调试专用log----供应商：墨迹-----请求的链接---生活指数：" + requestPath);
      }else if (requestType == 2) {
          Logger2.debug("MojiWeatherParser", "供应商接口降级调试专用log----供应商：墨迹-----请求的链接---90天：" + requestPath);
      }else if (requestType == 3) {
          Logger2.debug("MojiWeatherParser", "供应商接口降级调试专用log----供应商：墨迹-----请求的链接---逐小时：" + requestPath);
      }
      return uriBuilder;
   }

   /**
    * Reads the city block into a bundle for WeatherInfoUtils.readCityInfo. When the block is
    * missing nothing is written: info gets no city fields, and cityCode and isChinaCity keep their
    * previous values. Otherwise this.cityCode is replaced by the response's code, which
    * parseCurrent then puts into its own bundle.
    */
   private void parseCity(MojiWeather weather, WeatherInfo info, WeatherInfo oldInfo, int locationType) {
      MojiCity.City city = Optional.ofNullable(weather).map(MojiWeather::getData).map(data -> data.getCity()).orElse(null);
      if (city == null) {
         Logger2.error("MojiWeatherParser", "getCity = null");
         return;
      }
      Bundle bundle = new Bundle();
      this.cityCode = city.getCityCode();
      bundle.putString("city_code", this.cityCode);
      // Raises isChinaCity when the country id is Chinese; parseLive, the daily life indices and
      // the map card check read it afterwards.
      Optional.ofNullable(city.getCountry()).map(country -> country.getId())
            .ifPresent(countryId -> markChinaCityFromCity(this, countryId));
      // The consumer gets an empty country id, not null, when the country block is missing.
      String countryId = city.getCountry() != null ? city.getCountry().getId() : "";
      Optional.ofNullable(city.getGeoPosition()).ifPresent(new GeoPositionConsumer(bundle, countryId));
      // Only areas whose level parses to 2 supply the state names; a non-numeric level becomes -1
      // and is ignored. If several level-2 areas exist, the last one wins.
      for (MojiCity.City.Area area : Optional.ofNullable(city.getSupplementalAdminAreas()).orElse(new ArrayList<>(0))) {
         if (AppUtils.stringToInt(-1, area.getLevel()) == 2) {
            bundle.putString("state_name", area.getEnglishName());
            bundle.putString("state_name_cn", area.getChineseName());
         }
      }
      // Guarantees both state keys exist, as empty strings, when no level-2 area was found.
      if (!bundle.containsKey("state_name")) {
         bundle.putString("state_name", "");
         bundle.putString("state_name_cn", "");
      }
      String nativeName = CityListUtils.getDisplayCityName(AbstractWeatherParser.nullToEmpty(city.getLocalizedName()), this.cityCode);
      String englishName = AbstractWeatherParser.nullToEmpty(city.getEnglishName());
      // When a city is being added, non-empty names already held in cityInfo take precedence over
      // the names in the response.
      if (TextUtils.equals(this.requestUrl, "add")) {
         if (this.cityInfo != null && !TextUtils.isEmpty(this.cityInfo.mCityNativeName)) {
            nativeName = this.cityInfo.mCityNativeName;
         }
         if (this.cityInfo != null && !TextUtils.isEmpty(this.cityInfo.mCityName)) {
            englishName = this.cityInfo.mCityName;
         }
      }
      // Null names are stored as empty strings so the reader always finds both keys.
      bundle.putString("city_native", nativeName == null ? "" : nativeName);
      bundle.putString("city_name", englishName == null ? "" : englishName);
      String countryName = Optional.ofNullable(city.getCountry()).map(country -> country.getEnglishName()).orElse("");
      String countryNameCn = Optional.ofNullable(city.getCountry()).map(country -> country.getChineseName()).orElse("");
      bundle.putString("country_name", countryName);
      bundle.putString("country_name_cn", countryNameCn);
      String provinceName = Optional.ofNullable(city.getAdministrativeArea()).map(area -> area.getEnglishName()).orElse("");
      String provinceNameCn = Optional.ofNullable(city.getAdministrativeArea()).map(area -> area.getChineseName()).orElse("");
      bundle.putString("province_name", provinceName);
      bundle.putString("province_name_cn", provinceNameCn);
      bundle.putString("parent_code", Optional.ofNullable(city.getParentCity()).map(parent -> parent.getId()).orElse(""));
      // The time zone string is passed through as given, with no default.
      bundle.putString("time_zone", city.getTimeZone());
      bundle.putInt("location_type", locationType);
      // Both level codes start empty, are first filled from the city's own level and are then
      // overridden by supplemental areas. For example a level-3 city with code A and a
      // supplemental area of level "2" and id B ends with city_code_level2 = B and
      // city_code_level3 = A.
      bundle.putString("city_code_level2", "");
      bundle.putString("city_code_level3", "");
      int level = city.getLevel();
      if (level == 2) {
         bundle.putString("city_code_level2", city.getCityCode());
      } else if (level == 3) {
         bundle.putString("city_code_level3", city.getCityCode());
      }
      List<MojiCity.City.Area> supplementalAdminAreas = city.getSupplementalAdminAreas();
      if (supplementalAdminAreas != null) {
         for (int i = 0; i < supplementalAdminAreas.size(); i++) {
            MojiCity.City.Area area = supplementalAdminAreas.get(i);
            if (area != null) {
               String areaLevel = area.getLevel();
               String areaId = area.getId();
               // Areas with an empty level or id are skipped, so they cannot blank out a code set
               // earlier.
               if (!TextUtils.isEmpty(areaLevel) && !TextUtils.isEmpty(areaId)) {
                  if (TextUtils.equals(areaLevel, "2")) {
                     bundle.putString("city_code_level2", areaId);
                  } else if (TextUtils.equals(areaLevel, "3")) {
                     bundle.putString("city_code_level3", areaId);
                  }
               }
            }
         }
      }
      // This is the only write to info from this step; everything above only fills the bundle.
      WeatherInfoUtils.readCityInfo(bundle, info, oldInfo, this.locationCity);
   }

   /**
    * Maps the current conditions into a bundle for WeatherInfoUtils.readCurrentWeather and then
    * copies links, glow times and sun times onto info directly. Missing values get fixed fallbacks
    * instead of absent keys: temperature -212.0 and feel -99.0, both passed through the same
    * Fahrenheit conversion, humidity "-1", wind direction "", and -1 for the wind fields.
    */
   private void parseCurrent(MojiWeather weather, WeatherInfo info, WeatherInfo oldInfo) {
      Current current = Optional.ofNullable(weather).map(MojiWeather::getData).map(data -> data.getCurrent()).orElse(null);
      if (current == null) {
         Logger2.error("MojiWeatherParser", "getCurrent = null");
      } else {
         Bundle bundle = new Bundle();
         // The service sends epoch seconds; multiplying by 1000L gives the milliseconds the bundle
         // expects and makes the product a long even if the getter returns an int.
         bundle.putLong("observation_time", current.getEpochTime() * 1000L);
         bundle.putInt("weather_icon", LifeIndexCalculator.getWeatherIcon(String.valueOf(current.getWeatherIcon())));
         Optional.ofNullable(current.getTemperature()).map(temperature -> temperature.getMetric()).map(metric -> metric.getValue())
               .map(value -> ParseUtils.toFahrenheit(value))
               .ifPresent(value -> bundle.putFloat("temperature", value));
         if (!bundle.containsKey("temperature")) {
            bundle.putFloat("temperature", ParseUtils.toFahrenheit(-212.0F));
         }

         Optional.ofNullable(current.getRealFeelTemperature()).map(temperature -> temperature.getMetric()).map(metric -> metric.getValue())
               .map(value -> ParseUtils.toFahrenheit(value))
               .ifPresent(value -> bundle.putFloat("realfeel", value));
         if (!bundle.containsKey("realfeel")) {
            bundle.putFloat("realfeel", ParseUtils.toFahrenheit(-99.0F));
         }

         // Zero or negative humidity is treated as missing and stored as "-1"; otherwise a percent
         // sign is appended, so 65 becomes "65%".
         if (current.getRelativeHumidity() <= 0) {
            bundle.putString("humidity", "-1");
         } else {
            bundle.putString("humidity", current.getRelativeHumidity() + "%");
         }

         Optional.ofNullable(current.getWind()).map(wind -> wind.getDirection()).map(direction -> direction.getEnglish())
               .map(english -> ParseUtils.getWindDirectionCode(english))
               .ifPresent(direction -> bundle.putString("wind_direction", direction));
         if (!bundle.containsKey("wind_direction")) {
            bundle.putString("wind_direction", "");
         }

         // wind_speed holds the power level, not the speed: the metric value is truncated to int
         // first, so 12.9 becomes 12 before getWindPowerLevel. wind_speed_value below keeps the
         // truncated speed itself.
         Optional.ofNullable(current.getWind()).map(wind -> wind.getSpeed()).map(speed -> speed.getMetric()).map(metric -> metric.getValue())
               .map(value -> ParseUtils.getWindPowerLevel((int) value.floatValue()))
               .ifPresent(power -> bundle.putInt("wind_speed", power));
         if (!bundle.containsKey("wind_speed")) {
            bundle.putInt("wind_speed", -1);
         }

         Optional.ofNullable(current.getWind()).map(wind -> wind.getSpeed()).map(speed -> speed.getMetric()).map(metric -> metric.getValue())
               .ifPresent(value -> bundle.putInt("wind_speed_value", (int) value.floatValue()));
         if (!bundle.containsKey("wind_speed_value")) {
            bundle.putInt("wind_speed_value", -1);
         }

         bundle.putString("city_code", this.cityCode);
         bundle.putInt("uv_index", current.getUvIndex());
         // Pressure has no fallback, so air_pressure is absent from the bundle when the response
         // lacks it.
         Optional.ofNullable(current.getPressure()).map(pressure -> pressure.getMetric()).map(metric -> metric.getValue())
               .ifPresent(value -> bundle.putFloat("air_pressure", value));
         bundle.putString("one_sentence_tip", current.getSummary());
         bundle.putFloat("sun_azimuth_angle", current.getSunAzimuth());
         bundle.putFloat("sun_elevation_angle", current.getSunAltitudeAngle());
         bundle.putFloat("moon_azimuth_angle", current.getMoonAzimuth());
         bundle.putFloat("moon_elevation_angle", current.getMoonAltitudeAngle());
         // These links are cleared on every parse rather than taken from the response.
         info.mConfortMobileLink = "";
         bundle.putString("mobile_link", "");
         bundle.putString("one_sentence_tip_link", "");
         bundle.putString("weather_text", current.getWeatherText());
         WeatherInfoUtils.readCurrentWeather(bundle, info, oldInfo, false, this.locationCity);
         // After the bundle is read, the remaining fields are copied straight from the current
         // block; the typhoon mobile and map links share one value, as do the two AQI fields.
         info.mTyphoonMobileLink = current.getTyphoonMobileLink();
         info.mTyphoonMapLink = current.getTyphoonMobileLink();
         info.mAqiMobileLink = current.getAqiMap();
         info.mAqiMap = current.getAqiMap();
         info.mRainMapLink = current.getRainMapLink();
         info.mIsDayLight = current.isDayTime();
         info.mMorningGlowStart = current.getMorningGlowStart();
         info.mMorningGlowEnd = current.getMorningGlowEnd();
         info.mMorningGlowMapLink = current.getMorningGlowMapLink();
         info.mEveningGlowStart = current.getEveningGlowStart();
         info.mEveningGlowEnd = current.getEveningGlowEnd();
         info.mEveningGlowMapLink = current.getEveningGlowMapLink();
         // The sun-middle time is formatted in info.mTimeZone when it is set and in the device's
         // default zone otherwise; an unknown zone id makes TimeZone.getTimeZone return GMT.
         String timeZoneId = info.mTimeZone;
         TimeZone timeZone;
         if (timeZoneId == null) {
            timeZone = TimeZone.getDefault();
         } else {
            timeZone = TimeZone.getTimeZone(timeZoneId);
         }

         // Sun middle comes in epoch seconds and is converted to milliseconds before it is
         // formatted as hour and minute.
         info.mSunMiddle = DateUtils2.formatTimestampHourMinute(String.valueOf(current.getSunMiddle() * 1000L), timeZone);
         // Day and night lengths arrive in hours and are stored as milliseconds in an int; 12.5
         // hours gives 12.5 × 3,600,000 = 45,000,000 ms.
         info.mSunTotalTime = (int)(current.getSunTotalTime() * 60.0D * 60.0D * 1000.0D);
         info.mNightTotalTime = (int)(current.getNightTotalTime() * 60.0D * 60.0D * 1000.0D);
      }
   }

   /**
    * Replaces mDayForecastInfos with a new SparseArray whenever the daily block exists, but fills
    * it only when there are at least two forecasts, so a single-day response leaves it empty. When
    * the block is missing the field is left untouched.
    */
   private void parseDaily(MojiWeather weather, WeatherInfo info) {
      Daily daily = Optional.ofNullable(weather).map(MojiWeather::getData).map(data -> data.getDaily()).orElse(null);
      if (daily == null) {
         Logger2.error("MojiWeatherParser", "parseDaily-getDaily = null");
      } else {
         List<Daily.DailyForecastsDTO> dailyForecasts = daily.getDailyForecasts();
         info.mDayForecastInfos = new SparseArray<>();
         if (dailyForecasts.size() > 1) {
            // Each position is parsed by parseDailyForecast, which stores it under key position +
            // 1, so the keys run from 1 to the list size.
            IntStream.range(0, dailyForecasts.size())
                  .forEach(index -> parseDailyForecast(this, dailyForecasts, weather, info, index));
         }

      }
   }

   /**
    * Builds the day or night half of a daily forecast. A null part yields an empty data info with
    * no bundle set. Callers pass the same day's high and low for both halves.
    */
   private static WeatherDayInfo.WeatherDayDataInfo parseDailyDayNightInfo(Daily.DailyForecastsDTO.DayNight dayNight, float highTemp, float lowTemp) {
      WeatherDayInfo.WeatherDayDataInfo dataInfo = new WeatherDayInfo.WeatherDayDataInfo();
      if (dayNight == null) {
         Logger2.error("MojiWeatherParser", "parseDailyDayNightInfo-dayInfo = null");
         return dataInfo;
      } else {
         Bundle bundle = new Bundle();
         bundle.putFloat("high_temp", highTemp);
         bundle.putFloat("low_temp", lowTemp);
         Optional.ofNullable(dayNight.getWind()).map(wind -> wind.getDirection()).map(direction -> direction.getEnglish())
               .map(english -> ParseUtils.getWindDirectionCode(english))
               .ifPresent(direction -> bundle.putString("wind_direction", direction));
         if (!bundle.containsKey("wind_direction")) {
            bundle.putString("wind_direction", "");
         }

         // Unlike parseCurrent, the wind speed here is read from the value directly rather than
         // from a metric sub-block, and only its power level is stored; a missing speed gives -1.
         Optional.ofNullable(dayNight.getWind()).map(wind -> wind.getSpeed()).map(speed -> speed.getValue())
               .ifPresent(value -> bundle.putInt("wind_speed", ParseUtils.getWindPowerLevel((int) value.floatValue())));
         if (!bundle.containsKey("wind_speed")) {
            bundle.putInt("wind_speed", -1);
         }

         bundle.putInt("weather_icon", LifeIndexCalculator.getWeatherIcon(String.valueOf(dayNight.getIcon())));
         bundle.putInt("rain_prob", dayNight.getRainProbability());
         bundle.putString("text_short", dayNight.getIconPhrase());
         dataInfo.setDayDataWeather(bundle);
         return dataInfo;
      }
   }

   /**
    * A missing or empty hourly list leaves mHourForecastInfos untouched; otherwise a fresh list is
    * filled by ForEachConsumer and then ordered by WeatherHourForecast.sort.
    */
   private static void parseHourly(MojiWeather weather, WeatherInfo info) {
      List<Hourly> hourlyList = Optional.ofNullable(weather).map(MojiWeather::getData).map(data -> data.getHourly())
            .orElse(new ArrayList<>(0));
      if (hourlyList.isEmpty()) {
         Logger2.error("MojiWeatherParser", "getHourly = null");
      } else {
         info.mHourForecastInfos = new ArrayList<>(10);
         hourlyList.stream().forEach(new ForEachConsumer(info, 3));
         WeatherHourForecast.sort(info.mHourForecastInfos);
      }
   }

   /**
    * Keeps today's life indices of the four ids 20, 12, 26 and 17 that have a positive type id for
    * the current region, then hands them to LifeIndexHelper2.fillEmptyIndexes. The region comes
    * from isChinaCity, so parseCity must run first. A missing or empty index list leaves info
    * unchanged.
    */
   private void parseLive(MojiWeather weather, WeatherInfo info) {
      List<Index> indexList = Optional.ofNullable(weather).map(MojiWeather::getData).map(data -> data.getIndex())
            .orElse(new ArrayList<>(0));
      if (indexList.isEmpty()) {
         Logger2.error("MojiWeatherParser", "parseLive-getIndex = null");
      } else {
         ArrayList lifeIndexes = new ArrayList<>();
         for (Index index : indexList) {
            int typeId;
            if (this.isChinaCity) {
               typeId = LifeIndexCalculator.getChinaTypeId(String.valueOf(index.getId()));
            } else {
               typeId = LifeIndexCalculator.getOverseaTypeId(String.valueOf(index.getId()));
            }

            // The index time is in epoch seconds; DateUtils.isToday compares the millisecond value
            // against today in the device's default time zone, not the city's.
            if (DateUtils.isToday(index.getEpochDateTime() * 1000L) && typeId > 0) {
               String indexId = String.valueOf(index.getId());
               if ("20".equals(indexId) || "12".equals(indexId) || "26".equals(indexId) || "17".equals(indexId)) {
                  lifeIndexes.add(LifeIndexHelper2.buildMojiLifeIndex(index.getId(), index.getCategoryValue(), index.getText(), index.getEpochDateTime(), this.isChinaCity));
               }
            }
         }

         LifeIndexHelper2.fillEmptyIndexes(info, lifeIndexes);
      }

   }

   /**
    * Converts each station into a WeatherTidalInfo with its days, detail points and hourly points.
    * A null or empty input does not give an empty list but a list with one WeatherTidalInfo whose
    * resultCode is 0.
    */
   private static ArrayList parseTidal(List<MojiTidal.Tides> tidesList) {
      ArrayList<WeatherTidalInfo> result = new ArrayList<>();
      if (tidesList != null && !tidesList.isEmpty()) {
         for (MojiTidal.Tides tides : tidesList) {
            WeatherTidalInfo tidalInfo = new WeatherTidalInfo();
            tidalInfo.mLat = tides.getLat();
            tidalInfo.mLon = tides.getLon();
            tidalInfo.mSealLevel = tides.getSeaLevel();
            tidalInfo.mStationId = tides.getStationid();
            tidalInfo.mStationName = tides.getStationName();
            tidalInfo.mStationNameEn = tides.getStationNameEn();
            List<MojiTidal.TidesDay> tidesDays = tides.getTidesDay();
            ArrayList<TidalDayInfo> dayInfos = new ArrayList<>();

            for (MojiTidal.TidesDay tidesDay : tidesDays) {
               TidalDayInfo dayInfo = new TidalDayInfo();
               dayInfo.mTideSize = tidesDay.getTideSize();
               dayInfo.mFlood = tidesDay.getFlood();
               // Dashes in the date are replaced by slashes, so "a-b-c" becomes "a/b/c"; a date
               // without a dash leaves mDate unset.
               if (!TextUtils.isEmpty(tidesDay.getDate()) && tidesDay.getDate().contains("-")) {
                  dayInfo.mDate = tidesDay.getDate().replace("-", "/");
               }

               List<MojiTidal.Detail> details = tidesDay.getDetail();
               ArrayList<TidalDayDetailInfo> detailInfos = new ArrayList<>();
               if (details != null && !details.isEmpty()) {
                  // Levels are classified against the mean of the day's levels: below the mean
                  // gives type "1", above gives "3", and a level equal to the mean leaves the type
                  // unset. For example levels 1.0, 2.0 and 3.0 have mean 2.0 and get "1", no type
                  // and "3". A level or date that fails to parse stops the loop; entries already
                  // added are kept.
                  try {
                     double total = 0.0D;

                     for (int i = 0; i < details.size(); ++i) {
                        total += Double.parseDouble(details.get(i).getLevel());
                     }

                     double average = total / details.size();

                     for (MojiTidal.Detail detail : details) {
                        TidalDayDetailInfo detailInfo = new TidalDayDetailInfo();
                        detailInfo.mLevel = detail.getLevel();
                        // Predict dates are parsed with DateUtils2.DATE_TIME_FORMATTER and written
                        // back with DateUtils2.TIME_FORMATTER.
                        LocalDateTime predictTime = LocalDateTime.parse(detail.getPredictDate(), DateUtils2.DATE_TIME_FORMATTER);
                        detailInfo.mPredictDate = DateUtils2.TIME_FORMATTER.format(predictTime);
                        if (Double.parseDouble(detailInfo.mLevel) < average) {
                           detailInfo.mType = "1";
                        } else if (Double.parseDouble(detailInfo.mLevel) > average) {
                           detailInfo.mType = "3";
                        }

                        detailInfos.add(detailInfo);
                     }
                  } catch (Exception e) {
                     ExceptionLogger.logException(e, new StringBuilder("getTideDetail Exception "), "MojiWeatherParser");
                  }
               } else {
                  Logger2.warn("MojiWeatherParser", "getTideDetail details is null");
               }

               dayInfo.mDetail.addAll(detailInfos);
               List<MojiTidal.TideHourly> tideHours = tidesDay.getTideHour();
               ArrayList<TidalHourlyInfo> hourlyInfos = new ArrayList<>();
               if (tideHours != null && !tideHours.isEmpty()) {
                  for (MojiTidal.TideHourly tideHourly : tideHours) {
                     TidalHourlyInfo hourlyInfo = new TidalHourlyInfo();
                     hourlyInfo.mDateTime = tideHourly.getDateTime();
                     hourlyInfo.mFenchao = tideHourly.getFenchao();
                     hourlyInfo.mHeight = tideHourly.getHeight();
                     // Hourly types map L to "1", H to "3", R to "2" and E to "4", ignoring case;
                     // any other letter or an empty type leaves mType unset. "1" and "3" are the
                     // same codes the detail points use for below- and above-average levels.
                     if (!TextUtils.isEmpty(tideHourly.getType())) {
                        if (tideHourly.getType().equalsIgnoreCase("L")) {
                           hourlyInfo.mType = "1";
                        } else if (tideHourly.getType().equalsIgnoreCase("H")) {
                           hourlyInfo.mType = "3";
                        } else if (tideHourly.getType().equalsIgnoreCase("R")) {
                           hourlyInfo.mType = "2";
                        } else if (tideHourly.getType().equalsIgnoreCase("E")) {
                           hourlyInfo.mType = "4";
                        }
                     }

                     hourlyInfos.add(hourlyInfo);
                  }
               }

               List<TidalHourlyInfo> hourlyResult = hourlyInfos;
               // Exactly 24 hourly entries are kept as they are, 25 or more are cut to the first
               // 25, and fewer than 24 are dropped. A day that ends with no hourly entries is not
               // added at all, so a day with 23 hourly points disappears from mTidalDayInfos even
               // if it has detail points.
               if (hourlyInfos.size() != 24) {
                  if (hourlyInfos.size() >= 25) {
                     hourlyResult = hourlyInfos.subList(0, 25);
                  } else {
                     hourlyResult = new ArrayList<>();
                  }
               }

               dayInfo.mTidalHourlyInfos.addAll(hourlyResult);
               if (!dayInfo.mTidalHourlyInfos.isEmpty()) {
                  dayInfos.add(dayInfo);
               }
            }

            tidalInfo.mTidalDayInfos = dayInfos;
            result.add(tidalInfo);
         }

         Logger2.info("MojiWeatherParser", "parseTidal success");
      } else {
         Logger2.error("MojiWeatherParser", "parseTidal data or tides is null return");
         WeatherTidalInfo emptyInfo = new WeatherTidalInfo();
         emptyInfo.resultCode = 0;
         result.add(emptyInfo);
      }

      return result;
   }

   /**
    * Uses only the first typhoon in the list. The bundle is filled only when that entry exists, so
    * an empty or missing list, or a null first entry, returns an empty list rather than an error
    * entry; buildAlertList checks the response code before calling.
    */
   private static ArrayList parseTyphoon(MojiTyphoon mojiTyphoon) {
      ArrayList<WeatherTyphoon> result = new ArrayList<>();
      WeatherTyphoon weatherTyphoon = new WeatherTyphoon();
      Bundle bundle = new Bundle();
      if (mojiTyphoon.getTyphoonList() != null && !mojiTyphoon.getTyphoonList().isEmpty()) {
         MojiTyphoon.TyphoonInfo typhoonInfo = mojiTyphoon.getTyphoonList().get(0);
         if (typhoonInfo != null) {
            bundle.putString("move_speed", typhoonInfo.getMoveSpeed());
            bundle.putString("one_word", typhoonInfo.getOneWord());
            // Only the status "1" counts as dissipated; any other value, including null, is stored
            // as active.
            if (!"1".equalsIgnoreCase(typhoonInfo.getOnlineStatus())) {
               bundle.putString("online_status", "active");
            } else {
               bundle.putString("online_status", "dissipated");
            }

            // The typhoon time text is parsed with the pattern shown in the device's default time
            // zone, not the city's.
            long publicTime = DateUtils2.parseDateTimeMillis(typhoonInfo.getTyphoonTime(), TimeZone.getDefault(), "yyyy-MM-dd HH:mm:ss");
            bundle.putLong("public_time", publicTime);
            bundle.putString("typhoon_code", typhoonInfo.getTyphoonCode());
            bundle.putString("typhoon_name_zh", typhoonInfo.getTyphoonNameZh());
            bundle.putString("wind_level", typhoonInfo.getWindLevel());
            bundle.putString("path_pic", typhoonInfo.getPathPic());
            String distance = calculateTyphoonDistance(typhoonInfo.getTyphoonLon(), typhoonInfo.getTyphoonLat());
            bundle.putString("typhoon_distance", distance);
            // The impact text is the typhoon type directly followed by its Chinese name, with no
            // separator; a null part appears as "null".
            bundle.putString("impact_desc", typhoonInfo.getTyphoonType() + typhoonInfo.getTyphoonNameZh());
         }
      }

      if (bundle.isEmpty()) {
         return result;
      } else {
         WeatherInfoUtils.readTyphoon(bundle, weatherTyphoon);
         result.add(weatherTyphoon);
         return result;
      }
   }

   /**
    * Appends to result in input order and skips null entries. buildForecastList calls
    * this for history first, then forecast.
    */
   private static void parseHourlyList(ArrayList<WeatherSecondHourlyInfo> result, List<Hourly> hourlyList) {
      if (hourlyList != null && !hourlyList.isEmpty()) {
         for (Hourly hourly : hourlyList) {
            if (hourly != null) {
               WeatherSecondHourlyInfo hourlyInfo = new WeatherSecondHourlyInfo();
               hourlyInfo.mWeatherIcon = LifeIndexCalculator.getWeatherIcon(String.valueOf(hourly.getWeatherIcon()));
               hourlyInfo.mDateTime = hourly.getEpochDateTime() * 1000L;
               hourlyInfo.mRainProbability = hourly.getRainProbability();
               float value;
               // A missing feel temperature uses the -99.0 fallback and a missing temperature or
               // dew point uses -212.0, all converted with toFahrenheit like real values, matching
               // the fallbacks in parseCurrent and parseDailyForecast.
               if (hourly.getRealFeelTemperature() == null) {
                  value = -99.0F;
               } else {
                  value = hourly.getRealFeelTemperature().getValue();
               }

               hourlyInfo.mFeelingTemperature = ParseUtils.toFahrenheit(value);
               WindValue wind = hourly.getWind();
               // All wind fields stay at their defaults when the hour has no wind block. A missing
               // speed gives -1 and the power level is then computed from -1 too; a present speed
               // is truncated, so 7.8 becomes 7.
               if (wind != null) {
                  if (wind.getSpeed() == null) {
                     hourlyInfo.mWindSpeed = -1;
                  } else {
                     hourlyInfo.mWindSpeed = (int) wind.getSpeed().getValue();
                  }

                  hourlyInfo.mWindPower = ParseUtils.getWindPowerLevel(hourlyInfo.mWindSpeed);
                  Wind.DirectionDTO direction = wind.getDirection();
                  String englishDirection;
                  if (direction == null) {
                     englishDirection = "";
                  } else {
                     englishDirection = wind.getDirection().getEnglish();
                  }

                  String windDirection = "";
                  if (!TextUtils.isEmpty(englishDirection)) {
                     windDirection = ParseUtils.getWindDirectionCode(englishDirection);
                  }

                  hourlyInfo.mWindDirection = windDirection;
               }

               // mRainTotal is filled from the precipitation probability field, while
               // mRainProbability above takes the rain probability.
               hourlyInfo.mRainTotal = hourly.getPrecipitationProbability();
               int humidity;
               // Humidity of zero or below is stored as -1.
               if (hourly.getRelativeHumidity() > 0) {
                  humidity = hourly.getRelativeHumidity();
               } else {
                  humidity = -1;
               }

               hourlyInfo.mHumidity = humidity;
               if (hourly.getTemperature() == null) {
                  value = -212.0F;
               } else {
                  value = hourly.getTemperature().getValue();
               }

               hourlyInfo.mTemp = ParseUtils.toFahrenheit(value);
               hourlyInfo.mUvIndex = hourly.getUvIndex();
               // Visibility and pressure fall back to 0.0 and are stored without any unit
               // conversion.
               if (hourly.getVisibility() == null) {
                  value = 0.0F;
               } else {
                  value = hourly.getVisibility().getValue();
               }

               hourlyInfo.mVisibility = value;
               hourlyInfo.mCloudCover = hourly.getCloudCover();
               if (hourly.getPressure() == null) {
                  value = 0.0F;
               } else {
                  value = hourly.getPressure().getValue();
               }

               hourlyInfo.mPressure = value;
               hourlyInfo.mIsDayLight = !hourly.isDaylight() ? 1 : 0;
               if (hourly.getDewPoint() == null) {
                  value = -212.0F;
               } else {
                  value = hourly.getDewPoint().getValue();
               }

               hourlyInfo.mDewPoint = ParseUtils.toFahrenheit(value);
               hourlyInfo.mAqi = hourly.getAqi();
               result.add(hourlyInfo);
            }
         }
      }

   }

   /**
    * Whether the index id maps to a positive type id in the table for the current region;
    * parseLive and buildAirQualityMap apply the same test inline.
    */
   public static boolean isSupportedLifeIndex(WVendorParser parser, Index index) {
      int typeId;
      if (parser.isChinaCity) {
         typeId = LifeIndexCalculator.getChinaTypeId(String.valueOf(index.getId()));
      } else {
         typeId = LifeIndexCalculator.getOverseaTypeId(String.valueOf(index.getId()));
      }

      return typeId > 0;
   }

   /**
    * Same rule as markChinaCityFromDaily, used by parseCity.
    */
   public static void markChinaCityFromCity(WVendorParser parser, String countryId) {
      if (AbstractWeatherParser.isCnCountryCode(countryId)) {
         parser.setChinaCity(true);
      }

   }

   /**
    * Same rule, used by buildAirQualityMap before the type ids are looked up.
    */
   public static void markChinaCityFromLifeIndex(WVendorParser parser, String countryId) {
      if (AbstractWeatherParser.isCnCountryCode(countryId)) {
         parser.setChinaCity(true);
      }

   }

   /**
    * Same rule, used by buildForecastList.
    */
   public static void markChinaCityFromHourly(WVendorParser parser, String countryId) {
      if (AbstractWeatherParser.isCnCountryCode(countryId)) {
         parser.setChinaCity(true);
      }

   }

   /**
    * Builds one day's bundle for WeatherDayInfo and stores it in info.mDayForecastInfos under
    * position + 1, so position 0 becomes day_index 1. weather and its data are non-null here
    * because parseDaily only reaches this after reading the daily list from them.
    */
   public static void parseDailyForecast(WVendorParser parser, List<Daily.DailyForecastsDTO> forecasts, MojiWeather weather, WeatherInfo info, int position) {
      int dayIndex = position + 1;
      Daily.DailyForecastsDTO forecast = forecasts.get(position);
      Bundle bundle = new Bundle();
      bundle.putInt("day_index", dayIndex);
      bundle.putLong("obs_date", forecast.getEpochDate() * 1000L);
      // Missing sun data stores 0 for both times, while missing moon data leaves the moon keys out
      // of the bundle entirely.
      if (forecast.getSun() != null) {
         bundle.putLong("sun_rise_time", forecast.getSun().getEpochRise() * 1000L);
         bundle.putLong("sun_set_time", forecast.getSun().getEpochSet() * 1000L);
      } else {
         bundle.putLong("sun_rise_time", 0L);
         bundle.putLong("sun_set_time", 0L);
      }
      if (forecast.getMoon() != null) {
         bundle.putLong("moon_rise_time", forecast.getMoon().getEpochRise() * 1000L);
         bundle.putLong("moon_set_time", forecast.getMoon().getEpochSet() * 1000L);
         bundle.putInt("moon_type", AbstractWeatherParser.getMoonPhaseIndex(forecast.getMoon().getPhase()));
      }
      // Optional.map runs at once, so the function is applied whenever the predicate passes. Its
      // return value is not used. The current conditions fill the day they were observed on.
      Optional.ofNullable(weather.getData()).map(data -> data.getCurrent())
            .filter(new EpochDatePredicate(forecast, info, 0)).map(new MappingFunction(bundle, 1));
      // Visibility and pressure are stored only when present; there is no fallback key.
      if (forecast.getVisibility() != null) {
         bundle.putFloat("visibility", forecast.getVisibility().getValue());
      }
      if (forecast.getPressure() != null) {
         bundle.putFloat("pressure", forecast.getPressure().getValue());
      }
      bundle.putString("mobile_link", "");
      // High and low use the -212.0 fallback, converted like a real value, and are shared by the
      // day and night halves built below.
      float highTemp = Optional.ofNullable(forecast.getTemperature()).map(temperature -> temperature.getMaximum())
            .map(maximum -> maximum.getValue()).map(value -> ParseUtils.toFahrenheit(value))
            .orElse(ParseUtils.toFahrenheit(-212.0F));
      float lowTemp = Optional.ofNullable(forecast.getTemperature()).map(temperature -> temperature.getMinimum())
            .map(minimum -> minimum.getValue()).map(value -> ParseUtils.toFahrenheit(value))
            .orElse(ParseUtils.toFahrenheit(-212.0F));
      WeatherDayInfo dayInfo = new WeatherDayInfo();
      // Humidity, wind_speed_value and cloud_cover are only written when the day part exists, so a
      // forecast with only a night part has none of these keys. Humidity of zero or below becomes
      // -1.
      if (forecast.getDay() != null) {
         dayInfo.mDayTimeInfo = parseDailyDayNightInfo(forecast.getDay(), highTemp, lowTemp);
         if (forecast.getRelativeHumidity() <= 0) {
            bundle.putInt("humidity", -1);
         } else {
            bundle.putInt("humidity", forecast.getRelativeHumidity());
         }
         Optional.ofNullable(forecast.getDay()).map(day -> day.getWind()).map(wind -> wind.getSpeed())
               .map(speed -> speed.getValue())
               .ifPresent(value -> bundle.putInt("wind_speed_value", (int) value.floatValue()));
         if (!bundle.containsKey("wind_speed_value")) {
            bundle.putInt("wind_speed_value", -1);
         }
         if (forecast.getDay() != null) {
            bundle.putInt("cloud_cover", forecast.getDay().getCloudCover());
         }
      }
      // The night half is built only from the night part; without it mNightTimeInfo is left unset.
      if (forecast.getNight() != null) {
         dayInfo.mNightTimeInfo = parseDailyDayNightInfo(forecast.getNight(), highTemp, lowTemp);
      }
      // Air quality takes the last entry of the air-and-pollen list, truncated to long; an empty
      // or missing list gives -1.
      bundle.putLong("air_quality_value", Optional.ofNullable(forecast.getAirAndPollen())
            .filter(airList -> !airList.isEmpty()).map(airList -> airList.get(airList.size() - 1))
            .map(air -> (long) air.getValue()).orElse(-1L));
      // Feel temperatures use the -99.0 fallback when missing, converted like real values.
      Optional.ofNullable(forecast.getRealFeelTemperature()).map(temperature -> temperature.getMaximum())
            .map(maximum -> maximum.getValue()).map(value -> ParseUtils.toFahrenheit(value))
            .ifPresent(value -> bundle.putFloat("feel_temp_max", value));
      if (!bundle.containsKey("feel_temp_max")) {
         bundle.putFloat("feel_temp_max", ParseUtils.toFahrenheit(-99.0F));
      }
      Optional.ofNullable(forecast.getRealFeelTemperature()).map(temperature -> temperature.getMinimum())
            .map(minimum -> minimum.getValue()).map(value -> ParseUtils.toFahrenheit(value))
            .ifPresent(value -> bundle.putFloat("feel_temp_min", value));
      if (!bundle.containsKey("feel_temp_min")) {
         bundle.putFloat("feel_temp_min", ParseUtils.toFahrenheit(-99.0F));
      }
      bundle.putInt("uv_index", forecast.getuVIndex());
      if (!bundle.containsKey("uv_index")) {
         bundle.putInt("uv_index", -1);
      }
      // Life indices come from the same response as the forecast. The stream keeps those
      // EpochDatePredicate accepts for this forecast and those supported for the region, turns
      // each into a DTO and stores the list as JSON. buildLifeIndexDTO also writes cold_info,
      // wash_car_info, dress_info and sport_info into this bundle while the stream runs, so those
      // keys only appear when the index list is non-empty.
      List<Index> indexList = Optional.ofNullable(weather).map(MojiWeather::getData).map(data -> data.getIndex())
            .orElse(new ArrayList<>(0));
      if (indexList.isEmpty()) {
         Logger2.error("MojiWeatherParser", "parseDailyIndex-getIndex = null");
      } else {
         bundle.putString("life_index_list",
               String.valueOf(JsonUtils.toJson(indexList.stream().filter((java.util.function.Predicate<Index>) new EpochDatePredicate(forecast, info, 1))
               .filter(index -> isSupportedLifeIndex(parser, index))
               .map(index -> buildLifeIndexDTO(parser, bundle, index)).collect(Collectors.toList()))));
      }
      // The bundle is attached only after the life index stream has been collected, so the level
      // keys it wrote are included.
      dayInfo.setWeatherDayInfo(bundle);
      // SparseArray.put replaces any entry already stored under the same day index.
      info.mDayForecastInfos.put(dayIndex, dayInfo);
   }

   /**
    * Fetches the daily forecast for the second view. The request runs on the io scheduler while
    * the caller's thread blocks on blockingFirst; onErrorReturn replaces a stream error with the
    * item ErrorFallbackFunction builds, so a response object is read below instead of an exception
    * being thrown. Every outcome is reported through reportRequestResultBySecond before the code
    * is checked.
    */
   @Override
   public final ArrayList buildForecastListWithCity(long weatherId, boolean needRefresh, int reportSource, String latStr, String lonStr, boolean isDiffCity, String reportTag) {
      Uri.Builder uriBuilder = buildWeatherUrl(2, latStr, needRefresh, lonStr);
      MojiWeather weather = (MojiWeather) RetrofitHolder.getInstance().create(MojiApi.class).fetchWeather(uriBuilder.toString())
            .onErrorReturn(new ErrorFallbackFunction(22)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).blockingFirst();
      reportRequestResultBySecond(WeatherUtils.extractUrlPath(uriBuilder.toString()), new ErrorResultBean("" + weather.getCode(), weather.getMsg()));
      // Only a code of 0 counts as success; the country id may raise isChinaCity for later calls
      // on this parser.
      if (weather.getCode() == 0) {
         Optional.ofNullable(weather.getData()).map(data -> data.getCity()).map(city -> city.getCountry())
               .map(country -> country.getId()).ifPresent(countryId -> markChinaCityFromDaily(this, countryId));
         List<Daily.DailyForecastsDTO> forecasts = Optional.ofNullable(weather).map(MojiWeather::getData)
               .map(data -> data.getDaily()).map(daily -> daily.getDailyForecasts()).orElse(null);
         ArrayList<WeatherSecondDayInfo> dayInfos;
         if (forecasts != null && !forecasts.isEmpty()) {
            dayInfos = new ArrayList<>();
            // Null entries are skipped without renumbering: mDayIndex is the 0-based position in
            // the response, so a list [a, null, b] yields entries with indices 0 and 2. This
            // differs from the 1-based keys of parseDailyForecast.
            for (int index = 0; index < forecasts.size(); index++) {
               Daily.DailyForecastsDTO forecast = forecasts.get(index);
               if (forecast == null) {
                  continue;
               }
               WeatherSecondDayInfo dayInfo = new WeatherSecondDayInfo();
               dayInfo.mDayIndex = index;
               dayInfo.mObsDate = forecast.getEpochDate() * 1000L;
               // A missing day or night part is passed to getWeatherIcon as icon 0; a missing day
               // part also gives a rain probability of -1.
               dayInfo.mDayWeatherId = LifeIndexCalculator.getWeatherIcon(String.valueOf(forecast.getDay() == null ? 0 : forecast.getDay().getIcon()));
               int nightIcon = 0;
               if (forecast.getNight() != null) {
                  nightIcon = forecast.getNight().getIcon();
               }
               dayInfo.mNightWeatherId = LifeIndexCalculator.getWeatherIcon(String.valueOf(nightIcon));
               dayInfo.mRainProbability = forecast.getDay() == null ? -1.0F : forecast.getDay().getRainProbability() * 1.0F;
               WindValue wind;
               if (forecast.getDay() == null) {
                  wind = null;
               } else {
                  wind = forecast.getDay().getWind();
               }
               // Wind fields are set only when the day part has a wind block; a missing speed
               // gives -1, which is truncated and used for the power level as well.
               if (wind != null) {
                  float speed = -1.0F;
                  if (wind.getSpeed() != null) {
                     speed = wind.getSpeed().getValue();
                  }
                  dayInfo.mWindSpeed = (int) speed;
                  dayInfo.mWindPower = ParseUtils.getWindPowerLevel(dayInfo.mWindSpeed);
                  String englishDirection;
                  if (wind.getDirection() == null) {
                     englishDirection = "";
                  } else {
                     englishDirection = wind.getDirection().getEnglish();
                  }
                  dayInfo.mWindDirection = !TextUtils.isEmpty(englishDirection) ? ParseUtils.getWindDirectionCode(englishDirection) : "";
               }
               // Missing low or high temperatures use the -212.0 fallback converted to Fahrenheit,
               // as in parseDailyForecast.
               Daily.DailyForecastsDTO.DailTemperature temperature = forecast.getTemperature();
               Unit minimum = temperature != null ? temperature.getMinimum() : null;
               if (minimum != null) {
                  dayInfo.mLowTemperature = ParseUtils.toFahrenheit(minimum.getValue());
               } else {
                  dayInfo.mLowTemperature = ParseUtils.toFahrenheit(-212.0F);
               }
               Unit maximum = temperature != null ? temperature.getMaximum() : null;
               if (maximum != null) {
                  dayInfo.mHighTemperature = ParseUtils.toFahrenheit(maximum.getValue());
               } else {
                  dayInfo.mHighTemperature = ParseUtils.toFahrenheit(-212.0F);
               }
               List<Daily.DailyForecastsDTO.AirAndPollen> airAndPollen = forecast.getAirAndPollen();
               // Same rule as parseDailyForecast: the last air entry, or -1 when absent.
               dayInfo.mAirQualityValue = airAndPollen != null && !airAndPollen.isEmpty()
                     ? airAndPollen.get(airAndPollen.size() - 1).getValue() : -1L;
               dayInfo.mMoonType = AbstractWeatherParser.getMoonPhaseIndex(forecast.getMoon() == null ? "" : forecast.getMoon().getPhase());
               // Each kept day is compared with the previous kept day; when
               // DateUtils2.isAdjacentDates rejects the pair, both dates are reported through
               // ExposureManager. The day is still added, so the list itself is not changed by the
               // check.
               if (!dayInfos.isEmpty()
                     && !DateUtils2.isAdjacentDates(dayInfos.get(dayInfos.size() - 1).mObsDate, dayInfo.mObsDate)) {
                  ExposureManager.reportNetworkTiming(this.apiInfo.getmServiceUrl(), reportTag, this.apiInfo.getVenderId(),
                        dayInfos.get(dayInfos.size() - 1).mObsDate, dayInfo.mObsDate);
               }
               dayInfos.add(dayInfo);
            }
            // The list is cached for weatherId whenever the response had forecasts, even if every
            // entry was null and the list ended up empty.
            WeatherCacheManager.saveSecondDaysInfo(this.context, weatherId, dayInfos, 10003, isDiffCity);
         } else {
            dayInfos = new ArrayList<>();
         }
         if (!dayInfos.isEmpty()) {
            return dayInfos;
         }
         // An empty result on a successful response is reported as empty data, and a failed
         // response with the service message, or the fixed empty-data text when the message is
         // empty, plus its own code; both reports happen only when reportSource is positive.
         if (reportSource > 0) {
            AnalyticsUtils.reportSupplierSecondChange(10003, WeatherUtils.extractUrlPath(uriBuilder.toString()), reportSource, "返回的数据为空", -801080);
         }
      } else if (reportSource > 0) {
         String requestPath = WeatherUtils.extractUrlPath(uriBuilder.toString());
         AnalyticsUtils.reportSupplierSecondChange(10003, requestPath, reportSource, !TextUtils.isEmpty(weather.getMsg()) ? weather.getMsg() : "返回的数据为空", weather.getCode());
      }
      // Every failure path ends here with an empty list, never null.
      return new ArrayList<>(0);
   }

   @Override
   public final ArrayList buildForecastList(long weatherId, boolean needRefresh, int reportSource, String latStr, String lonStr) {
      Uri.Builder uriBuilder = buildWeatherUrl(3, latStr, needRefresh, lonStr);
      MojiWeather weather = (MojiWeather) RetrofitHolder.getInstance().create(MojiApi.class).fetchWeather(uriBuilder.toString())
            .onErrorReturn(new ErrorFallbackFunction(21)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).blockingFirst();
      reportRequestResultBySecond(WeatherUtils.extractUrlPath(uriBuilder.toString()), new ErrorResultBean("" + weather.getCode(), weather.getMsg()));
      if (weather.getCode() == 0) {
         Optional.ofNullable(weather.getData()).map(data -> data.getCity()).map(city -> city.getCountry())
               .map(country -> country.getId()).ifPresent(countryId -> markChinaCityFromHourly(this, countryId));
         ArrayList<WeatherSecondHourlyInfo> hourlyInfos;
         // With no data block the result is empty, which is then reported as empty data.
         if (weather.getData() == null) {
            hourlyInfos = new ArrayList<>();
         } else {
            List<Hourly> hourlyHis = weather.getData().getHourlyHis();
            List<Hourly> hourly = weather.getData().getHourly();
            hourlyInfos = new ArrayList<>();
            if (hourlyHis != null && !hourlyHis.isEmpty() || hourly != null && !hourly.isEmpty()) {
               parseHourlyList(hourlyInfos, hourlyHis);
               parseHourlyList(hourlyInfos, hourly);
               WeatherCacheManager.saveSecondHourlyInfo(this.context, weatherId, hourlyInfos, 10003);
            }
         }
         if (!hourlyInfos.isEmpty()) {
            return hourlyInfos;
         }
         if (reportSource > 0) {
            AnalyticsUtils.reportSupplierSecondChange(10003, WeatherUtils.extractUrlPath(uriBuilder.toString()), reportSource, "返回的数据为空", -801060);
         }
      } else if (reportSource > 0) {
         String requestPath = WeatherUtils.extractUrlPath(uriBuilder.toString());
         AnalyticsUtils.reportSupplierSecondChange(10003, requestPath, reportSource, !TextUtils.isEmpty(weather.getMsg()) ? weather.getMsg() : "返回的数据为空", weather.getCode());
      }
      return new ArrayList<>();
   }

   /**
    * Fetches tide data for the second view; outside the China ads setting it returns an empty list
    * without a request. The query is assembled by hand rather than through
    * MoJiWeatherRequestParam, and the language is the bare default locale language such as "en"
    * instead of LanguageResolver's code. It returns parsed stations on code 0 with tides present,
    * one entry with resultCode 1 on any non-zero code, and null when the code is 0 but the data or
    * tides are missing, so callers must handle null.
    */
   @Override
   public final ArrayList buildWeatherList(WeatherInfo info, boolean needRefresh, String latStr, String lonStr, boolean isDiffCity) {
      if (!Preconditions.isChinaAds()) {
         Logger2.info("MojiWeatherParser", "requestTidal loadWeatherTidalInfo, hasSupportTidal: false");
         return new ArrayList<>(0);
      }
      Logger2.info("MojiWeatherParser", "requestTidal loadWeatherTidalInfo");
      String serviceUrl = WeatherUtils.getServiceUrl(this.apiInfo);
      String token = WeatherUtils.getToken(this.apiInfo);
      String typeKey = WeatherUtils.getPassword(this.apiInfo);
      long currentTimestamp = System.currentTimeMillis();
      Uri.Builder uriBuilder = Uri.parse(serviceUrl + "/whapi/honor/aggweather").buildUpon();
      uriBuilder.appendQueryParameter("metric", "true");
      uriBuilder.appendQueryParameter("language", Locale.getDefault().getLanguage());
      uriBuilder.appendQueryParameter("token", token);
      uriBuilder.appendQueryParameter("timestamp", "" + currentTimestamp);
      // With needRefresh only positive, parsable coordinates add adcode, key, lon and lat;
      // otherwise none of these four is appended and the request carries no key. Without
      // needRefresh the stored cityCode is sent and signed together with the timestamp.
      if (needRefresh) {
         double latitude;
         double longitude;
         if (!TextUtils.isEmpty(latStr) && !TextUtils.isEmpty(lonStr)) {
            try {
               latitude = Double.parseDouble(latStr);
               longitude = Double.parseDouble(lonStr);
            } catch (Exception handledEx) {
               latitude = 0.0;
               longitude = 0.0;
            }
         } else {
            latitude = 0.0;
            longitude = 0.0;
         }
         if (latitude > 0.0D && longitude > 0.0D) {
            Location location = WeatherUtils.createGpsLocation(longitude, latitude);
            uriBuilder.appendQueryParameter("adcode", "");
            // The coordinate signature is the timestamp followed by latitude then longitude, while
            // the query lists lon before lat.
            uriBuilder.appendQueryParameter("key", WeatherUtils.generateSign(typeKey,
                  currentTimestamp + String.valueOf(location.getLatitude()) + String.valueOf(location.getLongitude())));
            uriBuilder.appendQueryParameter("lon", String.valueOf(location.getLongitude()));
            uriBuilder.appendQueryParameter("lat", String.valueOf(location.getLatitude()));
         }
      } else {
         uriBuilder.appendQueryParameter("adcode", this.cityCode);
         uriBuilder.appendQueryParameter("key", WeatherUtils.generateSign(typeKey, currentTimestamp + this.cityCode));
      }
      // tide = 0 and city = 1 are sent in both branches.
      uriBuilder.appendQueryParameter("tide", "0");
      uriBuilder.appendQueryParameter("city", "1");
      // onErrorReturn with RequestErrorFunction substitutes an item for a stream error, so tidal
      // is read directly; the request URL is stored on it so the reported path is the one that was
      // requested.
      MojiTidal tidal = RetrofitHolder.getInstance().create(MojiApi.class).fetchTidal(uriBuilder.toString())
            .onErrorReturn(new RequestErrorFunction(uriBuilder, 2)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .blockingFirst();
      tidal.setReqUrl(uriBuilder.toString());
      reportRequestResultBySecond(WeatherUtils.extractUrlPath(tidal.getReqUrl()), new ErrorResultBean("" + tidal.getCode(), tidal.getMsg()));
      // Code 0 with tides present returns the parsed stations; code 0 without them falls through
      // to the null return.
      if (tidal.getCode() == 0L) {
         if (tidal.getData() != null && tidal.getData().getTides() != null) {
            List<MojiTidal.Tides> tides = tidal.getData().getTides();
            long weatherId = info.mWeatherId;
            return parseTidal(tides);
         }
      } else if (tidal.getCode() != 0L || tidal.getCode() == -801080L) {
         ArrayList<WeatherTidalInfo> result = new ArrayList<>();
         WeatherTidalInfo errorInfo = new WeatherTidalInfo();
         errorInfo.setResultCode(1);
         result.add(errorInfo);
         Logger2.error("MojiWeatherParser", "requestTidal error " + tidal.getCode());
         return result;
      }
      return null;
   }

   /**
    * Fetches the current typhoon list for the second view, only in the China ads setting.
    * defaultIfEmpty gives an empty response object when the request completes without an item, and
    * its code then decides. A non-zero code or any Throwable, including one rethrown by
    * blockingFirst, returns a single WeatherTyphoon with resultCode -1; code 0 goes to
    * parseTyphoon.
    */
   @Override
   public final ArrayList buildAlertList(String lonStr, String latStr) {
      if (!Preconditions.isChinaAds()) {
         Logger2.info("MojiWeatherParser", "loadWeatherTyphoonInfo, hasSupportTidal: false");
         return new ArrayList<>(0);
      } else {
         try {
            MojiTyphoon mojiTyphoon = MojiRequester.requestTyphoon(1, this.buildTyphoonUrl().toString()).defaultIfEmpty(new MojiTyphoon()).subscribeOn(Schedulers.io()).blockingFirst();
            if (mojiTyphoon.getCode() == 0) {
               return parseTyphoon(mojiTyphoon);
            } else {
               ArrayList<WeatherTyphoon> result = new ArrayList<>();
               WeatherTyphoon errorTyphoon = new WeatherTyphoon();
               errorTyphoon.resultCode = -1;
               result.add(errorTyphoon);
               return result;
            }
         } catch (Throwable e) {
            Logger2.error("MojiWeatherParser", "loadWeatherTyphoonInfo error msg:" + e.getMessage());
            ArrayList<WeatherTyphoon> result = new ArrayList<>();
            WeatherTyphoon errorTyphoon = new WeatherTyphoon();
            errorTyphoon.resultCode = -1;
            result.add(errorTyphoon);
            return result;
         }
      }
   }

   /**
    * Does nothing; the request methods report their results through reportRequestResultBySecond
    * and reportRequestResultByHome instead.
    */
   @Override
   public final void reportParseResult(String requestPath, String message, Throwable error, String source) {
   }

   /**
    * Builds the full WeatherInfo for the home screen. The China ads setting picks one of two
    * request sets: the China branch asks for more blocks and also handles typhoons in parallel,
    * alerts, AQI, glow, nowcast, tides and map cards, while the oversea branch only parses city,
    * current, daily, hourly and life index data. Both return status 1024 without a request when
    * neither valid coordinates nor a cityCode is available or the key or token is empty, and
    * status 1024 when the service code is not 0.
    */
   @Override
   protected final WeatherInfo parseWeatherInfo(WeatherTaskInfo taskInfo) {
     boolean isChina = Preconditions.isChinaAds();
     // Stays empty unless a map card of type 1 is found; it becomes mHomeRainMapLink only when the
     // map card response has code 0.
     String rainMapLink = "";
     if (isChina) {
          Logger2.info("MojiWeatherParser", "===MoJiParserImplCn");
          WeatherInfo weatherInfo = new WeatherInfo();
           long currentTimestamp = System.currentTimeMillis();
           String serviceUrl = WeatherUtils.getServiceUrl(this.apiInfo);
           String token = WeatherUtils.getToken(this.apiInfo);
           String typeKey = WeatherUtils.getPassword(this.apiInfo);
           MoJiWeatherRequestParam weatherParams = new MoJiWeatherRequestParam();
           weatherParams.setTimestamp(currentTimestamp);
           weatherParams.setToken(token);
           weatherParams.setLanguage(LanguageResolver.getLanguageCountryCode());
           int locationType;

         try {
            // The location type comes from a secure setting with default 1, and any Throwable from
            // the lookup also gives 1. Only the value 2 changes the request, by switching the city
            // mode to 2 for coordinate requests.
            locationType = Settings.Secure.getInt(this.context.getContentResolver(), "gps_location_type", 1);
         } catch (Throwable e) {
            ExceptionLogger.logThrowable(e, new StringBuilder("parserImpl System.Secure.getInt Throwable e"), "MojiWeatherParser");
            locationType = 1;
         }

         weatherParams.setCity(1);
         // Valid coordinates take precedence over cityCode: lat and lon are sent with nowcast set
         // to 2, signed over the timestamp followed by latitude and longitude, and no adcode is
         // set. Otherwise cityCode is required; an empty one ends the call with status 1024 before
         // anything is requested or reported.
         if (TotemLocation.isValidLocaiton(this.latitude, this.longitude)) {
               Location location = WeatherUtils.createGpsLocation(this.longitude, this.latitude);
               weatherParams.setLat(location.getLatitude());
               weatherParams.setLon(location.getLongitude());
               weatherParams.setNowcast(2);
               weatherParams.setKey(WeatherUtils.generateSign(typeKey, "" + currentTimestamp + weatherParams.getLat() + weatherParams.getLon()));
            if (locationType == 2) {
                  weatherParams.setCity(2);
            }
         } else {
           if (TextUtils.isEmpty(this.cityCode)) {
                  weatherInfo.mStatus = 1024;
                  Logger2.error("MojiWeatherParser", "parserImplOversea stop, lat lon isUnValid ,cityCode is null");
                  return weatherInfo;
            }
            weatherParams.setAdcode(this.cityCode);
            weatherParams.setKey(WeatherUtils.generateSign(typeKey, currentTimestamp + this.cityCode));
         }

         // The China request asks in one aggregate call for current conditions, alerts, 15 days,
         // 24 hours, live set to "-1", glow data, and AQI with 15 daily and 72 hourly AQI
         // forecasts.
         weatherParams.setMetric(true);
         weatherParams.setCurrent(1);
         weatherParams.setAlert(1);
         weatherParams.setDaily(15);
         weatherParams.setHourly(24);
         weatherParams.setLive("-1");
         weatherParams.setSunBlueGlow(1);
        weatherParams.setAqi(1);
        weatherParams.setAqiForecast(15);
        weatherParams.setAqiForecastHourly(72);
        // Tides join the aggregate request only when ConfigManager2 reports them enabled; the
        // China ads check repeats the branch condition.
        boolean tidalEnabled = ConfigManager2.getInstance().isTidalEnabled();
        if (tidalEnabled && Preconditions.isChinaAds()) {
            weatherParams.setTide(0);
         }

        // An empty key or token stops the call: the error is reported to both the home request and
        // weather error channels and the info is returned with status 1024.
        if ((TextUtils.isEmpty(weatherParams.getKey())) || TextUtils.isEmpty(weatherParams.getToken())) {
            ErrorResultBean errorBean = new ErrorResultBean("-801078", "moji token,psw,key = null");
            Logger2.error("MojiWeatherParser", "parserImpl stop, resultBean = " + errorBean.toString());
            reportRequestResultByHome("/whapi/honor/aggweather", errorBean);
            reportWeatherError("/whapi/honor/aggweather", errorBean);
            weatherInfo.mStatus = 1024;
            return weatherInfo;
         }

         // Empty values are dropped from the query, as in buildWeatherUrl.
         HashMap<String, String> paramsMap = weatherParams.buildMap();
           Uri.Builder weatherUrlBuilder = Uri.parse(serviceUrl + "/whapi/honor/aggweather").buildUpon();
         Iterator<Map.Entry<String, String>> paramsIterator = paramsMap.entrySet().iterator();

        while(paramsIterator.hasNext()) {
              Map.Entry<String, String> entry = paramsIterator.next();
            if (!TextUtils.isEmpty(entry.getValue())) {
                 weatherUrlBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
         }

         // The weather and typhoon requests run in parallel on the io scheduler; zip pairs the
         // first item of each and blockingFirst waits for both. A typhoon request that completes
         // empty is replaced by an empty response object, so zip still gets an item from that
         // side.
         Uri.Builder typhoonUrl = this.buildTyphoonUrl();
        Pair<MojiWeather, MojiTyphoon> responsePair = Observable.zip(
              MojiRequester.requestWeather(weatherUrlBuilder.toString()).subscribeOn(Schedulers.io()),
              MojiRequester.requestTyphoon(0, typhoonUrl.toString()).defaultIfEmpty(new MojiTyphoon()).subscribeOn(Schedulers.io()),
              (weather, typhoon) -> new Pair<>(weather, typhoon)).blockingFirst();
           MojiWeather mojiWeather = responsePair.getFirst();
           MojiTyphoon mojiTyphoon = responsePair.getSecond();
           // The weather result is reported with priority 1000 before parsing, on success and
           // failure alike.
           ErrorResultBean resultBean = new ErrorResultBean("" + mojiWeather.getCode(), mojiWeather.getMsg());
        resultBean.setPriority(1000);
        this.reportRequestResultByHome("/whapi/honor/aggweather", resultBean);
        this.reportWeatherError("/whapi/honor/aggweather", resultBean);
        Bundle typhoonBundle = null;
        // On success the cached info for the task's city, if a task is given, is loaded and passed
        // to parseCity and parseCurrent. parseCity goes first because it sets cityCode and
        // isChinaCity, which parseCurrent, parseLive and the map card check read.
        if (mojiWeather.getCode() == 0) {
              WeatherInfo oldInfo = null;
            if (taskInfo != null) {
                 oldInfo = WeatherDataManager.getInstance(this.context).queryWeatherInfo(taskInfo.getCityInfo());
            }

            parseCity(mojiWeather, weatherInfo, oldInfo, locationType);
            parseCurrent(mojiWeather, weatherInfo, oldInfo);
            parseDaily(mojiWeather, weatherInfo);
            // AQI values go straight into a bundle for readAirQuality; carbon monoxide is narrowed
            // to float, and a missing block leaves the air quality fields unset.
            AQI aqi = Optional.ofNullable(mojiWeather).map(MojiWeather::getData).map(data -> data.getAqi()).orElse(null);
           if (aqi == null) {
                 Logger2.error("MojiWeatherParser", "parseAqi-getAqi = null");
            } else {
                 Bundle aqiBundle = new Bundle();
                 aqiBundle.putFloat("pm2_5", aqi.getParticulatematter25());
                 aqiBundle.putFloat("pm10", aqi.getParticulateMatter10());
                 aqiBundle.putFloat("o3", aqi.getOzone());
                 aqiBundle.putFloat("no2", aqi.getNitrogenDioxide());
                 aqiBundle.putFloat("so2", aqi.getSulfurDioxide());
                 aqiBundle.putFloat("co", (float) aqi.getCarbonMonoxide());
                 aqiBundle.putInt("p_num", aqi.getIndex());
                 weatherInfo.mAqiMobileLink = "";
                 WeatherInfoUtils.readAirQuality(aqiBundle, weatherInfo);
            }

            parseHourly(mojiWeather, weatherInfo);
            parseLive(mojiWeather, weatherInfo);
              // Alerts are kept only when the alarm config exists, has an item matching the
              // alert's type and level, and the result has both content and a type name. A missing
              // config, no match or any Throwable while building drops that alert only and the
              // loop continues. The capacity of min(size, 10) is only an initial size, not a limit
              // on how many are kept.
              List<Alert> alerts = Optional.ofNullable(mojiWeather).map(MojiWeather::getData).map(data -> data.getAlers())
                    .orElse(new ArrayList<>(0));
           if (alerts.isEmpty()) {
                 Logger2.error("MojiWeatherParser", "parserAlert-getAlers = null");
            } else {
                 weatherInfo.mWeatherAlarms = new ArrayList<>(Math.min(alerts.size(), 10));

                 for (int index = 0; index < alerts.size(); ++index) {
                    Alert alert = alerts.get(index);
                    WeatherAlarm alarm;
                    try {
                       WeatherAlarmConfig alarmConfig = WeatherAlarmRepository.getInstance().getAlarmConfig();
                       if (alarmConfig == null) {
                          Logger2.info("MojiWeatherParser", "alarmConfig is null");
                          alarm = null;
                       } else {
                          WeatherAlarmConfigItem matchedItem = alarmConfig.getMoJiMatchedAlarmConfigItem(alert.getType(), alert.getLevel());
                          if (matchedItem == null) {
                             Logger2.info("MojiWeatherParser", "matchedAlarmConfigItem is null, type= " + alert.getType() + ",level= " + alert.getLevel());
                             alarm = null;
                          } else {
                             alarm = new WeatherAlarm();
                             alarm.mAlarmId = "" + alert.getAlertID();
                             // Province, city and county names are read from weatherInfo, which
                             // parseCity and parseCurrent have already filled, so alerts must be
                             // parsed after them.
                             alarm.mProvinceName = BuildersKt.getProvinceName(weatherInfo);
                             alarm.mCityName = BuildersKt.getCityName(weatherInfo);
                             alarm.mCountyName = BuildersKt.getCountryName(weatherInfo);
                             alarm.mAlarmType = matchedItem.getType();
                             alarm.mAlarmTypeName = alert.getType();
                             alarm.mLevel = matchedItem.getLevel();
                             alarm.mLevelName = alert.getLevel();
                             // The first area's text and start time (epoch seconds), as the Accu alert path reads them.
                             alarm.mAlarmContent = (String) Optional.ofNullable(alert.getArea())
                                   .map(areas -> areas.isEmpty() ? null : areas.get(0)).map(Alert.AreaDTO::getText).orElse("");
                             alarm.mObservationtime = (Long) Optional.ofNullable(alert.getArea())
                                   .map(areas -> areas.isEmpty() ? null : areas.get(0)).map(Alert.AreaDTO::getEpochStartTime).map(seconds -> seconds * 1000L).orElse(0L);
                             alarm.mSource = alert.getSource();
                             // The city code is chosen by the info's location type, and the same
                             // code selects the alert duration from the config.
                             String alarmCityCode = BuildersKt.getCityCodeByType(weatherInfo, weatherInfo.getLocationType());
                             alarm.setCityCode(alarmCityCode);
                             alarm.setVenderId(weatherInfo.mVenderId);
                             // The end time is the first area's start time plus the matched
                             // duration; a start of 1,000 ms and a duration of 500 gives 1,500. An
                             // alert without areas starts at 0.
                             alarm.setEndTime(alarm.mObservationtime + alarmConfig.getMatchedAlarmDuration(alarmCityCode));
                             // Level, type and start time form the cache key, so two alerts
                             // sharing all three get the same key.
                             alarm.setGlobalReachOrderNo(WeatherInfoUtils.buildCacheKey(alarm.mLevel, alarm.mAlarmType, alarm.mObservationtime));
                             if (TextUtils.isEmpty(alarm.mAlarmContent) || TextUtils.isEmpty(alarm.mAlarmTypeName)) {
                                alarm = null;
                             }
                          }
                       }
                    } catch (Throwable e) {
                       Logger2.error("MojiWeatherParser", "parseOneAlarm->ex: IllegalFormatException");
                       alarm = null;
                    }

                     if (alarm != null) {
                        weatherInfo.mWeatherAlarms.add(alarm);
                     }
                  }
               }

                // The glow block overwrites the morning and evening glow start and end times that
                // parseCurrent copied from the current block; the glow map links stay as
                // parseCurrent set them.
                SunshineBlueGlow blueGlow = Optional.ofNullable(mojiWeather).map(MojiWeather::getData)
                      .map(data -> data.getSunshineBlueGlow()).orElse(null);
                if (blueGlow == null) {
                  Logger2.error("MojiWeatherParser", "parserGlow-getSunshineBlueGlow = null");
              } else {
                  weatherInfo.mMorningGlowStart = blueGlow.getDawnGlowS();
                  weatherInfo.mMorningGlowEnd = blueGlow.getDawnGlowE();
                  weatherInfo.mEveningGlowStart = blueGlow.getTwilightGlowS();
                  weatherInfo.mEveningGlowEnd = blueGlow.getTwilightGlowE();
              }

              // Minute precipitation is filled only for the location city when the response has a
              // nowcast block. The minute list is created if still null and one forecast is
              // appended.
              if (this.locationCity && mojiWeather.getData() != null && mojiWeather.getData().getNowCast() != null) {
                  NowCast nowCast = mojiWeather.getData().getNowCast();
                    if (weatherInfo.getMinuteForecastInfos() == null) {
                        weatherInfo.mMinuteForecastInfos = new ArrayList<>(2);
                    }

                    Bundle nowCastBundle = new Bundle();
                    nowCastBundle.putString("epoch_time", "" + nowCast.getTimestamp());
                    nowCastBundle.putString("summary", nowCast.getLongDesc());
                    nowCastBundle.putString("summary_short", nowCast.getShortDesc());
                    nowCastBundle.putString("mobile_link", nowCast.getLink());
                    nowCastBundle.putLong("weather_id", weatherInfo.mWeatherId);
                    // No rain gives radar type 0 and an empty intensity. With rain the radar type
                    // is shifted down by 100: 1 stays 1, 2 becomes 3 and anything above 2 becomes
                    // 2, so 103 gives 2; a value of 100 or less writes no radar_type key.
                    if (nowCast.getRain() == 0) {
                        nowCastBundle.putInt("radar_type", 0);
                        nowCastBundle.putString("intensity", "");
                   } else {
                       int radarTypeResult = nowCast.getRadarType() - 100;
                     if (radarTypeResult == 1) {
                          nowCastBundle.putInt("radar_type", 1);
                     } else if (radarTypeResult == 2) {
                          nowCastBundle.putInt("radar_type", 3);
                     } else if (radarTypeResult > 2) {
                          nowCastBundle.putInt("radar_type", 2);
                     }

                    // Rain intensities are joined as "[a,b,c]" with commas only between items; an
                    // empty percent list gives "[]".
                    StringBuilder intensityBuilder = new StringBuilder("[");
                    for (int position = 0; position < nowCast.getPercent().size(); position++) {
                       if (position == nowCast.getPercent().size() - 1) {
                          intensityBuilder.append(nowCast.getPercent().get(position).getRainIntensity());
                       } else {
                          intensityBuilder.append(nowCast.getPercent().get(position).getRainIntensity());
                          intensityBuilder.append(",");
                       }
                    }
                    nowCastBundle.putString("intensity", intensityBuilder.append("]").toString());
                  }
                    // Interval and nearest_pre are fixed values for this source.
                    nowCastBundle.putInt("interval", 1);
                    nowCastBundle.putInt("nearest_pre", -1);
                    WeatherMinuteForecast minuteForecast = new WeatherMinuteForecast();
                    minuteForecast.restoreWeatherMinuteForecast(nowCastBundle);
                    weatherInfo.mMinuteForecastInfos.add(minuteForecast);
                    weatherInfo.mMinuteForecastMobileLink = minuteForecast.getMobileLink();
              }

              // Tides from the aggregate response are parsed only when AppUtils.isChinaTimeZone
              // accepts the info's time zone; the parseTidal rules apply, so missing tides give
              // one entry with resultCode 0.
              if (Preconditions.isChinaAds() && AppUtils.isChinaTimeZone(weatherInfo.mTimeZone) && mojiWeather.getData() != null) {
                 weatherInfo.mTidalInfoList = parseTidal(mojiWeather.getData().getTides());
              }
         } else {
           weatherInfo.mStatus = 1024;
         }

         // The typhoon result is reported for the home screen unless its code is -801074.
         if (mojiTyphoon.getCode() != -801074) {
          reportRequestResultByHome("/whapi/honor/typhoon", new ErrorResultBean("" + mojiTyphoon.getCode(), mojiTyphoon.getMsg()));
        }

         // On a good typhoon response one typhoon is picked by the stored pushTyphoonNum value,
         // default "-1". An active one fills the bundle, while a dissipated or missing one resets
         // the stored value to "-1"; a failed response also resets it.
         if (mojiTyphoon.getCode() == 0) {
           WeatherTyphoon typhoonData = new WeatherTyphoon();
         MojiTyphoon.TyphoonInfo typhoonInfo = mojiTyphoon.getOneTyphoon(EventTracker.getStringWithDefaults(EventTracker.INSTANCE, "pushTyphoonNum", "-1", 4));
         Bundle infoBundle = new Bundle();
         if(typhoonInfo != null && !"1".equals(typhoonInfo.getOnlineStatus())){
            Logger2.info("MojiWeatherParser", "typhoonInfo: typhoonCode" + typhoonInfo.getTyphoonCode());
            infoBundle.putString("move_speed", typhoonInfo.getMoveSpeed());
            infoBundle.putString("typhoon_code", typhoonInfo.getTyphoonCode());
            infoBundle.putString("wind_level", typhoonInfo.getWindLevel());
            infoBundle.putString("path_pic", typhoonInfo.getPathPic());
            infoBundle.putString("typhoon_name_zh", typhoonInfo.getTyphoonNameZh());
            String typhoonDistance = calculateTyphoonDistance(typhoonInfo.getTyphoonLon(), typhoonInfo.getTyphoonLat());
            infoBundle.putString("typhoon_distance", typhoonDistance);
            infoBundle.putString("impact_desc", typhoonInfo.getTyphoonType() + typhoonInfo.getTyphoonNameZh());
            infoBundle.putString("one_word", typhoonInfo.getOneWord());
         } else{
            EventTracker.INSTANCE.putString("-1", "pushTyphoonNum");
         }

         // The bundle is used only when it is non-empty and the typhoon has a path picture: a
         // missing typhoon leaves it empty, a dissipated one never fills it, and an active one
         // without a path picture leaves typhoonBundle null. mWeatherTyphoons is created only when
         // an entry is added.
         if (typhoonInfo == null || typhoonInfo.getPathPic() != null && !typhoonInfo.getPathPic().isEmpty()) {
            typhoonBundle = infoBundle;
         }
         if(typhoonBundle != null && !typhoonBundle.isEmpty()){
            weatherInfo.mWeatherTyphoons = new ArrayList<>(10);
            WeatherInfoUtils.readTyphoon(typhoonBundle, typhoonData);
            weatherInfo.mWeatherTyphoons.add(typhoonData);
          }
         } else {
            EventTracker.INSTANCE.putString("-1", "pushTyphoonNum");
         }

        // Map cards are requested only after a good weather response, when requestUrl is neither
        // "widget" nor "mcp", and only for cities isChinaCity marks as Chinese.
        if(mojiWeather.getCode() == 0){
            LogUtils.appendAndLog(new StringBuilder("requestMapCards -cityCode ").append(this.cityCode).append(", host: "), this.requestUrl, "MojiWeatherParser");
            if(!TextUtils.equals(this.requestUrl, "widget") && !TextUtils.equals(this.requestUrl, "mcp")){
               if(!this.isChinaCity){
                  Logger2.info("MojiWeatherParser", "cityCode:" + this.cityCode + ", no support mapCard, because overseaCity");
               } else{
                  int mapLocationType;
                  try{
                     // The location type is read again, with the same default and fallback of 1,
                     // to choose which city code the card request uses.
                     mapLocationType = Settings.Secure.getInt(this.context.getContentResolver(), "gps_location_type", 1);
                  }
                  catch(Throwable throwable1){
                     ExceptionLogger.logThrowable(throwable1, new StringBuilder("requestMapCards System.Secure.getInt Throwable e"), "MojiWeatherParser");
                     mapLocationType = 1;
                  }
                  String cardCityCode = BuildersKt.getCityCodeByType(weatherInfo, mapLocationType);
                  long cardTimestamp = System.currentTimeMillis();
                  String cardServiceUrl = WeatherUtils.getServiceUrl(this.apiInfo);
                  String cardToken = WeatherUtils.getToken(this.apiInfo);
                  String cardTypeKey = WeatherUtils.getPassword(this.apiInfo);
                  MoJiReqMapCardsParam cardsParam = new MoJiReqMapCardsParam();
                  cardsParam.setToken(cardToken);
                  cardsParam.setType("1,2");
                  cardsParam.setCityCode(cardCityCode);
                  cardsParam.setTimestamp(cardTimestamp);
                  cardsParam.setSignType("2");
                  // The card signature covers the timestamp, the city code and the type list "1,2"
                  // in that order.
                  cardsParam.setKey(WeatherUtils.generateSign(cardTypeKey, cardTimestamp + cardCityCode + cardsParam.getType()));
                  HashMap<String, String> cardParamsMap = cardsParam.buildMap();
                  // Unlike the other requests, the card URL is joined as a plain string: values
                  // are appended without URL encoding, with & between parameters and none right
                  // after the question mark.
                  StringBuilder cardUrlBuilder = new StringBuilder(cardServiceUrl);
                  cardUrlBuilder.append("/whapi/honor/mapcard?");
                  boolean isFirstParam = true;
                  for (Map.Entry<String, String> entry : cardParamsMap.entrySet()) {
                     if (!TextUtils.isEmpty(entry.getValue())) {
                        if (!isFirstParam) {
                           cardUrlBuilder.append("&");
                        }
                        cardUrlBuilder.append(entry.getKey());
                        cardUrlBuilder.append("=");
                        cardUrlBuilder.append(entry.getValue());
                        isFirstParam = false;
                     }
                  }
                  // A stream error is turned into an item by ErrorFallbackFunction, and the
                  // caller's thread blocks until the card response arrives.
                  MoJiMapCardsResponse mapCards = (MoJiMapCardsResponse) RetrofitHolder.getInstance().create(MojiApi.class).fetchMapCards(cardUrlBuilder.toString())
                        .onErrorReturn(new ErrorFallbackFunction(17)).subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io()).blockingFirst();
                  // A null response or a non-zero code clears mHomeRainMapLink, and only the
                  // non-zero code is reported. On code 0 the image of the first card of type 1
                  // becomes the link; when none is found the link is empty and a no-data result is
                  // reported.
                  if(mapCards == null){
                     Logger2.error("MojiWeatherParser", "parseMapCards: mapCards is null");
                     weatherInfo.mHomeRainMapLink = "";
                  } else
                  if(mapCards.getCode() != 0){
                     weatherInfo.mHomeRainMapLink = "";
                     reportRequestResultByHome("/whapi/honor/mapcard", new ErrorResultBean(String.valueOf(mapCards.getCode()), mapCards.getMsg()));
                  } else{
                     if(mapCards.getCards() != null){
                        for (MoJiMapCardsResponse.MapCard card : mapCards.getCards()) {
                           if (card.getType() == 1) {
                              rainMapLink = card.getImg();
                              break;
                           }
                        }
                     }
                     weatherInfo.mHomeRainMapLink = rainMapLink;
                     if(TextUtils.isEmpty(rainMapLink)){
                        reportRequestResultByHome("/whapi/honor/mapcard", new ErrorResultBean(String.valueOf(-801079), "NoData"));
                     }
                  }
               }
            } else{
               LogUtils.appendAndLog(new StringBuilder("cityCode ").append(this.cityCode).append(", no support mapCard, because host: "), this.requestUrl, "MojiWeatherParser");
            }
         }

         return weatherInfo;
         } else {
           // The oversea branch makes a single aggregate request with current, 15 daily, 24 hourly
           // and live blocks; it sets no nowcast even with coordinates and handles no alerts, AQI,
           // typhoon, tides or map cards.
           Logger2.info("MojiWeatherParser", "===MoJiParserImplOversea");
           WeatherInfo overseaInfo = new WeatherInfo();
           long overseaTimestamp = System.currentTimeMillis();
        String overseaServiceUrl = WeatherUtils.getServiceUrl(this.apiInfo);
           String overseaToken = WeatherUtils.getToken(this.apiInfo);
           String overseaTypeKey = WeatherUtils.getPassword(this.apiInfo);
           MoJiWeatherRequestParam overseaParams = new MoJiWeatherRequestParam();
           overseaParams.setTimestamp(overseaTimestamp);
           overseaParams.setToken(overseaToken);
           overseaParams.setLanguage(LanguageResolver.getLanguageCountryCode());
         int locationType;
         try {
            locationType = Settings.Secure.getInt(this.context.getContentResolver(), "gps_location_type", 1);
         } catch (Throwable e) {
            ExceptionLogger.logThrowable(e, new StringBuilder("parserImpl System.Secure.getInt Throwable e"), "MojiWeatherParser");
            locationType = 1;
         }

        overseaParams.setCity(1);
        // Coordinate and cityCode handling, the early status 1024 return and the signing follow
        // the China branch above.
        if (TotemLocation.isValidLocaiton(this.latitude, this.longitude)) {
              Location location = WeatherUtils.createGpsLocation(this.longitude, this.latitude);
              overseaParams.setLat(location.getLatitude());
              overseaParams.setLon(location.getLongitude());
              overseaParams.setKey(WeatherUtils.generateSign(overseaTypeKey, "" + overseaTimestamp + overseaParams.getLat() + overseaParams.getLon()));
           if (locationType == 2) {
                 overseaParams.setCity(2);
           }
        } else {
           if (TextUtils.isEmpty(this.cityCode)) {
                 overseaInfo.mStatus = 1024;
                 Logger2.error("MojiWeatherParser", "parserImplOversea stop, lat lon isUnValid ,cityCode is null");
                 return overseaInfo;
           }
           overseaParams.setAdcode(this.cityCode);
           overseaParams.setKey(WeatherUtils.generateSign(overseaTypeKey, overseaTimestamp + this.cityCode));
        }

         overseaParams.setMetric(true);
         overseaParams.setCurrent(1);
         overseaParams.setDaily(15);
         overseaParams.setHourly(24);
         overseaParams.setLive("-1");
        if ((TextUtils.isEmpty(overseaParams.getKey())) || TextUtils.isEmpty(overseaParams.getToken())) {
            ErrorResultBean mojiError = new ErrorResultBean("-801078", "moji token,psw,key = null");
            Logger2.error("MojiWeatherParser", "parserImpl stop, resultBean = " + mojiError.toString());
            this.reportRequestResultByHome("/whapi/honor/aggweather", mojiError);
            this.reportWeatherError("/whapi/honor/aggweather", mojiError);
            overseaInfo.mStatus = 1024;
            return overseaInfo;
        }

           HashMap<String, String> overseaParamsMap = overseaParams.buildMap();
           Uri.Builder overseaUrlBuilder = Uri.parse(overseaServiceUrl + "/whapi/honor/aggweather").buildUpon();
           Iterator<Map.Entry<String, String>> overseaIterator = overseaParamsMap.entrySet().iterator();

        while(overseaIterator.hasNext()) {
              Map.Entry<String, String> entry = overseaIterator.next();
           if (!TextUtils.isEmpty(entry.getValue())) {
                 overseaUrlBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
           }
        }

        // There is no zip here; the call blocks on the weather request alone.
        MojiWeather overseaWeather = MojiRequester.requestWeather(overseaUrlBuilder.toString()).subscribeOn(Schedulers.io()).blockingFirst();
        ErrorResultBean overseaBean = new ErrorResultBean("" + overseaWeather.getCode(), overseaWeather.getMsg());
        overseaBean.setPriority(1000);
        reportRequestResultByHome("/whapi/honor/aggweather", overseaBean);
        reportWeatherError("/whapi/honor/aggweather", overseaBean);
           WeatherInfo oldInfo = null;
        // On success the same parse order applies without the China-only steps; on failure only
        // the status is set.
        if (overseaWeather.getCode() == 0) {
           if (taskInfo != null) {
                 oldInfo = WeatherDataManager.getInstance(this.context).queryWeatherInfo(taskInfo.getCityInfo());
           }

           parseCity(overseaWeather, overseaInfo, oldInfo, locationType);
           parseCurrent(overseaWeather, overseaInfo, oldInfo);
           parseDaily(overseaWeather, overseaInfo);
           parseHourly(overseaWeather, overseaInfo);
            parseLive(overseaWeather, overseaInfo);
        } else {
            overseaInfo.mStatus = 1024;
         }

         return overseaInfo;
      }
   }

   /**
    * Fetches with request type 1 and groups the resulting LifeIndexInfo entries by type id.
    * Indices with no positive type id for the region are skipped; the rest are cached for
    * weatherId and grouped, so two indices of type 5 and one of type 7 give {5: [a, b], 7: [c]}.
    */
   @Override
   public final HashMap buildAirQualityMap(WeatherInfo info, boolean needRefresh, int reportSource, String latStr, String lonStr) {
      Uri.Builder uriBuilder = buildWeatherUrl(1, latStr, needRefresh, lonStr);
      MojiWeather weather = (MojiWeather) RetrofitHolder.getInstance().create(MojiApi.class).fetchWeather(uriBuilder.toString())
            .onErrorReturn(new ErrorFallbackFunction(20)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).blockingFirst();
      reportRequestResultBySecond(WeatherUtils.extractUrlPath(uriBuilder.toString()), new ErrorResultBean("" + weather.getCode(), weather.getMsg()));
      // A successful response may raise isChinaCity first, so the type id lookup below already
      // uses the region from this response.
      if (weather.getCode() == 0) {
         Optional.ofNullable(weather.getData()).map(data -> data.getCity()).map(city -> city.getCountry())
               .map(country -> country.getId()).ifPresent(countryId -> markChinaCityFromLifeIndex(this, countryId));
         long weatherId = info.mWeatherId;
         List<Index> indexList = Optional.ofNullable(weather).map(MojiWeather::getData).map(data -> data.getIndex()).orElse(null);
         ArrayList<LifeIndexInfo> lifeIndexInfos;
         if (indexList != null && !indexList.isEmpty()) {
            lifeIndexInfos = new ArrayList<>();
            for (Index index : indexList) {
               if (index == null) {
                  continue;
               }
               int typeId;
               if (this.isChinaCity) {
                  typeId = LifeIndexCalculator.getChinaTypeId(String.valueOf(index.getId()));
               } else {
                  typeId = LifeIndexCalculator.getOverseaTypeId(String.valueOf(index.getId()));
               }
               if (typeId > 0) {
                  LifeIndexInfo lifeIndexInfo = new LifeIndexInfo();
                  lifeIndexInfo.setWeatherId(weatherId);
                  lifeIndexInfo.setId(String.valueOf(index.getId()));
                  lifeIndexInfo.setTypeId(typeId);
                  lifeIndexInfo.setTypeName(index.getName());
                  lifeIndexInfo.setProvider("moji");
                  lifeIndexInfo.setLifeIndexTips(index.getText());
                  // The level comes from LifeIndexCalculator as in the daily bundles, and the day
                  // is converted from epoch seconds to milliseconds.
                  lifeIndexInfo.setLevel(LifeIndexCalculator.getLevel(index.getId(), index.getCategoryValue()));
                  lifeIndexInfo.setSuggestName(index.getCategory());
                  lifeIndexInfo.setLifeIndexDay(index.getEpochDateTime() * 1000L);
                  lifeIndexInfos.add(lifeIndexInfo);
               }
            }
            // Cached even when every index was filtered out and the list is empty.
            WeatherCacheManager.saveWeatherLifeIndexInfo(this.context, weatherId, lifeIndexInfos, 10003);
         } else {
            lifeIndexInfos = new ArrayList<>();
         }
         // An empty list on a good response returns an empty map without any report; a failed
         // response is reported only when reportSource is positive.
         if (!lifeIndexInfos.isEmpty()) {
            HashMap<Integer, List<LifeIndexInfo>> indexMap = new HashMap<>();
            for (LifeIndexInfo lifeIndexInfo : lifeIndexInfos) {
               int typeId = lifeIndexInfo.getTypeId();
               if (!indexMap.containsKey(typeId)) {
                  indexMap.put(typeId, new ArrayList<>());
               }
               if (indexMap.get(typeId) != null) {
                  List<LifeIndexInfo> typeList = indexMap.get(typeId);
                  Objects.requireNonNull(typeList);
                  typeList.add(lifeIndexInfo);
               }
            }
            if (indexMap.isEmpty() && reportSource > 0) {
               AnalyticsUtils.reportSupplierSecondChange(10003, WeatherUtils.extractUrlPath(uriBuilder.toString()), reportSource, "返回的数据为空", -801060);
            }
            return indexMap;
         }
      } else if (reportSource > 0) {
         String requestPath = WeatherUtils.extractUrlPath(uriBuilder.toString());
         AnalyticsUtils.reportSupplierSecondChange(10003, requestPath, reportSource, !TextUtils.isEmpty(weather.getMsg()) ? weather.getMsg() : "返回的数据为空", weather.getCode());
      }
      return new HashMap<>(0);
   }

   /**
    * The JSON build hooks of JsonWeatherParserBase have no implementation in this parser: each
    * throws AbstractMethodError when called, since the responses are mapped from beans instead.
    */
   protected JSONObject buildAirQualityJson() {
      throw new AbstractMethodError();
   }

   protected JSONObject buildWeatherJson() {
      throw new AbstractMethodError();
   }

   protected JSONObject buildForecastJson() {
      throw new AbstractMethodError();
   }

   protected JSONObject buildLifeIndexJson() {
      throw new AbstractMethodError();
   }

   /**
    * Takes the task info but, like the other build hooks, only throws.
    */
   protected JSONObject buildTaskJson(WeatherTaskInfo taskInfo) {
      throw new AbstractMethodError();
   }

   protected JSONArray buildAlarmArray() {
      throw new AbstractMethodError();
   }

   protected JSONArray buildHourlyArray() {
      throw new AbstractMethodError();
   }

   protected JSONObject buildAlertJson() {
      throw new AbstractMethodError();
   }

   protected JSONArray buildDailyArray() {
      throw new AbstractMethodError();
   }

   protected JSONArray buildMinuteArray() {
      throw new AbstractMethodError();
   }

   protected JSONObject buildSunJson() {
      throw new AbstractMethodError();
   }

   protected JSONArray buildIndexArray() {
      throw new AbstractMethodError();
   }

   protected JSONArray buildWarningArray() {
      throw new AbstractMethodError();
   }

   /**
    * The apply hooks likewise throw AbstractMethodError; the parse steps above fill WeatherInfo
    * instead.
    */
   protected void applyAirQuality(JSONObject json, WeatherInfo info) {
      throw new AbstractMethodError();
   }

   protected void applyCurrent(JSONObject json, WeatherInfo info) {
      throw new AbstractMethodError();
   }

   protected void applyForecast(JSONObject json, WeatherInfo info) {
      throw new AbstractMethodError();
   }

   protected void applyLifeIndex(JSONObject json, WeatherInfo info, WeatherInfo oldInfo) {
      throw new AbstractMethodError();
   }

   protected void applyAlert(JSONObject json, WeatherInfo info, WeatherInfo oldInfo) {
      throw new AbstractMethodError();
   }

   protected void applyHourly(WeatherInfo info, JSONArray json) {
      throw new AbstractMethodError();
   }

   protected void applySun(JSONObject json, WeatherInfo info) {
      throw new AbstractMethodError();
   }

   protected void applyDaily(WeatherInfo info, JSONArray json) {
      throw new AbstractMethodError();
   }

   protected void applyMinute(WeatherInfo info, JSONArray json) {
      throw new AbstractMethodError();
   }

   protected void applyIndex(WeatherInfo info, JSONArray json) {
      throw new AbstractMethodError();
   }

   /**
    * There is no fallback AQI step either; AQI is only read in the China branch of
    * parseWeatherInfo.
    */
   protected void applyFallbackAqi(WeatherInfo info) {
      throw new AbstractMethodError();
   }

   protected void applyWarning(JSONObject json, WeatherInfo info) {
      throw new AbstractMethodError();
   }

   /**
    * Last of the hooks without an implementation; calling it fails the same way.
    */
   protected void applyAlarm(WeatherInfo info, JSONArray json) {
      throw new AbstractMethodError();
   }
}
