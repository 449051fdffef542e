/*
 * Carries one life-index forecast entry (id, level, name, suggestion text and date) as a mutable
 * object. Its full constructor and String setters check name and suggestion with
 * Preconditions.checkParameterNotNull. parseLifeIndexInfo overwrites all five fields from a
 * WeatherDayInfoLifeIndexDTO and returns this, so it chains onto the no-argument constructor.
 */
package com.hihonor.android.totemweather.mcp.bean;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.entity.WeatherDayInfoLifeIndexDTO;

/**
 * 生活指数预报数据
 *
 */
@Keep
public final class McpLifeIndexInfo {

    /**
     * 生活指数ID
     */
    private int id;

    /**
     * 生活指数等级
     */
    private int level;

    /**
     * 生活指数名称
     */
    private String name;

    /**
     * 生活指数建议
     */
    private String suggestion;

    /**
     * 该天日期
     */
    private long date;

    public McpLifeIndexInfo() {
        // Mask 31 is binary 11111 and covers all five default bits, so the result has id, level
        // and date 0 and name and suggestion empty.
        this(0, 0, null, null, 0, 31, null);
    }

    public McpLifeIndexInfo(int id, int level, String name, String suggestion, long date) {
        Preconditions.checkParameterNotNull(name, "name");
        Preconditions.checkParameterNotNull(suggestion, "suggestion");
        this.id = id;
        this.level = level;
        this.name = name;
        this.suggestion = suggestion;
        this.date = date;
    }

    /**
     * 按 mask 中置位的参数使用默认值
     */
    public McpLifeIndexInfo(int id, int level, String name, String suggestion, long date, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2, 4, 8 and 16 pick defaults for id, level, name, suggestion and date in that
        // order. For instance, mask 12 (4 | 8) empties name and suggestion and keeps the three
        // numeric arguments.
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? 0 : level, (mask & 4) != 0 ? "" : name, (mask & 8) != 0 ? "" : suggestion, (mask & 16) != 0 ? 0 : date);
    }

    public final long getDate() {
        return this.date;
    }

    public final int getId() {
        return this.id;
    }

    public final int getLevel() {
        return this.level;
    }

    public final String getName() {
        return this.name;
    }

    public final String getSuggestion() {
        return this.suggestion;
    }

    public final void setDate(long date) {
        this.date = date;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setName(String name) {
        Preconditions.checkParameterNotNull(name, "<set-?>");
        this.name = name;
    }

    public final void setSuggestion(String suggestion) {
        Preconditions.checkParameterNotNull(suggestion, "<set-?>");
        this.suggestion = suggestion;
    }

    public final McpLifeIndexInfo parseLifeIndexInfo(WeatherDayInfoLifeIndexDTO lifeIndexInfo, int index) {
        Preconditions.checkParameterNotNull(lifeIndexInfo, "lifeIndexInfo");
        this.id = lifeIndexInfo.getLifeId();
        this.level = lifeIndexInfo.getLevel();
        this.name = lifeIndexInfo.getLifeName();
        // The suggestion field is filled from the DTO's category value, not from a field of the
        // same name.
        this.suggestion = lifeIndexInfo.getCategory();
        this.date = lifeIndexInfo.getEpochDateTime();
        return this;
    }

}
