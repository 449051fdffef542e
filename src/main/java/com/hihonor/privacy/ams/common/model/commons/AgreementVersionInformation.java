/*
 * Adds the latest and newest versions and a sign-need flag to AgreementInformation. It can also
 * serialize the whole object to JSON.
 */
package com.hihonor.privacy.ams.common.model.commons;

import com.hihonor.android.totemweather.JsonUtils;

/**
 * AgreementVersionInformation
 */
public class AgreementVersionInformation extends AgreementInformation {
    private Long latestVersion;

    /**
     * Boxed Boolean, which can be null besides true or false; unboxing it unchecked throws
     * NullPointerException when unset.
     */
    private Boolean needSign;

    private Long newestVersion;

    public Long getLatestVersion() {
        return latestVersion;
    }

    public Boolean getNeedSign() {
        return needSign;
    }

    public Long getNewestVersion() {
        return newestVersion;
    }

    public void setLatestVersion(Long latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setNeedSign(Boolean needSign) {
        this.needSign = needSign;
    }

    public void setNewestVersion(Long newestVersion) {
        this.newestVersion = newestVersion;
    }

    /**
     * Passes the whole object to the unfiltered JsonUtils.toJson.
     */
    public String toJsonStringWithHeader() {
        return JsonUtils.toJson(this);
    }
}
