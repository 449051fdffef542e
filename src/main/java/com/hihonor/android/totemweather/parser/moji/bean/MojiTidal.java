/*
 * Holds the tide response as Gson fills it from JSON: a status code and message, then a Data block
 * that pairs one City record with a list of tide stations. Each station (Tides) carries its
 * position and sea level as text, plus a list of per-day entries. Each day (TidesDay) holds date,
 * flood and tide-size text, a list of Detail entries with a predicted date and level, and a list
 * of TideHourly points with time, type, height and fenchao. The city side repeats the nested
 * country, administrative area, parent city, region and coordinate layout with its own classes.
 * Only getTidesDay replaces a missing list with an empty one; every other getter returns whatever
 * Gson set, null included.
 */
package com.hihonor.android.totemweather.parser.moji.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 魔镜天气预报潮汐信息对象Bean
 */
@Keep
public class MojiTidal {
    /**
     * Read as a long here, while the city-lookup and typhoon responses use an int for the same
     * "code" key.
     */
    @SerializedName("code")
    private long code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private Data data;

    private String reqUrl;

    public String getReqUrl() {
        return reqUrl;
    }

    public void setReqUrl(String reqUrl) {
        this.reqUrl = reqUrl;
    }

    public long getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Keep
    public static class Data {
        /**
         * Null when the response has no "city" object; nothing here substitutes a default.
         */
        @SerializedName("city")
        private City city;

        /**
         * One entry per tide station. getTides returns null, not an empty list, when the key is
         * missing, unlike Tides.getTidesDay.
         */
        @SerializedName("tides")
        private List<Tides> tides;

        public City getCity() {
            return city;
        }

        public void setCity(City city) {
            this.city = city;
        }

        public List<Tides> getTides() {
            return tides;
        }

        public void setTides(List<Tides> tides) {
            this.tides = tides;
        }

    }

    /**
     * One day for one station. Every value arrives as text, so the caller must parse date, flood
     * and tideSize. detail and tideHour come back null when their arrays are missing.
     */
    @Keep
    public static class TidesDay {
        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getFlood() {
            return flood;
        }

        public void setFlood(String flood) {
            this.flood = flood;
        }

        public List<Detail> getDetail() {
            return detail;
        }

        public void setDetail(List<Detail> detail) {
            this.detail = detail;
        }

        public String getTideSize() {
            return tideSize;
        }

        public void setTideSize(String tideSize) {
            this.tideSize = tideSize;
        }

        public List<TideHourly> getTideHour() {
            return tideHour;
        }

        public void setTideHour(List<TideHourly> tideHour) {
            this.tideHour = tideHour;
        }

        @SerializedName("date")
        private String date;

        @SerializedName("flood")
        private String flood;

        @SerializedName("detail")
        private List<Detail> detail;

        @SerializedName("tideSize")
        private String tideSize;

        /**
         * The JSON key "tideHourly" feeds a field named tideHour, so the accessors follow the
         * field name rather than the key.
         */
        @SerializedName("tideHourly")
        private List<TideHourly> tideHour;
    }

    /**
     * One tide station. Its position and sea level arrive as strings, so they need parsing before
     * any arithmetic, unlike the double coordinates in GeoPosition.
     */
    @Keep
    public static class Tides {
        public String getStationid() {
            return stationid;
        }

        public void setStationid(String stationid) {
            this.stationid = stationid;
        }

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public String getStationNameEn() {
            return stationNameEn;
        }

        public void setStationNameEn(String stationNameEn) {
            this.stationNameEn = stationNameEn;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getSeaLevel() {
            return seaLevel;
        }

        public void setSeaLevel(String seaLevel) {
            this.seaLevel = seaLevel;
        }

        /**
         *  条件判断
         * @return 列表判断，防止空指针
         */
        public List<TidesDay> getTidesDay() {
            // Lazily replaces a missing list with an empty ArrayList and stores it, so callers can
            // loop without a null check. Items added to the returned list stay in this object.
            // After setTidesDay(null), the next call creates a fresh empty list again.
            if (tidesDay == null) {
                tidesDay = new ArrayList<>();
            }
            return tidesDay;
        }

        public void setTidesDay(List<TidesDay> tidesDay) {
            this.tidesDay = tidesDay;
        }

        @SerializedName("stationid")
        private String stationid;

        @SerializedName("stationName")
        private String stationName;

        @SerializedName("stationNameEn")
        private String stationNameEn;

        /**
         * The JSON key is "long", which cannot serve as a Java field name because it is a reserved
         * word, so the annotation maps it onto lon.
         */
        @SerializedName("long")
        private String lon;

        @SerializedName("lat")
        private String lat;

        @SerializedName("seaLevel")
        private String seaLevel;

        @SerializedName("tidesDay")
        private List<TidesDay> tidesDay;
    }

    /**
     * Uses the same JSON keys as the city-lookup City, but Level here is a long. Country and each
     * supplemental area reuse AdministrativeArea, while ParentCity and Region have their own
     * smaller classes.
     */
    @Keep
    public static class City {
        @SerializedName("Level")
        private long level;

        @SerializedName("LocalizedName")
        private String localizedName;

        @SerializedName("EnglishName")
        private String englishName;

        @SerializedName("ChineseName")
        private String chineseName;

        @SerializedName("TimeZone")
        private String timeZone;

        /**
         * Country uses the AdministrativeArea shape, so it offers ID and Level but no CityCode.
         */
        @SerializedName("Country")
        private AdministrativeArea country;

        @SerializedName("AdministrativeArea")
        private AdministrativeArea administrativeArea;

        @SerializedName("SupplementalAdminAreas")
        private List<AdministrativeArea> supplementalAdminAreas;

        @SerializedName("ParentCity")
        private ParentCity parentCity;

        @SerializedName("Region")
        private Region region;

        @SerializedName("CityCode")
        private String cityCode;

        @SerializedName("GeoPosition")
        private GeoPosition geoPosition;

        public long getLevel() {
            return level;
        }

        public void setLevel(long level) {
            this.level = level;
        }

        public String getLocalizedName() {
            return localizedName;
        }

        public void setLocalizedName(String localizedName) {
            this.localizedName = localizedName;
        }

        public String getEnglishName() {
            return englishName;
        }

        public void setEnglishName(String englishName) {
            this.englishName = englishName;
        }

        public String getChineseName() {
            return chineseName;
        }

        public void setChineseName(String chineseName) {
            this.chineseName = chineseName;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        public AdministrativeArea getCountry() {
            return country;
        }

        public void setCountry(AdministrativeArea country) {
            this.country = country;
        }

        public AdministrativeArea getAdministrativeArea() {
            return administrativeArea;
        }

        public void setAdministrativeArea(AdministrativeArea administrativeArea) {
            this.administrativeArea = administrativeArea;
        }

        public List<AdministrativeArea> getSupplementalAdminAreas() {
            return supplementalAdminAreas;
        }

        public void setSupplementalAdminAreas(List<AdministrativeArea> supplementalAdminAreas) {
            this.supplementalAdminAreas = supplementalAdminAreas;
        }

        public ParentCity getParentCity() {
            return parentCity;
        }

        public void setParentCity(ParentCity parentCity) {
            this.parentCity = parentCity;
        }

        public Region getRegion() {
            return region;
        }

        public void setRegion(Region region) {
            this.region = region;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public GeoPosition getGeoPosition() {
            return geoPosition;
        }

        public void setGeoPosition(GeoPosition geoPosition) {
            this.geoPosition = geoPosition;
        }
    }

    /**
     * Keeps only the three name variants. Gson skips JSON keys with no matching field, so an ID or
     * CityCode sent for the region is dropped.
     */
    @Keep
    public static class Region {
        @SerializedName("EnglishName")
        private String englishName;

        @SerializedName("ChineseName")
        private String chineseName;

        @SerializedName("LocalizedName")
        private String localizedName;

        public String getEnglishName() {
            return englishName;
        }

        public void setEnglishName(String englishName) {
            this.englishName = englishName;
        }

        public String getChineseName() {
            return chineseName;
        }

        public void setChineseName(String chineseName) {
            this.chineseName = chineseName;
        }

        public String getLocalizedName() {
            return localizedName;
        }

        public void setLocalizedName(String localizedName) {
            this.localizedName = localizedName;
        }
    }

    /**
     * Unlike Region, it keeps the CityCode, but it has no ID or Level.
     */
    @Keep
    public static class ParentCity {
        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getEnglishName() {
            return englishName;
        }

        public void setEnglishName(String englishName) {
            this.englishName = englishName;
        }

        public String getChineseName() {
            return chineseName;
        }

        public void setChineseName(String chineseName) {
            this.chineseName = chineseName;
        }

        public String getLocalizedName() {
            return localizedName;
        }

        public void setLocalizedName(String localizedName) {
            this.localizedName = localizedName;
        }

        @SerializedName("CityCode")
        private String cityCode;

        @SerializedName("EnglishName")
        private String englishName;

        @SerializedName("ChineseName")
        private String chineseName;

        @SerializedName("LocalizedName")
        private String localizedName;
    }

    /**
     * A missing key leaves 0.0, which cannot be told apart from a real coordinate of zero. A
     * missing object makes City.getGeoPosition return null.
     */
    @Keep
    public static class GeoPosition {
        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        @SerializedName("Longitude")
        private double longitude;

        @SerializedName("Latitude")
        private double latitude;
    }

    /**
     * Both values arrive as text. The snake_case key "predict_date" is mapped onto the camel-case
     * field predictDate.
     */
    @Keep
    public static class Detail {
        @SerializedName("predict_date")
        private String predictDate;

        @SerializedName("level")
        private String level;

        public String getPredictDate() {
            return predictDate;
        }

        public void setPredictDate(String predictDate) {
            this.predictDate = predictDate;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }
    }

    /**
     * Level is a long here, whereas the Area class used by the city lookup keeps the same "Level"
     * key as a String.
     */
    @Keep
    public static class AdministrativeArea {
        @SerializedName("ID")
        private String id;

        @SerializedName("LocalizedName")
        private String localizedName;

        @SerializedName("EnglishName")
        private String englishName;

        @SerializedName("Level")
        private long level;

        @SerializedName("ChineseName")
        private String chineseName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLocalizedName() {
            return localizedName;
        }

        public void setLocalizedName(String localizedName) {
            this.localizedName = localizedName;
        }

        public String getEnglishName() {
            return englishName;
        }

        public void setEnglishName(String englishName) {
            this.englishName = englishName;
        }

        public long getLevel() {
            return level;
        }

        public void setLevel(long level) {
            this.level = level;
        }

        public String getChineseName() {
            return chineseName;
        }

        public void setChineseName(String chineseName) {
            this.chineseName = chineseName;
        }
    }

    /**
     * One hourly tide entry exactly as received. dateTime, type, height and fenchao are all
     * strings, so sorting by time or comparing heights needs parsing first, and a missing key
     * leaves null.
     */
    @Keep
    public static class TideHourly {
        @SerializedName("dateTime")
        private String dateTime;

        @SerializedName("type")
        private String type;

        @SerializedName("height")
        private String height;

        @SerializedName("fenchao")
        private String fenchao;

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getFenchao() {
            return fenchao;
        }

        public void setFenchao(String fenchao) {
            this.fenchao = fenchao;
        }
    }
}
