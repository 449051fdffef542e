/*
 * Data holder that identifies one agreement by number, branch, country, language and version, with
 * no logic beyond getters and setters.
 */
package com.hihonor.privacy.ams.common.model.commons;

import com.hihonor.android.totemweather.RuntimeRetained;
import com.hihonor.android.totemweather.RuntimeRetained2;

/**
 * MemberAgreementInfo
 */
public class MemberAgreementInfo {
    /**
     * Identified by agrNo, whereas AgrInfo, RevokeInfo and SignInfo use agrType.
     */
    @RuntimeRetained2
    private Integer agrNo;

    @RuntimeRetained2
    private Integer branchId;

    @RuntimeRetained
    private String country;

    private String language;

    /**
     * Boxed Long, so null until set; unboxing it unchecked throws NullPointerException.
     */
    private Long version;

    public Integer getAgrNo() {
        return agrNo;
    }

    public Integer getBranchId() {
        return branchId;
    }

    public String getCountry() {
        return country;
    }

    public String getLanguage() {
        return language;
    }

    public Long getVersion() {
        return version;
    }

    public void setAgrNo(Integer agrNo) {
        this.agrNo = agrNo;
    }

    public void setBranchId(Integer branchId) {
        this.branchId = branchId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setVersion(Long version) {
        this.version = version;
    }
}
