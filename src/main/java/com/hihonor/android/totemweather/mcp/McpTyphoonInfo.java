/*
 * Holds typhoon fields for the MCP weather interface, kept by @Keep, as snake_case private fields
 * with plain getters and setters, plus a shared TyphoonConverter exposed as the static Companion.
 */
package com.hihonor.android.totemweather.mcp;

import androidx.annotation.Keep;

import com.hihonor.android.totemweather.TyphoonConverter;

@Keep
public final class McpTyphoonInfo {
    /**
     * One instance is created when the class loads and shared by every caller; what it does is
     * defined in TyphoonConverter.
     */
    public static final TyphoonConverter Companion = new TyphoonConverter();
    /**
     * Every field starts null and changes only through its own setter; nothing here validates,
     * trims or converts values.
     */
    private String impact_desc;
    private String move_speed;
    private String one_word;
    private String online_status;
    private String path_pic;
    /**
     * public_time is a boxed Long, so it can stay null, unlike a primitive timestamp.
     */
    private Long public_time;
    private String typhoon_code;
    private String typhoon_distance;
    private String typhoon_name_zh;
    private String wind_level;

    public final String getImpact_desc() {
        return impact_desc;
    }

    public final String getMove_speed() {
        return move_speed;
    }

    public final String getOne_word() {
        return one_word;
    }

    public final String getOnline_status() {
        return online_status;
    }

    public final String getPath_pic() {
        return path_pic;
    }

    public final Long getPublic_time() {
        return public_time;
    }

    public final String getTyphoon_code() {
        return typhoon_code;
    }

    public final String getTyphoon_distance() {
        return typhoon_distance;
    }

    public final String getTyphoon_name_zh() {
        return typhoon_name_zh;
    }

    public final String getWind_level() {
        return wind_level;
    }

    /**
     * Unlike WeatherMcpResult, these setters return void, so calls cannot be chained.
     */
    public final void setImpact_desc(String data) {
        impact_desc = data;
    }

    public final void setMove_speed(String data) {
        move_speed = data;
    }

    public final void setOne_word(String data) {
        one_word = data;
    }

    public final void setOnline_status(String data) {
        online_status = data;
    }

    public final void setPath_pic(String data) {
        path_pic = data;
    }

    public final void setPublic_time(Long data) {
        public_time = data;
    }

    public final void setTyphoon_code(String data) {
        typhoon_code = data;
    }

    public final void setTyphoon_distance(String data) {
        typhoon_distance = data;
    }

    public final void setTyphoon_name_zh(String data) {
        typhoon_name_zh = data;
    }

    public final void setWind_level(String data) {
        wind_level = data;
    }
}
