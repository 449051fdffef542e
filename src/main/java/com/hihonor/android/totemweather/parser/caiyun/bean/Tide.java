/*
 * Models tide data for one date as Gson builds it from JSON: a Tide holds an id, a date, a list of
 * HourlyTide samples and a list of TideEvent entries. Missing lists stay null rather than empty,
 * so callers must check both before iterating. The toString methods nest, which gives a one-line
 * dump of the whole structure for logging.
 */
package com.hihonor.android.totemweather.parser.caiyun.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 潮汐
 */
@Keep
public class Tide {
    @SerializedName("id")
    private String id;

    @SerializedName("date")
    private String date;

    @SerializedName("hourly_tides")
    private List<HourlyTide> hourlyTides;

    @SerializedName("events")
    private List<TideEvent> events;

    public String getDate() {
        return date;
    }

    public List<TideEvent> getEvents() {
        return events;
    }

    public String getId() {
        return id;
    }

    /**
     * getTide and setTide are the only accessors for hourlyTides, bound to the "hourly_tides" key;
     * no method carries the field's own name.
     */
    public List<HourlyTide> getTide() {
        return hourlyTides;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEvents(List<TideEvent> events) {
        this.events = events;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTide(List<HourlyTide> tide) {
        this.hourlyTides = tide;
    }

    @Override
    public String toString() {
        // The printed label is TideEntry rather than the class name, which matters when searching
        // logs for this output.
        return "TideEntry{" +
                "id='" + id + '\'' +
                ", date='" + date + '\'' +
                ", hourlyTides=" + hourlyTides +
                ", events=" + events +
                '}';
    }

    @Keep
    public static class HourlyTide {
        /**
         * height and phaseProgress are ints, so a missing key reads as 0, which cannot be told
         * apart from a real zero; a fractional number for them makes Gson fail the parse.
         */
        @SerializedName("height")
        private int height;

        @SerializedName("status")
        private String status;

        /**
         * This key is camelCase, unlike its snake_case siblings, and Gson matches names exactly,
         * so JSON that sends phase_progress leaves the field at 0.
         */
        @SerializedName("phaseProgress")
        private int phaseProgress;

        @SerializedName("phase_text")
        private String phaseText;

        public int getHeight() {
            return height;
        }

        public int getPhaseProgress() {
            return phaseProgress;
        }

        public String getPhaseText() {
            return phaseText;
        }

        public String getStatus() {
            return status;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setPhaseProgress(int phaseProgress) {
            this.phaseProgress = phaseProgress;
        }

        public void setPhaseText(String phaseText) {
            this.phaseText = phaseText;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "HourlyTide{" +
                    "height=" + height +
                    ", status='" + status + '\'' +
                    ", phaseProgress=" + phaseProgress +
                    ", phaseText='" + phaseText + '\'' +
                    '}';
        }
    }

    @Keep
    public static class TideEvent {
        @SerializedName("time")
        private String time;

        /**
         * Each TideEvent pairs an unparsed time string with an int height, which defaults to 0
         * when absent, and a status text.
         */
        @SerializedName("height")
        private int height;

        @SerializedName("status")
        private String status;

        public int getHeight() {
            return height;
        }

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTime(String time) {
            this.time = time;
        }

        @Override
        public String toString() {
            return "TideEvent{" +
                    "time='" + time + '\'' +
                    ", height=" + height +
                    ", status='" + status + '\'' +
                    '}';
        }
    }
}
