/*
 * Holds the city-lookup response as Gson fills it from JSON: a status code, a message and a list
 * of City records. Each City has names in several languages, a time zone, nested Area records for
 * country, administrative area, parent city and region, a city code and a coordinate pair. Every
 * field is bound to its JSON key by @SerializedName, so renaming a Java field is harmless, but
 * changing an annotation string breaks the mapping. @Keep stops code shrinking from removing or
 * renaming these classes and members, which the reflective mapping depends on.
 */
package com.hihonor.android.totemweather.parser.moji.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 魔镜天气预报城市对象信息Bean
 */
@Keep
public class MojiCity {
    /**
     * Keys missing from the JSON leave primitives at 0 and references at null. Nothing in this
     * class checks them, so callers must test the code and any null themselves.
     */
    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    /**
     * Null when the response has no "result" key; an empty JSON array gives an empty list instead.
     */
    @SerializedName("result" )
    private List<City> result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<City> getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(List<City> result) {
        this.result = result;
    }

    @Keep
    public static class City {
        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        /**
         * Declared as an int here, while Area maps the same "Level" key to a String. A level read
         * from a City and one read from an Area therefore cannot be compared directly.
         */
        @SerializedName("Level")
        private int level;

        @SerializedName("LocalizedName")
        private String localizedName;

        public String getLocalizedName() {
            return localizedName;
        }

        public void setLocalizedName(String localizedName) {
            this.localizedName = localizedName;
        }

        @SerializedName("EnglishName")
        private String englishName;

        @SerializedName("ChineseName")
        private String chineseName;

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

        public Area getCountry() {
            return country;
        }

        public void setCountry(Area country) {
            this.country = country;
        }

        public Area getAdministrativeArea() {
            return administrativeArea;
        }

        public void setAdministrativeArea(Area administrativeArea) {
            this.administrativeArea = administrativeArea;
        }

        public List<Area> getSupplementalAdminAreas() {
            return supplementalAdminAreas;
        }

        public void setSupplementalAdminAreas(List<Area> supplementalAdminAreas) {
            this.supplementalAdminAreas = supplementalAdminAreas;
        }

        public Area getParentCity() {
            return parentCity;
        }

        public void setParentCity(Area parentCity) {
            this.parentCity = parentCity;
        }

        public Area getRegion() {
            return region;
        }

        public void setRegion(Area region) {
            this.region = region;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public GeoPositionDTO getGeoPosition() {
            return geoPosition;
        }

        public void setGeoPosition(GeoPositionDTO geoPosition) {
            this.geoPosition = geoPosition;
        }

        @SerializedName("TimeZone")
        private String timeZone;

        @SerializedName("Country")
        private Area country;

        @SerializedName("AdministrativeArea")
        private Area administrativeArea;

        /**
         * Read from a JSON array of Area objects. Unlike the single-object fields, it can hold any
         * number of entries, including none, and it stays null if the key is absent.
         */
        @SerializedName("SupplementalAdminAreas")
        private List<Area> supplementalAdminAreas;

        @SerializedName("ParentCity")
        private Area parentCity;

        @SerializedName("Region")
        private Area region;

        @SerializedName("CityCode")
        private String cityCode;

        @SerializedName("GeoPosition")
        private GeoPositionDTO geoPosition;

        /**
         * Shared shape for Country, AdministrativeArea, ParentCity, Region and each supplemental
         * area. Fields that a given JSON object lacks stay null, so not every Area fills every
         * field.
         */
        @Keep
        public static class Area {
            @SerializedName("EnglishName")
            private String englishName;

            @SerializedName("ChineseName")
            private String chineseName;

            @SerializedName("CityCode")
            private String cityCode;

            /**
             * The upper-case JSON key "ID" maps onto the lower-case field id.
             */
            @SerializedName("ID")
            private String id;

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

            public String getCityCode() {
                return cityCode;
            }

            public void setCityCode(String cityCode) {
                this.cityCode = cityCode;
            }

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

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            @SerializedName("Level")
            private String level;
        }

        /**
         * Coordinates read as doubles from "Longitude" and "Latitude". A key missing inside the
         * object leaves its getter at 0.0, which cannot be told apart from a real zero. When the
         * whole GeoPosition object is missing, City.getGeoPosition returns null instead.
         */
        @Keep
        public static class GeoPositionDTO {
            public double getLongitude() {
                return longitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            public double getLatitude() {
                return latitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            @SerializedName("Longitude")
            private double longitude;

            @SerializedName("Latitude")
            private double latitude;
        }
    }
}
