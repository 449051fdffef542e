package com.hihonor.android.totemweather;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * A feedback request for the system suggestion kit: which business or intent it is about, its
 * status and times, and an optional JSON content. Built by CardTriggerController and
 * AppInstanceHolder and handed to the kit's feedback client.
 */
public final class FeedbackRequest {
    private String businessId;
    private String subType;
    private String intentId;
    private String status;
    private long startTime;
    private long createTime;
    private long timestamp;
    private long expireTime;
    private JSONObject content;
    private Bundle extras;
    private boolean active;

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setIntentId(String intentId) {
        this.intentId = intentId;
    }

    public String getIntentId() {
        return intentId;
    }

    /** The request's type: the sub type it was given (null when only an intent id was set). */
    public String getIntentType() {
        return subType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setContent(JSONObject content) {
        this.content = content;
    }

    /** Marks the request as active (not withdrawn). */
    public void markActive() {
        this.active = true;
    }

    /** Drops any extras the request carried. */
    public void resetExtras() {
        this.extras = new Bundle();
    }

    /** The defaults a business request is sent with: no extras, and active. */
    public void applyDefaults() {
        resetExtras();
        markActive();
    }
}
