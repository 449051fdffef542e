package com.hihonor.android.totemweather.parser.caiyun.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * CaiYunCity bean class
 *
 */
@Keep
public class CaiYunCity {
    /**
     * Read from "code"; a missing key leaves 0.
     */
    @SerializedName("code")
    private int code;
    /**
     * Has no SerializedName, so Gson reads it from a key named exactly "errorCode"; renaming the
     * field changes the key it is read from.
     */
    private int errorCode;
    /**
     * Same rule as errorCode: the field name is the JSON key.
     */
    private String errorMessage;
    /**
     * Null when "result" is absent; an empty JSON array gives an empty list.
     */
    @SerializedName("result")
    private List<ResultBean> result;

    /**
     * get code value
     *
     * @return the code value
     */
    public int getCode() {
        return code;
    }

    /**
     * get errorCode value
     *
     * @return the errorCode value
     */
    public int getErrorCode() {
        // Returns 0 both when the response had no "errorCode" and when it sent 0.
        return errorCode;
    }

    /**
     * get errorMessage value
     *
     * @return the errorMessage value
     */
    public String getErrorMessage() {
        // Null unless the response carried "errorMessage" or a caller set it.
        return errorMessage;
    }

    /**
     * get result value
     *
     * @return the result value
     */
    public List<ResultBean> getResult() {
        // Returns the stored list, not a copy, so changes made by the caller show up in this bean.
        return result;
    }

    /**
     * set code value
     *
     * @param code the code value
     */
    public void setCode(int code) {
        // Gson writes fields directly and does not call setters; these serve code that fills the
        // bean by hand.
        this.code = code;
    }

    /**
     * set errorCode value
     *
     * @param errorCode the errorCode value
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * set errorMessage value
     *
     * @param errorMessage the errorMessage value
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * set result value
     *
     * @param result the result value
     */
    public void setResult(List<ResultBean> result) {
        // Stores the given reference as is; null is accepted and no copy is made.
        this.result = result;
    }

    /**
     * ResultBean class
     */
    @Keep
    public static class ResultBean {
        /**
         * adCode value
         */
        @SerializedName("adcode")
        private String adCode;
        /**
         * cityCode value
         */
        @SerializedName("city_code")
        private String cityCode;
        /**
         * enName value
         */
        @SerializedName("en_name")
        private String enName;
        /**
         * id value
         */
        @SerializedName("id")
        private String id;
        /**
         * level value
         */
        @SerializedName("level")
        private int level;
        /**
         * location value
         */
        @SerializedName("location")
        private LocationBean location;
        /**
         * name value
         */
        @SerializedName("name")
        private String name;
        /**
         * parents value
         */
        @SerializedName("parents")
        private List<ParentsBean> parents;
        /**
         * timezone value
         */
        @SerializedName("timezone")
        private String timezone;
        /**
         * zhName value
         */
        @SerializedName("zh_name")
        private String zhName;

        /**
         * get adCode value
         *
         * @return the adCode value
         */
        public String getAdCode() {
            // Read from "adcode"; the Java name is camel case while the key stays lower case.
            return adCode;
        }

        /**
         * get cityCode value
         *
         * @return the cityCode value
         */
        public String getCityCode() {
            // Read from "city_code".
            return cityCode;
        }

        /**
         * get enName value
         *
         * @return the enName value
         */
        public String getEnName() {
            return enName;
        }

        /**
         * get id value
         *
         * @return the id value
         */
        public String getId() {
            return id;
        }

        /**
         * get level value
         *
         * @return the level value
         */
        public int getLevel() {
            // Primitive int, so a missing "level" reads as 0.
            return level;
        }

        /**
         * get location value
         *
         * @return the location value
         */
        public LocationBean getLocation() {
            // Null when "location" is absent; check before reading coordinates.
            return location;
        }

        /**
         * get name
         *
         * @return the name value
         */
        public String getName() {
            return name;
        }

        /**
         * get parents value
         *
         * @return the parents value
         */
        public List<ParentsBean> getParents() {
            // Null when "parents" is absent; the list itself is returned, not a copy.
            return parents;
        }

        /**
         * get timezone
         *
         * @return the timezone value
         */
        public String getTimezone() {
            // Raw zone text from the response; nothing here parses or checks it.
            return timezone;
        }

        /**
         * get zhName value
         *
         * @return the zhName value
         */
        public String getZhName() {
            // Read from "zh_name"; enName likewise comes from "en_name".
            return zhName;
        }

        /**
         * set adCode value
         *
         * @param adCode the adCode value
         */
        public void setAdCode(String adCode) {
            this.adCode = adCode;
        }

        /**
         * set cityCode value
         *
         * @param cityCode the cityCode value
         */
        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        /**
         * set enName value
         *
         * @param enName the enName value
         */
        public void setEnName(String enName) {
            this.enName = enName;
        }

        /**
         * set id value
         *
         * @param id the id value
         */
        public void setId(String id) {
            this.id = id;
        }

        /**
         * set level value
         *
         * @param level the level value
         */
        public void setLevel(int level) {
            this.level = level;
        }

        /**
         * set location value
         *
         * @param location the location value
         */
        public void setLocation(LocationBean location) {
            this.location = location;
        }

        /**
         * set name value
         *
         * @param name the name value
         */
        public void setName(String name) {
            this.name = name;
        }

        /**
         * set parents value
         *
         * @param parents the parents value
         */
        public void setParents(List<ParentsBean> parents) {
            // Keeps the caller's list reference, so later changes to that list show through here.
            this.parents = parents;
        }

        /**
         * set timezone value
         *
         * @param timezone the timezone value
         */
        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        /**
         * set zhName value
         *
         * @param zhName the zhName value
         */
        public void setZhName(String zhName) {
            this.zhName = zhName;
        }

        /**
         * LocationBean info
         */
        @Keep
        public static class LocationBean {
            /**
             * latitude value
             */
            @SerializedName("latitude")
            private double latitude;
            /**
             * longitude value
             */
            @SerializedName("longitude")
            private double longitude;

            /**
             * get latitude value
             *
             * @return the latitude value
             */
            public double getLatitude() {
                // Defaults to 0.0 when "latitude" is absent, as longitude does below.
                return latitude;
            }

            /**
             * get longitude value
             *
             * @return the longitude value
             */
            public double getLongitude() {
                return longitude;
            }

            /**
             * set latitude value
             *
             * @param latitude the latitude value
             */
            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            /**
             * set longitude value
             *
             * @param longitude the longitude value
             */
            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }
        }

        /**
         * ParentsBean class
         */
        @Keep
        public static class ParentsBean {
            /**
             * adcode
             */
            @SerializedName("adcode")
            private String adcode;
            /**
             * cityCode value
             */
            @SerializedName("city_code")
            private String cityCode;
            /**
             * enName value
             */
            @SerializedName("en_name")
            private String enName;
            /**
             * level value
             */
            @SerializedName("level")
            private int level;
            /**
             * name value
             */
            @SerializedName("name")
            private String name;
            /**
             * zhName value
             */
            @SerializedName("zh_name")
            private String zhName;

            /**
             * get adcode value
             *
             * @return the adcode value
             */
            public String getAdcode() {
                // Parent entries use the same keys as ResultBean, without id, location, parents or
                // timezone.
                return adcode;
            }

            /**
             * get cityCode value
             *
             * @return the cityCode value
             */
            public String getCityCode() {
                return cityCode;
            }

            /**
             * get enName value
             *
             * @return the enName value
             */
            public String getEnName() {
                return enName;
            }

            /**
             * get level value
             *
             * @return the level value
             */
            public int getLevel() {
                // 0 when "level" is absent.
                return level;
            }

            /**
             * get name value
             *
             * @return the name value
             */
            public String getName() {
                return name;
            }

            /**
             * get zhName value
             *
             * @return the zhName value
             */
            public String getZhName() {
                return zhName;
            }

            /**
             * set adcode value
             *
             * @param adcode the adcode value
             */
            public void setAdcode(String adcode) {
                this.adcode = adcode;
            }

            /**
             * set cityCode value
             *
             * @param cityCode the cityCode value
             */
            public void setCityCode(String cityCode) {
                this.cityCode = cityCode;
            }

            /**
             * set enName value
             *
             * @param enName the enName value
             */
            public void setEnName(String enName) {
                this.enName = enName;
            }

            /**
             * set level value
             *
             * @param level the level value
             */
            public void setLevel(int level) {
                this.level = level;
            }

            /**
             * set name value
             *
             * @param name the name value
             */
            public void setName(String name) {
                this.name = name;
            }

            /**
             * set zhName value
             *
             * @param zhName the zhName value
             */
            public void setZhName(String zhName) {
                this.zhName = zhName;
            }
        }
    }
}
