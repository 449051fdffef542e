/*
 * Data holder for revoking an agreement, given by type, content tag, country and language. It has
 * only getters and setters.
 */
package com.hihonor.privacy.ams.common.model.commons;

import com.hihonor.android.totemweather.RuntimeRetained;
import com.hihonor.android.totemweather.RuntimeRetained2;

/**
 * RevokeInfo
 */
public class RevokeInfo {
    @RuntimeRetained2
    private Integer agrType;

    /**
     * Unlike the annotated agrType and country fields, contentTag and language carry no
     * annotation.
     */
    private String contentTag;

    @RuntimeRetained
    private String country;

    private String language;

    public Integer getAgrType() {
        return agrType;
    }

    public String getContentTag() {
        return contentTag;
    }

    public String getCountry() {
        return country;
    }

    public String getLanguage() {
        return language;
    }

    public void setAgrType(Integer agrType) {
        this.agrType = agrType;
    }

    public void setContentTag(String contentTag) {
        this.contentTag = contentTag;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
