/*
 * Data holder that describes an agreement by type, branch, country, creation time, starting
 * version and a list of grey keywords. It has no logic, and AgreementVersionInformation extends it
 * with version and sign-need fields.
 */
package com.hihonor.privacy.ams.common.model.commons;

import com.hihonor.android.totemweather.RuntimeRetained;
import com.hihonor.android.totemweather.RuntimeRetained2;

import java.util.List;

/**
 * AgreementInformation
 */
public class AgreementInformation {
    @RuntimeRetained2
    private Integer agrType;

    @RuntimeRetained2
    private Integer branchId;

    @RuntimeRetained
    private String country;

    /**
     * Boxed Long, so null until set.
     */
    private Long createTime;

    private Long fromVersion;

    private List<String> greyKeyWordList;

    public Integer getAgrType() {
        return agrType;
    }

    public Integer getBranchId() {
        return branchId;
    }

    public String getCountry() {
        return country;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getFromVersion() {
        return fromVersion;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it alter this object.
     */
    public List<String> getGreyKeyWordList() {
        return greyKeyWordList;
    }

    public void setAgrType(Integer agrType) {
        this.agrType = agrType;
    }

    public void setBranchId(Integer branchId) {
        this.branchId = branchId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setFromVersion(Long fromVersion) {
        this.fromVersion = fromVersion;
    }

    /**
     * Stores the caller's list reference without copying it.
     */
    public void setGreyKeyWordList(List<String> greyKeyWordList) {
        this.greyKeyWordList = greyKeyWordList;
    }

}
