/*
 * Holds one weather alert as a mutable object. The full constructor and the String setters pass
 * every String through Preconditions.checkParameterNotNull. The no-argument constructor fills all
 * nine fields with 0 or the empty string. parseMcpAlertInfoInfo overwrites every field from a
 * WeatherAlarm and returns the same instance, so the two chain as new
 * McpAlertInfo().parseMcpAlertInfoInfo(alarm, i).
 */
package com.hihonor.android.totemweather.mcp.bean;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.entity.WeatherAlarm;

/**
 * 该类定义预警数据
 *
 */
@Keep
public final class McpAlertInfo {

    /**
     * 预警时间
     */
    private long observationtime;

    /**
     * Identifier of the alert, copied from the WeatherAlarm's mAlarmId; it is the empty string
     * when defaulted.
     */
    private String alarm_id;

    /**
     * 预警类型
     */
    private int alarm_type;

    /**
     * 预警类型描述信息
     */
    private String alarm_type_name;

    /**
     * 预警等级
     */
    private int level;

    /**
     * 预警级别描述信息
     */
    private String level_name;

    /**
     * 预警内容
     */
    private String alarm_content;

    /**
     * 数据来源
     */
    private String source;

    /**
     * End time of the alert as a long, taken from WeatherAlarm.getEndTime(); it is 0 when
     * defaulted.
     */
    private long end_time;

    public McpAlertInfo() {
        // Mask 511 is binary 111111111, so all nine default bits (1 through 256) are set and every
        // argument passed here is ignored. Long and int fields become 0 and String fields become
        // the empty string, so the nulls given here are replaced before the non-null checks run.
        this(0, null, 0, null, 0,
                null, null, null, 0, 511, null);
    }

    public McpAlertInfo(long observationtime, String alarm_id, int alarm_type, String alarm_type_name, int level, String level_name, String alarm_content, String source, long end_time) {
        // All five String arguments are checked before any field is assigned; the long and int
        // arguments need no check.
        Preconditions.checkParameterNotNull(alarm_id, "alarm_id");
        Preconditions.checkParameterNotNull(alarm_type_name, "alarm_type_name");
        Preconditions.checkParameterNotNull(level_name, "level_name");
        Preconditions.checkParameterNotNull(alarm_content, "alarm_content");
        Preconditions.checkParameterNotNull(source, "source");
        this.observationtime = observationtime;
        this.alarm_id = alarm_id;
        this.alarm_type = alarm_type;
        this.alarm_type_name = alarm_type_name;
        this.level = level;
        this.level_name = level_name;
        this.alarm_content = alarm_content;
        this.source = source;
        this.end_time = end_time;
    }

    /**
     * 按 mask 中置位的参数使用默认值
     */
    public McpAlertInfo(long observationtime, String alarm_id, int alarm_type, String alarm_type_name, int level, String level_name, String alarm_content, String source, long end_time, int mask, DefaultConstructorMarker marker) {
        // Each bit of mask selects the default for one parameter in declaration order, from bit 1
        // for observationtime up to bit 256 for end_time. For example, mask 6 (2 | 4) gives
        // alarm_id the empty string and alarm_type 0, while the other seven fields come from the
        // arguments.
        this((mask & 1) != 0 ? 0 : observationtime, (mask & 2) != 0 ? "" : alarm_id, (mask & 4) != 0 ? 0 : alarm_type, (mask & 8) != 0 ? "" : alarm_type_name, (mask & 16) != 0 ? 0 : level, (mask & 32) != 0 ? "" : level_name, (mask & 64) != 0 ? "" : alarm_content, (mask & 128) != 0 ? "" : source, (mask & 256) != 0 ? 0 : end_time);
    }


    public final String getAlarm_content() {
        return this.alarm_content;
    }

    public final String getAlarm_id() {
        return this.alarm_id;
    }

    public final int getAlarm_type() {
        return this.alarm_type;
    }

    public final String getAlarm_type_name() {
        return this.alarm_type_name;
    }

    public final long getEnd_time() {
        return this.end_time;
    }

    public final int getLevel() {
        return this.level;
    }

    public final String getLevel_name() {
        return this.level_name;
    }

    public final long getObservationtime() {
        return this.observationtime;
    }

    public final String getSource() {
        return this.source;
    }

    public final McpAlertInfo parseMcpAlertInfoInfo(WeatherAlarm weatherAlarm, int index) {
        Preconditions.checkParameterNotNull(weatherAlarm, "weatherAlarm");
        // Observation time, content and end time come from getter methods on the alarm, while the
        // id, type, type name, level, level name and source are read from its public fields.
        this.observationtime = weatherAlarm.getAlarmTypeObservationTime();
        this.alarm_id = weatherAlarm.mAlarmId;
        this.alarm_type = weatherAlarm.mAlarmType;
        this.alarm_type_name = weatherAlarm.mAlarmTypeName;
        this.level = weatherAlarm.mLevel;
        this.level_name = weatherAlarm.mLevelName;
        this.alarm_content = weatherAlarm.getAlarmTypeContent();
        this.source = weatherAlarm.mSource;
        this.end_time = weatherAlarm.getEndTime();
        return this;
    }

    public final void setAlarm_content(String alarm_content) {
        // Each String setter runs the same check with the label "<set-?>"; the int and long
        // setters assign without one.
        Preconditions.checkParameterNotNull(alarm_content, "<set-?>");
        this.alarm_content = alarm_content;
    }

    public final void setAlarm_id(String alarm_id) {
        Preconditions.checkParameterNotNull(alarm_id, "<set-?>");
        this.alarm_id = alarm_id;
    }

    public final void setAlarm_type(int alarm_type) {
        this.alarm_type = alarm_type;
    }

    public final void setAlarm_type_name(String alarm_type_name) {
        Preconditions.checkParameterNotNull(alarm_type_name, "<set-?>");
        this.alarm_type_name = alarm_type_name;
    }

    public final void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setLevel_name(String level_name) {
        Preconditions.checkParameterNotNull(level_name, "<set-?>");
        this.level_name = level_name;
    }

    public final void setObservationtime(long observationtime) {
        this.observationtime = observationtime;
    }

    public final void setSource(String source) {
        Preconditions.checkParameterNotNull(source, "<set-?>");
        this.source = source;
    }

}
