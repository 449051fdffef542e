/*
 * Data holder for one signing record: agreement type, branch, content tag, country, language,
 * whether the user agreed, and the signing time. It has no logic beyond getters and setters.
 */
package com.hihonor.privacy.ams.common.model.commons;

import com.hihonor.android.totemweather.RuntimeRetained;
import com.hihonor.android.totemweather.RuntimeRetained2;

/**
 * SignInfo
 */
public class SignInfo {
    @RuntimeRetained2
    private Integer agrType;

    @RuntimeRetained2
    private Integer branchId;

    private String contentTag;

    @RuntimeRetained
    private String country;

    /**
     * Boxed Boolean, so there are three states: true, false and null when never set.
     */
    private Boolean isAgree;

    private String language;

    /**
     * Boxed Long, so null until set.
     */
    private Long signTime;

    public Integer getAgrType() {
        return agrType;
    }

    public Integer getBranchId() {
        return branchId;
    }

    public String getContentTag() {
        return contentTag;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Returns the boxed value as stored, null included.
     */
    public Boolean getIsAgree() {
        return isAgree;
    }

    public String getLanguage() {
        return language;
    }

    public Long getSignTime() {
        return signTime;
    }

    public void setAgrType(Integer agrType) {
        this.agrType = agrType;
    }

    public void setBranchId(Integer branchId) {
        this.branchId = branchId;
    }

    public void setContentTag(String contentTag) {
        this.contentTag = contentTag;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setIsAgree(Boolean isAgree) {
        this.isAgree = isAgree;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setSignTime(Long signTime) {
        this.signTime = signTime;
    }
}
