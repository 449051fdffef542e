// Stand-in for the agreement SDK's sign record (com.hihonor.privacy.ams.common.model.commons.SignInformation).
package com.hihonor.privacy.ams.common.model.commons;

/**
 * One agreement decision: agreement type, country and branch, agreed or not, and when it was
 * recorded.
 */
public class SignInformation {
    private Integer agrType;

    private String country;

    private Integer branchId;

    private Boolean isAgree;

    private Long createTime;

    private String language;

    public Integer getAgrType() {
        return agrType;
    }

    public void setAgrType(Integer agrType) {
        this.agrType = agrType;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Integer getBranchId() {
        return branchId;
    }

    public void setBranchId(Integer branchId) {
        this.branchId = branchId;
    }

    public Boolean getIsAgree() {
        return isAgree;
    }

    public void setIsAgree(Boolean isAgree) {
        this.isAgree = isAgree;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getLanguage() {
        return language;
    }
}
