/*
 * Holds one life-index entry parsed from JSON with the keys code, level, name, mobilelink,
 * updatetime, day, content and status. parseBigLifeIndexJson routes each key through its setter,
 * and the accessors only read and write the private fields.
 */
package com.hihonor.android.totemweather.entity;

import org.json.JSONObject;

public class BigLifeIndexInfo {
    private String mCode;
    private String mContent;
    private String mDay;
    private int mLevel;
    private String mMobileLink;
    private String mName;
    private String mStatus;
    private String mUpdateTime;

    public String getCode() {
        return this.mCode;
    }

    public String getContent() {
        return this.mContent;
    }

    public String getDay() {
        return this.mDay;
    }

    public int getLevel() {
        return this.mLevel;
    }

    public String getMobileLink() {
        return this.mMobileLink;
    }

    public String getName() {
        return this.mName;
    }

    public String getStatus() {
        return this.mStatus;
    }

    public String getUpdateTime() {
        return this.mUpdateTime;
    }

    /**
     * A null object leaves existing values unchanged. Absent string keys become empty strings and
     * an absent level becomes 0.
     */
    public void parseBigLifeIndexJson(JSONObject bigLifeIndex) {
        if (bigLifeIndex == null) {
            return;
        }
        setCode(bigLifeIndex.optString("code"));
        setLevel(bigLifeIndex.optInt("level"));
        setName(bigLifeIndex.optString("name"));
        // These keys are all lowercase, unlike the camel-case setter names, so a lookup spelled
        // mobileLink would find nothing.
        setMobileLink(bigLifeIndex.optString("mobilelink"));
        setUpdateTime(bigLifeIndex.optString("updatetime"));
        setDay(bigLifeIndex.optString("day"));
        setContent(bigLifeIndex.optString("content"));
        setStatus(bigLifeIndex.optString("status"));
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public void setDay(String day) {
        this.mDay = day;
    }

    public void setLevel(int level) {
        this.mLevel = level;
    }

    public void setMobileLink(String mobilelink) {
        this.mMobileLink = mobilelink;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    public void setUpdateTime(String updatetime) {
        this.mUpdateTime = updatetime;
    }
}
