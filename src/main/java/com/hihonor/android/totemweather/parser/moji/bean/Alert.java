/*
 * Holds one weather alert that Gson builds from PascalCase JSON keys, with three nested types for
 * its structured parts: a list of areas, a colour and a two-language description. @Keep on the
 * outer class and on each nested class keeps the fields Gson fills reflectively from being renamed
 * or stripped. Nothing is computed or checked here: the accessors store and return exactly what
 * was parsed, and an omitted key leaves null, 0 or an absent list.
 */
package com.hihonor.android.totemweather.parser.moji.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class Alert {

    @SerializedName("AlertID")
    private int alertID;
    /**
     * One alert can carry several areas, each with its own time window and text. The list is null,
     * not empty, when the JSON has no "Area" key, so callers must check before iterating.
     */
    @SerializedName("Area")
    private List<AreaDTO> area;
    @SerializedName("Color")
    private ColorDTO color;
    @SerializedName("CountryCode")
    private String countryCode;
    /**
     * Points to the nested object that holds the English and localized names side by side, rather
     * than a single string.
     */
    @SerializedName("Description")
    private DescriptionDTO description;
    @SerializedName("Level")
    private String level;
    @SerializedName("Source")
    private String source;
    @SerializedName("Type")
    private String type;

    public int getAlertID() {
        return alertID;
    }

    public void setAlertID(int alertID) {
        this.alertID = alertID;
    }

    public List<AreaDTO> getArea() {
        return area;
    }

    public void setArea(List<AreaDTO> area) {
        this.area = area;
    }

    public ColorDTO getColor() {
        return color;
    }

    public void setColor(ColorDTO color) {
        this.color = color;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public DescriptionDTO getDescription() {
        return description;
    }

    public void setDescription(DescriptionDTO description) {
        this.description = description;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Keeps the colour both as separate red, green and blue integers and as a hex string, exactly
     * as received. No conversion between the two forms happens here, so nothing guarantees they
     * agree.
     */
    @Keep
    public static class ColorDTO {

        @SerializedName("Blue")
        private int blue;
        @SerializedName("Green")
        private int green;
        @SerializedName("Hex")
        private String hex;
        @SerializedName("Name")
        private String name;
        @SerializedName("Red")
        private int red;

        public int getBlue() {
            return blue;
        }

        public void setBlue(int blue) {
            this.blue = blue;
        }

        public int getGreen() {
            return green;
        }

        public void setGreen(int green) {
            this.green = green;
        }

        public String getHex() {
            return hex;
        }

        public void setHex(String hex) {
            this.hex = hex;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRed() {
            return red;
        }

        public void setRed(int red) {
            this.red = red;
        }

    }

    /**
     * Carries the same description twice, in English and in the localized language. Choosing which
     * one to show is left to the caller.
     */
    @Keep
    public static class DescriptionDTO {

        @SerializedName("English")
        private String english;
        @SerializedName("Localized")
        private String localized;

        public String getEnglish() {
            return english;
        }

        public void setEnglish(String english) {
            this.english = english;
        }

        public String getLocalized() {
            return localized;
        }

        public void setLocalized(String localized) {
            this.localized = localized;
        }

    }

    /**
     * Describes one area the alert covers. Its times arrive both as text (StartTime, EndTime) and
     * as epoch integers, and its language code tags the Name, Summary and Text strings.
     */
    @Keep
    public static class AreaDTO {

        @SerializedName("EndTime")
        private String endTime;
        /**
         * Parsed as an int, so an epoch value too large for int would fail parsing instead of
         * being truncated.
         */
        @SerializedName("EpochEndTime")
        private int epochEndTime;
        @SerializedName("EpochStartTime")
        private int epochStartTime;
        @SerializedName("LanguageCode")
        private String languageCode;
        @SerializedName("Name")
        private String name;
        @SerializedName("StartTime")
        private String startTime;
        @SerializedName("Summary")
        private String summary;
        @SerializedName("Text")
        private String text;

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getEpochEndTime() {
            return epochEndTime;
        }

        public void setEpochEndTime(int epochEndTime) {
            this.epochEndTime = epochEndTime;
        }

        public int getEpochStartTime() {
            return epochStartTime;
        }

        public void setEpochStartTime(int epochStartTime) {
            this.epochStartTime = epochStartTime;
        }

        public String getLanguageCode() {
            return languageCode;
        }

        public void setLanguageCode(String languageCode) {
            this.languageCode = languageCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

    }
}
