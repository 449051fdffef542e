/*
 * Holds the typhoon response as Gson fills it from JSON: a status code, a message and a list of
 * TyphoonInfo records. Each record stores its code, names, wind level, type, status, time, moving
 * speed, position and picture path as strings. getOneTyphoon searches that list for the record
 * whose code equals a given id.
 */
package com.hihonor.android.totemweather.parser.moji.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 魔镜天气预报台风对象Bean
 */
@Keep
public class MojiTyphoon {
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
    /**
     * Scans the list in order and returns the first record whose typhoonCode equals typhoonId. It
     * returns null when the list is null, the id is null, the id is "-1", or nothing matches. With
     * codes ["11","12"] and id "12", the loop skips the first record and returns the second. A
     * record with a null code never matches, since equals(null) is false. If two records share a
     * code, the earlier one wins.
     */
    public TyphoonInfo getOneTyphoon(String typhoonId) {
        // Because "-1" is refused before the loop runs, a record whose code is "-1" can never be
        // returned.
        if (typhoonList != null && typhoonId != null && !typhoonId.equals("-1")) {
            for (TyphoonInfo tempT : typhoonList) {
                if (typhoonId.equals(tempT.getTyphoonCode())) {
                    return tempT;
                }
            }
        }
        return null;
    }

    public List<TyphoonInfo> getTyphoonList() {
        return typhoonList;
    }

    public void setTyphoonList(List<TyphoonInfo> typhoonList) {
        this.typhoonList = typhoonList;
    }

    /**
     * All values, coordinates and speed included, are kept as strings, so numeric use needs
     * parsing, and a missing key leaves null.
     */
    @Keep
    public static class TyphoonInfo {
        public String getPathPic() {
            return pathPic;
        }

        public void setPathPic(String pathPic) {
            this.pathPic = pathPic;
        }

        public String getOneWord() {
            return oneWord;
        }

        public void setOneWord(String oneWord) {
            this.oneWord = oneWord;
        }

        public String getTyphoonCode() {
            return typhoonCode;
        }

        public void setTyphoonCode(String typhoonCode) {
            this.typhoonCode = typhoonCode;
        }

        public String getWindLevel() {
            return windLevel;
        }

        public void setWindLevel(String windLevel) {
            this.windLevel = windLevel;
        }

        public String getTyphoonType() {
            return typhoonType;
        }

        public void setTyphoonType(String typhoonType) {
            this.typhoonType = typhoonType;
        }

        public String getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(String onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public String getTyphoonTime() {
            return typhoonTime;
        }

        public void setTyphoonTime(String typhoonTime) {
            this.typhoonTime = typhoonTime;
        }

        public String getTyphoonNameZh() {
            return typhoonNameZh;
        }

        public void setTyphoonNameZh(String typhoonNameZh) {
            this.typhoonNameZh = typhoonNameZh;
        }

        public String getMoveSpeed() {
            return moveSpeed;
        }

        public void setMoveSpeed(String moveSpeed) {
            this.moveSpeed = moveSpeed;
        }

        public String getTyphoonLon() {
            return typhoonLon;
        }

        public void setTyphoonLon(String typhoonLon) {
            this.typhoonLon = typhoonLon;
        }

        public String getTyphoonLat() {
            return typhoonLat;
        }

        public void setTyphoonLat(String typhoonLat) {
            this.typhoonLat = typhoonLat;
        }

        @SerializedName("path_pic")
        private String pathPic;

        @SerializedName("one_word")
        private String oneWord;

        @SerializedName("typhoon_code")
        private String typhoonCode;

        @SerializedName("wind_level")
        private String windLevel;

        @SerializedName("typhoon_type")
        private String typhoonType;

        @SerializedName("online_status")
        private String onlineStatus;

        /**
         * The JSON key "public_time" is stored in a field named typhoonTime, so getTyphoonTime is
         * how that value is read.
         */
        @SerializedName("public_time")
        private String typhoonTime;

        @SerializedName("typhoon_name_zh")
        private String typhoonNameZh;

        @SerializedName("move_speed")
        private String moveSpeed;

        @SerializedName("typhoon_lon")
        private String typhoonLon;

        @SerializedName("typhoon_lat")
        private String typhoonLat;
    }

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    /**
     * Null when the key is absent. getOneTyphoon checks for that, but getTyphoonList returns the
     * null as it is.
     */
    @SerializedName("typhoonList")
    private List<TyphoonInfo> typhoonList;
}
