/*
 * Holds the current-conditions snapshot that Gson builds from one JSON object. It combines plain
 * readings with nested objects for temperature, wind, pressure, visibility and precipitation, and
 * sun, moon and glow timing values. The JSON keys mix PascalCase ("Temperature") and snake_case
 * ("sun_azimuth"), so each @SerializedName spells its key exactly. Gson fills the fields
 * reflectively, and @Keep stops shrinking from renaming them. Two fields start at -1 rather than
 * 0, so an omitted key stays distinguishable, and every accessor is a plain pass-through with no
 * validation.
 */
package com.hihonor.android.totemweather.parser.moji.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Current {

    /**
     * This and the other snake_case keys (glow, moon, sun, map links) sit beside PascalCase keys
     * in the same object, so a key copied with the wrong case silently leaves its field unset.
     */
    @SerializedName("aqi_map")
    private String aqiMap;
    @SerializedName("CloudCover")
    private int cloudCover;
    @SerializedName("EpochTime")
    private long epochTime;
    /**
     * Glow start and end times are kept as long, so epoch values beyond the int range parse
     * without overflow.
     */
    @SerializedName("evening_glow_end")
    private long eveningGlowEnd;
    @SerializedName("evening_glow_map_link")
    private String eveningGlowMapLink;
    @SerializedName("evening_glow_start")
    private long eveningGlowStart;
    /**
     * A missing "HasPrecipitation" key reads as false, the same as an explicit false.
     */
    @SerializedName("HasPrecipitation")
    private boolean hasPrecipitation;
    /**
     * The field keeps the "is" prefix, and its accessors are isDayTime() and setDayTime(). Gson
     * binds to the field itself, so the accessor names do not affect parsing.
     */
    @SerializedName("IsDayTime")
    private boolean isDayTime;
    @SerializedName("LocalObservationDateTime")
    private String localObservationDateTime;
    @SerializedName("moon_altitude_angle")
    private int moonAltitudeAngle;
    @SerializedName("moon_azimuth")
    private int moonAzimuth;
    @SerializedName("morning_glow_end")
    private long morningGlowEnd;
    @SerializedName("morning_glow_map_link")
    private String morningGlowMapLink;
    @SerializedName("morning_glow_start")
    private long morningGlowStart;
    /**
     * Night and sun total times are doubles, so fractional durations survive parsing.
     */
    @SerializedName("night_total_time")
    private double nightTotalTime;
    /**
     * Reuses the shared Unit type for the one-hour precipitation amount, not a plain number.
     */
    @SerializedName("Precip1hr")
    private Unit precip1hr;
    /**
     * Pressure arrives as a nested object with both imperial and metric Unit values (see
     * PressureDTO below).
     */
    @SerializedName("Pressure")
    private PressureDTO pressure;
    @SerializedName("PressureTendency")
    private PressureTendency pressureTendency;
    @SerializedName("rain_map_link")
    private String rainMapLink;
    /**
     * Real-feel values, in sun and in shade, use the same Temperature type as the measured
     * temperature, so callers read all three the same way.
     */
    @SerializedName("RealFeelTemperature")
    private Temperature realFeelTemperature;
    @SerializedName("RealFeelTemperatureShade")
    private Temperature realFeelTemperatureShade;
    /**
     * Starts at -1 because Gson runs this class's no-argument constructor and keeps the
     * initialiser when "RelativeHumidity" is absent. A missing humidity therefore reads as -1,
     * while a real 0% reading stays 0.
     */
    @SerializedName("RelativeHumidity")
    private int relativeHumidity = -1;
    @SerializedName("Summary")
    private String summary;
    @SerializedName("sun_altitude_angle")
    private int sunAltitudeAngle;
    @SerializedName("sun_azimuth")
    private int sunAzimuth;
    @SerializedName("sun_middle")
    private long sunMiddle;
    @SerializedName("sun_total_time")
    private double sunTotalTime;
    @SerializedName("Temperature")
    private Temperature temperature;
    @SerializedName("typhoon_mobile_link")
    private String typhoonMobileLink;
    /**
     * Starts at -1 for the same reason as relativeHumidity: an absent "UVIndex" key leaves -1, so
     * a genuine index of 0 is not confused with missing data. The text form in uvIndexText has no
     * such sentinel and is simply null when absent.
     */
    @SerializedName("UVIndex")
    private int uvIndex = -1;
    @SerializedName("UVIndexText")
    private String uvIndexText;
    /**
     * Visibility uses the project's metric/imperial pair type, so both unit systems travel
     * together.
     */
    @SerializedName("Visibility")
    private MoJiMetricImperial visibility;
    @SerializedName("WeatherIcon")
    private int weatherIcon;
    @SerializedName("WeatherText")
    private String weatherText;
    /**
     * Sustained wind and gust share the Wind type but come from separate keys, "Wind" and
     * "WindGust", and either may be null on its own.
     */
    @SerializedName("Wind")
    private Wind wind;
    @SerializedName("WindGust")
    private Wind windGust;

    public String getAqiMap() {
        return aqiMap;
    }

    public void setAqiMap(String aqiMap) {
        this.aqiMap = aqiMap;
    }

    public int getCloudCover() {
        return cloudCover;
    }

    public void setCloudCover(int cloudCover) {
        this.cloudCover = cloudCover;
    }

    public long getEpochTime() {
        return epochTime;
    }

    public void setEpochTime(long epochTime) {
        this.epochTime = epochTime;
    }

    public long getEveningGlowEnd() {
        return eveningGlowEnd;
    }

    public void setEveningGlowEnd(long eveningGlowEnd) {
        this.eveningGlowEnd = eveningGlowEnd;
    }

    public String getEveningGlowMapLink() {
        return eveningGlowMapLink;
    }

    public void setEveningGlowMapLink(String eveningGlowMapLink) {
        this.eveningGlowMapLink = eveningGlowMapLink;
    }

    public long getEveningGlowStart() {
        return eveningGlowStart;
    }

    public void setEveningGlowStart(long eveningGlowStart) {
        this.eveningGlowStart = eveningGlowStart;
    }

    public boolean isHasPrecipitation() {
        return hasPrecipitation;
    }

    public void setHasPrecipitation(boolean hasPrecipitation) {
        this.hasPrecipitation = hasPrecipitation;
    }

    public String getLocalObservationDateTime() {
        return localObservationDateTime;
    }

    public void setLocalObservationDateTime(String localObservationDateTime) {
        this.localObservationDateTime = localObservationDateTime;
    }

    public int getMoonAltitudeAngle() {
        return moonAltitudeAngle;
    }

    public void setMoonAltitudeAngle(int moonAltitudeAngle) {
        this.moonAltitudeAngle = moonAltitudeAngle;
    }

    public int getMoonAzimuth() {
        return moonAzimuth;
    }

    public void setMoonAzimuth(int moonAzimuth) {
        this.moonAzimuth = moonAzimuth;
    }

    public long getMorningGlowEnd() {
        return morningGlowEnd;
    }

    public void setMorningGlowEnd(long morningGlowEnd) {
        this.morningGlowEnd = morningGlowEnd;
    }

    public String getMorningGlowMapLink() {
        return morningGlowMapLink;
    }

    public void setMorningGlowMapLink(String morningGlowMapLink) {
        this.morningGlowMapLink = morningGlowMapLink;
    }

    public long getMorningGlowStart() {
        return morningGlowStart;
    }

    public void setMorningGlowStart(long morningGlowStart) {
        this.morningGlowStart = morningGlowStart;
    }

    public double getNightTotalTime() {
        return nightTotalTime;
    }

    public void setNightTotalTime(double nightTotalTime) {
        this.nightTotalTime = nightTotalTime;
    }

    public Unit getPrecip1hr() {
        return precip1hr;
    }

    public void setPrecip1hr(Unit precip1hr) {
        this.precip1hr = precip1hr;
    }

    public PressureDTO getPressure() {
        return pressure;
    }

    public void setPressure(PressureDTO pressure) {
        this.pressure = pressure;
    }

    public PressureTendency getPressureTendency() {
        return pressureTendency;
    }

    public void setPressureTendency(PressureTendency pressureTendency) {
        this.pressureTendency = pressureTendency;
    }

    public String getRainMapLink() {
        return rainMapLink;
    }

    public void setRainMapLink(String rainMapLink) {
        this.rainMapLink = rainMapLink;
    }

    public Temperature getRealFeelTemperature() {
        return realFeelTemperature;
    }

    public void setRealFeelTemperature(Temperature realFeelTemperature) {
        this.realFeelTemperature = realFeelTemperature;
    }

    public Temperature getRealFeelTemperatureShade() {
        return realFeelTemperatureShade;
    }

    public void setRealFeelTemperatureShade(Temperature realFeelTemperatureShade) {
        this.realFeelTemperatureShade = realFeelTemperatureShade;
    }

    public int getRelativeHumidity() {
        return relativeHumidity;
    }

    public void setRelativeHumidity(int relativeHumidity) {
        this.relativeHumidity = relativeHumidity;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getSunAltitudeAngle() {
        return sunAltitudeAngle;
    }

    public void setSunAltitudeAngle(int sunAltitudeAngle) {
        this.sunAltitudeAngle = sunAltitudeAngle;
    }

    public int getSunAzimuth() {
        return sunAzimuth;
    }

    public void setSunAzimuth(int sunAzimuth) {
        this.sunAzimuth = sunAzimuth;
    }

    public long getSunMiddle() {
        return sunMiddle;
    }

    public void setSunMiddle(long sunMiddle) {
        this.sunMiddle = sunMiddle;
    }

    public double getSunTotalTime() {
        return sunTotalTime;
    }

    public void setSunTotalTime(double sunTotalTime) {
        this.sunTotalTime = sunTotalTime;
    }

    public Temperature getTemperature() {
        return temperature;
    }

    public void setTemperature(Temperature temperature) {
        this.temperature = temperature;
    }

    public String getTyphoonMobileLink() {
        return typhoonMobileLink;
    }

    public void setTyphoonMobileLink(String typhoonMobileLink) {
        this.typhoonMobileLink = typhoonMobileLink;
    }

    public int getUvIndex() {
        return uvIndex;
    }

    public void setUvIndex(int uvIndex) {
        this.uvIndex = uvIndex;
    }

    public String getUvIndexText() {
        return uvIndexText;
    }

    public void setUvIndexText(String uvIndexText) {
        this.uvIndexText = uvIndexText;
    }

    public MoJiMetricImperial getVisibility() {
        return visibility;
    }

    public void setVisibility(MoJiMetricImperial visibility) {
        this.visibility = visibility;
    }

    public int getWeatherIcon() {
        return weatherIcon;
    }

    public void setWeatherIcon(int weatherIcon) {
        this.weatherIcon = weatherIcon;
    }

    public String getWeatherText() {
        return weatherText;
    }

    public void setWeatherText(String weatherText) {
        this.weatherText = weatherText;
    }

    public Wind getWind() {
        return wind;
    }

    public void setWind(Wind wind) {
        this.wind = wind;
    }

    public Wind getWindGust() {
        return windGust;
    }

    public void setWindGust(Wind windGust) {
        this.windGust = windGust;
    }

    /**
     * Exposes the isDayTime field under the boolean-style name, paired with setDayTime below.
     */
    public boolean isDayTime() {
        return isDayTime;
    }

    public void setDayTime(boolean dayTime) {
        isDayTime = dayTime;
    }

    /**
     * Pairs a pressure-tendency code string with its localized display text. Gson fills it from
     * the "PressureTendency" object like the other nested types.
     */
    @Keep
    private static class PressureTendency {

        @SerializedName("Code")
        private String code;
        @SerializedName("LocalizedText")
        private String localizedText;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getLocalizedText() {
            return localizedText;
        }

        public void setLocalizedText(String localizedText) {
            this.localizedText = localizedText;
        }

    }

    /**
     * Carries the same pressure reading in imperial and metric Unit form. Picking the unit system
     * to display is left to the caller.
     */
    @Keep
    public static class PressureDTO {

        @SerializedName("Imperial")
        private Unit imperial;
        @SerializedName("Metric")
        private Unit metric;

        public Unit getImperial() {
            return imperial;
        }

        public void setImperial(Unit imperial) {
            this.imperial = imperial;
        }

        public Unit getMetric() {
            return metric;
        }

        public void setMetric(Unit metric) {
            this.metric = metric;
        }

    }
}
