/*
 * Gson-mapped root of a weather response. The top level carries a status code, a message and a
 * DataDTO, and each DataDTO field holds one section of the payload: current conditions, daily and
 * hourly forecasts, air quality, alerts, tides, light-phase times and the NowCast rain block. Gson
 * fills the fields from their @SerializedName keys. @Keep stops code shrinking from renaming or
 * stripping the members that reflection must find. Callers read everything through the getters,
 * and getMsg is the only method that derives a value.
 */
package com.hihonor.android.totemweather.parser.moji.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 描述: moji 天气数据实体
 */
@Keep
public class MojiWeather {
    @SerializedName("data")
    private DataDTO data;
    @SerializedName("msg")
    private String msg;

    /**
     * The field is a primitive, so a response without a code key reads as 0, and getMsg treats
     * that as success.
     */
    @SerializedName("code")
    private int code;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    /**
     * Returns the sent message when it is not empty; otherwise it derives one and stores it in
     * msg, so later calls return that text even after setData or setCode change the state.
     * Example: msg absent and data null gives "Data Empty"; data present and code 0 gives
     * "Success"; data present and code 7 returns "" without storing anything, so the check runs
     * again on the next call.
     */
    public String getMsg() {
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }
        // Null data is checked before code, so a response with code 0 but no data still reports
        // "Data Empty".
        if (null == data) {
            msg = "Data Empty";
        } else if (code == 0) {
            msg = "Success";
        } else {
            return "";
        }
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Payload of the response. Each list field is null, not empty, when its key is absent from the
     * JSON, so callers must check before iterating.
     */
    @Keep
    public static class DataDTO {
        @SerializedName("aqi")
        private AQI aqi;
        /**
         * City is a type nested in MojiCity, just as tides uses MojiTidal.Tides.
         */
        @SerializedName("city")
        private MojiCity.City city;
        @SerializedName("current")
        private Current current;
        @SerializedName("daily")
        private Daily daily;
        @SerializedName("hourly")
        private List<Hourly> hourly;
        /**
         * Uses the same Hourly type as hourly but is read from its own key, so the two lists are
         * parsed independently.
         */
        @SerializedName("hourlyHis")
        private List<Hourly> hourlyHis;
        @SerializedName("index")
        private List<Index> index;
        /**
         * Both forecast lists reuse the AQI type of the single aqi field above.
         */
        @SerializedName("aqi_forecast_hourly")
        private List<AQI> aqiForecastHourly;
        @SerializedName("aqi_forecast")
        private List<AQI> aqiForecast;
        /**
         * Mapped from the alerts key, while the field and its accessors getAlers and setAlers keep
         * the name alers.
         */
        @SerializedName("alerts")
        private List<Alert> alers;
        @SerializedName("sunshineBlueGlow")
        private SunshineBlueGlow sunshineBlueGlow;

        @SerializedName("tides")
        private List<MojiTidal.Tides> tides;

        @SerializedName("nowcast")
        private NowCast nowCast;

        public List<Alert> getAlers() {
            return alers;
        }

        public AQI getAqi() {
            return aqi;
        }

        public List<AQI> getAqiForecast() {
            return aqiForecast;
        }

        public List<AQI> getAqiForecastHourly() {
            return aqiForecastHourly;
        }

        public MojiCity.City getCity() {
            return city;
        }

        public Current getCurrent() {
            return current;
        }

        public Daily getDaily() {
            return daily;
        }

        public List<Hourly> getHourly() {
            return hourly;
        }

        public List<Hourly> getHourlyHis() {
            return hourlyHis;
        }

        public List<Index> getIndex() {
            return index;
        }

        public NowCast getNowCast() {
            return nowCast;
        }

        public SunshineBlueGlow getSunshineBlueGlow() {
            return sunshineBlueGlow;
        }

        public List<MojiTidal.Tides> getTides() {
            return tides;
        }

        public void setAlers(List<Alert> alers) {
            this.alers = alers;
        }

        public void setAqi(AQI aqi) {
            this.aqi = aqi;
        }

        public void setAqiForecast(List<AQI> aqiForecast) {
            this.aqiForecast = aqiForecast;
        }

        public void setAqiForecastHourly(List<AQI> aqiForecastHourly) {
            this.aqiForecastHourly = aqiForecastHourly;
        }

        public void setCity(MojiCity.City city) {
            this.city = city;
        }

        public void setCurrent(Current current) {
            this.current = current;
        }

        public void setDaily(Daily daily) {
            this.daily = daily;
        }

        public void setHourly(List<Hourly> hourly) {
            this.hourly = hourly;
        }

        public void setHourlyHis(List<Hourly> hourlyHis) {
            this.hourlyHis = hourlyHis;
        }

        public void setIndex(List<Index> index) {
            this.index = index;
        }

        public void setNowCast(NowCast nowCast) {
            this.nowCast = nowCast;
        }

        public void setSunshineBlueGlow(SunshineBlueGlow sunshineBlueGlow) {
            this.sunshineBlueGlow = sunshineBlueGlow;
        }

        public void setTides(List<MojiTidal.Tides> tides) {
            this.tides = tides;
        }
    }
}
