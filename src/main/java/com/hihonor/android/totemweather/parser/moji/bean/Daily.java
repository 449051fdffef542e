/*
 * Gson data model for a daily forecast response: a top-level object holding a list of per-day
 * forecasts and a headline, with nested types for day and night conditions, temperature ranges,
 * sun and moon times, and air and pollen entries. Each field is bound to a PascalCase JSON key
 * through @SerializedName. @Keep stops code shrinking from removing these classes, so reflective
 * deserialization can still find them. The types only hold state: deserialization or the setters
 * fill them, and the getters read them. A few fields start at -1 so that a missing key can be told
 * apart from a real zero.
 */
package com.hihonor.android.totemweather.parser.moji.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 墨迹天气日预报返回的数据bean实体类
 *
 */
@Keep
public class Daily {
    /**
     * List of per-day entries from the DailyForecasts array; it stays null when the key is missing
     * from the JSON, so check it before iterating.
     */
    @SerializedName("DailyForecasts")
    private List<DailyForecastsDTO> dailyForecasts;
    /**
     * Summary block for the whole forecast period; null when the response has no Headline object.
     */
    @SerializedName("Headline")
    private HeadlineDTO headline;

    public List<DailyForecastsDTO> getDailyForecasts() {
        return dailyForecasts;
    }

    public HeadlineDTO getHeadline() {
        return headline;
    }

    public void setDailyForecasts(List<DailyForecastsDTO> dailyForecasts) {
        this.dailyForecasts = dailyForecasts;
    }

    public void setHeadline(HeadlineDTO headline) {
        this.headline = headline;
    }

    /**
     * One day of the forecast. Conditions are split into separate Day and Night objects, and
     * temperatures into min/max pairs. Air and pollen readings arrive as a list of name/value
     * entries rather than as fixed fields.
     */
    @Keep
    public static class DailyForecastsDTO {
        @SerializedName("AirAndPollen")
        private List<AirAndPollen> airAndPollen;

        /**
         * Kept as the raw JSON string; no date parsing happens here.
         */
        @SerializedName("Date")
        private String date;

        @SerializedName("Day")
        private DayNight day;

        /**
         * Stored as a long with no sentinel, so an absent EpochDate key leaves 0.
         */
        @SerializedName("EpochDate")
        private long epochDate;

        @SerializedName("Moon")
        private CelestialBody moon;

        @SerializedName("Night")
        private DayNight night;

        @SerializedName("Pressure")
        private Unit pressure;

        @SerializedName("RealFeelTemperature")
        private DailTemperature realFeelTemperature;

        /**
         * A primitive int: an absent RelativeHumidity key leaves 0, which cannot be told apart
         * from a real reading of 0.
         */
        @SerializedName("RelativeHumidity")
        private int relativeHumidity;

        @SerializedName("Sun")
        private CelestialBody sun;

        @SerializedName("Temperature")
        private DailTemperature temperature;

        /**
         * Starts at -1, and Gson keeps that value when UVIndex is absent because the implicit
         * no-argument constructor runs the field initializers. For example, a day without UVIndex
         * yields getuVIndex() == -1, while "UVIndex": 0 yields 0.
         */
        @SerializedName("UVIndex")
        private int uVIndex = -1;

        /**
         * Text that accompanies uVIndex; it is null when absent, independently of the numeric -1
         * default.
         */
        @SerializedName("UVIndexText")
        private String uVIndexText;

        @SerializedName("Visibility")
        private Unit visibility;

        public List<AirAndPollen> getAirAndPollen() {
            return airAndPollen;
        }

        public String getDate() {
            return date;
        }

        public DayNight getDay() {
            return day;
        }

        public long getEpochDate() {
            return epochDate;
        }

        public CelestialBody getMoon() {
            return moon;
        }

        public DayNight getNight() {
            return night;
        }

        public Unit getPressure() {
            return pressure;
        }

        public DailTemperature getRealFeelTemperature() {
            return realFeelTemperature;
        }

        public int getRelativeHumidity() {
            return relativeHumidity;
        }

        public CelestialBody getSun() {
            return sun;
        }

        public DailTemperature getTemperature() {
            return temperature;
        }

        public Unit getVisibility() {
            return visibility;
        }

        /**
         * Returns -1 when no UVIndex value was delivered or set.
         */
        public int getuVIndex() {
            return uVIndex;
        }

        public String getuVIndexText() {
            return uVIndexText;
        }

        public void setAirAndPollen(List<AirAndPollen> airAndPollen) {
            this.airAndPollen = airAndPollen;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDay(DayNight day) {
            this.day = day;
        }

        public void setEpochDate(long epochDate) {
            this.epochDate = epochDate;
        }

        public void setMoon(CelestialBody moon) {
            this.moon = moon;
        }

        public void setNight(DayNight night) {
            this.night = night;
        }

        public void setPressure(Unit pressure) {
            this.pressure = pressure;
        }

        public void setRealFeelTemperature(DailTemperature realFeelTemperature) {
            this.realFeelTemperature = realFeelTemperature;
        }

        public void setRelativeHumidity(int relativeHumidity) {
            this.relativeHumidity = relativeHumidity;
        }

        public void setSun(CelestialBody sun) {
            this.sun = sun;
        }

        public void setTemperature(DailTemperature temperature) {
            this.temperature = temperature;
        }

        public void setVisibility(Unit visibility) {
            this.visibility = visibility;
        }

        public void setuVIndex(int uVIndex) {
            this.uVIndex = uVIndex;
        }

        public void setuVIndexText(String uVIndexText) {
            this.uVIndexText = uVIndexText;
        }

        /**
         * One named air-quality or pollen reading; an entry is identified only by its Name string,
         * not by a dedicated field.
         */
        @Keep
        public static class AirAndPollen {
            @SerializedName("Name")
            private String name;

            /**
             * An int with no sentinel; an entry whose Value key is missing reads as 0.
             */
            @SerializedName("Value")
            private int value;

            public String getName() {
                return name;
            }

            public int getValue() {
                return value;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }

        /**
         * Rise and set times used for both the sun and the moon, each given both as text and as an
         * epoch number.
         */
        @Keep
        public static class CelestialBody {
            /**
             * Defaults to -1 so that an absent EpochRise key is distinguishable from epoch 0; Gson
             * overwrites the value only when the key is present.
             */
            @SerializedName("EpochRise")
            private long epochRise = -1L;

            /**
             * Same -1 default as epochRise, for a missing EpochSet.
             */
            @SerializedName("EpochSet")
            private long epochSet = -1L;

            /**
             * Phase is kept as delivered text and is not interpreted here.
             */
            @SerializedName("Phase")
            private String phase;

            @SerializedName("Rise")
            private String rise;

            @SerializedName("Set")
            private String set;

            public long getEpochRise() {
                return epochRise;
            }

            public long getEpochSet() {
                return epochSet;
            }

            public String getPhase() {
                return phase;
            }

            public String getRise() {
                return rise;
            }

            public String getSet() {
                return set;
            }

            public void setEpochRise(long epochRise) {
                this.epochRise = epochRise;
            }

            public void setEpochSet(long epochSet) {
                this.epochSet = epochSet;
            }

            public void setPhase(String phase) {
                this.phase = phase;
            }

            public void setRise(String rise) {
                this.rise = rise;
            }

            public void setSet(String set) {
                this.set = set;
            }
        }

        /**
         * Maximum and minimum for one day, each a Unit; DailyForecastsDTO uses this type for both
         * the actual and the RealFeel temperature.
         */
        @Keep
        public static class DailTemperature {
            @SerializedName("Maximum")
            private Unit Maximum;

            @SerializedName("Minimum")
            private Unit minimum;

            public Unit getMaximum() {
                return Maximum;
            }

            public Unit getMinimum() {
                return minimum;
            }

            /**
             * Assigns without this. because the parameter maximum differs in case from the field
             * Maximum.
             */
            public void setMaximum(Unit maximum) {
                Maximum = maximum;
            }

            public void setMinimum(Unit minimum) {
                this.minimum = minimum;
            }
        }

        /**
         * Conditions for one half of a day; the same class backs both the Day and the Night object
         * of a forecast entry.
         */
        @Keep
        public static class DayNight {
            @SerializedName("CloudCover")
            private int cloudCover;

            /**
             * A primitive boolean: a missing HasPrecipitation key reads as false.
             */
            @SerializedName("HasPrecipitation")
            private boolean hasPrecipitation;

            @SerializedName("Icon")
            private int icon;

            @SerializedName("IconPhrase")
            private String iconPhrase;

            /**
             * The three probabilities are ints with no sentinel, so any missing key reads as 0.
             */
            @SerializedName("PrecipitationProbability")
            private int precipitationProbability;

            @SerializedName("RainProbability")
            private int rainProbability;

            @SerializedName("SnowProbability")
            private int snowProbability;

            @SerializedName("TotalLiquid")
            private Unit totalLiquid;

            /**
             * Wind and WindGust share the WindValue type; either one is null if its key is absent.
             */
            @SerializedName("Wind")
            private WindValue wind;

            @SerializedName("WindGust")
            private WindValue WindGust;

            public int getCloudCover() {
                return cloudCover;
            }

            public int getIcon() {
                return icon;
            }

            public String getIconPhrase() {
                return iconPhrase;
            }

            public int getPrecipitationProbability() {
                return precipitationProbability;
            }

            public int getRainProbability() {
                return rainProbability;
            }

            public int getSnowProbability() {
                return snowProbability;
            }

            public Unit getTotalLiquid() {
                return totalLiquid;
            }

            public WindValue getWind() {
                return wind;
            }

            public WindValue getWindGust() {
                return WindGust;
            }

            /**
             * Bean-style boolean getter; the is prefix plus the field name gives
             * isHasPrecipitation.
             */
            public boolean isHasPrecipitation() {
                return hasPrecipitation;
            }

            public void setCloudCover(int cloudCover) {
                this.cloudCover = cloudCover;
            }

            public void setHasPrecipitation(boolean hasPrecipitation) {
                this.hasPrecipitation = hasPrecipitation;
            }

            public void setIcon(int icon) {
                this.icon = icon;
            }

            public void setIconPhrase(String iconPhrase) {
                this.iconPhrase = iconPhrase;
            }

            public void setPrecipitationProbability(int precipitationProbability) {
                this.precipitationProbability = precipitationProbability;
            }

            public void setRainProbability(int rainProbability) {
                this.rainProbability = rainProbability;
            }

            public void setSnowProbability(int snowProbability) {
                this.snowProbability = snowProbability;
            }

            public void setTotalLiquid(Unit totalLiquid) {
                this.totalLiquid = totalLiquid;
            }

            public void setWind(WindValue wind) {
                this.wind = wind;
            }

            public void setWindGust(WindValue windGust) {
                this.WindGust = windGust;
            }
        }
    }

    /**
     * Summary of the forecast period: effective and end times, each given as text and as an epoch
     * number, plus a category, a severity and a text.
     */
    @Keep
    public static class HeadlineDTO {
        @SerializedName("Category")
        private String category;

        @SerializedName("EffectiveDate")
        private String effectiveDate;

        /**
         * The epoch values here are ints, whereas DailyForecastsDTO.epochDate is a long; a missing
         * key reads as 0.
         */
        @SerializedName("EffectiveEpochDate")
        private int effectiveEpochDate;

        @SerializedName("EndDate")
        private String endDate;

        @SerializedName("EndEpochDate")
        private int endEpochDate;

        /**
         * An int with no sentinel; 0 when the Severity key is absent.
         */
        @SerializedName("Severity")
        private int severity;

        @SerializedName("Text")
        private String text;

        public String getCategory() {
            return category;
        }

        public String getEffectiveDate() {
            return effectiveDate;
        }

        public int getEffectiveEpochDate() {
            return effectiveEpochDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public int getEndEpochDate() {
            return endEpochDate;
        }

        public int getSeverity() {
            return severity;
        }

        public String getText() {
            return text;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setEffectiveDate(String effectiveDate) {
            this.effectiveDate = effectiveDate;
        }

        public void setEffectiveEpochDate(int effectiveEpochDate) {
            this.effectiveEpochDate = effectiveEpochDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setEndEpochDate(int endEpochDate) {
            this.endEpochDate = endEpochDate;
        }

        public void setSeverity(int severity) {
            this.severity = severity;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
