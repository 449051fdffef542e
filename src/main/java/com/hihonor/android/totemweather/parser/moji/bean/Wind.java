/*
 * Gson beans for wind. Wind nests a DirectionDTO, holding degrees plus English and localized
 * names, and a SpeedDTO that carries the speed as two Unit objects under Imperial and Metric.
 * WindValue reuses DirectionDTO but maps its Speed key to a single Unit. So the same JSON key
 * takes two shapes, depending on which class Gson is asked to fill.
 */
package com.hihonor.android.totemweather.parser.moji.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 描述: 风向信息实体bean类
 *
 */
@Keep
public class Wind {
    @SerializedName("Direction")
    private DirectionDTO direction;
    @SerializedName("Speed")
    private SpeedDTO speed;

    public DirectionDTO getDirection() {
        return direction;
    }

    public SpeedDTO getSpeed() {
        return speed;
    }

    public void setDirection(DirectionDTO direction) {
        this.direction = direction;
    }

    public void setSpeed(SpeedDTO speed) {
        this.speed = speed;
    }

    // 风向信息实体
    @Keep
    public static class DirectionDTO {
        /**
         * Degrees is a primitive int, so a missing key reads as 0. The value is stored as sent,
         * without wrapping or range checks.
         */
        @SerializedName("Degrees")
        private int degrees;
        @SerializedName("English")
        private String english;
        @SerializedName("Localized")
        private String localized;

        public int getDegrees() {
            return degrees;
        }

        public String getEnglish() {
            return english;
        }

        public String getLocalized() {
            return localized;
        }

        public void setDegrees(int degrees) {
            this.degrees = degrees;
        }

        public void setEnglish(String english) {
            this.english = english;
        }

        public void setLocalized(String localized) {
            this.localized = localized;
        }
    }

    // 风速实体
    @Keep
    public static class SpeedDTO {
        /**
         * Same structure as Temperature: two Unit values for one speed, one per system, and
         * nothing here keeps them consistent with each other.
         */
        @SerializedName("Imperial")
        private Unit imperial;
        @SerializedName("Metric")
        private Unit metric;

        public Unit getImperial() {
            return imperial;
        }

        public Unit getMetric() {
            return metric;
        }

        public void setImperial(Unit imperial) {
            this.imperial = imperial;
        }

        public void setMetric(Unit metric) {
            this.metric = metric;
        }
    }
}
