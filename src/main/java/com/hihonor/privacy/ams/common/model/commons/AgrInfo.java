/*
 * Plain data holder for an agreement's type, branch and country, with only getters and setters.
 * Every field is a nullable boxed value or String, and the class itself never reads its
 * annotations.
 */
package com.hihonor.privacy.ams.common.model.commons;

import com.hihonor.android.totemweather.RuntimeRetained;
import com.hihonor.android.totemweather.RuntimeRetained2;

/**
 * AgrInfo
 */
public class AgrInfo {
    @RuntimeRetained2
    private Integer agrType;

    @RuntimeRetained2
    private Integer branchId;

    @RuntimeRetained
    private String country;

    public Integer getAgrType() {
        return agrType;
    }

    public Integer getBranchId() {
        return branchId;
    }

    public String getCountry() {
        return country;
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
}
