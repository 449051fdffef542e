/*
 * Holds a date and its list of life index entries as Gson parses them, each entry a LifeIndexInfo
 * with a numeric type and level and two text fields. Access goes through getters and setters on
 * private fields, while Gson sets those fields directly by reflection.
 */
package com.hihonor.android.totemweather.parser.caiyun.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class LifeIndexData {

    @SerializedName("date")
    private String date; // 日期
    /**
     * A missing lifeindex key leaves the list null, not empty, so iteration needs a null check
     * first; the getter returns the stored list itself, not a copy.
     */
    @SerializedName("lifeindex")
    private List<LifeIndexInfo> lifeindex; // 生活指数

    public String getDate() {
        return date;
    }

    public List<LifeIndexInfo> getLifeindex() {
        return lifeindex;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setLifeindex(List<LifeIndexInfo> lifeindex) {
        this.lifeindex = lifeindex;
    }

    /**
     * type and level are ints that read as 0 when absent, so a type or level of 0 can't be told
     * apart from a missing key.
     */
    @Keep
    public static class LifeIndexInfo {
        @SerializedName("type")
        private int type; // 指数类型
        @SerializedName("desc")
        private String desc; // 生活指数描述
        @SerializedName("detail")
        private String detail; // 生活指数内容
        @SerializedName("level")
        private int level; // 指数

        public String getDesc() {
            return desc;
        }

        public String getDetail() {
            return detail;
        }

        public int getLevel() {
            return level;
        }

        public int getType() {
            return type;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
