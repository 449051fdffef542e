/*
 * Gson bean for the short-term precipitation block, reached through
 * MojiWeather.DataDTO.getNowCast. It holds a radar image link, short and long text descriptions,
 * the nearest rain's direction, distance and type, and a rain flag, intensity and duration, plus a
 * list of PercentBean entries. Gson fills the fields by reflection from the keys in
 * @SerializedName. The numeric fields are primitives, so a missing key reads as 0 and cannot be
 * told apart from a sent zero. The accessors only read and write fields and do no conversion.
 */
package com.hihonor.android.totemweather.parser.moji.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 描述: 一小时实况信息实体
 */
@Keep
public class NowCast {
    /**
     * 雷达数据图片链接
     */
    @SerializedName("link")
    private String link;

    @SerializedName("long_desc")
    private String longDesc;
    /**
     * Direction, distance and type of the nearest rain are plain ints, passed through without
     * range checks.
     */
    @SerializedName("near_rain_dir")
    private int nearRainDir;
    @SerializedName("near_rain_distance")
    private int nearRainDistance;
    @SerializedName("near_rain_type")
    private int nearRainType;
    /**
     * 气象Icon百分比例
     */
    @SerializedName("percent")
    private List<PercentBean> percent;

    @SerializedName("radarType")
    private int radarType;

    /**
     * 有降水标记，0:没有降水，1:有降水
     */
    @SerializedName("rain")
    private int rain;

    /**
     * 时雨量等级- 1:小雨 2:中雨 3:大雨 4:暴雨 5:大暴雨
     */
    @SerializedName("rain_intensity")
    private float rainIntensity;

    /**
     * The rain_intensity field above is a float even though its comment lists whole levels 1 to 5,
     * so fractional values from the JSON are kept, not truncated.
     */
    @SerializedName("rain_last_time")
    private int rainLastTime;

    @SerializedName("shortDesc")
    private String shortDesc; // 雨提醒

    /**
     * 城市或者区的天气缓存唯一标志
     */
    @SerializedName("timestamp")
    private long timestamp;

    /**
     * 当前天气id
     */
    @SerializedName("weather_id")
    private int weatherId;

    public String getLink() {
        return link;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public int getNearRainDir() {
        return nearRainDir;
    }

    public int getNearRainDistance() {
        return nearRainDistance;
    }

    public int getNearRainType() {
        return nearRainType;
    }

    /**
     * Returns the parsed list itself, so changes a caller makes affect this bean. It is null when
     * the percent key is absent.
     */
    public List<PercentBean> getPercent() {
        return percent;
    }

    public int getRadarType() {
        return radarType;
    }

    public int getRain() {
        return rain;
    }

    public float getRainIntensity() {
        return rainIntensity;
    }

    public int getRainLastTime() {
        return rainLastTime;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getWeatherId() {
        return weatherId;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLongDesc(String longDesc) {
        this.longDesc = longDesc;
    }

    public void setNearRainDir(int nearRainDir) {
        this.nearRainDir = nearRainDir;
    }

    public void setNearRainDistance(int nearRainDistance) {
        this.nearRainDistance = nearRainDistance;
    }

    public void setNearRainType(int nearRainType) {
        this.nearRainType = nearRainType;
    }

    public void setPercent(List<PercentBean> percent) {
        this.percent = percent;
    }

    public void setRadarType(int radarType) {
        this.radarType = radarType;
    }

    public void setRain(int rain) {
        this.rain = rain;
    }

    public void setRainIntensity(float rainIntensity) {
        this.rainIntensity = rainIntensity;
    }

    public void setRainLastTime(int rainLastTime) {
        this.rainLastTime = rainLastTime;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setWeatherId(int weatherId) {
        this.weatherId = weatherId;
    }

    /**
     * One entry of the percent list, holding a dbz value, an icon code and its own rain_intensity.
     * That value shares the key name of the outer field but is parsed separately from it.
     */
    @Keep
    public static class PercentBean {
        @SerializedName("dbz")
        private int dbz;
        @SerializedName("icon")
        private int icon;

        @SerializedName("rain_intensity")
        private float rainIntensity;

        public int getDbz() {
            return dbz;
        }

        public int getIcon() {
            return icon;
        }

        public float getRainIntensity() {
            return rainIntensity;
        }

        public void setDbz(int dbz) {
            this.dbz = dbz;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public void setRainIntensity(float rainIntensity) {
            this.rainIntensity = rainIntensity;
        }
    }
}
