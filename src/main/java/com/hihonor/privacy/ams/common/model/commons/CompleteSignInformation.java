/*
 * Data holder that extends SignInformation with latest, newest and current version numbers, a
 * sign-need flag and a signing time. It can also serialize itself whole to JSON.
 */
package com.hihonor.privacy.ams.common.model.commons;

import com.hihonor.android.totemweather.JsonUtils;

/**
 * CompleteSignInformation
 */
public class CompleteSignInformation extends SignInformation {
    private Long latestVersion;

    /**
     * Boxed Boolean, so it can be null as well as true or false; callers that unbox it without a
     * check get NullPointerException when it is unset.
     */
    private Boolean needSign;

    private Long newestVersion;

    private Long signTime;

    private Long version;

    public Long getLatestVersion() {
        return latestVersion;
    }

    public Boolean getNeedSign() {
        return needSign;
    }

    public Long getNewestVersion() {
        return newestVersion;
    }

    public Long getSignTime() {
        return signTime;
    }

    public Long getVersion() {
        return version;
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

    public void setSignTime(Long signTime) {
        this.signTime = signTime;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    /**
     * Serializes this object through the unfiltered JsonUtils.toJson.
     */
    public String toJsonStringWithHeader() {
        return JsonUtils.toJson(this);
    }
}
