package com.hihonor.android.totemweather.parser.caiyun.bean;

import androidx.annotation.Keep;

import com.hihonor.android.totemweather.Preconditions;

/**
 * date Aggregated Data use class
 *
 */
@Keep
public final class DailyAggregatedData {
    /**
     * dateTime(type: String)
     */
    private final String dateTime;

    /**
     * aqiPerDay(type: DailyAqi)
     */
    private Daily.DailyAqi aqiPerDay;
    /**
     * astrosPerDay(type: DailyAstro)
     */
    private Daily.Astro astrosPerDay;
    /**
     * cloudRatePerDay(type: DailyWeatherObservation)
     */
    private Daily.WeatherObservation cloudRatePerDay;
    /**
     * dewpoint(type: DailyWeatherObservation)
     */
    private Daily.WeatherObservation dewpointPerDay;
    /**
     * humidity(type: DailyWeatherObservation)
     */
    private Daily.WeatherObservation humidityPerDay;
    /**
     * DailyUltraviolet(type:DailyLifeIndex)
     */
    private Daily.LifeIndex mUvIndex;
    /**
     * pm25PerDay(type: DailyWeatherObservation)
     */
    private Daily.WeatherObservation pm25PerDay;
    /**
     * pressurePerDay(type: DailyWeatherObservation)
     */
    private Daily.WeatherObservation pressurePerDay;
    /**
     * rainProbDayTime(type: DailyWeatherObservation)
     */
    private Daily.WeatherObservation rainProbDayTime;
    /**
     * rainProbPerNightTime(type: DailyWeatherObservation)
     */
    private Daily.WeatherObservation rainProbPerNightTime;
    /**
     * realFeelTemperature(type: DailyWeatherObservation)
     */
    private Daily.WeatherObservation realFeelTemperature;
    /**
     * skyconDayTime(type: DailyWeatherObservation)
     */
    private Daily.WeatherObservation skyconDayTime;
    /**
     * skyconNightTime(type: DailyWeatherObservation)
     */
    private Daily.WeatherObservation skyconNightTime;
    /**
     * temperatureTime(type: DailyWeatherObservation)
     */
    private Daily.WeatherObservation temperatureTime;
    /**
     * temperatureDayTime(type: DailyWeatherObservation)
     */
    private Daily.WeatherObservation temperatureDayTime;
    /**
     * temperatureNightTime(type: DailyWeatherObservation)
     */
    private Daily.WeatherObservation temperatureNightTime;
    /**
     * visibilityPerDay(type: DailyWeatherObservation)
     */
    private Daily.WeatherObservation visibilityPerDay;
    /**
     * windDayTime(type: DailyWind)
     */
    private Daily.DailyWind windDayTime;
    /**
     * windNightTime(type: DailyWind)
     */
    private Daily.DailyWind windNightTime;

    /**
     * DailyAggregatedData constructor
     *
     * @param date date time
     */
    public DailyAggregatedData(String date) {
        // The date is the only value set at construction and can't change afterwards; it goes
        // through checkParameterNotNull before it is stored.
        Preconditions.checkParameterNotNull(date, "date");
        // Every other slot starts null and is filled only by its setter.
        dateTime = date;
    }

    /**
     * get aqiPerDay value
     *
     * @return the aqiPerDay value
     */
    public final Daily.DailyAqi getAqiPerDay() {
        // Returns null until setAqiPerDay is called; the same holds for each getter below.
        return aqiPerDay;
    }

    /**
     * get astrosPerDay value
     *
     * @return the astrosPerDay value
     */
    public final Daily.Astro getAstrosPerDay() {
        // Holds one Daily.Astro, with sunrise and sunset inside it as Time wrappers.
        return astrosPerDay;
    }

    /**
     * get cloudRatePerDay value
     *
     * @return the cloudRatePerDay value
     */
    public final Daily.WeatherObservation getCloudRatePerDay() {
        return cloudRatePerDay;
    }

    /**
     * get dateTime value
     *
     * @return the dateTime value
     */
    public final String getDateTime() {
        // Never reassigned after construction.
        return dateTime;
    }

    /**
     * get dewpointPerDay value
     *
     * @return the dewpointPerDay value
     */
    public final Daily.WeatherObservation getDewpointPerDay() {
        return dewpointPerDay;
    }

    /**
     * get humidityPerDay value
     *
     * @return the humidityPerDay value
     */
    public final Daily.WeatherObservation getHumidityPerDay() {
        return humidityPerDay;
    }

    /**
     * get DailyUltraviolet value
     *
     * @return the DailyUltraviolet value
     */
    public final Daily.LifeIndex getMUvIndex() {
        // Holds one Daily.LifeIndex entry; the accessor names keep the field's m prefix.
        return mUvIndex;
    }

    /**
     * get pm25PerDay  value
     *
     * @return the pm25PerDay value
     */
    public final Daily.WeatherObservation getPm25PerDay() {
        // Holds a WeatherObservation, not an AQI object; the AQI values are in aqiPerDay.
        return pm25PerDay;
    }

    /**
     * get pressurePerDay value
     *
     * @return the pressurePerDay value
     */
    public final Daily.WeatherObservation getPressurePerDay() {
        return pressurePerDay;
    }

    /**
     * get rainProbDayTime value
     *
     * @return the rainProbDayTime value
     */
    public final Daily.WeatherObservation getRainProbDayTime() {
        // Day-time and night-time rain entries are separate slots; setting one leaves the other
        // untouched.
        return rainProbDayTime;
    }

    /**
     * get rainProbPerNightTime value
     *
     * @return the rainProbPerNightTime value
     */
    public final Daily.WeatherObservation getRainProbPerNightTime() {
        return rainProbPerNightTime;
    }

    /**
     * get realFeelTemperature value
     *
     * @return the realFeelTemperature value
     */
    public final Daily.WeatherObservation getRealFeelTemperature() {
        // A single observation; this class keeps no day or night split for it.
        return realFeelTemperature;
    }

    /**
     * get skyconDayTime value
     *
     * @return the skyconDayTime value
     */
    public final Daily.WeatherObservation getSkyconDayTime() {
        // Day-time and night-time sky entries are separate slots, and either may be null on its
        // own.
        return skyconDayTime;
    }

    /**
     * get skyconNightTime value
     *
     * @return the skyconNightTime value
     */
    public final Daily.WeatherObservation getSkyconNightTime() {
        return skyconNightTime;
    }

    /**
     * get temperatureDayTime value
     *
     * @return the temperatureDayTime value
     */
    public final Daily.WeatherObservation getTemperatureDayTime() {
        return temperatureDayTime;
    }

    /**
     * get temperatureNightTime value
     *
     * @return the temperatureNightTime value
     */
    public final Daily.WeatherObservation getTemperatureNightTime() {
        return temperatureNightTime;
    }

    /**
     * get temperatureTime value
     *
     * @return the temperatureTime value
     */
    public final Daily.WeatherObservation getTemperatureTime() {
        // Whole-day temperature, kept apart from the day-time and night-time slots.
        return temperatureTime;
    }

    /**
     * get visibilityPerDay value
     *
     * @return the visibilityPerDay value
     */
    public final Daily.WeatherObservation getVisibilityPerDay() {
        return visibilityPerDay;
    }

    /**
     * get windDayTime value
     *
     * @return the windDayTime value
     */
    public final Daily.DailyWind getWindDayTime() {
        return windDayTime;
    }

    /**
     * get windNightTime value
     *
     * @return the windNightTime value
     */
    public final Daily.DailyWind getWindNightTime() {
        return windNightTime;
    }

    /**
     * set aqiPerDay value
     *
     * @param dailyAqi the aqiPerDay value
     */
    public final void setAqiPerDay(Daily.DailyAqi dailyAqi) {
        // Stores the reference as given, so later changes to the passed object show through the
        // getter; null clears the slot.
        aqiPerDay = dailyAqi;
    }

    /**
     * set astrosPerDay value
     *
     * @param astro the astrosPerDay value
     */
    public final void setAstrosPerDay(Daily.Astro astro) {
        astrosPerDay = astro;
    }

    /**
     * set cloudRatePerDay value
     *
     * @param value the cloudRatePerDay value
     */
    public final void setCloudRatePerDay(Daily.WeatherObservation value) {
        // Setters do no validation; any value, including null, is stored.
        cloudRatePerDay = value;
    }

    /**
     * set dewpointPerDay value
     *
     * @param value the dewpointPerDay value
     */
    public final void setDewpointPerDay(Daily.WeatherObservation value) {
        dewpointPerDay = value;
    }

    /**
     * set humidityPerDay value
     *
     * @param value the humidityPerDay value
     */
    public final void setHumidityPerDay(Daily.WeatherObservation value) {
        humidityPerDay = value;
    }

    /**
     * set DailyUltraviolet value
     *
     * @param value the DailyUltraviolet value
     */
    public final void setMUvIndex(Daily.LifeIndex value) {
        mUvIndex = value;
    }

    /**
     * set pm25PerDay value
     *
     * @param value the pm25PerDay value
     */
    public final void setPm25PerDay(Daily.WeatherObservation value) {
        pm25PerDay = value;
    }

    /**
     * set pressurePerDay value
     *
     * @param value the pressurePerDay value
     */
    public final void setPressurePerDay(Daily.WeatherObservation value) {
        pressurePerDay = value;
    }

    /**
     * set rainProbDayTime value
     *
     * @param value the rainProbDayTime value
     */
    public final void setRainProbDayTime(Daily.WeatherObservation value) {
        // Nothing here checks that the entry's own date matches dateTime.
        rainProbDayTime = value;
    }

    /**
     * set rainProbPerNightTime value
     *
     * @param value the rainProbPerNightTime value
     */
    public final void setRainProbPerNightTime(Daily.WeatherObservation value) {
        rainProbPerNightTime = value;
    }

    /**
     * set realFeelTemperature value
     *
     * @param value the realFeelTemperature value
     */
    public final void setRealFeelTemperature(Daily.WeatherObservation value) {
        realFeelTemperature = value;
    }

    /**
     * set skyconDayTime value
     *
     * @param value the skyconDayTime value
     */
    public final void setSkyconDayTime(Daily.WeatherObservation value) {
        skyconDayTime = value;
    }

    /**
     * set skyconNightTime value
     *
     * @param value the skyconNightTime value
     */
    public final void setSkyconNightTime(Daily.WeatherObservation value) {
        skyconNightTime = value;
    }

    /**
     * set temperatureDayTime value
     *
     * @param value the temperatureDayTime value
     */
    public final void setTemperatureDayTime(Daily.WeatherObservation value) {
        temperatureDayTime = value;
    }

    /**
     * set temperatureNightTime value
     *
     * @param value the temperatureNightTime value
     */
    public final void setTemperatureNightTime(Daily.WeatherObservation value) {
        temperatureNightTime = value;
    }

    /**
     * set temperatureTime value
     *
     * @param value the temperatureTime value
     */
    public final void setTemperatureTime(Daily.WeatherObservation value) {
        temperatureTime = value;
    }

    /**
     * set visibilityPerDay value
     *
     * @param value the visibilityPerDay value
     */
    public final void setVisibilityPerDay(Daily.WeatherObservation value) {
        visibilityPerDay = value;
    }

    /**
     * set windDayTime value
     *
     * @param value the windDayTime value
     */
    public final void setWindDayTime(Daily.DailyWind value) {
        // Only day-time and night-time wind are kept; each DailyWind carries its own avg, max and
        // min.
        windDayTime = value;
    }

    /**
     * set windNightTime value
     *
     * @param value the windNightTime value
     */
    public final void setWindNightTime(Daily.DailyWind value) {
        windNightTime = value;
    }
}
